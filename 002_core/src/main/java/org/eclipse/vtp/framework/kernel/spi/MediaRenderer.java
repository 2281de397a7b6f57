package org.eclipse.vtp.framework.kernel.spi;

/** Renders media for a call. */
public interface MediaRenderer
{
}
