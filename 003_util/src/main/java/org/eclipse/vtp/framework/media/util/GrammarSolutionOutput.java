package org.eclipse.vtp.framework.media.util;

/** Receives the files, text and characters a grammar solves to. */
public interface GrammarSolutionOutput {
	void writeFile(String path);

	void writeText(String text);

	void writeCharacters(String characters);
}
