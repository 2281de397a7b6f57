package org.eclipse.vtp.framework.media.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.vtp.framework.media.files.MediaFile;
import org.eclipse.vtp.framework.media.files.MediaFiles;
import org.eclipse.vtp.framework.media.files.MediaObject;
import org.eclipse.vtp.framework.media.grammars.CharactersGrammar;
import org.eclipse.vtp.framework.media.grammars.FileGrammar;
import org.eclipse.vtp.framework.media.grammars.Grammar;
import org.eclipse.vtp.framework.media.grammars.ReferenceGrammar;
import org.eclipse.vtp.framework.media.grammars.TextGrammar;
import org.eclipse.vtp.framework.media.library.LibraryGrammarEntry;
import org.eclipse.vtp.framework.media.library.LibraryGrammarTranslation;
import org.eclipse.vtp.framework.media.library.LibraryPromptEntry;
import org.eclipse.vtp.framework.media.library.LibraryPromptTranslation;
import org.eclipse.vtp.framework.media.library.MediaLibrary;
import org.eclipse.vtp.framework.media.prompts.CharactersPrompt;
import org.eclipse.vtp.framework.media.prompts.DatePrompt;
import org.eclipse.vtp.framework.media.prompts.DateTimePrompt;
import org.eclipse.vtp.framework.media.prompts.DigitsPrompt;
import org.eclipse.vtp.framework.media.prompts.FilePrompt;
import org.eclipse.vtp.framework.media.prompts.MoneyPrompt;
import org.eclipse.vtp.framework.media.prompts.NumberPrompt;
import org.eclipse.vtp.framework.media.prompts.OrdinalPrompt;
import org.eclipse.vtp.framework.media.prompts.Prompt;
import org.eclipse.vtp.framework.media.prompts.ReferencePrompt;
import org.eclipse.vtp.framework.media.prompts.TextPrompt;
import org.eclipse.vtp.framework.media.prompts.TimePrompt;
import org.eclipse.vtp.framework.media.prompts.VariablePrompt;

/**
 * Class BrandLibraryIndex
 * 
 */
public abstract class BrandLibraryIndex {
	private MediaLibrary library = null;

	private MediaFiles files = null;

	/**
	 * Never null: setFilePrefix turns null into "", and the lookups below call length() and
	 * startsWith() on it without a null check.
	 */
	private String filePrefix = "";

	/**
	 * Creates a new BrandLibraryIndex object.
	 */
	protected BrandLibraryIndex() {
		// Intentionally blank
	}

	/**
	 * Creates a new BrandLibraryIndex object.
	 * 
	 * @param library
	 * @param files
	 * @param filePrefix
	 */
	protected BrandLibraryIndex(MediaLibrary library, MediaFiles files,
			String filePrefix) {
		setLibrary(library);
		setFiles(files);
		setFilePrefix(filePrefix);
	}

	/**
	 * Method setLibrary.
	 * 
	 * @param library
	 */
	public void setLibrary(MediaLibrary library) {
		this.library = library;
	}

	/**
	 * Method getLibrary.
	 * 
	 * @return MediaLibrary
	 */
	public MediaLibrary getLibrary() {
		return library;
	}

	/**
	 * Method setFiles.
	 * 
	 * @param files
	 */
	public void setFiles(MediaFiles files) {
		this.files = files;
	}

	/**
	 * Method getFiles.
	 * 
	 * @return MediaFiles
	 */
	public MediaFiles getFiles() {
		return files;
	}

	/**
	 * Method setFilePrefix.
	 * 
	 * @param filePrefix
	 */
	public void setFilePrefix(String filePrefix) {
		// Null becomes "" so that later startsWith and substring calls cannot fail. An empty
		// prefix means paths are used as given.
		this.filePrefix = filePrefix == null ? "" : filePrefix; //$NON-NLS-1$
	}

