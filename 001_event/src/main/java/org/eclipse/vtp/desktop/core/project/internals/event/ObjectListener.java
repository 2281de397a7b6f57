/*
 * Callback through which a listener is handed each ObjectEvent.
 */
package org.eclipse.vtp.desktop.core.project.internals.event;

public interface ObjectListener {

    public void processObjectEvent(ObjectEvent event);
}
