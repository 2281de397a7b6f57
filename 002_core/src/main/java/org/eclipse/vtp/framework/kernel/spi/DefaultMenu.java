/*
 * Builds a menu as a single VoiceXML field. Each added choice contributes its solved prompt and a
 * DTMF option whose value is the choice name. An answer is valid only if it names one of those
 * choices.
 */
package org.eclipse.vtp.framework.kernel.spi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.vtp.framework.api.Menu;
import org.eclipse.vtp.framework.api.Prompt;
import org.eclipse.vtp.framework.widgets.vxml.Dialog;

/** A menu that offers its choices as DTMF options, each with its prompt. */
public class DefaultMenu extends KernelRequest implements Menu
{
  /**
   * The three lists run in parallel: index i of names, prompts and dtmfs describes the same
   * choice.
   */
  private List names = new ArrayList();

  private List prompts = new ArrayList();

  private List dtmfs = new ArrayList();

  public DefaultMenu()
  {
    super("menu");
  }

  public void addChoice(String name, Prompt prompt, int dtmf)
  {
    names.add(name);
    prompts.add(prompt);
    dtmfs.add(new Integer(dtmf));
  }

  /** Valid only when the answer is one of the choices. */
  public boolean isValid(Map responseData)
  {
    // The response maps the menu's name to a String array; a missing or empty array, or a first
    // element that is no choice name, is invalid.
    String[] value = (String[]) responseData.get(getName());
    return value != null && value.length > 0 && names.contains(value[0]);
  }

  protected String getBody()
  {
    StringBuffer body = new StringBuffer("<field name=\"" + Dialog.escape(getName()) + "\">");
    for (int i = 0; i < names.size(); i++)
    {
      // For example, addChoice with name yes, prompt p and dtmf 1 yields p's prompt followed by an
      // option with dtmf 1 and value yes.
      body.append(prompt((Prompt) prompts.get(i)) + "<option dtmf=\"" + dtmfs.get(i)
          + "\" value=\"" + Dialog.escape((String) names.get(i)) + "\"/>");
    }
    return body.append("</field>").toString();
  }
}