	/**
	 * Method getFilePrefix.
	 * 
	 * @return String
	 */
	public String getFilePrefix() {
		return filePrefix;
	}

	/**
	 * Method getPromptEntryNames.
	 * 
	 * @return Collection
	 */
	public Collection getPromptEntryNames() {
		return library.getPrompts().getEntryNames();
	}

	/**
	 * Method getPromptEntry.
	 * 
	 * @param name
	 * @return LibraryPromptEntry
	 */
	public LibraryPromptEntry getPromptEntry(String name) {
		return library.getPrompts().getEntry(name);
	}

	/**
	 * Method getGrammarEntryNames.
	 * 
	 * @return Collection
	 */
	public Collection getGrammarEntryNames() {
		return library.getGrammars().getEntryNames();
	}

	/**
	 * Method getGrammarEntry.
	 * 
	 * @param name
	 * @return LibraryGrammarEntry
	 */
	public LibraryGrammarEntry getGrammarEntry(String name) {
		return library.getGrammars().getEntry(name);
	}

	/**
	 * Method getLocales.
	 * 
	 * @return Locale[]
	 */
	public abstract Locale[] getLocales();

	/**
	 * Method getDefaultLocale.
	 * 
	 * @return Locale
	 */
	public abstract Locale getDefaultLocale();

	/**
	 * Method getPersonaIndex.
	 * 
	 * @param locale
	 * @return PersonaIndex
	 */
	public abstract PersonaIndex getPersonaIndex(Locale locale);

	/**
	 * Method indexAvailablePrompts.
	 * 
	 * @param excludeName
	 * @param excludeContainer
	 * @return Map
	 */
	public abstract Map indexAvailablePrompts(String excludeName,
			String excludeContainer);

	/**
	 * Method indexAvailableGrammars.
	 * 
	 * @param excludeName
	 * @param excludeContainer
	 * @return Map
	 */
	public abstract Map indexAvailableGrammars(String excludeName,
			String excludeContainer);

	/**
	 * Method hasAudioFile.
	 * 
	 * @param path
	 * @return boolean
	 */
	public boolean hasAudioFile(String path) {
		return hasAudioFile(path, getDefaultLocale());
	}

	/**
	 * Method hasAudioFile.
	 * 
	 * @param path
	 * @param locale
	 * @return boolean
	 */
	public boolean hasAudioFile(String path, Locale locale) {
		if (files != null) {
			// When the path carries the prefix, the stripped form is looked up first. For example,
			// with prefix "media/" the path "media/a.wav" tries "a.wav" and then "media/a.wav". An
			// empty prefix skips this step, which would only repeat the lookup below.
			if (filePrefix.length() > 0 && path.startsWith(filePrefix)) {
				if (files.find(path.substring(filePrefix.length())) != null) {
					return true;
				}
			}
			if (files.find(path) != null) {
				return true;
			}
		}
		// The persona index is asked only when the files hold no match or there are no files. With
		// no persona for the locale the answer is false.
		if (getPersonaIndex(locale) != null) {
			return getPersonaIndex(locale).hasAudioFile(path);
		} else {
			return false;
		}
	}

	/**
	 * Method getAlternateText.
	 * 
	 * @param filePath
	 * @return String
	 */
	public String getAlternateText(String filePath) {
		return getAlternateText(filePath, getDefaultLocale());
	}

	/**
	 * Method getAlternateText.
	 * 
	 * @param filePath
	 * @param locale
	 * @return String
	 */
	public String getAlternateText(String filePath, Locale locale) {
		// Unlike hasAudioFile, the full path is tried before the stripped one. Only a MediaFile
		// counts; any other object found falls through to the stripped retry. With an empty
		// prefix, startsWith is always true, so the retry repeats the same lookup.
		if (files != null) {
			MediaObject obj = files.find(filePath);
			if (obj instanceof MediaFile) {
				return ((MediaFile) obj).getAlternateText();
			} else if (filePath.startsWith(filePrefix)) {
				obj = files.find(filePath.substring(filePrefix.length()));
				if (obj instanceof MediaFile) {
					return ((MediaFile) obj).getAlternateText();
				}
			}
		}
		// Returns "" rather than null when nothing is found. CustomBrandLibraryIndex tests
		// length() == 0 to decide whether to ask its parent.
		PersonaIndex persona = getPersonaIndex(locale);
		if (persona != null) {
			return persona.getAlternateText(filePath);
		} else {
			return ""; //$NON-NLS-1$
		}
	}

