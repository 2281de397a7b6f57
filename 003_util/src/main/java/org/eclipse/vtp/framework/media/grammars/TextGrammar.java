/*
 * Holds grammar content as a string and hands itself to the visitor's textGrammar method on
 * accept.
 */
package org.eclipse.vtp.framework.media.grammars;

/** A grammar given as text. */
public class TextGrammar extends Grammar {
	private String content;

	public TextGrammar(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public Object accept(Visitor visitor) {
		return visitor.textGrammar(this);
	}
}
