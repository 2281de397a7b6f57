/*
 * Runs an application's modules on a background thread while the voice-platform side pulls
 * rendered documents and posts the caller's answers back. The run method executes the platform
 * initializer and then the application entry point, running module destinations directly through
 * processModuleDestination and queuing other destinations in waitingActivities. Interactions use
 * ConversationImpl to queue posts and blocking requests, and getNextDocument, called from the
 * other side, waits for the queue head and renders it. postResponse, postNoInput and postNoMatch
 * settle the pending request and drop it from the queue. waitingActivities is both the queue and
 * the monitor that hands work between the two threads, while the lifeCycleListeners lock guards
 * the single conversation-ended notice sent by either getNextDocument or CleanupTimer.
 */
package org.eclipse.vtp.framework.kernel.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Stack;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.vtp.framework.api.Accessibility;
import org.eclipse.vtp.framework.api.AttachedDataPost;
import org.eclipse.vtp.framework.api.AttachedDataRequest;
import org.eclipse.vtp.framework.api.BArray;
import org.eclipse.vtp.framework.api.BComplexObject;
import org.eclipse.vtp.framework.api.BDecimal;
import org.eclipse.vtp.framework.api.BNumber;
import org.eclipse.vtp.framework.api.BObject;
import org.eclipse.vtp.framework.api.BObjectType;
import org.eclipse.vtp.framework.api.BString;
import org.eclipse.vtp.framework.api.Conversation;
import org.eclipse.vtp.framework.api.ExecutionFailure;
import org.eclipse.vtp.framework.api.ExecutionResult;
import org.eclipse.vtp.framework.api.Field;
import org.eclipse.vtp.framework.api.Interaction;
import org.eclipse.vtp.framework.api.Menu;
import org.eclipse.vtp.framework.api.Message;
import org.eclipse.vtp.framework.api.Post;
import org.eclipse.vtp.framework.api.Prompt;
import org.eclipse.vtp.framework.api.Recording;
import org.eclipse.vtp.framework.api.Request;
import org.eclipse.vtp.framework.api.SubdialogRequest;
import org.eclipse.vtp.framework.infoserv.api.InformationService;
import org.eclipse.vtp.framework.infoserv.api.Reporter;
import org.eclipse.vtp.framework.kernel.api.Application;
import org.eclipse.vtp.framework.kernel.api.CallContext;
import org.eclipse.vtp.framework.kernel.api.CallManager;
import org.eclipse.vtp.framework.kernel.api.CallMediator;
import org.eclipse.vtp.framework.kernel.api.ConversationLifeCycleListener;
import org.eclipse.vtp.framework.kernel.api.Destination;
import org.eclipse.vtp.framework.kernel.api.DialogProducer;
import org.eclipse.vtp.framework.kernel.api.HookEndDestination;
import org.eclipse.vtp.framework.kernel.api.HookExecutionResult;
import org.eclipse.vtp.framework.kernel.api.Module;
import org.eclipse.vtp.framework.kernel.api.ModuleDestination;
import org.eclipse.vtp.framework.kernel.api.TransferDestination;
import org.eclipse.vtp.framework.kernel.spi.BusinessObjectDefinition;
import org.eclipse.vtp.framework.kernel.spi.BusinessObjectField;
import org.eclipse.vtp.framework.kernel.spi.DefaultRecording;
import org.eclipse.vtp.framework.kernel.spi.FieldType;
import org.eclipse.vtp.framework.kernel.spi.GenericVoicePlatform;
import org.eclipse.vtp.framework.kernel.spi.GrammarSolver;
import org.eclipse.vtp.framework.kernel.spi.Kernel;
import org.eclipse.vtp.framework.kernel.spi.KernelDialog;
import org.eclipse.vtp.framework.kernel.spi.KernelPost;
import org.eclipse.vtp.framework.kernel.spi.KernelRequest;
import org.eclipse.vtp.framework.kernel.spi.KernelSnapshot;
import org.eclipse.vtp.framework.kernel.spi.MediaRenderer;
import org.eclipse.vtp.framework.kernel.spi.PlatformException;
import org.eclipse.vtp.framework.kernel.spi.PromptSolver;
import org.eclipse.vtp.framework.kernel.spi.VoicePlatform;
import org.eclipse.vtp.framework.widgets.WidgetDocument;
import org.eclipse.vtp.framework.widgets.vxml.Dialog;
import org.eclipse.vtp.framework.widgets.vxml.VXMLDocument;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This is the default call mediator for the vxml kernel. It executes the
 * application's interactions on a separate thread and reports events through
 * the information service reporter.
 */
public class DefaultCallMediator implements CallMediator, Runnable
{

