package org.eclipse.vtp.framework.api;

/** A choice offered to the caller. */
public interface Menu extends Request
{
  void setDialogName(String dialogName);

  void addChoice(String name, Prompt prompt, int dtmf);
}
