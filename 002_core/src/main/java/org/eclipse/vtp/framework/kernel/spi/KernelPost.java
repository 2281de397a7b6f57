package org.eclipse.vtp.framework.kernel.spi;

import org.eclipse.vtp.framework.api.Post;

/** A dialog that the kernel sends without waiting for an answer. */
public abstract class KernelPost extends KernelDialog implements Post
{
}
