package org.eclipse.vtp.framework.media.grammars;

/** A grammar that a visitor solves by its type. */
public abstract class Grammar {
	public abstract Object accept(Visitor visitor);

	/** Handles each type of grammar. */
	public interface Visitor {
		Object charactersGrammar(CharactersGrammar grammar);

		Object fileGrammar(FileGrammar grammar);

		Object referenceGrammar(ReferenceGrammar grammar);

		Object textGrammar(TextGrammar grammar);
	}
}
