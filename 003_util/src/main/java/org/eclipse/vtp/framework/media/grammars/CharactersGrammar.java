/*
 * A grammar of literal characters; accept hands it to the visitor's charactersGrammar method and
 * returns that method's result.
 */
package org.eclipse.vtp.framework.media.grammars;

/** A grammar that accepts the given characters. */
public class CharactersGrammar extends Grammar {
	private String characters;

	public CharactersGrammar(String characters) {
		this.characters = characters;
	}

	public String getCharacters() {
		return characters;
	}

	public Object accept(Visitor visitor) {
		return visitor.charactersGrammar(this);
	}
}
