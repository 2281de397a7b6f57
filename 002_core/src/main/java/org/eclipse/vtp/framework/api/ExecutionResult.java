package org.eclipse.vtp.framework.api;

/** The outcome of an interaction, named by the end point it leaves through. */
public interface ExecutionResult
{
  String getResultName();
}
