package org.eclipse.vtp.framework.media.grammars;

/** A grammar that refers to a named entry of a grammar container. */
public class ReferenceGrammar extends Grammar {
	private String container;

	private String name;

	public ReferenceGrammar(String container, String name) {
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
		return visitor.referenceGrammar(this);
	}
}
