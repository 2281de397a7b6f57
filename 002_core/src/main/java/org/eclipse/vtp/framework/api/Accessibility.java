package org.eclipse.vtp.framework.api;

/** How far a destination can be reached from a conversation. */
public final class Accessibility
{
  public static final Accessibility NORMAL = new Accessibility("NORMAL");

  public static final Accessibility ABSENT = new Accessibility("ABSENT");

  private final String name;

  private Accessibility(String name)
  {
    this.name = name;
  }

  public String toString()
  {
    return name;
  }
}
