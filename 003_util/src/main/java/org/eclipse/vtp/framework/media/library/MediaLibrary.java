package org.eclipse.vtp.framework.media.library;

/** A brand's library of prompts and grammars. */
public class MediaLibrary {
	private LibraryPrompts prompts = new LibraryPrompts();

	private LibraryGrammars grammars = new LibraryGrammars();

	public LibraryPrompts getPrompts() {
		return prompts;
	}

	public LibraryGrammars getGrammars() {
		return grammars;
	}
}
