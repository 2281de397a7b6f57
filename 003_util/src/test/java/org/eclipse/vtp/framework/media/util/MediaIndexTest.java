/*
 * Exercises brand and binding resolution end to end with in-memory fixtures. setUp builds a root
 * brand with file prefix media/ and English as its default locale. Its library holds a de greeting
 * (text plus hallo.wav), an English bye and a de yesno grammar. It has a de persona that speaks
 * only numbers and an en persona that speaks everything. A custom brand with prefix custom/
 * shadows greeting and adds promo. Results are compared as space-separated tags built by describe,
 * so the order of the written items matters.
 */
package org.eclipse.vtp.framework.media.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.vtp.framework.media.binding.GroupBinding;
import org.eclipse.vtp.framework.media.binding.MediaBinding;
import org.eclipse.vtp.framework.media.binding.ModuleBinding;
import org.eclipse.vtp.framework.media.files.MediaFile;
import org.eclipse.vtp.framework.media.files.MediaFiles;
import org.eclipse.vtp.framework.media.files.MediaObject;
import org.eclipse.vtp.framework.media.grammars.CharactersGrammar;
import org.eclipse.vtp.framework.media.grammars.FileGrammar;
import org.eclipse.vtp.framework.media.grammars.ReferenceGrammar;
import org.eclipse.vtp.framework.media.grammars.TextGrammar;
import org.eclipse.vtp.framework.media.library.LibraryGrammarEntry;
import org.eclipse.vtp.framework.media.library.LibraryGrammarTranslation;
import org.eclipse.vtp.framework.media.library.LibraryPromptEntry;
import org.eclipse.vtp.framework.media.library.LibraryPromptTranslation;
import org.eclipse.vtp.framework.media.library.MediaLibrary;
import org.eclipse.vtp.framework.media.prompts.DigitsPrompt;
import org.eclipse.vtp.framework.media.prompts.FilePrompt;
import org.eclipse.vtp.framework.media.prompts.NumberPrompt;
import org.eclipse.vtp.framework.media.prompts.Prompt;
import org.eclipse.vtp.framework.media.prompts.ReferencePrompt;
import org.eclipse.vtp.framework.media.prompts.TextPrompt;
import org.junit.Before;
import org.junit.Test;

public class MediaIndexTest {
	/**
	 * Language-only locale; the tests expect entries stored under it to be reached from de_CH and
	 * de_AT_y through fallback.
	 */
	private static final Locale DE = new Locale("de");

	private static final Locale DE_CH = new Locale("de", "CH");

	private MediaLibrary library;

	private DefaultBrandLibraryIndex brand;

	private MediaLibrary customLibrary;

	private MediaFiles customFiles;

	/**
	 * Custom brand layered over the root brand, so it is built last in setUp, once its parent
	 * exists.
	 */
	private CustomBrandLibraryIndex custom;

	/**
	 * Runs before each test, so any test that changes the shared library or files starts from
	 * fresh fixtures.
	 */
	@Before
	public void setUp() {
		library = new MediaLibrary();
		// The de greeting is expected to solve to its text and then its file, with the file path
		// gaining the media/ prefix.
		addPrompt(library, "greeting", DE, new Prompt[] { new TextPrompt("Hallo"),
				new FilePrompt("hallo.wav") });
		addPrompt(library, "bye", Locale.ENGLISH, new Prompt[] { new TextPrompt("bye") });
		LibraryGrammarTranslation yesNo = new LibraryGrammarTranslation();
		yesNo.add(new CharactersGrammar("ja"));
		yesNo.add(new FileGrammar("yesno.grxml"));
		LibraryGrammarEntry yesNoEntry = new LibraryGrammarEntry("yesno");
		yesNoEntry.setTranslation(DE, yesNo);
		library.getGrammars().addEntry(yesNoEntry);
		MediaFiles files = new MediaFiles();
		// hallo.wav carries the alternate text "Hallo!", while "sounds" is a plain MediaObject,
		// which a later test expects to give empty alternate text.
		files.add("hallo.wav", new MediaFile("Hallo!"));
		files.add("sounds", new MediaObject());
		Map personas = new HashMap();
		// The de persona speaks only NumberPrompt, and the en persona's null type lets it speak
		// every prompt; English is also the default locale, which makes en the fallback for what
		// de refuses.
		personas.put(DE, new TestPersona("de", NumberPrompt.class));
		personas.put(Locale.ENGLISH, new TestPersona("en", null));
		brand = new DefaultBrandLibraryIndex(library, files, "media/", personas,
				Locale.ENGLISH);

		customLibrary = new MediaLibrary();
		addPrompt(customLibrary, "greeting", DE, new Prompt[] { new TextPrompt("Grüezi") });
		addPrompt(customLibrary, "promo", DE, new Prompt[] { new TextPrompt("Neu") });
		customFiles = new MediaFiles();
		// Empty alternate text lets a test check that the custom brand then falls through to its
		// parent's file.
		customFiles.add("promo.wav", new MediaFile(""));
		custom = new CustomBrandLibraryIndex(customLibrary, customFiles, "custom/", brand);
	}

