package org.eclipse.vtp.framework.api;

/** A prompt known by its name. */
public class Prompt
{
  private String name;

  private Prompt(String name)
  {
    this.name = name;
  }

  public static Prompt named(String name)
  {
    return new Prompt(name);
  }

  public String getName()
  {
    return name;
  }
}
