/*
 * Keeps grammar entries by name in insertion order, and re-adding a name replaces that entry in
 * place. getEntryNames copies the names into a new list, while getEntries returns the map's live
 * values view.
 */
package org.eclipse.vtp.framework.media.library;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** The grammar entries of a library, by name. */
public class LibraryGrammars {
	private Map entries = new LinkedHashMap();

	public void addEntry(LibraryGrammarEntry entry) {
		entries.put(entry.getName(), entry);
	}

	public LibraryGrammarEntry getEntry(String name) {
		return (LibraryGrammarEntry) entries.get(name);
	}

	public Collection getEntries() {
		return entries.values();
	}

	public Collection getEntryNames() {
		return new ArrayList(entries.keySet());
	}
}
