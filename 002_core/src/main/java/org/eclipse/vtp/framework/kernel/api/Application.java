/*
 * Gives a call what it needs of its voice application: languages, configuration and brand, the
 * class loader, the entry destination, the bundle on disk, and the solvers for prompts and
 * grammars.
 */
package org.eclipse.vtp.framework.kernel.api;

import java.util.List;
import java.util.Locale;

import org.eclipse.vtp.framework.kernel.core.ResourceGroup;
import org.eclipse.vtp.framework.kernel.spi.GrammarSolver;
import org.eclipse.vtp.framework.kernel.spi.PromptSolver;

/** A voice application as the kernel's host hands it to a call. */
public interface Application
{
  Locale getDefaultLanguage();

  List getAvailableLanguages();

  /**
   * The bundle's root folder; ResourceGroup.getResourceItem finds a file or folder in it by path,
   * or returns null.
   */
  ResourceGroup getApplicationBundle();

  ClassLoader getClassLoader();

  Destination getEntryPoint();

  String getConfigurationProperty(String name);

  String[] getConfigurationPropertyNames();

  String getBrand();

  PromptSolver getPromptSolver();

  GrammarSolver getGrammarSolver();
}
