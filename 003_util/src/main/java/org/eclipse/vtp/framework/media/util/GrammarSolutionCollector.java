/*
 * Wraps each written path, text or characters string in the matching grammar object and appends it
 * to one list, so results keep the order of the writes. getResults returns that same list, so
 * later writes still show up in it.
 */
package org.eclipse.vtp.framework.media.util;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.vtp.framework.media.grammars.CharactersGrammar;
import org.eclipse.vtp.framework.media.grammars.FileGrammar;
import org.eclipse.vtp.framework.media.grammars.TextGrammar;

/** Collects a grammar's solution as file, text and characters grammars, in order. */
public class GrammarSolutionCollector implements GrammarSolutionOutput {
	private List results = new ArrayList();

	public void writeFile(String path) {
		results.add(new FileGrammar(path));
	}

	public void writeText(String text) {
		results.add(new TextGrammar(text));
	}

	public void writeCharacters(String characters) {
		results.add(new CharactersGrammar(characters));
	}

	public List getResults() {
		return results;
	}
}
