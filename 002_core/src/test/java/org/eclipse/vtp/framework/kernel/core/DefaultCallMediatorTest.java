/*
 * Drives DefaultCallMediator end to end against a stub application built in start. The stub
 * reporter turns each report into a one-line string in reports, and the stub prompt and grammar
 * solvers return predictable markup, so tests can compare the generated VoiceXML and logged events
 * as plain strings. Each test builds modules from small Interaction steps, pulls documents with
 * next, and posts caller answers, no-inputs, no-matches or errors. runToEnd then polls until a
 * CallEnd report appears. Steps pass what they observe back through seen, and several tests poll
 * seen and reports with sleeps until a value arrives, which is why both are synchronized
 * collections.
 */
package org.eclipse.vtp.framework.kernel.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.vtp.framework.api.AttachedDataPost;
import org.eclipse.vtp.framework.api.BArray;
import org.eclipse.vtp.framework.api.BComplexObject;
import org.eclipse.vtp.framework.api.BNumber;
import org.eclipse.vtp.framework.api.BObject;
import org.eclipse.vtp.framework.api.BString;
import org.eclipse.vtp.framework.api.Conversation;
import org.eclipse.vtp.framework.api.ExecutionResult;
import org.eclipse.vtp.framework.api.Interaction;
import org.eclipse.vtp.framework.api.Request;
import org.eclipse.vtp.framework.api.SubdialogRequest;
import org.eclipse.vtp.framework.infoserv.api.InformationService;
import org.eclipse.vtp.framework.infoserv.api.Reporter;
import org.eclipse.vtp.framework.kernel.api.Application;
import org.eclipse.vtp.framework.kernel.api.CallContext;
import org.eclipse.vtp.framework.kernel.api.ConversationLifeCycleListener;
import org.eclipse.vtp.framework.kernel.api.Destination;
import org.eclipse.vtp.framework.kernel.api.HookEndDestination;
import org.eclipse.vtp.framework.kernel.api.ModuleDestination;
import org.eclipse.vtp.framework.kernel.api.TransferDestination;
import org.eclipse.vtp.framework.kernel.spi.GrammarSolver;
import org.eclipse.vtp.framework.kernel.spi.Kernel;
import org.eclipse.vtp.framework.kernel.spi.KernelPost;
import org.eclipse.vtp.framework.kernel.spi.KernelRequest;
import org.eclipse.vtp.framework.kernel.spi.PromptSolver;
import org.eclipse.vtp.framework.widgets.WidgetDocument;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

