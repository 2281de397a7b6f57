/*
 * Resolves references to prompts and grammars that a media binding maps by module, instance and
 * dialog. getGroup walks from the binding to the module binding to the group binding, and yields
 * null at any missing step, so a missing binding, module or instance all count as nothing bound.
 * When the group binds the reference's name in the dialog, the bound item goes to the brand to
 * solve. Otherwise the subclass's solveUnresolved method decides. The brand is dereferenced
 * without a null check, so it must be set before any bound item is solved.
 */
package org.eclipse.vtp.framework.media.util;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.eclipse.vtp.framework.media.binding.GroupBinding;
import org.eclipse.vtp.framework.media.binding.MediaBinding;
import org.eclipse.vtp.framework.media.binding.ModuleBinding;
import org.eclipse.vtp.framework.media.grammars.Grammar;
import org.eclipse.vtp.framework.media.grammars.ReferenceGrammar;
import org.eclipse.vtp.framework.media.prompts.Prompt;
import org.eclipse.vtp.framework.media.prompts.ReferencePrompt;

/** Solves the prompts and grammars a binding binds in a module's dialogs through a brand. */
public abstract class BindingIndex {
	private MediaBinding binding = null;

	private BrandLibraryIndex brand = null;

	public BindingIndex() {
		// Intentionally blank
	}

	public BindingIndex(MediaBinding binding, BrandLibraryIndex brand) {
		setBinding(binding);
		setBrand(brand);
	}

	public void setBinding(MediaBinding binding) {
		this.binding = binding;
	}

	public MediaBinding getBinding() {
		return binding;
	}

	public void setBrand(BrandLibraryIndex brand) {
		this.brand = brand;
	}

	public BrandLibraryIndex getBrand() {
		return brand;
	}

	public Set indexDialogs(String module, String instance) {
		GroupBinding group = getGroup(module, instance);
		// With no group, a fresh empty HashSet is returned, so callers never get null here;
		// otherwise the group's set is passed straight through.
		return group == null ? new HashSet() : group.getDialogs();
	}

	public boolean solvePrompt(ReferencePrompt prompt, String module,
			String instance, String dialog, PromptSolutionOutput output,
			Locale locale) {
		GroupBinding group = getGroup(module, instance);
		Prompt bound = group == null ? null : group.getPrompt(dialog, prompt
				.getName());
		if (bound != null) {
			return brand.solvePrompt(bound, output, locale);
		}
		// Reached both when the dialog binds nothing under this name and when the module or
		// instance has no group at all.
		return solveUnresolvedPrompt(prompt, module, instance, dialog, output,
				locale);
	}

	public boolean solveGrammar(ReferenceGrammar grammar, String module,
			String instance, String dialog, GrammarSolutionOutput output,
			Locale locale) {
		GroupBinding group = getGroup(module, instance);
		Grammar bound = group == null ? null : group.getGrammar(dialog, grammar
				.getName());
		if (bound != null) {
			return brand.solveGrammar(bound, output, locale);
		}
		return solveUnresolvedGrammar(grammar, module, instance, dialog,
				output, locale);
	}

	private GroupBinding getGroup(String module, String instance) {
		ModuleBinding moduleBinding = binding == null ? null : binding
				.getModule(module);
		return moduleBinding == null ? null : moduleBinding.getGroup(instance);
	}

	protected abstract boolean solveUnresolvedPrompt(ReferencePrompt prompt,
			String module, String instance, String dialog,
			PromptSolutionOutput output, Locale locale);

	protected abstract boolean solveUnresolvedGrammar(ReferenceGrammar grammar,
			String module, String instance, String dialog,
			GrammarSolutionOutput output, Locale locale);
}
