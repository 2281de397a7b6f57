/*
 * Pairs a grammar name with a HashMap from locale to translation. A second setTranslation for the
 * same locale replaces the first, and getTranslation returns null for a locale never set, with no
 * fallback.
 */
package org.eclipse.vtp.framework.media.library;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** A named library grammar with its translations by locale. */
public class LibraryGrammarEntry {
	private String name;

	private Map translations = new HashMap();

	public LibraryGrammarEntry(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setTranslation(Locale locale, LibraryGrammarTranslation translation) {
		translations.put(locale, translation);
	}

	public LibraryGrammarTranslation getTranslation(Locale locale) {
		return (LibraryGrammarTranslation) translations.get(locale);
	}
}
