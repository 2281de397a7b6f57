package org.eclipse.vtp.framework.kernel.api;

/** Manages calls; holds the failure of a call that waited too long. */
public interface CallManager
{
  /** Thrown when a request is not answered in time. */
  public static class TimeoutException extends RuntimeException
  {
    public TimeoutException(String message)
    {
      super(message);
    }
  }
}
