package org.eclipse.vtp.framework.infoserv.api;

/** The service that takes a call's reports; handed in by the kernel's host. */
public interface InformationService
{
  Reporter createReporter();
}
