package org.eclipse.vtp.framework.media.prompts;

/** A prompt that speaks an ordinal through a persona. */
public class OrdinalPrompt extends Prompt {
	private long ordinal;

	public OrdinalPrompt(long ordinal) {
		this.ordinal = ordinal;
	}

	public long getOrdinal() {
		return ordinal;
	}

	public Object accept(Visitor visitor) {
		return visitor.ordinalPrompt(this);
	}
}