	/**
	 * Method solvePrompt.
	 * 
	 * @param prompt
	 * @return List
	 */
	public List solvePrompt(Prompt prompt) {
		PromptSolutionCollector collector = new PromptSolutionCollector();
		solvePrompt(prompt, collector);
		return collector.getResults();
	}

	/**
	 * Method solvePrompt.
	 * 
	 * @param prompt
	 * @param locale
	 * @return List
	 */
	public List solvePrompt(Prompt prompt, Locale locale) {
		PromptSolutionCollector collector = new PromptSolutionCollector();
		solvePrompt(prompt, collector, locale);
		return collector.getResults();
	}

	/**
	 * Method solvePrompt.
	 * 
	 * @param prompt
	 * @param output
	 * @return boolean
	 */
	public boolean solvePrompt(Prompt prompt, PromptSolutionOutput output) {
		return solvePrompt(prompt, output, getDefaultLocale());
	}

	/**
	 * Method solvePrompt.
	 * 
	 * @param prompt
	 * @param output
	 * @param locale
	 * @return boolean
	 */
	public boolean solvePrompt(Prompt prompt, PromptSolutionOutput output,
			Locale locale) {
		// Only the Boolean.TRUE constant counts as solved, because the comparison is by identity.
		// A visitor returning null or another Boolean instance is treated as unsolved, so visitors
		// must return Boolean.TRUE or Boolean.FALSE.
		if (prompt.accept(new PromptSolver(output, locale)) == Boolean.TRUE) {
			return true;
		}
		return false;
	}

	/**
	 * Method solveGrammar.
	 * 
	 * @param grammar
	 * @return List
	 */
	public List solveGrammar(Grammar grammar) {
		GrammarSolutionCollector collector = new GrammarSolutionCollector();
		solveGrammar(grammar, collector);
		return collector.getResults();
	}

	/**
	 * Method solveGrammar.
	 * 
	 * @param grammar
	 * @param locale
	 * @return List
	 */
	public List solveGrammar(Grammar grammar, Locale locale) {
		GrammarSolutionCollector collector = new GrammarSolutionCollector();
		solveGrammar(grammar, collector, locale);
		return collector.getResults();
	}

	/**
	 * Method solveGrammar.
	 * 
	 * @param grammar
	 * @param output
	 * @return boolean
	 */
	public boolean solveGrammar(Grammar grammar, GrammarSolutionOutput output) {
		return solveGrammar(grammar, output, getDefaultLocale());
	}

	/**
	 * Method solveGrammar.
	 * 
	 * @param grammar
	 * @param output
	 * @param locale
	 * @return boolean
	 */
	public boolean solveGrammar(Grammar grammar, GrammarSolutionOutput output,
			Locale locale) {
		// Same identity rule as solvePrompt: only Boolean.TRUE from the visitor means the grammar
		// was written.
		if (grammar.accept(new GrammarSolver(output, locale)) == Boolean.TRUE) {
			return true;
		}
		return false;
	}

	/**
	 * Method solveUnresolvedPrompt.
	 * 
	 * @param prompt
	 * @param output
	 * @param locale
	 * @return boolean
	 */
	protected abstract boolean solveUnresolvedPrompt(ReferencePrompt prompt,
			PromptSolutionOutput output, Locale locale);

