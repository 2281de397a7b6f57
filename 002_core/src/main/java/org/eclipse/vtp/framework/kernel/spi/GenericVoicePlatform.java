/*
 * Serves as the plain VoiceXML platform. It builds the closing document for a destination, creates
 * posts and requests from class names, and hands out a new default object for each kind of
 * message, field, subdialog, menu and attached data. It has no initializer destination.
 */
package org.eclipse.vtp.framework.kernel.spi;

import org.eclipse.vtp.framework.api.AttachedDataPost;
import org.eclipse.vtp.framework.api.AttachedDataRequest;
import org.eclipse.vtp.framework.api.Field;
import org.eclipse.vtp.framework.api.Menu;
import org.eclipse.vtp.framework.api.Message;
import org.eclipse.vtp.framework.api.SubdialogRequest;
import org.eclipse.vtp.framework.kernel.api.Destination;
import org.eclipse.vtp.framework.kernel.api.TransferDestination;
import org.eclipse.vtp.framework.widgets.WidgetDocument;
import org.eclipse.vtp.framework.widgets.vxml.Dialog;
import org.eclipse.vtp.framework.widgets.vxml.VXMLDocument;

/** A VoiceXML platform with the default dialogs and no initializer. */
public class GenericVoicePlatform implements VoicePlatform
{
  /**
   * Null here means there is no initializer destination.
   */
  public Destination getInitializer()
  {
    return null;
  }

  /** A document that transfers the call for a transfer destination, and exits for any other. */
  public WidgetDocument buildDocument(Object destination)
  {
    VXMLDocument document = new VXMLDocument();
    // A TransferDestination with destination d yields one dialog named transfer whose transfer
    // element has dest d; any other object, null included, yields a dialog named exit whose block
    // exits.
    if (destination instanceof TransferDestination)
    {
      document.addDialog(new Dialog("transfer", "<transfer name=\"transfer\" dest=\""
          + Dialog.escape(((TransferDestination) destination).getDestination()) + "\"/>"));
    }
    else
    {
      document.addDialog(new Dialog("exit", "<block><exit/></block>"));
    }
    return document;
  }

  public KernelPost createPost(String messageNamespace)
  {
    try
    {
      // The namespace must name a class that has a public no-argument constructor and extends
      // KernelPost; a missing class, a failed construction or a wrong type all end in
      // PlatformException.
      return (KernelPost) load(messageNamespace).newInstance();
    }
    catch (Exception e)
    {
      throw new PlatformException("Could not create post " + messageNamespace);
    }
  }

  public KernelRequest createRequest(String requestNamespace)
  {
    try
    {
      // Same rule as createPost, except that the class must extend KernelRequest.
      return (KernelRequest) load(requestNamespace).newInstance();
    }
    catch (Exception e)
    {
      throw new PlatformException("Could not create request " + requestNamespace);
    }
  }

  /** Namespaces name classes of the application, which is the thread's context class loader. */
  private Class load(String namespace) throws ClassNotFoundException
  {
    // The result depends on the calling thread, so the thread's context class loader must be the
    // application's before a post or request is created.
    return Thread.currentThread().getContextClassLoader().loadClass(namespace);
  }

  public Message createMessage()
  {
    // Each create method returns a fresh object; requests start named by their kind, such as field
    // or menu, while posts have a null name until setDialogName is called.
    return new DefaultMessage();
  }

  public Field createField()
  {
    return new DefaultField();
  }

  public SubdialogRequest createSubdialog()
  {
    return new DefaultSubdialog();
  }

  public Menu createMenu()
  {
    return new DefaultMenu();
  }

  public AttachedDataPost createAttachedDataPost()
  {
    return new DefaultAttachedDataPost();
  }

  public AttachedDataRequest createAttachedDataRequest()
  {
    return new DefaultAttachedDataRequest();
  }
}
