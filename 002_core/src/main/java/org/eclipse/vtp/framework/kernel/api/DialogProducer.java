package org.eclipse.vtp.framework.kernel.api;

import org.eclipse.vtp.framework.widgets.vxml.Dialog;

/** Produces the VoiceXML dialog that the voice browser runs. */
public interface DialogProducer
{
  Dialog produceDialog(String callId);
}
