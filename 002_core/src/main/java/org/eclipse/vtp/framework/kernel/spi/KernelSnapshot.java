package org.eclipse.vtp.framework.kernel.spi;

/** What a dialog needs of the kernel, kept when the dialog is created. */
public class KernelSnapshot
{
  private PromptSolver promptSolver;

  private GrammarSolver grammarSolver;

  private String contextPath;

  public KernelSnapshot(Kernel kernel)
  {
    promptSolver = kernel.getPromptSolver();
    grammarSolver = kernel.getGrammarSolver();
    contextPath = kernel.getContextPath();
  }

  public PromptSolver getPromptSolver()
  {
    return promptSolver;
  }

  public GrammarSolver getGrammarSolver()
  {
    return grammarSolver;
  }

  public String getContextPath()
  {
    return contextPath;
  }
}
