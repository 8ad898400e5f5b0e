package unnamed;

import android.graphics.Insets;
import android.graphics.Rect;

/**
 * An immutable set of insets expressed as the number of left, top, right, and bottom pixels.
 *
 * <p>A convenience class that substitutes for the Framework's {@code Insets}
 */
public final class InsetsCompat {

  /** Immutable empty instance */
  public static final InsetsCompat EMPTY = new InsetsCompat(0, 0, 0, 0);

  public final int left;
  public final int top;
  public final int right;
  public final int bottom;

  public InsetsCompat(int left, int top, int right, int bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  /**
   * Calculates the union of two {@code InsetsCompat}.
   *
   * @param a {@code InsetsCompat} A
   * @param b {@code InsetsCompat} B
   * @return the union {@code InsetsCompat}
   */
  public static InsetsCompat union(InsetsCompat a, InsetsCompat b) {
    // Per-edge maximum, e.g. (1,5,0,2) and (3,2,0,0) give (3,5,0,2).
    return of(
        Math.max(a.left, b.left),
        Math.max(a.top, b.top),
        Math.max(a.right, b.right),
        Math.max(a.bottom, b.bottom));
  }

  /**
   * Gets an Insets corresponding to the specified left, top, right, and bottom edges.
   *
   * <p>For performance a cached instance may be returned. Consecutive calls with the same
   * parameters may return the same instance.
   *
   * @param left the size of left edge.
   * @param top the size of top edge.
   * @param right the size of right edge.
   * @param bottom the size of bottom edge.
   * @return a cached instance corresponding to the specified left, top, right, and bottom edges.
   */
  public static InsetsCompat of(int left, int top, int right, int bottom) {
    // All-zero input returns the shared EMPTY. Other values always get a new object, so compare
    // with equals, not ==.
    if (left == 0 && top == 0 && right == 0 && bottom == 0) {
      return EMPTY;
    }
    return new InsetsCompat(left, top, right, bottom);
  }

  /**
   * Creates a {@link InsetsCompat} object from a {@link Rect}.
   *
   * @param r a {@link Rect} from which to get the insets.
   * @return an {@link InsetsCompat} having the same insets as the given {@link Rect}.
   */
  public static InsetsCompat fromRect(Rect r) {
    return of(r.left, r.top, r.right, r.bottom);
  }

  /**
   * Creates a {@link InsetsCompat} object from a {@link Insets}.
   *
   * @param a {@link Insets} from which to get the insets.
   * @return an {@link InsetsCompat} having the same insets as the given {@link Insets}.
   */
  public static InsetsCompat fromInsets(Insets a) {
    return of(a.left, a.top, a.right, a.bottom);
  }

  /**
   * Converts this {@code InsetsCompat} to a {@code Insets}
   *
   * @return the {@code Insets} with the same insets.
   */
  public Insets toInsets() {
    // android.graphics.Insets exists only from API 29. toInsets and fromInsets must run on API 29
    // or later.
    return Api29Impl.of(left, top, right, bottom);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (other == null || getClass() != other.getClass()) {
      return false;
    }
    InsetsCompat insetsCompat = (InsetsCompat) other;
    return bottom == insetsCompat.bottom
        && left == insetsCompat.left
        && right == insetsCompat.right
        && top == insetsCompat.top;
  }

  @Override
  public int hashCode() {
    // Folds edges with factor 31. For example, (1,2,3,4) gives ((1*31+2)*31+3)*31+4 = 31810.
    int result = left;
    result = 31 * result + top;
    result = 31 * result + right;
    result = 31 * result + bottom;
    return result;
  }

  @Override
  public String toString() {
    return "Insets{" + "left="
        + left + ", top="
        + top + ", right="
        + right + ", bottom="
        + bottom + '}';
  }

  public abstract static class Api29Impl {
    public static Insets of(int left, int top, int right, int bottom) {
      return Insets.of(left, top, right, bottom);
    }
  }
}
