/*
 * Checks that an ObjectEvent handed to an ObjectListener keeps the object id it was built with,
 * and that its time is the moment of construction rather than the moment of delivery.
 */
package org.eclipse.vtp.desktop.core.project.internals.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ObjectEventTest {

    @Test
    public void listenerReceivesEventStampedAtConstruction() throws Exception {
        final List received = new ArrayList();
        ObjectListener listener = new ObjectListener() {
            public void processObjectEvent(ObjectEvent event) {
                received.add(event);
            }
        };
        long before = System.currentTimeMillis();
        ObjectEvent event = new ObjectEvent("item");
        long after = System.currentTimeMillis();
        // The pause puts delivery at least 20 ms after construction, so a time taken on delivery
        // would land past after and fail the last check.
        Thread.sleep(20);
        listener.processObjectEvent(event);
        assertEquals(1, received.size());
        assertEquals("item", ((ObjectEvent) received.get(0)).getObjectId());
        assertTrue(event.getTime() >= before && event.getTime() <= after);
    }
}
