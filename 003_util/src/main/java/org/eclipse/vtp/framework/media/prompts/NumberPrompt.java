package org.eclipse.vtp.framework.media.prompts;

/** A prompt that speaks a number through a persona. */
public class NumberPrompt extends Prompt {
	private long number;

	public NumberPrompt(long number) {
		this.number = number;
	}

	public long getNumber() {
		return number;
	}

	public Object accept(Visitor visitor) {
		return visitor.numberPrompt(this);
	}
}