	@Test
	public void solvesPromptsAgainstABrand() {
		// de_CH has no translation of its own yet, so the expected result is the de translation.
		assertEquals("text:Hallo file:media/hallo.wav", describe(brand.solvePrompt(
				new ReferencePrompt("", "greeting"), DE_CH)));
		// The NumberPrompt reaches the de persona, which writes its voice and the number: "de 7".
		assertEquals("text:de 7", describe(brand.solvePrompt(new NumberPrompt(7), DE)));
		PromptSolutionCollector collector = new PromptSolutionCollector();
		// The overload that takes no locale and writes into a caller's collector returns true and
		// emits the text prompt unchanged.
		assertTrue(brand.solvePrompt(new TextPrompt("hi"), collector));
		assertEquals("text:hi", describe(collector.getResults()));
		// An unknown name writes nothing and reports false.
		assertFalse(brand.solvePrompt(new ReferencePrompt("", "missing"),
				new PromptSolutionCollector()));
	}

	@Test
	public void personaTypesFallBackToTheDefaultLocalesPersona() {
		// The de persona speaks only numbers; digits go to the default (en) persona.
		assertEquals("text:en DigitsPrompt", describe(brand.solvePrompt(
				new DigitsPrompt("12"), DE)));
		// French has no persona, so the default en persona speaks; it writes the class name
		// because it was built with no specific type.
		assertEquals("text:en NumberPrompt", describe(brand.solvePrompt(
				new NumberPrompt(3), Locale.FRENCH)));
		// An empty persona map leaves no persona for any locale, not even the default, so solving
		// a NumberPrompt reports false.
		DefaultBrandLibraryIndex mute = new DefaultBrandLibraryIndex(library,
				null, "", new HashMap(), Locale.ENGLISH);
		assertFalse(mute.solvePrompt(new NumberPrompt(3), new PromptSolutionCollector()));
	}

	@Test
	public void translationFallsBackFromExactToCountryToLanguage() {
		// This change to the shared greeting entry stays within the test because setUp rebuilds
		// the library before each test.
		LibraryPromptEntry entry = library.getPrompts().getEntry("greeting");
		entry.setTranslation(DE_CH, translation(new Prompt[] { new TextPrompt("CH") }));
		// de_CH_x gets an empty translation, and the expected "text:CH" shows that an empty exact
		// match is passed over for the country-level one.
		entry.setTranslation(new Locale("de", "CH", "x"), new LibraryPromptTranslation());
		ReferencePrompt greeting = new ReferencePrompt("Local Prompts", "greeting");
		assertEquals("text:CH", describe(brand.solvePrompt(greeting, new Locale("de", "CH", "x"))));
		// de_AT_y matches neither an exact nor a country entry, so the expected result is the
		// language-only de translation.
		assertEquals("text:Hallo file:media/hallo.wav", describe(brand.solvePrompt(
				greeting, new Locale("de", "AT", "y"))));
		// greeting has no English translation, and the empty expected result shows there is no
		// fallback to another language.
		assertEquals("", describe(brand.solvePrompt(greeting, Locale.ENGLISH)));
		// A reference into another container is not looked up here.
		assertEquals("", describe(brand.solvePrompt(new ReferencePrompt("Other", "greeting"), DE)));
	}

