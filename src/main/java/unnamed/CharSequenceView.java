/*
 * Interface reporting a start index, a length and two boolean properties.
 */
package unnamed;

public interface CharSequenceView {
  int getStart();

  boolean isOverlapping();

  boolean isEndless();

  int length();
}