  /** The call state for the currect call. */
  private CallContext   callContext;

  /** The application in which this mediator runs. */
  private Application   application;

  /** The activities waiting to be executed. */
  private LinkedList    waitingActivities;

  /**
   * The pending information request. This is null unless an information request
   * is currently pending.
   */
  private KernelRequest pendingRequest;

  /** The conversation that is used by interactions associated with this call. */
  private Conversation  conversation;

  /**
   * The stack of currently active modules. The item returned from a call to
   * peek is the module currently executing.
   */
  private Stack         currentModules;

  /**
   * The pending exception. If this exception is non-null it is rethrown by
   * several methods of the conversation interface.
   */
  private RuntimeException pendingException;

  /** The list of lifecycle listeners. */
  private List          lifeCycleListeners;

  /** Is this instance of the call mediator running? */
  private boolean       running = true;

  /** Has this instance cleaned up resources? */
  private boolean       cleanedup = false;

  /** The media renderer for this call mediator. */
  private MediaRenderer mediaRenderer;

  /**
   * The default language for the given application
   */
  private Locale defaultLanguage;
  
  /**
   * The current language for the call
   */
  private Locale currentLanguage = null;
  
  /**
   * A list of all the available languages for this call
   */
  private List availableLanguages;
  
  /**
   * The information service declared in the call context
   */
  private InformationService informationService;
  
  /**
   * The reporter for logging events
   */
  private Reporter reporter;
  
  /**
   * All business object defintions for the application, keyed by type
   */
  private Map businessObjectDefs = new HashMap();
  
  /**
   * Platform
   */
  private VoicePlatform platform;
  
  /**
   * The variables in this call context
   */
  Map variables  = new HashMap();
  
  /**
   * Creates a new <code>DefaultCallMediator</code> and starts executing the
   * given application on its own thread.
   * 
   * @param callContext
   *          The call context for the call being mediated
   * @param application
   *          The application that is to be executed.
   */
  public DefaultCallMediator(CallContext callContext, Application application)
  {
    
    this.callContext = callContext;
    this.application = application;
    
    // Get Languages
    defaultLanguage = application.getDefaultLanguage();
    availableLanguages = application.getAvailableLanguages();
    currentLanguage = defaultLanguage;
    
    //Get Information Service and create reporter
    informationService = (InformationService) callContext.getValue("KERNEL_INFORMATION_SERVICE");
    // The information service is read from the call context under KERNEL_INFORMATION_SERVICE and
    // is expected to be there; its reporter receives every event this mediator reports.
    reporter = informationService.createReporter();
    
    try
    {
      // Business object definitions are the resources in the bundle's "Business Objects/" group;
      // each is parsed as XML whose root element gives the type name and whose field elements give
      // the fields.
      ResourceGroup coreBundle = application.getApplicationBundle();
      ResourceGroup businessObjectsGroup = (ResourceGroup) coreBundle.getResourceItem("Business Objects/");
      if (businessObjectsGroup != null)
      {
        List bods = businessObjectsGroup.getResources();
        for (int i = 0; i < bods.size(); i++)
        {
          try
          {
            Document document = DocumentBuilderFactory.newInstance()
            .newDocumentBuilder().parse(((Resource) bods.get(i)).getInputStream());
            Element rootElement = document.getDocumentElement();
            String name = rootElement.getAttribute("name");
            BusinessObjectDefinition bod = new BusinessObjectDefinition(name);
            // getElementsByTagName matches field elements at any depth below the root, not only
            // direct children.
            NodeList nl = rootElement.getElementsByTagName("field");
            for (int f = 0; f < nl.getLength(); f++)
            {
              Element fieldElement = (Element)nl.item(f);
              String fieldName = fieldElement.getAttribute("name");
              String fieldInitialValue = fieldElement.getAttribute("initialValue");
              NodeList dtnl = fieldElement.getElementsByTagName("data-type");
              // A field without a data-type element is left out of the definition.
              if (dtnl.getLength() > 0)
              {
                FieldType fieldDataType = FieldType.load((Element)dtnl.item(0));
                BusinessObjectField bof = new BusinessObjectField(fieldName,
                    fieldDataType.getTypeName(), fieldDataType.isArray(),
                    fieldInitialValue);
                bod.addField(bof);
              }
            }
            // Definitions are keyed by type, so a later resource with the same type replaces an
            // earlier one in the map.
            businessObjectDefs.put(bod.getType(), bod);
          }
          catch (Exception e)
          {
            // A definition that cannot be read or parsed is skipped, so the others still load.
            e.printStackTrace();
          }
        }      
      }
      
      // The built-in Platform and Recording definitions are put after the bundle ones, so they
      // replace any loaded definition sharing their type.
      BusinessObjectDefinition platformDef = new BusinessObjectDefinition(
          "Platform");
      FieldType fieldType = FieldType.STRING;
      platformDef.addField(new BusinessObjectField("ANI", fieldType.getTypeName(), 
          fieldType.isArray(), ""));
      platformDef.addField(new BusinessObjectField("DNIS", fieldType.getTypeName(), 
          fieldType.isArray(), ""));
      platformDef.addField(new BusinessObjectField("Brand", fieldType.getTypeName(), 
          fieldType.isArray(), ""));
      businessObjectDefs.put(platformDef.getType(), platformDef);
      
      BusinessObjectDefinition recordingDef = new BusinessObjectDefinition(
          "Recording");
      recordingDef.addField(new BusinessObjectField("url", fieldType.getTypeName(), 
          fieldType.isArray(), ""));
      businessObjectDefs.put(recordingDef.getType(), recordingDef);
    }
    catch (Exception e)
    {
      // A failure here leaves whatever definitions were already stored and lets construction
      // continue, so the mediator still starts.
      e.printStackTrace();
    }
    
    // Stays null for the life of the mediator; ConversationImpl.getMediaRenderer returns this
    // field.
    this.mediaRenderer = null;

    // This list is the handoff queue between threads and is also used as the lock and notify
    // monitor for it.
    waitingActivities = new LinkedList();
    pendingRequest = null;
    conversation = new ConversationImpl();

    currentModules = new Stack();

    pendingException = null;

    lifeCycleListeners = new ArrayList();
    
    platform = new GenericVoicePlatform();
    
    // The thread is started last so every field above is set before run reads it; the context
    // class loader lets code loaded by the application resolve classes through the application's
    // loader.
    Thread t = new Thread(this);
    t.setContextClassLoader(application.getClassLoader());
    t.start();
  }

