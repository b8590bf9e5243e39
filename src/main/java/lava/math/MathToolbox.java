package lava.math;

/**
 * Static integer helpers.
 */
public abstract class MathToolbox {
  /**
   * Returns the value in [low, high) congruent to value modulo high-low; an empty range gives low.
   * For example, mod(-2, 0, 5) is 3.
   */
  public static int mod(int value, int low, int high) {
    if (high == low) return low;
    // floorMod gives a non-negative result for a positive range, so mod(-2, 0, 5) is 0 + 3.
    return low + Math.floorMod(value - low, high - low);
  }
  /**
   * Compares a and b as unsigned 32-bit values and returns -1, 0 or 1.
   */
  public static int compareUnsigned(int a, int b) {
    // Flipping the sign bit maps unsigned order onto signed order.
    a ^= Integer.MIN_VALUE;
    // For example, -1 (0xFFFFFFFF) becomes 0x7FFFFFFF, which is above every other value, so it
    // compares largest.
    b ^= Integer.MIN_VALUE;
    if (a < b) return -1;
    return (a == b) ? 0 : 1;
  }
}
