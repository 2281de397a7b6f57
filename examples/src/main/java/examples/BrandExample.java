/*
 * Wires a root brand that has a German welcome prompt (text plus welcome.wav) and a persona that
 * speaks only numbers. A custom brand with an empty library and no files sits over it. A custom
 * binding index falls back to a default binding index, and both are built over the same binding.
 * The program then solves several prompts and grammars and prints each result list, or
 * "unresolved" when a list is empty.
 */
package examples;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.vtp.framework.media.binding.GroupBinding;
import org.eclipse.vtp.framework.media.binding.MediaBinding;
import org.eclipse.vtp.framework.media.binding.ModuleBinding;
import org.eclipse.vtp.framework.media.files.MediaFile;
import org.eclipse.vtp.framework.media.files.MediaFiles;
import org.eclipse.vtp.framework.media.grammars.CharactersGrammar;
import org.eclipse.vtp.framework.media.grammars.FileGrammar;
import org.eclipse.vtp.framework.media.grammars.TextGrammar;
import org.eclipse.vtp.framework.media.library.LibraryPromptEntry;
import org.eclipse.vtp.framework.media.library.LibraryPromptTranslation;
import org.eclipse.vtp.framework.media.library.MediaLibrary;
import org.eclipse.vtp.framework.media.prompts.FilePrompt;
import org.eclipse.vtp.framework.media.prompts.NumberPrompt;
import org.eclipse.vtp.framework.media.prompts.Prompt;
import org.eclipse.vtp.framework.media.prompts.ReferencePrompt;
import org.eclipse.vtp.framework.media.prompts.TextPrompt;
import org.eclipse.vtp.framework.media.util.CustomBindingIndex;
import org.eclipse.vtp.framework.media.util.CustomBrandLibraryIndex;
import org.eclipse.vtp.framework.media.util.DefaultBindingIndex;
import org.eclipse.vtp.framework.media.util.DefaultBrandLibraryIndex;
import org.eclipse.vtp.framework.media.util.GrammarSolutionCollector;
import org.eclipse.vtp.framework.media.util.PersonaIndex;
import org.eclipse.vtp.framework.media.util.PromptSolutionCollector;
import org.eclipse.vtp.framework.media.util.PromptSolutionOutput;

/** Builds a default brand, a custom brand and a binding, and prints what prompts and grammars solve to. */
public class BrandExample {
	public static void main(String[] args) {
		Locale german = new Locale("de");
		MediaLibrary library = new MediaLibrary();
		LibraryPromptTranslation welcome = new LibraryPromptTranslation();
		welcome.add(new TextPrompt("Willkommen"));
		welcome.add(new FilePrompt("welcome.wav"));
		LibraryPromptEntry entry = new LibraryPromptEntry("welcome");
		entry.setTranslation(german, welcome);
		library.getPrompts().addEntry(entry);
		MediaFiles files = new MediaFiles();
		files.add("welcome.wav", new MediaFile("Willkommen!"));
		Map personas = new HashMap();
		// Anonymous persona with no audio files and empty alternate text; it speaks only
		// NumberPrompt, as "Nummer" followed by the value.
		personas.put(german, new PersonaIndex() {
			public boolean hasAudioFile(String path) {
				return false;
			}

			public String getAlternateText(String path) {
				return "";
			}

			public boolean solvePrompt(Prompt prompt, PromptSolutionOutput output) {
				// Returns false without writing anything for any prompt that is not a number.
				if (!(prompt instanceof NumberPrompt)) {
					return false;
				}
				output.writeText("Nummer " + ((NumberPrompt) prompt).getNumber());
				return true;
			}
		});
		// German is both the default locale and the only key in the persona map.
		DefaultBrandLibraryIndex brand = new DefaultBrandLibraryIndex(library,
				files, "media/", personas, german);
		// Its library and files are empty, so any content printed for the custom brand comes from
		// the root brand given as its parent.
		CustomBrandLibraryIndex custom = new CustomBrandLibraryIndex(
				new MediaLibrary(), new MediaFiles(), "custom/", brand);
		MediaBinding binding = new MediaBinding();
		ModuleBinding module = new ModuleBinding();
		GroupBinding group = new GroupBinding();
		// Binds intro in dialog start to a reference to the library's welcome entry.
		group.bindPrompt("start", "intro", new ReferencePrompt("", "welcome"));
		module.setGroup("1", group);
		binding.setModule("main", module);
		// The same binding object backs both layers, and the default layer sits over the root
		// brand.
		CustomBindingIndex bindings = new CustomBindingIndex(binding, custom,
				new DefaultBindingIndex(binding, brand));

		// welcome exists only under de, so this call exercises the locale fallback from de_CH.
		print("welcome in de_CH", brand.solvePrompt(new ReferencePrompt("",
				"welcome"), new Locale("de", "CH")));
		// No locale is passed, and only the German persona speaks NumberPrompt.
		print("number 42", custom.solvePrompt(new NumberPrompt(42)));
		print("file a.wav", custom.solvePrompt(new FilePrompt("a.wav")));
		// If nothing resolves, the list is empty and print reports it as unresolved.
		print("unknown reference", custom.solvePrompt(new ReferencePrompt("",
				"unknown")));
		PromptSolutionCollector bound = new PromptSolutionCollector();
		// The boolean result is ignored, and the collector's contents show what was written.
		bindings.solvePrompt(new ReferencePrompt("", "intro"), "main", "1",
				"start", bound, german);
		print("bound intro", bound.getResults());
		GrammarSolutionCollector grammars = new GrammarSolutionCollector();
		// All three grammars are solved without a locale into one shared collector, so print shows
		// them in call order.
		brand.solveGrammar(new CharactersGrammar("ja"), grammars);
		brand.solveGrammar(new FileGrammar("yesno.grxml"), grammars);
		brand.solveGrammar(new TextGrammar("<grammar/>"), grammars);
		print("grammars", grammars.getResults());
		// Asks the custom brand for a path that carries the root brand's media/ prefix.
		System.out.println("alternate text of media/welcome.wav: "
				+ custom.getAlternateText("media/welcome.wav"));
	}

	/**
	 * Items must be text or file prompts or one of the three grammar types, because anything else
	 * reaches the TextGrammar cast.
	 */
	private static void print(String label, List results) {
		StringBuffer buf = new StringBuffer(label + ":");
		for (Iterator i = results.iterator(); i.hasNext();) {
			Object item = i.next();
			if (item instanceof TextPrompt) {
				buf.append(" text \"" + ((TextPrompt) item).getContent() + "\"");
			} else if (item instanceof FilePrompt) {
				buf.append(" file " + ((FilePrompt) item).getPath());
			} else if (item instanceof CharactersGrammar) {
				buf.append(" characters " + ((CharactersGrammar) item).getCharacters());
			} else if (item instanceof FileGrammar) {
				buf.append(" file " + ((FileGrammar) item).getPath());
			} else {
				buf.append(" text " + ((TextGrammar) item).getContent());
			}
		}
		// An empty list prints "label: unresolved" instead of the bare label.
		System.out.println(results.isEmpty() ? label + ": unresolved" : buf.toString());
	}
}