  public void run()
  {
    try
    {
      // Two phases run in order: the platform initializer chain first, then the application's
      // entry point chain.
      Destination startingDestination = platform.getInitializer();
      while (startingDestination != null)
      {

        // Module destinations run synchronously on this thread and return the next destination, so
        // a chain of modules is walked until something that is not a module comes back.
        if (startingDestination instanceof ModuleDestination)
        {
          startingDestination = processModuleDestination((ModuleDestination) startingDestination);
        }
        else
        {
          // A non-module destination is queued for getNextDocument and ends the phase, so each
          // phase queues at most one such destination.
          synchronized (waitingActivities)
          {
            waitingActivities.add(startingDestination);
            waitingActivities.notifyAll();
            startingDestination = null;
          }
        }
      }
      
      startingDestination = application.getEntryPoint();
      while (startingDestination != null)
      {

        if (startingDestination instanceof ModuleDestination)
        {
          startingDestination = processModuleDestination((ModuleDestination)startingDestination);
        }
        else
        {
          // A transfer destination is given the conversation before it is queued.
          if(startingDestination instanceof TransferDestination){
            ((TransferDestination)startingDestination).setConversation(conversation);
          }
          synchronized (waitingActivities)
          {
            waitingActivities.add(startingDestination);
            waitingActivities.notifyAll();
            startingDestination = null;
          }
        }
      }
      // Marks that no further activities will be queued; getNextDocument combines this with an
      // empty queue to end the call.
      running = false;
      
      // Start a fifteen second timer to fire off conversation end.
      (new Thread(new CleanupTimer(15000))).start();
    }
    catch (Throwable t)
    {
      // On any failure the conversation-ended notice is sent after a one millisecond wait instead
      // of the fifteen second one.
      t.printStackTrace();
      
      // Start a timer that fires off the cleanup immediately.
      (new Thread(new CleanupTimer(1))).start();
    }
  }
  
  /**
   * Sends the conversation-ended notice to all listeners after a delay, unless getNextDocument has
   * already sent it.
   */
  private class CleanupTimer implements Runnable
  {
    private long toWait;
    
    public CleanupTimer(long toWait)
    {
      this.toWait = toWait;
    }
    
    public void run()
    {
      synchronized (this)
      {
        try
        {
          // Waiting on this private instance's own monitor serves as a timed sleep of toWait
          // milliseconds.
          this.wait(toWait);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
      }
      synchronized (lifeCycleListeners)
      {
        // Checked and set under the listener lock, which getNextDocument also takes, so only the
        // first of the two paths notifies.
        if (!cleanedup)
        {
          cleanedup = true;
          Iterator iterator = lifeCycleListeners.iterator();
          while (iterator.hasNext())
          {
            ((ConversationLifeCycleListener) iterator.next()).conversationEnded((String) callContext
                .getValue("KERNEL_CALL_ID"));
          }
        }
      }
    }
  }

