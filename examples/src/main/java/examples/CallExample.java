/*
 * Runs one call through DefaultCallMediator with two modules chained together: greet creates a
 * customer object, posts a welcome message and requests an account field, and its "next" result
 * leads to menu, which requests a department choice. The CallContext carries the call id, context
 * path and an information service whose reporters print each event. ExampleApplication supplies
 * greet as the entry point and answers prompts from the shared PROMPTS map. main then alternates
 * between fetching documents and posting answers, and finally polls until the life-cycle listener
 * reports that the conversation ended.
 */
package examples;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.vtp.framework.api.BComplexObject;
import org.eclipse.vtp.framework.api.Conversation;
import org.eclipse.vtp.framework.api.ExecutionResult;
import org.eclipse.vtp.framework.api.Interaction;
import org.eclipse.vtp.framework.api.Prompt;
import org.eclipse.vtp.framework.api.Request;
import org.eclipse.vtp.framework.infoserv.api.InformationService;
import org.eclipse.vtp.framework.infoserv.api.Reporter;
import org.eclipse.vtp.framework.kernel.api.Application;
import org.eclipse.vtp.framework.kernel.api.CallContext;
import org.eclipse.vtp.framework.kernel.api.ConversationLifeCycleListener;
import org.eclipse.vtp.framework.kernel.api.Destination;
import org.eclipse.vtp.framework.kernel.api.ModuleDestination;
import org.eclipse.vtp.framework.kernel.core.DefaultCallMediator;
import org.eclipse.vtp.framework.kernel.core.DefaultModule;
import org.eclipse.vtp.framework.kernel.core.ResourceGroup;
import org.eclipse.vtp.framework.kernel.spi.GrammarSolver;
import org.eclipse.vtp.framework.kernel.spi.Kernel;
import org.eclipse.vtp.framework.kernel.spi.KernelPost;
import org.eclipse.vtp.framework.kernel.spi.KernelRequest;
import org.eclipse.vtp.framework.kernel.spi.PromptSolver;
import org.eclipse.vtp.framework.widgets.WidgetDocument;

/** Plays the kernel's host for one call: prints each document, answers it and prints the reports. */
public class CallExample
{
  /**
   * Prompt texts keyed by prompt name and read by every PromptSolver that getPromptSolver returns,
   * so main fills the map before the mediator runs any module; a name that is not in the map
   * resolves to null.
   */
  private static final Map PROMPTS = new HashMap();

  public static void main(String[] args) throws Exception
  {
    PROMPTS.put("welcome", "Welcome.");
    PROMPTS.put("account", "Say your account number.");
    PROMPTS.put("option:sales", "For sales press 1.");
    PROMPTS.put("option:support", "For support press 2.");

    DefaultModule greet = new DefaultModule("m1", "greet", new Interaction()
    {
      public ExecutionResult execute(Conversation conversation)
      {
        // The cast succeeds only if the Conversation handed to execute also implements Kernel;
        // otherwise it throws ClassCastException.
        Kernel kernel = (Kernel) conversation;
        BComplexObject customer = (BComplexObject) kernel.createObject("customer", "Customer", false);
        System.out.println("created " + customer.getName() + " with field "
            + customer.getField("orders").getName());
        kernel.postInformation((KernelPost) kernel.createMessage("welcome"));
        Request account = kernel.createField("account");
        kernel.requestInformation((KernelRequest) account);
        // Takes the first entry of the String[] stored under "account", the shape answer() builds;
        // posting {"account": ["4711"]} prints "module read account 4711".
        System.out.println("module read account " + ((String[]) account.getResponseData().get("account"))[0]);
        // "next" matches the end point registered on greet with setEndPointDestination, which
        // routes the call to menu.
        return result("next");
      }
    }, parse("<module/>"));
    DefaultModule menu = new DefaultModule("m2", "menu", new Interaction()
    {
      public ExecutionResult execute(Conversation conversation)
      {
        Request choice = conversation.createMenu("department");
        ((Kernel) conversation).requestInformation((KernelRequest) choice);
        // The department answer itself becomes the result name, so posting "support" makes the
        // result "support".
        return result(((String[]) choice.getResponseData().get("department"))[0]);
      }
    }, parse("<module><dialog type=\"menu\" name=\"department\">"
        + "<option name=\"sales\" dtmf=\"1\"/><option name=\"support\" dtmf=\"2\"/></dialog></module>"));
    // Must be registered before the mediator runs greet, because greet's result is looked up by
    // this name.
    greet.setEndPointDestination("next", new ModuleDestination(menu));

    CallContext context = new CallContext();
    // Values are stored under fixed string keys, so each key must be spelled exactly as written
    // here for the mediator to find the service, call id and path.
    context.setValue("KERNEL_INFORMATION_SERVICE", new InformationService()
    {
      public Reporter createReporter()
      {
        return new Reporter()
        {
          public void report(String event, int severity, Properties properties)
          {
            System.out.println("report " + event + " " + properties);
          }

          public void report(String event, int severity)
          {
            System.out.println("report " + event);
          }
        };
      }
    });
    context.setValue("KERNEL_CALL_ID", "call-1");
    context.setValue("KERNEL_CONTEXT_PATH", "/kernel");
    DefaultCallMediator mediator = new DefaultCallMediator(context,
        new ExampleApplication(new ModuleDestination(greet)));
    // One-element array so the anonymous listener can set a flag that main's loop reads, since a
    // local boolean cannot be assigned from an inner class.
    final boolean[] ended = new boolean[1];
    mediator.registerLifeCycleListener(new ConversationLifeCycleListener()
    {
      public void conversationEnded(String callId)
      {
        System.out.println("call " + callId + " ended");
        ended[0] = true;
      }
    });

    print(mediator.getNextDocument(5));
    print(mediator.getNextDocument(5));
    // The first post is an empty map with no field answers, and the account answer follows as a
    // separate post.
    mediator.postResponse(new HashMap());
    mediator.postResponse(answer("account", "4711"));
    print(mediator.getNextDocument(5));
    mediator.postResponse(answer("department", "support"));
    // Polls at most 20 times and stops as soon as conversationEnded sets the flag; if the call
    // never ends, main simply returns after the twentieth poll.
    for (int i = 0; i < 20 && !ended[0]; i++)
    {
      mediator.getNextDocument(1);
    }
  }

