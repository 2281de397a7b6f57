/*
 * Sets up double dispatch for prompts: a concrete prompt's accept calls the one Visitor method
 * named for its own type and returns what that method returns. Adding a prompt type means adding a
 * Visitor method, which every concrete visitor must then implement.
 */
package org.eclipse.vtp.framework.media.prompts;

/** A prompt that a visitor solves by its type. */
public abstract class Prompt {
	public abstract Object accept(Visitor visitor);

	/** Handles each type of prompt. */
	public interface Visitor {
		Object charactersPrompt(CharactersPrompt prompt);

		Object datePrompt(DatePrompt prompt);

		Object dateTimePrompt(DateTimePrompt prompt);

		Object digitsPrompt(DigitsPrompt prompt);

		Object filePrompt(FilePrompt prompt);

		Object moneyPrompt(MoneyPrompt prompt);

		Object numberPrompt(NumberPrompt prompt);

		Object ordinalPrompt(OrdinalPrompt prompt);

		Object referencePrompt(ReferencePrompt prompt);

		Object textPrompt(TextPrompt prompt);

		Object variablePrompt(VariablePrompt prompt);

		Object timePrompt(TimePrompt prompt);
	}
}
