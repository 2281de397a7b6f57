package org.eclipse.vtp.framework.media.util;

import org.eclipse.vtp.framework.media.prompts.Prompt;

/** The voice of one locale, which speaks typed values and holds its own audio files. */
public abstract class PersonaIndex {
	public abstract boolean hasAudioFile(String path);

	/** Returns "" when the persona has no alternate text for the path. */
	public abstract String getAlternateText(String path);

	/** Returns true when the persona wrote the prompt to the output. */
	public abstract boolean solvePrompt(Prompt prompt, PromptSolutionOutput output);
}
