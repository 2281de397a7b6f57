package org.eclipse.vtp.framework.media.prompts;

/** A prompt that spells characters through a persona. */
public class CharactersPrompt extends Prompt {
	private String characters;

	public CharactersPrompt(String characters) {
		this.characters = characters;
	}

	public String getCharacters() {
		return characters;
	}

	public Object accept(Visitor visitor) {
		return visitor.charactersPrompt(this);
	}
}
