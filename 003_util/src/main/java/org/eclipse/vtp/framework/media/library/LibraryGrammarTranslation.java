package org.eclipse.vtp.framework.media.library;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.vtp.framework.media.grammars.Grammar;

/** The grammars that make up a library grammar in one locale, in order. */
public class LibraryGrammarTranslation {
	private List grammars = new ArrayList();

	public void add(Grammar grammar) {
		grammars.add(grammar);
	}

	public List getAll() {
		return grammars;
	}
}
