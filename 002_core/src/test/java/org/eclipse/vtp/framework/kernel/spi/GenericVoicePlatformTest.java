/*
 * Checks two behaviors of GenericVoicePlatform. First, createPost and createRequest build a dialog
 * from a class name and throw PlatformException when the name is no such class, or is a post class
 * passed where a request is wanted. Second, a request's waitToComplete timeout only starts
 * counting once beginProcessing is called.
 */
package org.eclipse.vtp.framework.kernel.spi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.eclipse.vtp.framework.kernel.api.CallManager;
import org.junit.Test;

public class GenericVoicePlatformTest
{
  @Test
  public void aNamespaceThatNamesNoSuchDialogFails()
  {
    GenericVoicePlatform platform = new GenericVoicePlatform();
    assertTrue(platform.createPost(DefaultMessage.class.getName()) instanceof DefaultMessage);
    try
    {
      platform.createPost("no.such.Post");
      fail();
    }
    catch (PlatformException e)
    {
      assertEquals("Could not create post no.such.Post", e.getMessage());
    }
    try
    {
      // DefaultMessage is a post, so asking for it as a request fails as well.
      platform.createRequest(DefaultMessage.class.getName());
      fail();
    }
    catch (PlatformException e)
    {
    }
  }

  @Test
  public void theTimeoutCountsFromWhenTheCallerHasTheRequest() throws Exception
  {
    final KernelRequest request = new DefaultField();
    final Object[] outcome = new Object[1];
    Thread waiter = new Thread()
    {
      public void run()
      {
        try
        {
          request.waitToComplete(100);
        }
        catch (CallManager.TimeoutException e)
        {
          outcome[0] = e;
        }
      }
    };
    waiter.start();
    waiter.join(300);
    // After 300 ms the waiter is still blocked despite its 100 ms timeout, because no processing
    // has begun.
    assertTrue(waiter.isAlive());
    request.beginProcessing();
    waiter.join(2000);
    assertTrue(outcome[0] instanceof CallManager.TimeoutException);
  }
}