	@Test
	public void solvesGrammarsAgainstABrand() {
		// Grammar references here use the "Local Grammars" label; the characters grammar and then
		// the file grammar come back in order, the file gaining media/.
		assertEquals("chars:ja file:media/yesno.grxml", describe(brand.solveGrammar(
				new ReferenceGrammar("Local Grammars", "yesno"), DE_CH)));
		// A text grammar passes through as text, and a file path that already starts with media/
		// is not prefixed again.
		assertEquals("text:<g/> file:media/g.grxml", describe(brand.solveGrammar(
				new TextGrammar("<g/>"), DE))
				+ " " + describe(brand.solveGrammar(new FileGrammar("media/g.grxml"))));
		// Solving yesno without a locale is expected to write nothing and return false; its only
		// translation is de.
		assertFalse(brand.solveGrammar(new ReferenceGrammar("", "yesno"),
				new GrammarSolutionCollector()));
	}

	@Test
	public void filePrefixIsAddedOnceAndStrippedForLookups() {
		// a.wav gains the prefix, while media/a.wav keeps a single one, so both give the same
		// path.
		assertEquals("file:media/a.wav file:media/a.wav", describe(brand.solvePrompt(
				new FilePrompt("a.wav"))) + " " + describe(brand.solvePrompt(
				new FilePrompt("media/a.wav"))));
		// Lookups accept a path with or without the brand's prefix, but a different leading
		// directory is not stripped.
		assertTrue(brand.hasAudioFile("media/hallo.wav"));
		assertTrue(brand.hasAudioFile("hallo.wav"));
		assertFalse(brand.hasAudioFile("other/hallo.wav"));
		assertEquals("Hallo!", brand.getAlternateText("media/hallo.wav"));
	}

	@Test
	public void audioFilesAndAlternateTextFallBackToThePersona() {
		// de.wav exists only in the de persona, so it is found with DE but not without a locale.
		assertTrue(brand.hasAudioFile("de.wav", DE));
		assertFalse(brand.hasAudioFile("de.wav"));
		assertEquals("de", brand.getAlternateText("de.wav", DE));
		// "sounds" is a MediaObject rather than a MediaFile and yields empty alternate text.
		assertEquals("", brand.getAlternateText("sounds"));
		// Neither the brand's files nor the en persona, which is used when a locale has no
		// persona, know nothing.wav, so the text is empty.
		assertEquals("", brand.getAlternateText("nothing.wav", Locale.FRENCH));
	}

	@Test
	public void indexesAvailablePromptsAndGrammars() {
		// Excluding greeting from the empty-string container removes it, leaving only bye under
		// the "" key.
		assertEquals(Arrays.asList(new String[] { "bye" }), brand.indexAvailablePrompts(
				"greeting", "").get(""));
		// An exclusion aimed at another container leaves both names, in the order they were added.
		assertEquals(Arrays.asList(new String[] { "greeting", "bye" }), brand
				.indexAvailablePrompts("greeting", "Other").get(""));
		// The local grammar label also triggers removal, which leaves the list empty.
		assertEquals(Arrays.asList(new String[] {}), brand.indexAvailableGrammars(
				"yesno", "Local Grammars").get(""));
		// The expected list holds only the custom library's own names; bye, the excluded name, is
		// absent.
		assertEquals(Arrays.asList(new String[] { "greeting", "promo" }), custom
				.indexAvailablePrompts("bye", "").get(""));
		// The custom library has no grammars, yet the parent's yesno is expected; an empty
		// excludeName removes nothing.
		assertEquals(Arrays.asList(new String[] { "yesno" }), custom
				.indexAvailableGrammars("", "").get(""));
	}

	@Test
	public void customBrandShadowsAndFallsBackToItsParent() {
		// The custom Grüezi greeting shadows the parent's two-part de greeting.
		assertEquals("text:Grüezi", describe(custom.solvePrompt(new ReferencePrompt("",
				"greeting"), DE)));
		// bye is absent from the custom library, so it is expected to resolve through the parent.
		assertEquals("text:bye", describe(custom.solvePrompt(new ReferencePrompt("", "bye"),
				Locale.ENGLISH)));
		assertEquals("chars:ja file:media/yesno.grxml", describe(custom.solveGrammar(
				new ReferenceGrammar("", "yesno"), DE)));
		// getPromptEntry is expected to return the custom brand's own greeting entry, not the
		// parent's.
		assertEquals("text:Grüezi", describe(custom.getPromptEntry("greeting")
				.getTranslation(DE).getAll()));
		assertEquals("bye", custom.getPromptEntry("bye").getName());
		// Names from both libraries are compared as sets, so neither order nor duplicates are
		// checked.
		assertEquals(new HashSet(Arrays.asList(new String[] { "greeting", "promo", "bye" })),
				new HashSet(custom.getPromptEntryNames()));
		// The default locale and the two persona locales, de and en, are expected to come from the
		// parent.
		assertEquals(Locale.ENGLISH, custom.getDefaultLocale());
		assertEquals(2, custom.getLocales().length);
		// Typed prompts are expected to reach the parent's de persona.
		assertEquals("text:de 5", describe(custom.solvePrompt(new NumberPrompt(5), DE)));
	}

