/*
 * Maps instance names to group bindings: setting an instance again replaces its group, and an
 * unknown instance gives null.
 */
package org.eclipse.vtp.framework.media.binding;

import java.util.HashMap;
import java.util.Map;

/** The bindings of one module, by instance. */
public class ModuleBinding {
	private Map groups = new HashMap();

	public void setGroup(String instance, GroupBinding group) {
		groups.put(instance, group);
	}

	public GroupBinding getGroup(String instance) {
		return (GroupBinding) groups.get(instance);
	}
}
