package org.eclipse.vtp.framework.media.prompts;

/** A prompt that speaks digits through a persona. */
public class DigitsPrompt extends Prompt {
	private String digits;

	public DigitsPrompt(String digits) {
		this.digits = digits;
	}

	public String getDigits() {
		return digits;
	}

	public Object accept(Visitor visitor) {
		return visitor.digitsPrompt(this);
	}
}