public class DefaultCallMediatorTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Each line holds the event name, then the module name when given, then the other properties as
   * key=value in sorted key order, for example "DataCollected ask REQUEST_NAME=pin pin=12".
   */
  private List reports = Collections.synchronizedList(new ArrayList());

  /**
   * A key may be present with a null value, and tests use containsKey to tell that apart from a
   * step that never ran.
   */
  private Map seen = Collections.synchronizedMap(new HashMap());

  /**
   * Incremented by the life-cycle listener registered in start.
   */
  private int ended = 0;

  @Test
  public void startLoadsBusinessObjectsForCreateObject() throws Exception
  {
    // The temporary folder is the root of the application bundle, so definitions written here are
    // the ones the mediator can load; the malformed Broken.xml must not stop Customer from
    // loading.
    File objects = folder.newFolder("Business Objects");
    write(new File(objects, "Broken.xml"), "<business-object name=\"Broken\">");
    write(new File(objects, "Customer.xml"), "<business-object name=\"Customer\">"
        + "<field name=\"name\"><data-type type=\"String\"/></field>"
        + "<field name=\"orders\"><data-type type=\"Number\" array=\"true\"/></field>"
        + "<field name=\"vip\"><data-type type=\"Boolean\"/></field><field name=\"note\"/>"
        + "</business-object>");
    // createObject is tried with a loaded business type, a platform type, a primitive Number and a
    // name with no definition.
    runToEnd(start(new ModuleDestination(module("objects", new Step()
    {
      String run(Kernel kernel)
      {
        seen.put("customer", kernel.createObject("c", "Customer", false));
        seen.put("platform", kernel.createObject("p", "Platform", false));
        seen.put("number", kernel.createObject("n", "Number", false));
        seen.put("unknown", kernel.createObject("u", "Unknown", false));
        return "done";
      }
    }))));
    // Per these assertions, String fields and array fields get objects, and an array keeps its
    // element type name; Boolean fields and fields without a data type come back null.
    BComplexObject customer = (BComplexObject) seen.get("customer");
    assertEquals("Customer", customer.getType().getName());
    assertTrue(customer.getField("name") instanceof BString);
    assertTrue(customer.getField("orders") instanceof BArray);
    assertEquals("Number", customer.getField("orders").getType().getName());
    assertNull(customer.getField("vip"));
    assertNull(customer.getField("note"));
    // Platform is not among the written files, yet it still has a DNIS string field.
    assertTrue(((BComplexObject) seen.get("platform")).getField("DNIS") instanceof BString);
    assertTrue(seen.get("number") instanceof BNumber);
    assertTrue(seen.containsKey("unknown"));
    // An unknown type gives null rather than throwing, so the step still returns and records the
    // key.
    assertNull(seen.get("unknown"));
  }

  @Test
  public void runsTheModuleChainAndEndsTheCall() throws Exception
  {
    // Each message step posts one dialog and then leaves; "next" on the first module leads to the
    // second, and "done" is unmapped.
    DefaultModule first = module("first", message("hello", "next"));
    DefaultModule second = module("second", message("bye", "done"));
    first.setEndPointDestination("next", new ModuleDestination(second));
    DefaultCallMediator mediator = start(new ModuleDestination(first));
    // The first document is a whole page: the form holds the solved prompt and a block that
    // submits back to the context path /kernel set in start.
    String document = next(mediator);
    assertTrue(document, document.startsWith("<?xml"));
    assertTrue(document, document.contains("<vxml version=\"2.1\""));
    assertTrue(document, document.contains("<form id=\"hello\"><block><prompt>say:hello</prompt>"
        + "</block><block><submit next=\"/kernel\"/></block></form>"));
    assertTrue(next(mediator).contains("say:bye"));
    runToEnd(mediator);
    // The listener fires exactly once, and the first module's exit carries its result name as
    // EXIT_POINT.
    assertEquals(1, ended);
    assertTrue(reports.contains("CallEnd"));
    assertTrue(reports.contains("ModuleExit first EXIT_POINT=next"));
  }

  @Test
  public void aFieldStaysPendingUntilAValidAnswer() throws Exception
  {
    DefaultCallMediator mediator = start(new ModuleDestination(module("ask", field("pin"))));
    String document = next(mediator);
    assertTrue(document, document.contains("<field name=\"pin\"><prompt>say:pin</prompt>"
        + "<grammar src=\"ask/pin\"/></field><block><submit next=\"/kernel\" namelist=\"pin\"/>"));
    // Asking again before any response returns the identical document, showing the request is
    // still pending.
    assertEquals(document, next(mediator));
    // An empty response map counts as a no-match: it is reported and the same field is offered
    // again.
    mediator.postResponse(new HashMap());
    assertTrue(reports.contains("DataNoMatch ask REQUEST_NAME=pin"));
    assertEquals(document, next(mediator));
    mediator.postResponse(answer("pin", "12"));
    assertTrue(reports.contains("DataCollected ask REQUEST_NAME=pin pin=12"));
    runToEnd(mediator);
    // The field step records the completed flag and the first answer string, giving "true 12".
    assertEquals("true 12", seen.get("pin"));
  }

  @Test
  public void noInputAndNoMatchRetryThenEndTheRequest() throws Exception
  {
    DefaultCallMediator mediator = start(new ModuleDestination(module("ask", field("pin"))));
    String document = next(mediator);
    // After a no-input and then a no-match, the field is offered again each time.
    mediator.postNoInput();
    assertEquals(document, next(mediator));
    mediator.postNoMatch();
    assertEquals(document, next(mediator));
    // A further no-input lets the call run to its end with the request incomplete:
    // requestInformation returned false and there is no response data, recorded as "false null".
    mediator.postNoInput();
    runToEnd(mediator);
    assertEquals("false null", seen.get("pin"));
    assertTrue(reports.contains("DataNoInput ask REQUEST_NAME=pin"));
  }

  @Test
  public void menuTakesItsChoicesFromTheModuleDefinition() throws Exception
  {
    // The definition holds two dialogs named main; only the one typed menu supplies the options,
    // so option x from the untyped dialog never appears.
    DefaultModule menu = new DefaultModule("menu-id", "menu", new Step()
    {
      String run(Kernel kernel)
      {
        // The options come from the module definition, not from the step; each is rendered as its
        // solved prompt followed by an option element with its dtmf key and its name as value.
        Request menu = kernel.createMenu("main");
        seen.put("menu", kernel.requestInformation((KernelRequest) menu) + " "
            + ((String[]) menu.getResponseData().get("main"))[0]);
        return "done";
      }
    }, parse("<module><dialog type=\"menu\" name=\"main\"><option name=\"sales\" dtmf=\"1\"/>"
        + "<option name=\"help\" dtmf=\"2\"/></dialog><dialog name=\"main\"><option name=\"x\""
        + " dtmf=\"3\"/></dialog></module>"));
    DefaultCallMediator mediator = start(new ModuleDestination(menu));
    String document = next(mediator);
    assertTrue(document, document.contains("<field name=\"main\"><prompt>say:option:sales</prompt>"
        + "<option dtmf=\"1\" value=\"sales\"/><prompt>say:option:help</prompt>"
        + "<option dtmf=\"2\" value=\"help\"/></field>"));
    assertFalse(document.contains("value=\"x\""));
    // x is not one of the menu's options, so it is reported as a no-match and the menu stays
    // pending until help is answered.
    mediator.postResponse(answer("main", "x"));
    assertTrue(reports.contains("DataNoMatch menu REQUEST_NAME=main"));
    mediator.postResponse(answer("main", "help"));
    runToEnd(mediator);
    assertEquals("true help", seen.get("menu"));
  }

  @Test
  public void hooksRunTheirChainAndATransferEndsTheCall() throws Exception
  {
    // The quiet hook ends at a HookEndDestination, and the transfer hook leaves to a
    // TransferDestination.
    DefaultModule quiet = module("quiet", leave("end"));
    quiet.setEndPointDestination("end", new HookEndDestination());
    DefaultModule transfer = module("transfer", leave("away"));
    // The destination contains < and >, which the transfer element must show as &lt; and &gt;.
    transfer.setEndPointDestination("away", new TransferDestination("tel:+1<2>"));
    DefaultModule main = module("main", new Interaction()
    {
      // A hook that ends at a HookEndDestination returns null to its caller, and so does an
      // unknown hook name; the transfer hook's result is returned as main's own result.
      public ExecutionResult execute(Conversation conversation)
      {
        seen.put("quiet", conversation.executeHook("quiet"));
        seen.put("missing", conversation.executeHook("missing"));
        return conversation.executeHook("transfer");
      }
    });
    main.setHookDestination("quiet", new ModuleDestination(quiet));
    main.setHookDestination("transfer", new ModuleDestination(transfer));
    DefaultCallMediator mediator = start(new ModuleDestination(main));
    String document = next(mediator);
    // The transfer is the first document the call produces, and main is reported as leaving
    // through exit point hook.
    assertTrue(document, document.contains("<transfer name=\"transfer\" dest=\"tel:+1&lt;2&gt;\"/>"));
    assertNull(seen.get("quiet"));
    assertNull(seen.get("missing"));
    // containsKey separates a hook that returned null from one that was never run.
    assertTrue(seen.containsKey("quiet"));
    assertTrue(reports.contains("ModuleExit quiet EXIT_POINT=end"));
    assertTrue(reports.contains("ModuleExit main EXIT_POINT=hook"));
  }

  @Test
  public void anUnansweredRequestGoesToTheTimeoutDestination() throws Exception
  {
    DefaultModule ask = module("ask", new Step()
    {
      String run(Kernel kernel)
      {
        KernelRequest field = (KernelRequest) kernel.createField("pin");
        // The field is given a 300 ms timeout and is never answered, so the module's timeout
        // destination must take over.
        field.setTimeout(300);
        kernel.requestInformation(field);
        return "answered";
      }
    });
    ask.setTimeoutDestination(new ModuleDestination(module("late", leave("done"))));
    DefaultCallMediator mediator = start(new ModuleDestination(ask));
    next(mediator);
    // Shortly after the document is fetched, well inside the 300 ms timeout, the late module must
    // not have started yet.
    Thread.sleep(100);
    assertFalse(reports.contains("ModuleEntry late"));
    // Waits up to about two more seconds, 20 sleeps of 100 ms, for the timeout to fire.
    for (int i = 0; i < 20 && !reports.contains("ModuleEntry late"); i++)
    {
      Thread.sleep(100);
    }
    // The report for ask carries no EXIT_POINT, unlike late's, which exits through done.
    assertTrue(reports.contains("ModuleExit ask"));
    assertTrue(reports.contains("ModuleExit late EXIT_POINT=done"));
  }

  @Test
  public void aHangUpIsReportedAndReachesTheModuleThread() throws Exception
  {
    // Shows that a hang-up posted as an exception is reported as CallAbandoned. The same message
    // is thrown both into the waiting requestInformation and into a later postInformation on that
    // call.
    DefaultCallMediator mediator = start(new ModuleDestination(module("ask", new Step()
    {
      String run(Kernel kernel)
      {
        try
        {
          kernel.requestInformation((KernelRequest) kernel.createField("pin"));
        }
        catch (RuntimeException e)
        {
          seen.put("error", e.getMessage());
        }
        try
        {
          kernel.postInformation((KernelPost) kernel.createMessage("after"));
        }
        catch (RuntimeException e)
        {
          seen.put("after", e.getMessage());
        }
        return "done";
      }
    })));
    next(mediator);
    mediator.postException(new RuntimeException("connection.disconnect.hangup"));
    // The step does not run on the test's thread, so the test waits up to two seconds for it to
    // record the second failure.
    for (int i = 0; i < 20 && !seen.containsKey("after"); i++)
    {
      Thread.sleep(100);
    }
    assertTrue(reports.contains("CallAbandoned ask"));
    assertEquals("connection.disconnect.hangup", seen.get("error"));
    assertEquals("connection.disconnect.hangup", seen.get("after"));
  }

  @Test
  public void recordingsSubdialogsAttachedDataAndNamespaces() throws Exception
  {
    // Steps through five dialogs in order, each yielding one document: a recording, a subdialog,
    // an attached-data post, an attached-data request, and a post created by class name.
    DefaultCallMediator mediator = start(new ModuleDestination(module("media", new Step()
    {
      String run(Kernel kernel)
      {
        kernel.requestInformation((KernelRequest) kernel.createRecording("memo"));
        SubdialogRequest subdialog = kernel.createSubdialog();
        // The & in the URI must appear as &amp; in the src attribute.
        subdialog.setURI("sub.vxml?a=1&b=2");
        kernel.requestInformation((KernelRequest) subdialog);
        AttachedDataPost data = kernel.createAttachedDataPost();
        // The apostrophe is escaped twice, first with a backslash for the script string literal
        // and then as &apos; for the XML attribute.
        data.setValue("account", "O'Neil");
        kernel.postInformation((KernelPost) data);
        // The request reads session.connection.aai into a variable and submits it; the answer
        // posted under attachedData becomes its response data.
        Request attached = kernel.createAttachedDataRequest();
        kernel.requestInformation((KernelRequest) attached);
        seen.put("aai", ((String[]) attached.getResponseData().get("attachedData"))[0]);
        // createPost and createRequest build dialogs from a class name; the DefaultMessage post
        // renders as a form with an empty block.
        kernel.postInformation((KernelPost) kernel.createPost(
            "org.eclipse.vtp.framework.kernel.spi.DefaultMessage"));
        seen.put("request", kernel.createRequest(
            "org.eclipse.vtp.framework.kernel.spi.DefaultField").getClass().getName());
        return "done";
      }
    })));
    assertTrue(next(mediator).contains("<form id=\"memo\"><record name=\"memo\">"
        + "<prompt>say:memo</prompt></record>"));
    mediator.postResponse(answer("memo", "memo.wav"));
    assertTrue(next(mediator).contains("<subdialog name=\"subdialog\" src=\"sub.vxml?a=1&amp;b=2\"/>"));
    mediator.postResponse(answer("subdialog", "ok"));
    assertTrue(next(mediator).contains("<form><var name=\"account\" expr=\"'O\\&apos;Neil'\"/>"));
    assertTrue(next(mediator).contains("<var name=\"attachedData\" expr=\"session.connection.aai\"/>"
        + "<block><submit next=\"/kernel\" namelist=\"attachedData\"/>"));
    mediator.postResponse(answer("attachedData", "x=1"));
    assertTrue(next(mediator).contains("<form><block></block>"));
    runToEnd(mediator);
    assertEquals("x=1", seen.get("aai"));
    assertEquals("org.eclipse.vtp.framework.kernel.spi.DefaultField", seen.get("request"));
  }

  @Test
  public void conversationServices() throws Exception
  {
    DefaultModule main = module("main", new Step()
    {
      String run(Kernel kernel)
      {
        kernel.putValue("color", "red");
        // Without a name, the variable is registered under the object's own name n; the aliased
        // one keeps its name s, so getVariables has two entries.
        kernel.registerVariable(kernel.createObject("n", "Number", false));
        kernel.registerVariable("alias", kernel.createObject("s", "String", false));
        kernel.setCurrentLanguage(Locale.GERMAN);
        kernel.getSettings().put("seen", "yes");
        // A string event is reported with CUSTOM_DATA, while a map event reports its entries as
        // properties.
        kernel.logEvent("custom", "data");
        Map data = new HashMap();
        data.put("k", new Integer(7));
        kernel.logEvent("customMap", data);
        seen.put("values", kernel.getValue("color") + " " + kernel.getVariable("n").getName() + " "
            + kernel.getVariable("alias").getName() + " " + kernel.getVariables().size() + " "
            + kernel.getCurrentLanguage() + " " + kernel.getDefaultLanguage() + " "
            + kernel.getAvailableLanguages() + " " + kernel.getSettings().get("seen") + " "
            + kernel.getConfiguration().getProperty("mode") + " "
            + kernel.getConfigurationProperty("app") + " "
            + kernel.getConfigurationPropertyNames().length + " " + kernel.getBrand() + " "
            + kernel.getSessionId() + " " + kernel.getInteractionId() + " "
            + kernel.getContextPath() + " " + kernel.getAccessability(result("next")) + " "
            + kernel.getAccessability(result("none")) + " " + kernel.getMediaRenderer());
        // loadClass uses the application's class loader, and an unknown name throws
        // ClassNotFoundException whose message is that name.
        try
        {
          seen.put("class", kernel.loadClass("java.util.ArrayList").getName());
          kernel.loadClass("no.such.Class");
        }
        catch (ClassNotFoundException e)
        {
          seen.put("missing", e.getMessage());
        }
        return "done";
      }
    });
    main.getConfiguration().setProperty("mode", "test");
    // Mapping the next exit makes result("next") report NORMAL, while the unmapped none reports
    // ABSENT.
    main.setEndPointDestination("next", new HookEndDestination());
    runToEnd(start(new ModuleDestination(main)));
    // In order: value red, variable names n and s, 2 variables, current de after
    // setCurrentLanguage, default en, available [en, de], setting yes, module property test,
    // application property on, 1 property name, brand acme, call-1, interaction id main-id from
    // the module id, /kernel, NORMAL, ABSENT and a null media renderer.
    assertEquals("red n s 2 de en [en, de] yes test on 1 acme call-1 main-id /kernel NORMAL"
        + " ABSENT null", seen.get("values"));
    assertEquals("java.util.ArrayList", seen.get("class"));
    assertEquals("no.such.Class", seen.get("missing"));
    assertTrue(reports.contains("custom main CUSTOM_DATA=data"));
    assertTrue(reports.contains("customMap main k=7"));
  }

  /** An interaction that runs on the kernel and leaves through the named result. */
  private abstract static class Step implements Interaction
  {
    /**
     * The step's returned name becomes the execution result that picks the module's exit.
     */
    public ExecutionResult execute(Conversation conversation)
    {
      return result(run((Kernel) conversation));
    }

    abstract String run(Kernel kernel);
  }

  /**
   * A result that carries only a name, used both to leave a module and to query getAccessability.
   */
  static ExecutionResult result(final String name)
  {
    return new ExecutionResult()
    {
      public String getResultName()
      {
        return name;
      }
    };
  }

  /**
   * The dialog name also serves as the prompt name, so the document shows "say:" plus that name.
   */
  private Interaction message(final String dialog, final String result)
  {
    return new Step()
    {
      String run(Kernel kernel)
      {
        kernel.postInformation((KernelPost) kernel.createMessage(dialog));
        return result;
      }
    };
  }

  /**
   * Records "completed value", where value is the first answer string, or null when there is no
   * response data.
   */
  private Interaction field(final String dialog)
  {
    return new Step()
    {
      String run(Kernel kernel)
      {
        Request field = kernel.createField(dialog);
        boolean completed = kernel.requestInformation((KernelRequest) field);
        Map data = field.getResponseData();
        seen.put(dialog, completed + " " + (data == null ? null : ((String[]) data.get(dialog))[0]));
        return "done";
      }
    };
  }

  /**
   * Leaves at once through the named result without posting or asking anything.
   */
  private Interaction leave(final String name)
  {
    return new Step()
    {
      String run(Kernel kernel)
      {
        return name;
      }
    };
  }

  private DefaultModule module(String name, Interaction interaction) throws Exception
  {
    // Ids are the name plus "-id", and the definition is an empty module element, so no dialogs or
    // menu options are declared.
    return new DefaultModule(name + "-id", name, interaction, parse("<module/>"));
  }

  private static Document parse(String xml) throws Exception
  {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
        new ByteArrayInputStream(xml.getBytes("UTF-8")));
  }

  private static void write(File file, String text) throws Exception
  {
    // FileWriter uses the platform default charset; the definitions written here are plain ASCII
    // text.
    FileWriter writer = new FileWriter(file);
    writer.write(text);
    writer.close();
  }

  /**
   * Builds a response in the shape the mediator reads: each name maps to an array of strings, here
   * holding a single value.
   */
  private static Map answer(String name, String value)
  {
    Map data = new HashMap();
    data.put(name, new String[] { value });
    return data;
  }

  private static String next(DefaultCallMediator mediator)
  {
    // Returns the document's XML, or null when getNextDocument gives no document.
    WidgetDocument document = mediator.getNextDocument(2);
    return document == null ? null : document.toXML();
  }

  /** Drives the call as a host does until the mediator reports its end. */
  private void runToEnd(DefaultCallMediator mediator)
  {
    // Polls up to 40 times, stopping as soon as a CallEnd report appears, then fails if none ever
    // did.
    for (int i = 0; i < 40 && !reports.contains("CallEnd"); i++)
    {
      mediator.getNextDocument(1);
    }
    assertTrue(reports.contains("CallEnd"));
  }

  private DefaultCallMediator start(final Destination entry) throws Exception
  {
    CallContext context = new CallContext();
    // The reporter clones the properties before removing MODULE_NAME, so the caller's Properties
    // are never altered, and it sorts the remaining keys so report lines compare as fixed strings.
    context.setValue("KERNEL_INFORMATION_SERVICE", new InformationService()
    {
      public Reporter createReporter()
      {
        return new Reporter()
        {
          public void report(String event, int severity, Properties given)
          {
            Properties properties = (Properties) given.clone();
            StringBuffer line = new StringBuffer(event);
            if (properties.getProperty("MODULE_NAME") != null)
            {
              line.append(" " + properties.remove("MODULE_NAME"));
            }
            List keys = new ArrayList(properties.keySet());
            Collections.sort(keys);
            for (int i = 0; i < keys.size(); i++)
            {
              line.append(" " + keys.get(i) + "=" + properties.get(keys.get(i)));
            }
            reports.add(line.toString());
          }

          // Events without properties are recorded by name alone, for example CallEnd.
          public void report(String event, int severity)
          {
            reports.add(event);
          }
        };
      }
    });
    context.setValue("KERNEL_CALL_ID", "call-1");
    context.setValue("KERNEL_CONTEXT_PATH", "/kernel");
    // Rooting the bundle at the temporary folder is what lets the business object test supply its
    // definitions.
    final ResourceGroup bundle = new ResourceGroup(folder.getRoot());
    DefaultCallMediator mediator = new DefaultCallMediator(context, new Application()
    {
      public Locale getDefaultLanguage()
      {
        return Locale.ENGLISH;
      }

      public List getAvailableLanguages()
      {
        return Arrays.asList(new Locale[] { Locale.ENGLISH, Locale.GERMAN });
      }

      public ResourceGroup getApplicationBundle()
      {
        return bundle;
      }

      public ClassLoader getClassLoader()
      {
        return DefaultCallMediatorTest.class.getClassLoader();
      }

      public Destination getEntryPoint()
      {
        return entry;
      }

      // Every property name reads as on, and only app is listed, giving the "on 1" that the
      // services test expects.
      public String getConfigurationProperty(String name)
      {
        return "on";
      }

      public String[] getConfigurationPropertyNames()
      {
        return new String[] { "app" };
      }

      public String getBrand()
      {
        return "acme";
      }

      public PromptSolver getPromptSolver()
      {
        return new PromptSolver()
        {
          public String solvePrompt(org.eclipse.vtp.framework.api.Prompt prompt,
              String moduleName, String interactionId, String dialogName, Locale language)
          {
            // A prompt without a name solves to null; any other prompt becomes "say:" plus its
            // name.
            return prompt.getName() == null ? null : "say:" + prompt.getName();
          }
        };
      }

      public GrammarSolver getGrammarSolver()
      {
        return new GrammarSolver()
        {
          public String solveGrammar(String moduleName, String interactionId, String dialogName,
              Locale language)
          {
            // A grammar becomes a src reference of module/dialog, for example "ask/pin".
            return "<grammar src=\"" + moduleName + "/" + dialogName + "\"/>";
          }
        };
      }
    });
    mediator.registerLifeCycleListener(new ConversationLifeCycleListener()
    {
      public void conversationEnded(String callId)
      {
        ended++;
      }
    });
    return mediator;
  }
}
