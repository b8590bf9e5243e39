package lava.array;

import lava.UnreachableCodeException;

/**
 * Static conversions between arrays of different element types. A null array gives null.
 */
public abstract class ArrayCaster {
  /**
   * Every instantiation throws, so only the static methods are usable.
   */
  ArrayCaster() { throw new UnreachableCodeException(); }
  /**
   * Returns true where the element is not null.
   */
  public static final boolean[] toBooleans(Object[] x) {
    if (x == null) return null;
    final int n = x.length;
    boolean[] r = new boolean[n];
    // Null elements give false, and the result has the input's length.
    for (int i = 0; i < n; i++) r[i] = x[i] != null;
    return r;
  }
}