	@Test
	public void customBrandLooksForFilesInItselfThenItsParent() {
		// Each brand's files are checked with its own prefix: custom/ for the custom files and
		// media/ for the parent's.
		assertTrue(custom.hasAudioFile("custom/promo.wav"));
		assertTrue(custom.hasAudioFile("media/hallo.wav"));
		assertFalse(custom.hasAudioFile("missing.wav"));
		// Empty alternate text on its own file falls through to the parent.
		assertEquals("", custom.getAlternateText("promo.wav"));
		// Adding an empty-text hallo.wav to the custom files shows the fallthrough, so the
		// parent's "Hallo!" is expected.
		customFiles.add("hallo.wav", new MediaFile(""));
		assertEquals("Hallo!", custom.getAlternateText("hallo.wav"));
	}

	@Test
	public void bindingSolvesBoundPromptsAndGrammars() {
		MediaBinding binding = new MediaBinding();
		GroupBinding group = bind(binding, "main", "1");
		// Binds the name intro in dialog ask to a library reference, so solving intro follows it
		// to the brand's greeting.
		group.bindPrompt("ask", "intro", new ReferencePrompt("", "greeting"));
		group.bindGrammar("ask", "answer", new ReferenceGrammar("", "yesno"));
		DefaultBindingIndex index = new DefaultBindingIndex(binding, brand);
		assertEquals(new HashSet(Arrays.asList(new String[] { "ask" })), index
				.indexDialogs("main", "1"));
		// Instance 2 has no group, and an index with no binding has no groups, so both give an
		// empty set.
		assertTrue(index.indexDialogs("main", "2").isEmpty());
		assertTrue(new DefaultBindingIndex().indexDialogs("main", "1").isEmpty());
		PromptSolutionCollector prompts = new PromptSolutionCollector();
		// The bound reference is solved through the brand in DE, giving the two-part greeting.
		assertTrue(index.solvePrompt(new ReferencePrompt("", "intro"), "main", "1",
				"ask", prompts, DE));
		assertEquals("text:Hallo file:media/hallo.wav", describe(prompts.getResults()));
		GrammarSolutionCollector grammars = new GrammarSolutionCollector();
		assertTrue(index.solveGrammar(new ReferenceGrammar("", "answer"), "main", "1",
				"ask", grammars, DE));
		assertEquals("chars:ja file:media/yesno.grxml", describe(grammars.getResults()));
		// Not bound: the reference goes to the brand itself.
		prompts = new PromptSolutionCollector();
		assertTrue(index.solvePrompt(new ReferencePrompt("", "bye"), "main", "1", "ask",
				prompts, Locale.ENGLISH));
		assertEquals("text:bye", describe(prompts.getResults()));
	}

	@Test
	public void customBindingTriesItsBrandThenItsParent() {
		MediaBinding parentBinding = new MediaBinding();
		// The parent binding binds intro in dialog ask to plain text.
		bind(parentBinding, "main", "1").bindPrompt("ask", "intro", new TextPrompt("parent"));
		MediaBinding binding = new MediaBinding();
		// The custom binding binds only dialog other, so ask/intro is unbound at this level.
		bind(binding, "main", "1").bindPrompt("other", "x", new TextPrompt("x"));
		CustomBindingIndex index = new CustomBindingIndex(binding, custom,
				new DefaultBindingIndex(parentBinding, brand));
		// The dialogs are expected to be the union of both bindings' dialogs for main/1.
		assertEquals(new HashSet(Arrays.asList(new String[] { "ask", "other" })), index
				.indexDialogs("main", "1"));
		PromptSolutionCollector prompts = new PromptSolutionCollector();
		// Neither binding binds greeting, and the result is the custom brand's shadowing Grüezi.
		assertTrue(index.solvePrompt(new ReferencePrompt("", "greeting"), "main", "1",
				"ask", prompts, DE));
		assertEquals("text:Grüezi", describe(prompts.getResults()));
		prompts = new PromptSolutionCollector();
		// intro is unbound in the custom binding but bound in the parent binding, which supplies
		// "parent".
		assertTrue(index.solvePrompt(new ReferencePrompt("", "intro"), "main", "1",
				"ask", prompts, DE));
		assertEquals("text:parent", describe(prompts.getResults()));
	}

