package org.eclipse.vtp.framework.media.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.vtp.framework.media.files.MediaFiles;
import org.eclipse.vtp.framework.media.grammars.ReferenceGrammar;
import org.eclipse.vtp.framework.media.library.LibraryGrammarEntry;
import org.eclipse.vtp.framework.media.library.LibraryPromptEntry;
import org.eclipse.vtp.framework.media.library.MediaLibrary;
import org.eclipse.vtp.framework.media.prompts.ReferencePrompt;

/**
 * Class CustomBrandLibraryIndex
 * 
 */
public class CustomBrandLibraryIndex extends BrandLibraryIndex {
	private DefaultBrandLibraryIndex parentIndex = null;

	/**
	 * Creates a new CustomBrandLibraryIndex object.
	 */
	public CustomBrandLibraryIndex() {
		// Intentionally blank
	}

	/**
	 * Creates a new CustomBrandLibraryIndex object.
	 * 
	 * @param library
	 * @param files
	 * @param filePrefix
	 * @param parentIndex
	 */
	public CustomBrandLibraryIndex(MediaLibrary library, MediaFiles files,
			String filePrefix, DefaultBrandLibraryIndex parentIndex) {
		super(library, files, filePrefix);
		setParentIndex(parentIndex);
	}

	/**
	 * Method setParentIndex.
	 * 
	 * @param parentIndex
	 */
	public void setParentIndex(DefaultBrandLibraryIndex parentIndex) {
		this.parentIndex = parentIndex;
	}

	/**
	 * Method getParentIndex.
	 * 
	 * @return DefaultBrandLibraryIndex
	 */
	public DefaultBrandLibraryIndex getParentIndex() {
		return parentIndex;
	}

	/**
	 * Method getPromptEntryNames.
	 * 
	 * @return Collection
	 */
	public Collection getPromptEntryNames() {
		// The parent's names are added into the collection the library returns, so that collection
		// must accept addAll.
		Collection all = super.getPromptEntryNames();
		all.addAll(parentIndex.getPromptEntryNames());
		return all;
	}

	/**
	 * Method getPromptEntry.
	 * 
	 * @param name
	 * @return LibraryPromptEntry
	 */
	public LibraryPromptEntry getPromptEntry(String name) {
		// An entry of the same name in this library shadows the parent's entry.
		LibraryPromptEntry entry = super.getPromptEntry(name);
		if (entry == null) {
			entry = parentIndex.getPromptEntry(name);
		}
		return entry;
	}

	/**
	 * Method getLocales.
	 * 
	 * @return Locale[]
	 */
	public Locale[] getLocales() {
		return parentIndex.getLocales();
	}

	/**
	 * Method getDefaultLocale.
	 * 
	 * @return Locale
	 */
	public Locale getDefaultLocale() {
		return parentIndex.getDefaultLocale();
	}

	/**
	 * Method getPersonaIndex.
	 * 
	 * @param locale
	 * @return PersonaIndex
	 */
	public PersonaIndex getPersonaIndex(Locale locale) {
		return parentIndex.getPersonaIndex(locale);
	}

	/**
	 * Method indexAvailablePrompts.
	 * 
	 * @param excludeName
	 * @param excludeContainer
	 * @return Map
	 */
	public Map indexAvailablePrompts(String excludeName, String excludeContainer) {
		Map results = parentIndex.indexAvailablePrompts(excludeName,
				excludeContainer);
		// The parent's map must hold a List under the key "". This library's prompt names are
		// appended to it, skipping excludeName and names already listed. Only the name is checked
		// for these entries, not excludeContainer.
		List list = (List) results.get(""); //$NON-NLS-1$
		for (Iterator i = getLibrary().getPrompts().getEntries().iterator(); i
				.hasNext();) {
			LibraryPromptEntry entry = (LibraryPromptEntry) i.next();
			if (!entry.getName().equals(excludeName)
					&& !list.contains(entry.getName())) {
				list.add(entry.getName());
			}
		}
		return results;
	}

	/**
	 * Method indexAvailableGrammars.
	 * 
	 * @param excludeName
	 * @param excludeContainer
	 * @return Map
	 */
	public Map indexAvailableGrammars(String excludeName,
			String excludeContainer) {
		Map results = parentIndex.indexAvailableGrammars(excludeName,
				excludeContainer);
		// Same merge as for prompts: the parent's "" list must exist, and names already listed or
		// equal to excludeName are skipped.
		List list = (List) results.get(""); //$NON-NLS-1$
		for (Iterator i = getLibrary().getGrammars().getEntries().iterator(); i
				.hasNext();) {
			LibraryGrammarEntry entry = (LibraryGrammarEntry) i.next();
			if (!entry.getName().equals(excludeName)
					&& !list.contains(entry.getName())) {
				list.add(entry.getName());
			}
		}
		return results;
	}

	/**
	 * Method hasAudioFile.
	 * 
	 * @param path
	 * @param locale
	 * @return boolean
	 */
	public boolean hasAudioFile(String path, Locale locale) {
		// Checks this brand's files first, then the parent's. Since personas come from the parent,
		// the persona may be consulted by both calls.
		if (super.hasAudioFile(path, locale)
				|| parentIndex.hasAudioFile(path, locale)) {
			return true;
		}
		return false;
	}

	/**
	 * Method getAlternateText.
	 * 
	 * @param filePath
	 * @param locale
	 * @return String
	 */
	public String getAlternateText(String filePath, Locale locale) {
		String string = super.getAlternateText(filePath, locale);
		// Relies on the base method returning "" instead of null. Empty alternate text on this
		// brand's own file also falls through to the parent.
		if (string.length() == 0) {
			string = parentIndex.getAlternateText(filePath, locale);
		}
		return string;
	}

	/**
	 * Method solveUnresolvedPrompt.
	 * 
	 * @param prompt
	 * @param output
	 * @param locale
	 * @return boolean
	 */
	protected boolean solveUnresolvedPrompt(ReferencePrompt prompt,
			PromptSolutionOutput output, Locale locale) {
		// Every reference not solved here, including non-local containers, is retried by the
		// parent with the same output and locale.
		return parentIndex.solvePrompt(prompt, output, locale);
	}

	/**
	 * Method solveUnresolvedGrammar.
	 * 
	 * @param grammar
	 * @param output
	 * @param locale
	 * @return boolean
	 */
	protected boolean solveUnresolvedGrammar(ReferenceGrammar grammar,
			GrammarSolutionOutput output, Locale locale) {
		return parentIndex.solveGrammar(grammar, output, locale);
	}
}
