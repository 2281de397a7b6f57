package org.eclipse.vtp.framework.kernel.spi;

/** Thrown when the voice platform cannot provide what is asked of it. */
public class PlatformException extends RuntimeException
{
  public PlatformException(String message)
  {
    super(message);
  }
}
