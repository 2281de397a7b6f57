package org.eclipse.vtp.framework.media.util;

/** Receives the files and text a prompt solves to. */
public interface PromptSolutionOutput {
	void writeFile(String path);

	void writeText(String text);
}
