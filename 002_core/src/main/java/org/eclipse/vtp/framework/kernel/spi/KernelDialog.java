package org.eclipse.vtp.framework.kernel.spi;

import java.util.Locale;

import org.eclipse.vtp.framework.api.Prompt;
import org.eclipse.vtp.framework.kernel.api.DialogProducer;
import org.eclipse.vtp.framework.kernel.api.Module;
import org.eclipse.vtp.framework.widgets.vxml.Dialog;

/** A dialog created by a module, which becomes a VoiceXML form that submits back to the kernel. */
public abstract class KernelDialog implements DialogProducer
{
  private Locale language;

  private KernelSnapshot kernel;

  private Module creator;

  private String dialogName;

  public void setLanguage(Locale language)
  {
    this.language = language;
  }

  public void setKernel(KernelSnapshot kernel)
  {
    this.kernel = kernel;
  }

  public void setCreator(Module creator)
  {
    this.creator = creator;
  }

  public void setDialogName(String dialogName)
  {
    this.dialogName = dialogName;
  }

  public String getName()
  {
    return dialogName;
  }

  public Dialog produceDialog(String callId)
  {
    String namelist = getNamelist();
    return new Dialog(getName(), getBody() + "<block><submit next=\""
        + Dialog.escape(kernel.getContextPath()) + "\""
        + (namelist == null ? "" : " namelist=\"" + Dialog.escape(namelist) + "\"")
        + "/></block>");
  }

  /** The form items of this dialog. */
  protected abstract String getBody();

  /** The names the form submits, or null. */
  protected String getNamelist()
  {
    return null;
  }

  /** The prompt solved in the creator's scope, as a prompt element, or "" when it has none. */
  protected String prompt(Prompt prompt)
  {
    String content = kernel.getPromptSolver().solvePrompt(prompt, creator.getName(),
        creator.getId(), dialogName, language);
    return content == null ? "" : "<prompt>" + content + "</prompt>";
  }

  /** The grammar of this dialog in the creator's scope, or "" when it has none. */
  protected String grammar()
  {
    String grammar = kernel.getGrammarSolver().solveGrammar(creator.getName(), creator.getId(),
        dialogName, language);
    return grammar == null ? "" : grammar;
  }
}
