package org.eclipse.vtp.framework.media.util;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.eclipse.vtp.framework.media.binding.MediaBinding;
import org.eclipse.vtp.framework.media.grammars.ReferenceGrammar;
import org.eclipse.vtp.framework.media.prompts.ReferencePrompt;

/**
 * Class CustomBindingIndex
 * 
 */
public class CustomBindingIndex extends BindingIndex {
	private DefaultBindingIndex parentIndex = null;

	/**
	 * Creates a new CustomBindingIndex object.
	 */
	public CustomBindingIndex() {
		// Intentionally blank
	}

	/**
	 * Creates a new CustomBindingIndex object.
	 * 
	 * @param binding
	 * @param brand
	 * @param parentIndex
	 */
	public CustomBindingIndex(MediaBinding binding, BrandLibraryIndex brand,
			DefaultBindingIndex parentIndex) {
		super(binding, brand);
		setParentIndex(parentIndex);
	}

	/**
	 * Method setParentIndex.
	 * 
	 * @param parentIndex
	 */
	public void setParentIndex(DefaultBindingIndex parentIndex) {
		this.parentIndex = parentIndex;
	}

	/**
	 * Method getParentIndex.
	 * 
	 * @return DefaultBindingIndex
	 */
	public DefaultBindingIndex getParentIndex() {
		return parentIndex;
	}

	/**
	 * Method indexDialogs.
	 * 
	 * @param module
	 * @param instance
	 * @return Set
	 */
	public Set indexDialogs(String module, String instance) {
		// Union of the parent's dialogs and this binding's dialogs for the group. The HashSet
		// drops duplicates. A missing parent, binding, module or group simply contributes nothing.
		Set tmp = new HashSet();
		if (parentIndex != null) {
			tmp.addAll(parentIndex.indexDialogs(module, instance));
		}
		if (getBinding() != null && getBinding().getModule(module) != null
				&& getBinding().getModule(module).getGroup(instance) != null) {
			tmp.addAll(getBinding().getModule(module).getGroup(instance)
					.getDialogs());
		}
		return tmp;
	}

	/**
	 * Method solveUnresolvedPrompt.
	 * 
	 * @param prompt
	 * @param module
	 * @param instance
	 * @param dialog
	 * @param output
	 * @param locale
	 * @return boolean
	 */
	protected boolean solveUnresolvedPrompt(ReferencePrompt prompt,
			String module, String instance, String dialog,
			PromptSolutionOutput output, Locale locale) {
		// Resolution order is the brand library first, then the parent binding index. Unlike
		// indexDialogs, this path requires the parent index to be set.
		if (getBrand().solvePrompt(prompt, output, locale)) {
			return true;
		}
		return getParentIndex().solvePrompt(prompt, module, instance, dialog,
				output, locale);
	}

	/**
	 * Method solveUnresolvedGrammar.
	 * 
	 * @param grammar
	 * @param module
	 * @param instance
	 * @param dialog
	 * @param output
	 * @param locale
	 * @return boolean
	 */
	protected boolean solveUnresolvedGrammar(ReferenceGrammar grammar,
			String module, String instance, String dialog,
			GrammarSolutionOutput output, Locale locale) {
		// Same order as for prompts: brand first, then the parent binding index, which must be
		// non-null.
		if (getBrand().solveGrammar(grammar, output, locale)) {
			return true;
		}
		return getParentIndex().solveGrammar(grammar, module, instance, dialog,
				output, locale);
	}
}
