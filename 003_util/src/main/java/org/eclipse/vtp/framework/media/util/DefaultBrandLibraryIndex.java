/*
 * Root brand that adds per-locale personas and a default locale to the library and files passed to
 * its superclass. getLocales reports exactly the keys of the persona map, so a locale without a
 * persona is not listed. The two index methods put the library's entry names, minus at most one
 * excluded name, into a list under a single empty-string key. Both solveUnresolved methods return
 * false, so a reference the root cannot resolve stays unresolved.
 */
package org.eclipse.vtp.framework.media.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.vtp.framework.media.files.MediaFiles;
import org.eclipse.vtp.framework.media.grammars.ReferenceGrammar;
import org.eclipse.vtp.framework.media.library.MediaLibrary;
import org.eclipse.vtp.framework.media.prompts.ReferencePrompt;

/** The root brand, which holds the personas and the default locale for its custom brands. */
public class DefaultBrandLibraryIndex extends BrandLibraryIndex {
	private Map personas = new HashMap();

	private Locale defaultLocale = null;

	public DefaultBrandLibraryIndex() {
		// Intentionally blank
	}

	public DefaultBrandLibraryIndex(MediaLibrary library, MediaFiles files,
			String filePrefix, Map personas, Locale defaultLocale) {
		super(library, files, filePrefix);
		this.personas = personas;
		this.defaultLocale = defaultLocale;
	}

	public Locale[] getLocales() {
		return (Locale[]) personas.keySet().toArray(new Locale[personas.size()]);
	}

	public Locale getDefaultLocale() {
		return defaultLocale;
	}

	public PersonaIndex getPersonaIndex(Locale locale) {
		return (PersonaIndex) personas.get(locale);
	}

	public Map indexAvailablePrompts(String excludeName, String excludeContainer) {
		return index(getLibrary().getPrompts().getEntryNames(), excludeName,
				excludeContainer, "Local Prompts"); //$NON-NLS-1$
	}

	public Map indexAvailableGrammars(String excludeName,
			String excludeContainer) {
		return index(getLibrary().getGrammars().getEntryNames(), excludeName,
				excludeContainer, "Local Grammars"); //$NON-NLS-1$
	}

	private Map index(Collection names, String excludeName,
			String excludeContainer, String localContainer) {
		List list = new ArrayList(names);
		// A name is dropped only when the exclusion targets this brand's own container, given
		// either as the empty string or as the local label. For example, excluding greeting from
		// "Other" leaves the list as it is. remove drops only the first match and ignores a name
		// that is absent.
		if ("".equals(excludeContainer) || localContainer.equals(excludeContainer)) { //$NON-NLS-1$
			list.remove(excludeName);
		}
		Map results = new HashMap();
		results.put("", list); //$NON-NLS-1$
		return results;
	}

	protected boolean solveUnresolvedPrompt(ReferencePrompt prompt,
			PromptSolutionOutput output, Locale locale) {
		// Nothing lies beyond the root brand.
		return false;
	}

	protected boolean solveUnresolvedGrammar(ReferenceGrammar grammar,
			GrammarSolutionOutput output, Locale locale) {
		return false;
	}
}
