package org.eclipse.vtp.framework.media.files;

/** An item of a brand's media files, such as a folder. */
public class MediaObject {
}
