package org.eclipse.vtp.framework.media.prompts;

/** A prompt that speaks the given text. */
public class TextPrompt extends Prompt {
	private String content;

	public TextPrompt(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public Object accept(Visitor visitor) {
		return visitor.textPrompt(this);
	}
}
