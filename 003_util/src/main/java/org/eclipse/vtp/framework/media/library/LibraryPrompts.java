/*
 * Keeps prompt entries by name in insertion order, and re-adding a name replaces that entry in
 * place. getEntryNames returns a new list of names, while getEntries returns the map's live values
 * view.
 */
package org.eclipse.vtp.framework.media.library;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** The prompt entries of a library, by name. */
public class LibraryPrompts {
	private Map entries = new LinkedHashMap();

	public void addEntry(LibraryPromptEntry entry) {
		entries.put(entry.getName(), entry);
	}

	public LibraryPromptEntry getEntry(String name) {
		return (LibraryPromptEntry) entries.get(name);
	}

	public Collection getEntries() {
		return entries.values();
	}

	public Collection getEntryNames() {
		return new ArrayList(entries.keySet());
	}
}