	/**
	 * Creates one module binding holding one group under the instance, registers it under the
	 * module name and returns the group.
	 */
	private static GroupBinding bind(MediaBinding binding, String module, String instance) {
		ModuleBinding moduleBinding = new ModuleBinding();
		GroupBinding group = new GroupBinding();
		moduleBinding.setGroup(instance, group);
		binding.setModule(module, moduleBinding);
		return group;
	}

	/**
	 * Wraps the prompts in a single-locale translation under a new entry; re-adding a name
	 * replaces the existing entry, since LibraryPrompts keys entries by name.
	 */
	private static void addPrompt(MediaLibrary library, String name, Locale locale,
			Prompt[] prompts) {
		LibraryPromptEntry entry = new LibraryPromptEntry(name);
		entry.setTranslation(locale, translation(prompts));
		library.getPrompts().addEntry(entry);
	}

	private static LibraryPromptTranslation translation(Prompt[] prompts) {
		LibraryPromptTranslation translation = new LibraryPromptTranslation();
		for (int i = 0; i < prompts.length; i++) {
			translation.add(prompts[i]);
		}
		return translation;
	}

	/**
	 * Items must be text or file prompts or grammars, or characters grammars, because anything
	 * else reaches the CharactersGrammar cast.
	 */
	private static String describe(List results) {
		StringBuffer buf = new StringBuffer();
		for (Iterator i = results.iterator(); i.hasNext();) {
			Object item = i.next();
			// A separator goes before every item except the first, so an empty list gives "".
			buf.append(buf.length() == 0 ? "" : " ");
			if (item instanceof TextPrompt) {
				buf.append("text:" + ((TextPrompt) item).getContent());
			} else if (item instanceof FilePrompt) {
				buf.append("file:" + ((FilePrompt) item).getPath());
			} else if (item instanceof TextGrammar) {
				buf.append("text:" + ((TextGrammar) item).getContent());
			} else if (item instanceof FileGrammar) {
				buf.append("file:" + ((FileGrammar) item).getPath());
			} else {
				buf.append("chars:" + ((CharactersGrammar) item).getCharacters());
			}
		}
		return buf.toString();
	}

	/** Speaks prompts of one type (all when null) and holds the audio file named by its voice. */
	private static class TestPersona extends PersonaIndex {
		/**
		 * Prefix for spoken text and base name of the one audio file this persona has; "de" gives
		 * de.wav.
		 */
		private String voice;

		/**
		 * Prompt type this persona speaks; null means it speaks all types.
		 */
		private Class speaks;

		TestPersona(String voice, Class speaks) {
			this.voice = voice;
			this.speaks = speaks;
		}

		public boolean hasAudioFile(String path) {
			return path.equals(voice + ".wav");
		}

		/**
		 * Alternate text is the voice itself for its own file and "" for any other path.
		 */
		public String getAlternateText(String path) {
			return hasAudioFile(path) ? voice : "";
		}

		public boolean solvePrompt(Prompt prompt, PromptSolutionOutput output) {
			// A restricted persona refuses other types with false, which the fallback test relies
			// on to reach the en persona.
			if (speaks != null && !speaks.isInstance(prompt)) {
				return false;
			}
			// Only a restricted persona speaks the number itself, while the unrestricted one
			// writes the class name, as in "en NumberPrompt".
			if (prompt instanceof NumberPrompt && speaks != null) {
				output.writeText(voice + " " + ((NumberPrompt) prompt).getNumber());
			} else {
				output.writeText(voice + " " + prompt.getClass().getSimpleName());
			}
			return true;
		}
	}
}
