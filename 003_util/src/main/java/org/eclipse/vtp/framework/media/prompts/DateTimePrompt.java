package org.eclipse.vtp.framework.media.prompts;

import java.util.Date;

/** A prompt that speaks a date and time through a persona. */
public class DateTimePrompt extends Prompt {
	private Date dateTime;

	public DateTimePrompt(Date dateTime) {
		this.dateTime = dateTime;
	}

	public Date getDateTime() {
		return dateTime;
	}

	public Object accept(Visitor visitor) {
		return visitor.dateTimePrompt(this);
	}
}