  private static void print(WidgetDocument document)
  {
    // A null document is printed as "no document" instead of being dereferenced.
    System.out.println(document == null ? "no document" : document.toXML());
  }

  /**
   * Wraps one answer as name mapped to a one-element String[], the form the modules read with
   * get(name)[0].
   */
  private static Map answer(String name, String value)
  {
    Map data = new HashMap();
    data.put(name, new String[] { value });
    return data;
  }

  private static ExecutionResult result(final String name)
  {
    return new ExecutionResult()
    {
      public String getResultName()
      {
        return name;
      }
    };
  }

  private static org.w3c.dom.Document parse(String xml) throws Exception
  {
    // Parses with the default factory settings; malformed XML throws, and main propagates the
    // exception.
    return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
        new ByteArrayInputStream(xml.getBytes("UTF-8")));
  }

  /** The application: its bundle folder, languages, and prompts answered from a map. */
  private static class ExampleApplication implements Application
  {
    private Destination entryPoint;

    ExampleApplication(Destination entryPoint)
    {
      this.entryPoint = entryPoint;
    }

    public Locale getDefaultLanguage()
    {
      return Locale.ENGLISH;
    }

    public List getAvailableLanguages()
    {
      return Collections.singletonList(Locale.ENGLISH);
    }

    public ResourceGroup getApplicationBundle()
    {
      // The relative path is resolved against the process's working directory.
      return new ResourceGroup(new File("examples/bundle"));
    }

    public ClassLoader getClassLoader()
    {
      return CallExample.class.getClassLoader();
    }

    public Destination getEntryPoint()
    {
      return entryPoint;
    }

    public String getConfigurationProperty(String name)
    {
      // No configuration exists, so every lookup returns null and the list of names is empty.
      return null;
    }

    public String[] getConfigurationPropertyNames()
    {
      return new String[0];
    }

    public String getBrand()
    {
      return "default";
    }

    public PromptSolver getPromptSolver()
    {
      return new PromptSolver()
      {
        public String solvePrompt(Prompt prompt, String moduleName, String interactionId,
            String dialogName, Locale language)
        {
          // Only the prompt name is used, and module, interaction, dialog and language are
          // ignored; for example, "option:sales" gives "For sales press 1."
          return (String) PROMPTS.get(prompt.getName());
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
          // Every dialog in every language gets the same DTMF digits grammar.
          return "<grammar mode=\"dtmf\" src=\"builtin:dtmf/digits\"/>";
        }
      };
    }
  }
}