  /**
   * Runs module destinations one after another on the calling thread and returns the first
   * destination that is not a module, or null when the chain ends or a module fails; run and
   * executeHook both use it.
   */
  protected Destination processModuleDestination(ModuleDestination destination)
  {
    while (destination != null)
    {
      Module currentModule = destination.getModule();
      
      Properties properties = new Properties();
      properties.setProperty("MODULE_NAME", currentModule.getName());
      
      // ModuleEntry and ModuleExit are reported at level 2 and carry MODULE_NAME; the exit event
      // also carries EXIT_POINT when the module returned a result.
      reporter.report("ModuleEntry", 2, properties);
      // Pushed before execute so ConversationImpl methods that peek the stack see this module as
      // the current one.
      currentModules.push(currentModule);
      Interaction interaction = currentModule.getInstance();
      ExecutionResult er;
      Destination result = null;
      try
      {
        // Execution blocks while the interaction waits on requests, which are answered from the
        // other thread via postResponse and its siblings.
        er = interaction.execute(conversation);
        if (er == null)
        {
          throw new RuntimeException("No result was returned.");
        }
        if (er instanceof ExecutionFailure && ((ExecutionFailure)er).getCause() != null){
          ((ExecutionFailure)er).getCause().printStackTrace();
        }
        // A hook result carries its destination directly; any other result is mapped through the
        // module's end point for the result name.
        if (er instanceof HookExecutionResult)
        {
          result = ((HookExecutionResult) er).getResultDestination();
        }
        else
        {
          result = currentModule.getEndPointDestination(er.getResultName());
        }
        properties.setProperty("EXIT_POINT", er.getResultName());
      }
      catch (CallManager.TimeoutException e)
      {
        // A timeout from the call manager sends the chain to the module's timeout destination.
        result = currentModule.getTimeoutDestination();
      }
      catch (Exception e)
      {
        // Any other exception, including the one thrown for a missing result, leaves result null
        // so the chain stops after the exit report.
        e.printStackTrace();
      }
      // Popped after the try so an Exception from the interaction still restores the stack for the
      // enclosing module.
      currentModules.pop();
      reporter.report("ModuleExit", 2, properties);
      if (result == null)
      {
        break;
      }
      else if (result instanceof ModuleDestination)
      {
        destination = (ModuleDestination) result;
      }
      else
      {
        // A non-module destination is handed back for the caller to queue or, from executeHook, to
        // inspect.
        return result;
      }
    }
    return null;
  }

  /**
   * Waits up to the given time for a queued activity, renders the queue head as a document, and
   * returns null if nothing arrived in time.
   */
  public WidgetDocument getNextDocument(int waitTimeInSeconds)
  {
    WidgetDocument ret = null;
    
    synchronized (waitingActivities)
    {
      int waitCount = 0;
      // The wait is done in 250 ms steps, so 5 seconds gives at most 20 steps; a zero or negative
      // time gives no wait at all.
      int maxWaitCount = waitTimeInSeconds * 4;
      while (waitCount < maxWaitCount && waitingActivities.size() < 1)
      {
        try
        {
          // wait releases the lock, which lets the module thread add activities and notify while
          // this thread is waiting.
          waitingActivities.wait(250);
        }
        catch (InterruptedException e)
        {
        }
        waitCount++;
      }
      if (waitingActivities.size() > 0)
      {
        Object next = waitingActivities.get(0);
        if (next instanceof KernelDialog)
        {
          // Requests stay at the head and become the pending request; they are removed only by
          // postResponse, postNoInput or postNoMatch, so an unsettled request is rendered again on
          // the next call.
          if (next instanceof KernelRequest)
          {
            pendingRequest = (KernelRequest) next;
            pendingRequest.beginProcessing();
          }
          else
          {
            waitingActivities.removeFirst();
          }
        }
        else
        {
          waitingActivities.removeFirst();
        }
        if(next instanceof DialogProducer){
          // A dialog producer supplies its own dialog, which is wrapped in a VXML document;
          // everything else is rendered by the platform.
          ret = this.buildDocument((String)callContext.getValue("KERNEL_CALL_ID")
              , ((DialogProducer)next).produceDialog((String)callContext.getValue("KERNEL_CALL_ID")));
        }else{
          ret = platform.buildDocument(next);
        }
      }
    }
    // The call ends once the module thread has finished and the queue is empty. Listeners are told
    // once: cleanedup, set under their lock here or by the CleanupTimer, stops a second telling.
    synchronized (lifeCycleListeners)
    {
      if(waitingActivities.size() == 0 && !running)
      {
        reporter.report("CallEnd", 2);
        for (Iterator iter = lifeCycleListeners.iterator(); !cleanedup && iter.hasNext();)
        {
          ConversationLifeCycleListener listener = (ConversationLifeCycleListener) iter
              .next();
          listener
              .conversationEnded((String) callContext.getValue("KERNEL_CALL_ID"));
        }
        cleanedup = true;
      }
    }
    return ret;
  }
  
