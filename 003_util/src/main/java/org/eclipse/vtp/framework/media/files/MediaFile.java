package org.eclipse.vtp.framework.media.files;

/** A media file with the text that stands in for it. */
public class MediaFile extends MediaObject {
	private String alternateText;

	public MediaFile(String alternateText) {
		this.alternateText = alternateText;
	}

	public String getAlternateText() {
		return alternateText;
	}
}
