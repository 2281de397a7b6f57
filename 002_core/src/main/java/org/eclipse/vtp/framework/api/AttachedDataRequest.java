package org.eclipse.vtp.framework.api;

/** A request for the data attached to the call. */
public interface AttachedDataRequest extends Request
{
}