  /**
   * Wraps a single dialog in a new VXML document; the conversation id is not used.
   */
  private WidgetDocument buildDocument(String conversationId, Dialog dialog)
  {
    VXMLDocument document = new VXMLDocument();
    document.addDialog(dialog);
    return document;
  }

  public void postResponse(Map responseData)
  {
    // A response is only accepted after getNextDocument has made a request pending.
    if (pendingRequest == null)
    {
      throw new RuntimeException(
          "Recieved Response when no pending request is active!");
    }
    synchronized (waitingActivities)
    {
      // The module thread is blocked inside requestInformation, so the top of the stack is the
      // module that made the request.
      Module module = (Module) currentModules.peek();
      
      Properties properties = new Properties();
      properties.setProperty("MODULE_NAME", module.getName());
      properties.setProperty("REQUEST_NAME", pendingRequest.getName());
      
      // An invalid answer is reported as DataNoMatch at level 0 and the request stays pending and
      // queued, so the next getNextDocument renders it again.
      if (pendingRequest.isValid(responseData))
      {
        Set set = responseData.keySet();
        Iterator iterator = set.iterator();
        while(iterator.hasNext()){
          String key = (String)iterator.next();
          String [] value = (String [])responseData.get(key);
          
          // Each answer's values are joined with commas for the report, e.g. {"1","2"} becomes
          // "1,2" once the trailing comma is removed.
          StringBuffer valueBuf = new StringBuffer();
          for(int i = 0; i < value.length; i++){
            valueBuf.append(value[i] + ",");
          }
          valueBuf.deleteCharAt(valueBuf.length() - 1);
          properties.setProperty(key, valueBuf.toString());
        }
        
        reporter.report("DataCollected", 2, properties);
        // The data is handed to the request first, then the request is taken off the queue head
        // and no request is pending.
        pendingRequest.complete(responseData);
        synchronized (waitingActivities)
        {
          waitingActivities.removeFirst();
          pendingRequest = null;
        }
      }
      else
      {
        reporter.report("DataNoMatch", 0, properties);
      }
    }
  }

  public void postNoInput()
  {
    if (pendingRequest == null)
    {
      throw new RuntimeException(
          "Recieved Response when no pending request is active!");
    }
    
    Module module = (Module) currentModules.peek();
    
    Properties properties = new Properties();
    properties.setProperty("MODULE_NAME", module.getName());
    properties.setProperty("REQUEST_NAME", pendingRequest.getName());
    
    reporter.report("DataNoInput", 0, properties);
    
    // If noInput returns false the request is finished and is cleared and dropped from the head;
    // if it returns true it stays queued and is rendered again.
    if(!pendingRequest.noInput())
    {
      synchronized (waitingActivities)
      {
        pendingRequest = null;
        waitingActivities.removeFirst();
      }
    }
  }

  public void postNoMatch()
  {
    if (pendingRequest == null)
    {
      throw new RuntimeException(
      "Recieved Response when no pending request is active!");
    }
    
    Module module = (Module) currentModules.peek();
    
    Properties properties = new Properties();
    properties.setProperty("MODULE_NAME", module.getName());
    properties.setProperty("REQUEST_NAME", pendingRequest.getName());
    
    reporter.report("DataNoMatch", 0, properties);
    
    // Same handling as postNoInput: the request leaves the queue only when noMatch returns false.
    if (!pendingRequest.noMatch())
    {
      synchronized (waitingActivities)
      {
        pendingRequest = null;
        waitingActivities.removeFirst();
      }
    }
  }

  /**
   * Records a failure from the platform side so that the module thread sees it; a caller hangup is
   * also reported as CallAbandoned at level 1.
   */
  public void postException(RuntimeException exception)
  {
    Module currentModule = null;
    if (currentModules.size() > 0)
    {
      currentModule = (Module) currentModules.peek();
    }
    if("connection.disconnect.hangup".equals(exception.getMessage())){
      Properties properties = new Properties();
      if (currentModule != null)
      {
        properties.setProperty("MODULE_NAME", currentModule.getName());
      }
      reporter.report("CallAbandoned", 1, properties);
    }
    synchronized (waitingActivities)
    {
      // Once set, ConversationImpl methods that check it rethrow it on the module thread, so the
      // running interaction stops at its next queue or value call.
      pendingException = exception;

      if (pendingRequest != null)
      {
        // A request that is already pending is also handed the exception.
        pendingRequest.throwException(exception);
      }
    }
  }

