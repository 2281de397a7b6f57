package org.eclipse.vtp.framework.api;

/** A result that carries the failure that ended the interaction. */
public class ExecutionFailure implements ExecutionResult
{
  private String resultName;

  private Throwable cause;

  public ExecutionFailure(String resultName, Throwable cause)
  {
    this.resultName = resultName;
    this.cause = cause;
  }

  public String getResultName()
  {
    return resultName;
  }

  public Throwable getCause()
  {
    return cause;
  }
}
