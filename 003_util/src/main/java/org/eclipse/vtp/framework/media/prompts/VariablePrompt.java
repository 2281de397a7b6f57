package org.eclipse.vtp.framework.media.prompts;

/** A prompt that speaks the value of the named variable through a persona. */
public class VariablePrompt extends Prompt {
	private String name;

	public VariablePrompt(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Object accept(Visitor visitor) {
		return visitor.variablePrompt(this);
	}
}
