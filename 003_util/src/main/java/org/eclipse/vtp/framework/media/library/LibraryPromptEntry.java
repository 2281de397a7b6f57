/*
 * Pairs a prompt name with a HashMap from locale to translation. A second setTranslation for the
 * same locale replaces the first, and getTranslation returns null for a locale never set, with no
 * fallback.
 */
package org.eclipse.vtp.framework.media.library;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** A named library prompt with its translations by locale. */
public class LibraryPromptEntry {
	private String name;

	private Map translations = new HashMap();

	public LibraryPromptEntry(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setTranslation(Locale locale, LibraryPromptTranslation translation) {
		translations.put(locale, translation);
	}

	public LibraryPromptTranslation getTranslation(Locale locale) {
		return (LibraryPromptTranslation) translations.get(locale);
	}
}