	/**
	 * Method solveUnresolvedGrammar.
	 * 
	 * @param grammar
	 * @param output
	 * @param locale
	 * @return boolean
	 */
	protected abstract boolean solveUnresolvedGrammar(ReferenceGrammar grammar,
			GrammarSolutionOutput output, Locale locale);

	/**
	 * Class PromptSolver
	 * 
	 */
	private class PromptSolver implements Prompt.Visitor {
		private PromptSolutionOutput output;

		private Locale locale;

		/**
		 * Creates a new PromptSolver object.
		 * 
		 * @param output
		 * @param locale
		 */
		public PromptSolver(PromptSolutionOutput output, Locale locale) {
			this.locale = locale;
			this.output = output;
		}

		/**
		 * Method charactersPrompt.
		 * 
		 * @param prompt
		 * @return Object
		 */
		public Object charactersPrompt(CharactersPrompt prompt) {
			// Persona-rendered types try the requested locale's persona first, then the default
			// locale's. When the two locales are the same, the same persona may be asked twice.
			PersonaIndex persona = getPersonaIndex(locale);
			if (persona != null && persona.solvePrompt(prompt, output)) {
				return Boolean.TRUE;
			}
			persona = getPersonaIndex(getDefaultLocale());
			if (persona != null && persona.solvePrompt(prompt, output)) {
				return Boolean.TRUE;
			}
			return Boolean.FALSE;
		}

		/**
		 * Method datePrompt.
		 * 
		 * @param prompt
		 * @return Object
		 */
		public Object datePrompt(DatePrompt prompt) {
			PersonaIndex persona = getPersonaIndex(locale);
			if (persona != null && persona.solvePrompt(prompt, output)) {
				return Boolean.TRUE;
			}
			persona = getPersonaIndex(getDefaultLocale());
			if (persona != null && persona.solvePrompt(prompt, output)) {
				return Boolean.TRUE;
			}
			return Boolean.FALSE;
		}

		/**
		 * Method dateTimePrompt.
		 * 
		 * @param prompt
		 * @return Object
		 */
		public Object dateTimePrompt(DateTimePrompt prompt) {
			PersonaIndex persona = getPersonaIndex(locale);
			if (persona != null && persona.solvePrompt(prompt, output)) {
				return Boolean.TRUE;
			}
			persona = getPersonaIndex(getDefaultLocale());
			if (persona != null && persona.solvePrompt(prompt, output)) {
				return Boolean.TRUE;
			}
			return Boolean.FALSE;
		}

		/**
		 * Method digitsPrompt.
		 * 
		 * @param prompt
		 * @return Object
		 */
		public Object digitsPrompt(DigitsPrompt prompt) {
			PersonaIndex persona = getPersonaIndex(locale);
			if (persona != null && persona.solvePrompt(prompt, output)) {
				return Boolean.TRUE;
			}
			persona = getPersonaIndex(getDefaultLocale());
			if (persona != null && persona.solvePrompt(prompt, output)) {
				return Boolean.TRUE;
			}
			return Boolean.FALSE;
		}

		/**
		 * Method filePrompt.
		 * 
		 * @param prompt
		 * @return Object
		 */
		public Object filePrompt(FilePrompt prompt) {
			// Adds the brand prefix unless the path already starts with it. With prefix "media/",
			// "a.wav" becomes "media/a.wav" and "media/a.wav" stays as it is. Always succeeds,
			// whether or not the file exists.
			output
					.writeFile(prompt.getPath().startsWith(getFilePrefix()) ? prompt
							.getPath()
							: getFilePrefix() + prompt.getPath());
			return Boolean.TRUE;
		}

		/**
		 * Method moneyPrompt.
		 * 
		 * @param prompt
		 * @return Object
		 */
		public Object moneyPrompt(MoneyPrompt prompt) {
			PersonaIndex persona = getPersonaIndex(locale);
			if (persona != null && persona.solvePrompt(prompt, output)) {
				return Boolean.TRUE;
			}
			persona = getPersonaIndex(getDefaultLocale());
			if (persona != null && persona.solvePrompt(prompt, output)) {
				return Boolean.TRUE;
			}
			return Boolean.FALSE;
		}

