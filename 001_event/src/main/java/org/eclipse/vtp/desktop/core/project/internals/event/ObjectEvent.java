/*
 * Event holding an object id and the moment it was created.
 */
package org.eclipse.vtp.desktop.core.project.internals.event;

public class ObjectEvent {

    protected final String objectId;
    protected final long time;

    public ObjectEvent(String objectId) {
        this.objectId = objectId;
        // Set once at construction, in epoch milliseconds, not when a listener receives it.
        this.time = System.currentTimeMillis();
    }

    public String getObjectId() {
        return objectId;
    }

    public long getTime() {
        return time;
    }
}
