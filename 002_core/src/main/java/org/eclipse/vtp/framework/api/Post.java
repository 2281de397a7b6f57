package org.eclipse.vtp.framework.api;

/** Something the conversation sends to the caller without waiting for an answer. */
public interface Post
{
}