		/**
		 * Method numberPrompt.
		 * 
		 * @param prompt
		 * @return Object
		 */
		public Object numberPrompt(NumberPrompt prompt) {
			PersonaIndex persona = getPersonaIndex(locale);
			if (persona != null && persona.solvePrompt(prompt, output)) {
				return Boolean.TRUE;
			}
			persona = getPersonaIndex(getDefaultLocale());
			if (persona != null && persona.solvePrompt(prompt, output)) {
				return Boolean.TRUE;
			}
			return Boolean.FALSE;
		}

		/**
		 * Method ordinalPrompt.
		 * 
		 * @param prompt
		 * @return Object
		 */
		public Object ordinalPrompt(OrdinalPrompt prompt) {
			PersonaIndex persona = getPersonaIndex(locale);
			if (persona != null && persona.solvePrompt(prompt, output)) {
				return Boolean.TRUE;
			}
			persona = getPersonaIndex(getDefaultLocale());
			if (persona != null && persona.solvePrompt(prompt, output)) {
				return Boolean.TRUE;
			}
			return Boolean.FALSE;
		}

		/**
		 * Method referencePrompt.
		 * 
		 * @param prompt
		 * @return Object
		 */
		public Object referencePrompt(ReferencePrompt prompt) {
			// Only references with an empty container or "Local Prompts" are looked up in this
			// library. All others go straight to solveUnresolvedPrompt. getContainer() must not
			// return null.
			if (prompt.getContainer().length() == 0
					|| "Local Prompts".equals(prompt.getContainer())) { //$NON-NLS-1$
				LibraryPromptEntry entry = library.getPrompts().getEntry(
						prompt.getName());
				if (entry != null) {
					// Translation fallback goes from the exact locale to language plus country
					// (dropping any variant) to language only. For example, de_CH_x falls back to
					// de_CH and then to de. A translation that exists but is empty also triggers
					// the next step.
					LibraryPromptTranslation trans = entry
							.getTranslation(locale);
					if ((trans == null || trans.getAll().isEmpty())) {
						trans = entry.getTranslation(new Locale(locale
								.getLanguage(), locale.getCountry()));
					}
					if ((trans == null || trans.getAll().isEmpty())) {
						trans = entry.getTranslation(new Locale(locale
								.getLanguage()));
					}
					if (trans != null) {
						boolean result = false;
						// Uses |= rather than a short-circuit, so every member is visited even
						// after one fails. The result is true if any member wrote output, and
						// output from the succeeding members stays written.
						for (Iterator i = trans.getAll().iterator(); i.hasNext();) {
							result |= ((Prompt) i.next()).accept(this) == Boolean.TRUE;
						}
						if (result) {
							return Boolean.TRUE;
						}
					}
				}
			}
			// Reached when the container is not local, the entry or translation is missing, or no
			// member produced output. The subclass hook decides the final result.
			return solveUnresolvedPrompt(prompt, output, locale) ? Boolean.TRUE
					: Boolean.FALSE;
		}

		/**
		 * Method textPrompt.
		 * 
		 * @param prompt
		 * @return Object
		 */
		public Object textPrompt(TextPrompt prompt) {
			// Text is written as given, with no persona involved, and always counts as solved.
			output.writeText(prompt.getContent());
			return Boolean.TRUE;
		}

		/**
		 * Method variablePrompt.
		 * 
		 * @param prompt
		 * @return Object
		 */
		public Object variablePrompt(VariablePrompt prompt) {
			PersonaIndex persona = getPersonaIndex(locale);
			if (persona != null && persona.solvePrompt(prompt, output)) {
				return Boolean.TRUE;
			}
			persona = getPersonaIndex(getDefaultLocale());
			if (persona != null && persona.solvePrompt(prompt, output)) {
				return Boolean.TRUE;
			}
			return Boolean.FALSE;
		}

