package org.eclipse.vtp.framework.kernel.spi;

import java.util.Locale;

import org.eclipse.vtp.framework.api.Prompt;

/** The application's prompts: the VoiceXML content of a prompt in a module's dialog. */
public interface PromptSolver
{
  /** Returns the prompt's VoiceXML content, or null when there is none. */
  String solvePrompt(Prompt prompt, String moduleName, String interactionId, String dialogName,
      Locale language);
}
