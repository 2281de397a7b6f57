package org.eclipse.vtp.framework.media.prompts;

import java.util.Date;

/** A prompt that speaks a time of day through a persona. */
public class TimePrompt extends Prompt {
	private Date time;

	public TimePrompt(Date time) {
		this.time = time;
	}

	public Date getTime() {
		return time;
	}

	public Object accept(Visitor visitor) {
		return visitor.timePrompt(this);
	}
}
