package examples;

import org.eclipse.vtp.desktop.core.project.internals.event.ObjectEvent;
import org.eclipse.vtp.desktop.core.project.internals.event.ObjectListener;

/** Hands a listener two events and prints the id and time of each it receives. */
public class EventExample {

    public static void main(String[] args) {
        ObjectListener listener = new ObjectListener() {
            public void processObjectEvent(ObjectEvent event) {
                System.out.println("received " + event.getObjectId() + " made at " + event.getTime());
            }
        };
        listener.processObjectEvent(new ObjectEvent("project-1"));
        listener.processObjectEvent(new ObjectEvent("project-2"));
    }
}
