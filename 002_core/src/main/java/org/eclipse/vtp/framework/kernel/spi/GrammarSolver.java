package org.eclipse.vtp.framework.kernel.spi;

import java.util.Locale;

/** The application's grammars: the grammar markup of a field in a module's dialog. */
public interface GrammarSolver
{
  /** Returns the field's grammar element, or null when there is none. */
  String solveGrammar(String moduleName, String interactionId, String dialogName, Locale language);
}
