package org.eclipse.vtp.framework.media.util;

import java.util.Locale;

import org.eclipse.vtp.framework.media.binding.MediaBinding;
import org.eclipse.vtp.framework.media.grammars.ReferenceGrammar;
import org.eclipse.vtp.framework.media.prompts.ReferencePrompt;

/**
 * Class DefaultBindingIndex
 * 
 */
public class DefaultBindingIndex extends BindingIndex {
	/**
	 * Creates a new DefaultBindingIndex object.
	 */
	public DefaultBindingIndex() {
		// Intentionally blank
	}

	/**
	 * Creates a new DefaultBindingIndex object.
	 * 
	 * @param binding
	 * @param brand
	 */
	public DefaultBindingIndex(MediaBinding binding, BrandLibraryIndex brand) {
		super(binding, brand);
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
		// End of the chain: unresolved references go only to the brand library. The module,
		// instance and dialog arguments are not used here.
		return getBrand().solvePrompt(prompt, output, locale);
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
		// Same as for prompts: only the brand library is consulted, and the scope arguments play
		// no part.
		return getBrand().solveGrammar(grammar, output, locale);
	}
}
