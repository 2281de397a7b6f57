/*
 * Keeps prompts and grammars in two separate two-level maps, keyed first by dialog and then by
 * name. bind creates a dialog's inner map on first use, and lookup returns null when either the
 * dialog or the name is missing. getDialogs returns a new set combining the dialog keys of both
 * maps.
 */
package org.eclipse.vtp.framework.media.binding;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.vtp.framework.media.grammars.Grammar;
import org.eclipse.vtp.framework.media.prompts.Prompt;

/** The prompts and grammars bound in one instance, by dialog and name. */
public class GroupBinding {
	private Map prompts = new HashMap();

	private Map grammars = new HashMap();

	public void bindPrompt(String dialog, String name, Prompt prompt) {
		bind(prompts, dialog, name, prompt);
	}

	public void bindGrammar(String dialog, String name, Grammar grammar) {
		bind(grammars, dialog, name, grammar);
	}

	public Prompt getPrompt(String dialog, String name) {
		return (Prompt) lookup(prompts, dialog, name);
	}

	public Grammar getGrammar(String dialog, String name) {
		return (Grammar) lookup(grammars, dialog, name);
	}

	public Set getDialogs() {
		Set dialogs = new HashSet(prompts.keySet());
		dialogs.addAll(grammars.keySet());
		return dialogs;
	}

	private static void bind(Map byDialog, String dialog, String name, Object value) {
		Map names = (Map) byDialog.get(dialog);
		if (names == null) {
			names = new HashMap();
			byDialog.put(dialog, names);
		}
		// Binding again under the same dialog and name replaces the earlier value.
		names.put(name, value);
	}

	private static Object lookup(Map byDialog, String dialog, String name) {
		Map names = (Map) byDialog.get(dialog);
		return names == null ? null : names.get(name);
	}
}
