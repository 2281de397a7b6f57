package org.eclipse.vtp.framework.media.files;

import java.util.HashMap;
import java.util.Map;

/** A brand's media files and folders, by path. */
public class MediaFiles {
	private Map objects = new HashMap();

	public void add(String path, MediaObject object) {
		objects.put(path, object);
	}

	public MediaObject find(String path) {
		return (MediaObject) objects.get(path);
	}
}
