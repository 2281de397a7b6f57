/*
 * Turns each written path or text into a FilePrompt or TextPrompt and appends it to one list in
 * write order. getResults returns that list itself, not a copy.
 */
package org.eclipse.vtp.framework.media.util;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.vtp.framework.media.prompts.FilePrompt;
import org.eclipse.vtp.framework.media.prompts.TextPrompt;

/** Collects a prompt's solution as file and text prompts, in order. */
public class PromptSolutionCollector implements PromptSolutionOutput {
	private List results = new ArrayList();

	public void writeFile(String path) {
		results.add(new FilePrompt(path));
	}

	public void writeText(String text) {
		results.add(new TextPrompt(text));
	}

	public List getResults() {
		return results;
	}
}
