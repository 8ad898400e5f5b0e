/*
 * Immutable holder of a title, an optional subtitle and an int code, with a getter for each.
 */
package unnamed;

public class TitledItem
{
  public final int code;
  public final String subtitle;
  public final String title;

  public TitledItem(String title, String subtitle, int code)
  {
    this.title = title;
    this.subtitle = subtitle;
    this.code = code;
  }

  public TitledItem(String title, int code)
  {
    // The subtitle stays null when only a title and a code are given.
    this(title, null, code);
  }

  public String getSubtitle()
  {
    return subtitle;
  }

  public String getTitle()
  {
    return title;
  }

  public int getCode()
  {
    return code;
  }
}