  public void registerLifeCycleListener(ConversationLifeCycleListener listener)
  {
    lifeCycleListeners.add(listener);
  }

  public CallContext getCallContext()
  {
    return callContext;
  }

  /**
   * The object given to every interaction and, as Kernel, wrapped in each KernelSnapshot; methods
   * that peek currentModules expect to be called while a module is executing.
   */
  protected class ConversationImpl implements Conversation, Kernel
  {
    private ConversationImpl()
    {
    }

    public Class loadClass(String className) throws ClassNotFoundException
    {
      // Loaded through the application's class loader; one instance is created and discarded, and
      // instantiation errors are printed while the class is still returned.
      Class ret = application.getClassLoader().loadClass(className);
      try
      {
        ret.newInstance();
      }
      catch (InstantiationException e)
      {
        e.printStackTrace();
      }
      catch (IllegalAccessException e)
      {
        e.printStackTrace();
      }
      return ret;
    }

    public String getConfigurationProperty(String name)
    {
      return application.getConfigurationProperty(name);
    }

    public String[] getConfigurationPropertyNames()
    {
      return application.getConfigurationPropertyNames();
    }

    public String getBrand()
    {
      return application.getBrand();
    }

    public String getSessionId()
    {
      return (String) callContext.getValue("KERNEL_CALL_ID");
    }

    public PromptSolver getPromptSolver()
    {
      return application.getPromptSolver();
    }

    public GrammarSolver getGrammarSolver()
    {
      return application.getGrammarSolver();
    }

    /**
     * Queues a one-way post without waiting and wakes getNextDocument if it is polling.
     */
    public void postInformation(KernelPost post)
    {
      if (pendingException != null)
      {
        throw pendingException;
      }

      synchronized (waitingActivities)
      {
        waitingActivities.add(post);
        waitingActivities.notifyAll();
      }
    }

    /**
     * Queues the request, then blocks this module thread in waitToComplete for up to the request's
     * timeout and returns what that call returns.
     */
    public boolean requestInformation(KernelRequest request)
    {
      if (pendingException != null)
      {
        throw pendingException;
      }
      
      synchronized (waitingActivities)
      {
        waitingActivities.add(request);
        waitingActivities.notifyAll();
      }
      
      return request.waitToComplete(request.getTimeout());
    }

    /**
     * Runs the current module's named hook as a nested module chain on the same stack and returns
     * null to continue normally or a hook result to redirect the module.
     */
    public ExecutionResult executeHook(String hookName)
    {
      if (pendingException != null)
      {
        throw pendingException;
      }

      ExecutionResult ret = null;

      Module currentModule = (Module) currentModules.peek();

      ModuleDestination hookDestination = currentModule.getHookDestination(hookName);
      // The hook runs only if it exists and is accessible as NORMAL; otherwise the result stays
      // null.
      if (hookDestination != null && hookDestination.getAccessability(conversation) == Accessibility.NORMAL)
      {
        Destination destination = processModuleDestination(hookDestination);
        if (destination != null)
        {
          // A hook-end destination means continue normally; any other destination is wrapped so
          // processModuleDestination routes straight to it.
          if (destination instanceof HookEndDestination)
          {
            ret = null;
          }
          else
          {
            ret = new HookExecutionResult(destination);
          }
        }
      }

      // Make sure all waiting activities are executed before returning from the
      // hook.
      while (waitingActivities.size() != 0)
      {
        try
        {
          // A fresh local monitor makes this a 100 ms sleep; the loop ends only once the other
          // side has taken every queued activity.
          Object obj = new Object();
          synchronized (obj)
          {
            obj.wait(100);
          }
        }
        catch (Exception e)
        {}
      }

      return ret;
    }

    public Object getValue(String name)
    {
      if (pendingException != null)
      {
        throw pendingException;
      }

      // Values live in the call context, so they are shared with the call manager for this call.
      return callContext.getValue(name);
    }

    public void putValue(String name, Object value)
    {
      if (pendingException != null)
      {
        throw pendingException;
      }

      callContext.setValue(name, value);
    }

    /**
     * Each created post or request gets the current language, a snapshot of this kernel and the
     * module now on top of the stack as its creator.
     */
    public Post createPost(String messageNamespace)
    {
      KernelPost post = platform.createPost(messageNamespace);
      initializeKernelPost(post);
      return post;
    }
    
