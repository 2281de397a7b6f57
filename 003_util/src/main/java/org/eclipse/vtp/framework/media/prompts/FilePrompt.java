package org.eclipse.vtp.framework.media.prompts;

/** A prompt that plays an audio file. */
public class FilePrompt extends Prompt {
	private String path;

	public FilePrompt(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public Object accept(Visitor visitor) {
		return visitor.filePrompt(this);
	}
}
