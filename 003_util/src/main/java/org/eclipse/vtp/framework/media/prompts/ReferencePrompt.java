package org.eclipse.vtp.framework.media.prompts;

/** A prompt that refers to a named entry of a prompt container. */
public class ReferencePrompt extends Prompt {
	private String container;

	private String name;

	public ReferencePrompt(String container, String name) {
		this.container = container;
		this.name = name;
	}

	public String getContainer() {
		return container;
	}

	public String getName() {
		return name;
	}

	public Object accept(Visitor visitor) {
		return visitor.referencePrompt(this);
	}
}