    private void initializeKernelPost(KernelPost post)
    {
      post.setLanguage(getCurrentLanguage());
      post.setKernel(new KernelSnapshot(this));
      Module m = (Module)(currentModules.peek());
      post.setCreator(m);
    }

    public Message createMessage()
    {
      Message message = platform.createMessage();
      // The platform must return a KernelPost here; anything else raises PlatformException instead
      // of producing an uninitialized message.
      if (!(message instanceof KernelPost))
      {
        throw new PlatformException("Could not create messsage.");
      }
      else
      {
        initializeKernelPost((KernelPost) message);
      }
      return message;
    }

    public Message createMessage(String dialogName)
    {
      Message ret = this.createMessage();
      ret.setDialogName(dialogName);
      return ret;
    }

    public Request createRequest(String requestNamespace)
    {
      KernelRequest request = platform.createRequest(requestNamespace);
      initializeKernelRequest(request);
      return request;
    }

    private void initializeKernelRequest(KernelRequest request)
    {
      request.setLanguage(getCurrentLanguage());
      request.setKernel(new KernelSnapshot(this));
      Module m = (Module)(currentModules.peek());
      request.setCreator(m);
    }

    public Field createField()
    {
      Field field = platform.createField();
      if (!(field instanceof KernelRequest))
      {
        throw new PlatformException("Could not create field.");
      }
      else
      {
        initializeKernelRequest((KernelRequest) field);
      }
      return field;
    }

    public Field createField(String dialogName)
    {
      Field ret = this.createField();
      ret.setDialogName(dialogName);
      return ret;
    }

    public SubdialogRequest createSubdialog()
    {
      SubdialogRequest subdialog = platform.createSubdialog();
      if (!(subdialog instanceof KernelRequest))
      {
        throw new PlatformException("Could not create subdialog.");
      }
      else
      {
        initializeKernelRequest((KernelRequest) subdialog);
      }
      return subdialog;
    }

    public Recording createRecording()
    {
      // Recordings are requests created with the DefaultRecording class name as namespace and cast
      // to Recording.
      return (Recording) createRequest(DefaultRecording.class.getName());
    }

    public Recording createRecording(String dialogName)
    {
      Recording ret = this.createRecording();
      ret.setDialogName(dialogName);
      return ret;
    }

    public Menu createMenu()
    {
      Menu menu = platform.createMenu();
      if (!(menu instanceof KernelRequest))
      {
        throw new PlatformException("Could not create menu.");
      }
      initializeKernelRequest((KernelRequest) menu);
      return menu;
    }

    public Menu createMenu(String dialogName)
    {
      Menu ret = this.createMenu();
      ret.setDialogName(dialogName);
      
      // Choices are filled in only for a DefaultModule, from its definition document; other module
      // types get the bare menu.
      if (DefaultCallMediator.this.currentModules.peek() instanceof DefaultModule) {
        Document definition = ((DefaultModule) DefaultCallMediator.this.currentModules
            .peek()).getDefinition();

        Element root = definition.getDocumentElement();
        NodeList nl = root.getElementsByTagName("dialog");
        for (int i = 0; i < nl.getLength(); i++)
        {
          Element dialogElement = (Element) nl.item(i);
          // Every dialog element of type menu with a matching name adds its options, so two
          // matching dialogs add both sets.
          if ("menu".equals(dialogElement.getAttribute("type"))
              && dialogName.equals(dialogElement.getAttribute("name")))
          {
            NodeList optionList = dialogElement.getElementsByTagName("option");
            for (int o = 0; o < optionList.getLength(); o++)
            {
              Element optionElement = (Element) optionList.item(o);
              // An option named sales with dtmf 1 becomes choice "sales", prompt "option:sales"
              // and key 1; a dtmf attribute that is not a whole number makes parseInt throw.
              ret.addChoice(optionElement.getAttribute("name"), Prompt
                  .named("option:" + optionElement.getAttribute("name")),
                  Integer.parseInt(optionElement.getAttribute("dtmf")));
            }
          }
        }
      }
      
      return ret;
    }

    public AttachedDataPost createAttachedDataPost()
    {
      AttachedDataPost attachedDataPost = platform.createAttachedDataPost();
      if (!(attachedDataPost instanceof KernelPost))
      {
        throw new PlatformException("Could not create attached data post.");
      }
      else
      {
        initializeKernelPost((KernelPost) attachedDataPost);
      }
      return attachedDataPost;
    }

