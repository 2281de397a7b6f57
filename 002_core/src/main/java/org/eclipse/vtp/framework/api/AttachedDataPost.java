package org.eclipse.vtp.framework.api;

/** Data attached to the call. */
public interface AttachedDataPost extends Post
{
  void setValue(String name, String value);
}
