package org.eclipse.vtp.framework.kernel.spi;

import java.util.Map;

import org.eclipse.vtp.framework.api.Request;
import org.eclipse.vtp.framework.kernel.api.CallManager;

/** A dialog whose answer the module thread waits for, with three tries and a timeout. */
public abstract class KernelRequest extends KernelDialog implements Request
{
  private static final int TRIES = 3;

  private long timeout = 30000;

  private int failures = 0;

  private long started = 0;

  private boolean ended = false;

  private Map responseData;

  private RuntimeException exception;

  /** Sets the name used until a dialog name is set. */
  protected KernelRequest(String name)
  {
    setDialogName(name);
  }

  public long getTimeout()
  {
    return timeout;
  }

  /** Sets how many milliseconds an answer may take once the caller has the request. */
  public void setTimeout(long timeout)
  {
    this.timeout = timeout;
  }

  public Map getResponseData()
  {
    return responseData;
  }

  protected String getNamelist()
  {
    return getName();
  }

  /** The caller has the request now: the timeout counts from here. */
  public synchronized void beginProcessing()
  {
    started = System.currentTimeMillis();
    notifyAll();
  }

  public boolean isValid(Map responseData)
  {
    return responseData.get(getName()) != null;
  }

  public synchronized void complete(Map responseData)
  {
    this.responseData = responseData;
    end();
  }

  public synchronized boolean noInput()
  {
    return retry();
  }

  public synchronized boolean noMatch()
  {
    return retry();
  }

  public synchronized void throwException(RuntimeException exception)
  {
    this.exception = exception;
    end();
  }

  /**
   * Blocks until the request ends: true when it was completed, false when it ran out of tries.
   * Rethrows an exception thrown into it and throws a timeout when the caller took too long.
   */
  public synchronized boolean waitToComplete(long timeout)
  {
    while (!ended)
    {
      long left = started + timeout - System.currentTimeMillis();
      if (started > 0 && left <= 0)
      {
        throw new CallManager.TimeoutException("Request " + getName() + " timed out.");
      }
      try
      {
        wait(started > 0 ? left : 0);
      }
      catch (InterruptedException e)
      {
      }
    }
    if (exception != null)
    {
      throw exception;
    }
    return responseData != null;
  }

  private boolean retry()
  {
    if (++failures < TRIES)
    {
      return true;
    }
    end();
    return false;
  }

  private void end()
  {
    ended = true;
    notifyAll();
  }
}
