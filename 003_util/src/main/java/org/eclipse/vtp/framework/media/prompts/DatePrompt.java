package org.eclipse.vtp.framework.media.prompts;

import java.util.Date;

/** A prompt that speaks a date through a persona. */
public class DatePrompt extends Prompt {
	private Date date;

	public DatePrompt(Date date) {
		this.date = date;
	}

	public Date getDate() {
		return date;
	}

	public Object accept(Visitor visitor) {
		return visitor.datePrompt(this);
	}
}