    public AttachedDataRequest createAttachedDataRequest()
    {
      AttachedDataRequest attachedDataRequest = platform.createAttachedDataRequest();
      if (!(attachedDataRequest instanceof KernelRequest))
      {
        throw new PlatformException("Could not create attached data request.");
      }
      else
      {
        initializeKernelRequest((KernelRequest) attachedDataRequest);
      }
      return attachedDataRequest;
    }

    /**
     * A result name with no end point on the current module is ABSENT; otherwise the destination
     * decides its own accessibility.
     */
    public Accessibility getAccessability(ExecutionResult destination)
    {
      Destination d = ((Module) currentModules.peek()).getEndPointDestination(destination.getResultName());
      if (d == null)
      {
        return Accessibility.ABSENT;
      }
      else
      {
        return d.getAccessability(this);
      }
    }

    public Map getSettings()
    {
      return ((Module) currentModules.peek()).getSettings();
    }

    public MediaRenderer getMediaRenderer()
    {
      return mediaRenderer;
    }

    public Properties getConfiguration()
    {
      return ((Module) currentModules.peek()).getConfiguration();
    }

    
    public List getAvailableLanguages()
    {
      return availableLanguages;
    }

    public Locale getDefaultLanguage()
    {
      return defaultLanguage;
    }

    public Locale getCurrentLanguage()
    {
      return currentLanguage;
    }

    public void setCurrentLanguage(Locale language)
    {
      currentLanguage = language;
    }
    
    /**
     * Custom events are reported at level 2 with the current module name and the data as
     * CUSTOM_DATA.
     */
    public void logEvent(String eventName, String data)
    {
      Module module = (Module) currentModules.peek();
      
      Properties properties = new Properties();
      properties.setProperty("MODULE_NAME", module.getName());
      properties.setProperty("CUSTOM_DATA", data);
      
      reporter.report(eventName, 2, properties);
    }

    /**
     * Each map key is cast to String and each value is stored by its toString, alongside
     * MODULE_NAME.
     */
    public void logEvent(String eventName, Map data)
    {
      Module module = (Module) currentModules.peek();
      
      Properties properties = new Properties();
      properties.setProperty("MODULE_NAME", module.getName());
      
      Set keyset = data.keySet();
      
      for(Iterator it=keyset.iterator(); it.hasNext(); )
      {
          String key = (String)it.next();
          properties.setProperty(key, data.get(key).toString());
      }
      
      reporter.report(eventName, 2, properties);
    }
    
    public boolean namedPromptExists(String name)
    {
      return true;
    }
    
    public boolean audioFileExists(String name)
    {
      return true;
    }

    public BObject createObject(String name, String type, boolean array)
    {
      // Arrays are checked first, so an array of any element type becomes a BArray.
      if (array)
      {
        return new BArray(new BObjectType(type, array, false), name);
      }
      if (type.equals("String"))
      {
        return new BString(name);
      }
      if (type.equals("Number"))
      {
        return new BNumber(name);
      }
      if (type.equals("Decimal"))
      {
        return new BDecimal(name);
      }
      if (type.equals("Boolean"))
      {
        return null;
      }
      if (type.equals("DateTime"))
      {
        return null;
      }else{
        // Any other type name is looked up among the business object definitions loaded by the
        // constructor; a type with no definition gives null.
        BusinessObjectDefinition def = (BusinessObjectDefinition)businessObjectDefs.get(type);
        if (def != null){
          BComplexObject ret = new BComplexObject(
              new BObjectType(def.getType(), false, false), name);
          List fields = def.getFields();
          for (int i=0; i<fields.size(); i++)
          {
            BusinessObjectField bof = (BusinessObjectField) fields.get(i);
            // Each field is built by a recursive call with the field's own name, type and array
            // flag, so fields of complex types become nested objects.
            ret.addField(this.createObject(bof.getName(), bof.getType(), bof
                .isArray()));
          }
          return ret;
        }
        return null;
      }
    }
    
    public void registerVariable(BObject object)
    {
      // Stored under the object's own name, so a later object with the same name replaces the
      // earlier one.
      variables.put(object.getName(), object);
    }

    public void registerVariable(String name, BObject object)
    {
      variables.put(name, object);
    }

    public BObject getVariable(String name)
    {
      return (BObject)variables.get(name);
    }

    public Map getVariables(){
      // Returns the live map, so changes through it affect the variables seen by every interaction
      // of this call.
      return variables;
    }

    public String getContextPath()
    {
      // Read from the call context under KERNEL_CONTEXT_PATH.
      return (String)callContext.get("KERNEL_CONTEXT_PATH");
    }

    public String getInteractionId()
    {
      // The id of the module on top of the stack, which is the one currently executing.
      return ((Module)currentModules.peek()).getId();
    }
  }
}
