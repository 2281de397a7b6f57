package org.eclipse.vtp.framework.media.library;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.vtp.framework.media.prompts.Prompt;

/** The prompts that make up a library prompt in one locale, in order. */
public class LibraryPromptTranslation {
	private List prompts = new ArrayList();

	public void add(Prompt prompt) {
		prompts.add(prompt);
	}

	public List getAll() {
		return prompts;
	}
}
