/*
 * A grammar naming a file path; accept hands it to the visitor's fileGrammar method and returns
 * that result.
 */
package org.eclipse.vtp.framework.media.grammars;

/** A grammar held in a file. */
public class FileGrammar extends Grammar {
	private String path;

	public FileGrammar(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public Object accept(Visitor visitor) {
		return visitor.fileGrammar(this);
	}
}
