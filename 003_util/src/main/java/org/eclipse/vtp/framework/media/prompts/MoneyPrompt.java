package org.eclipse.vtp.framework.media.prompts;

import java.math.BigDecimal;

/** A prompt that speaks an amount of money through a persona. */
public class MoneyPrompt extends Prompt {
	private BigDecimal amount;

	public MoneyPrompt(BigDecimal amount) {
		this.amount = amount;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public Object accept(Visitor visitor) {
		return visitor.moneyPrompt(this);
	}
}
