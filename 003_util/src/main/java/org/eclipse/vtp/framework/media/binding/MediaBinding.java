package org.eclipse.vtp.framework.media.binding;

import java.util.HashMap;
import java.util.Map;

/** The prompts and grammars an application binds, by module. */
public class MediaBinding {
	private Map modules = new HashMap();

	public void setModule(String name, ModuleBinding module) {
		modules.put(name, module);
	}

	public ModuleBinding getModule(String name) {
		return (ModuleBinding) modules.get(name);
	}
}
