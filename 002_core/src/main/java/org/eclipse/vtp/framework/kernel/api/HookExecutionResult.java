package org.eclipse.vtp.framework.kernel.api;

import org.eclipse.vtp.framework.api.ExecutionResult;

/** The result of a hook that left through a destination other than its end. */
public class HookExecutionResult implements ExecutionResult
{
  private Destination resultDestination;

  public HookExecutionResult(Destination resultDestination)
  {
    this.resultDestination = resultDestination;
  }

  public Destination getResultDestination()
  {
    return resultDestination;
  }

  public String getResultName()
  {
    return "hook";
  }
}