		/**
		 * Method timePrompt.
		 * 
		 * @param prompt
		 * @return Object
		 */
		public Object timePrompt(TimePrompt prompt) {
			System.out.println("Time Prompt: " + prompt); //$NON-NLS-1$
			PersonaIndex persona = getPersonaIndex(locale);
			if (persona != null && persona.solvePrompt(prompt, output)) {
				return Boolean.TRUE;
			}
			persona = getPersonaIndex(getDefaultLocale());
			if (persona != null && persona.solvePrompt(prompt, output)) {
				return Boolean.TRUE;
			}
			return Boolean.FALSE;
		}
	}

	/**
	 * Class GrammarSolver
	 * 
	 */
	private class GrammarSolver implements Grammar.Visitor {
		private GrammarSolutionOutput output;

		private Locale locale;

		/**
		 * Creates a new GrammarSolver object.
		 * 
		 * @param output
		 * @param locale
		 */
		public GrammarSolver(GrammarSolutionOutput output, Locale locale) {
			this.locale = locale;
			this.output = output;
		}

		/**
		 * Method charactersGrammar.
		 * 
		 * @param grammar
		 * @return Object
		 */
		public Object charactersGrammar(CharactersGrammar grammar) {
			// Characters are written directly, with no persona lookup, and always count as solved.
			output.writeCharacters(grammar.getCharacters());
			return Boolean.TRUE;
		}

		/**
		 * Method fileGrammar.
		 * 
		 * @param grammar
		 * @return Object
		 */
		public Object fileGrammar(FileGrammar grammar) {
			// Same prefix rule as filePrompt: "g.grxml" with prefix "media/" becomes
			// "media/g.grxml", and an already-prefixed path is left unchanged.
			output
					.writeFile(grammar.getPath().startsWith(getFilePrefix()) ? grammar
							.getPath()
							: getFilePrefix() + grammar.getPath());
			return Boolean.TRUE;
		}

		/**
		 * Method referenceGrammar.
		 * 
		 * @param grammar
		 * @return Object
		 */
		public Object referenceGrammar(ReferenceGrammar grammar) {
			// Only an empty container or "Local Grammars" resolves against this library. Anything
			// else goes to solveUnresolvedGrammar.
			if (grammar.getContainer().length() == 0
					|| "Local Grammars".equals(grammar.getContainer())) { //$NON-NLS-1$
				LibraryGrammarEntry entry = library.getGrammars().getEntry(
						grammar.getName());
				if (entry != null) {
					LibraryGrammarTranslation trans = entry
							.getTranslation(locale);
					if ((trans == null || trans.getAll().isEmpty())) {
						trans = entry.getTranslation(new Locale(locale
								.getLanguage(), locale.getCountry()));
					}
					if ((trans == null || trans.getAll().isEmpty())) {
						trans = entry.getTranslation(new Locale(locale
								.getLanguage()));
					}
					if (trans != null) {
						boolean result = false;
						// Every member grammar is visited regardless of earlier failures. Success
						// means at least one member was written.
						for (Iterator i = trans.getAll().iterator(); i.hasNext();) {
							result |= ((Grammar) i.next()).accept(this) == Boolean.TRUE;
						}
						if (result) {
							return Boolean.TRUE;
						}
					}
				}
			}
			return solveUnresolvedGrammar(grammar, output, locale) ? Boolean.TRUE
					: Boolean.FALSE;
		}

		/**
		 * Method textGrammar.
		 * 
		 * @param grammar
		 * @return Object
		 */
		public Object textGrammar(TextGrammar grammar) {
			output.writeText(grammar.getContent());
			return Boolean.TRUE;
		}
	}
}
