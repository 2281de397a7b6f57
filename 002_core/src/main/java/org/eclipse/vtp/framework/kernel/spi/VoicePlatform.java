package org.eclipse.vtp.framework.kernel.spi;

import org.eclipse.vtp.framework.api.AttachedDataPost;
import org.eclipse.vtp.framework.api.AttachedDataRequest;
import org.eclipse.vtp.framework.api.Field;
import org.eclipse.vtp.framework.api.Menu;
import org.eclipse.vtp.framework.api.Message;
import org.eclipse.vtp.framework.api.SubdialogRequest;
import org.eclipse.vtp.framework.kernel.api.Destination;
import org.eclipse.vtp.framework.widgets.WidgetDocument;

/** The voice browser's platform: its dialogs and the documents for other destinations. */
public interface VoicePlatform
{
  /** The destination that starts every call, or null. */
  Destination getInitializer();

  WidgetDocument buildDocument(Object destination);

  KernelPost createPost(String messageNamespace);

  KernelRequest createRequest(String requestNamespace);

  Message createMessage();

  Field createField();

  SubdialogRequest createSubdialog();

  Menu createMenu();

  AttachedDataPost createAttachedDataPost();

  AttachedDataRequest createAttachedDataRequest();
}
