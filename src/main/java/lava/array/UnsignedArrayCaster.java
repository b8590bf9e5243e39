/*
 * Converts whole primitive arrays from one element type to another, reading every integer type as
 * unsigned: bytes span 0 to 255, shorts 0 to 65535, ints 0 to 2^32-1 and longs 0 to 2^64-1, each
 * kept as the same bit pattern in the signed Java type. Floating-point inputs are truncated toward
 * zero and then clamped into the target's unsigned range, so negatives and NaN become 0. Each
 * method returns a new array of the same length, or null for a null input. The limits set up in
 * the static block serve the float, double and long conversions.
 */
package lava.array;

import java.math.BigDecimal;
import java.math.BigInteger;

import lava.UnreachableCodeException;

public abstract class UnsignedArrayCaster
extends ArrayCaster {
  /**
   * All 64 bits set: the long pattern for the unsigned maximum 2^64-1, which toLongs stores for
   * any input at or above MAX_ULONG_D or MAX_ULONG_F.
   */
  private static final long MAX_ULONG_L = 0xffffffffffffffffL;
  /**
   * Neither a float nor a double significand holds 64 bits, so 2^64-1 rounds to exactly 2^64 in
   * both; the toLongs checks against these limits therefore clamp 2^64 and above.
   */
  private static final float MAX_ULONG_F;
  private static final double MAX_ULONG_D;
  /**
   * 2^63, the smallest value a plain (long) cast cannot hold; from here up, toLongs switches to
   * exact BigDecimal conversion.
   */
  private static final double MAX_SLONG_P1_D;
  private static final float MAX_SLONG_P1_F;
  /**
   * 2^64, added to a negative long to recover the unsigned value its bits encode; for example, -1
   * becomes 18446744073709551615.
   */
  private static final BigInteger MAX_ULONG_P1_BI;
  /**
   * The unsigned int maximum 4294967295: as a long for comparison, and as an int with all 32 bits
   * set for storing.
   */
  private static final long MAX_UINT_L;
  private static final int MAX_UINT_I;
  static {
    final BigInteger big_max_ulong = new BigInteger("ffffffffffffffff", 16);
    MAX_ULONG_F = big_max_ulong.floatValue();
    MAX_ULONG_D = big_max_ulong.doubleValue();
    final BigInteger big_max_slong_p1 = new BigInteger("8000000000000000", 16);
    MAX_SLONG_P1_D = big_max_slong_p1.doubleValue();
    MAX_SLONG_P1_F = big_max_slong_p1.floatValue();
    MAX_ULONG_P1_BI = new BigInteger("10000000000000000", 16);
    MAX_UINT_L = 0xffffffffL;
    MAX_UINT_I = -1;
  }
  /**
   * No instances are meant to exist; every member is static.
   */
  private UnsignedArrayCaster() { throw new UnreachableCodeException(); }
  public static final byte[] toBytes(double[] x) {
    if (x == null) return null;
    final int n = x.length;
    byte[] r = new byte[n];
    for (int i = 0; i < n; i++) {
      // The cast truncates toward zero, turns NaN into 0 and saturates huge values at the int
      // limits, so the checks below see every input; for example, 300.7 gives 300, which clamps to
      // 0xff, and -3.2 gives -3, which clamps to 0.
      final int truncated = (int)x[i];
      if (truncated > 0xff) r[i] = (byte)-1;
      else if (truncated < 0) r[i] = (byte)0;
      else r[i] = (byte)truncated;
    }
    return r;
  }
  public static final byte[] toBytes(float[] x) {
    if (x == null) return null;
    final int n = x.length;
    byte[] r = new byte[n];
    for (int i = 0; i < n; i++) {
      final int truncated = (int)x[i];
      if (truncated > 0xff) r[i] = (byte)-1;
      else if (truncated < 0) r[i] = (byte)0;
      else r[i] = (byte)truncated;
    }
    return r;
  }
  public static final char[] toChars(byte[] x) {
    if (x == null) return null;
    final int n = x.length;
    char[] r = new char[n];
    // Masking keeps the byte's bits as 0..255 instead of sign-extending them, so (byte)-1 becomes
    // char 255, not 65535.
    for (int i = 0; i < n; i++) r[i] = (char)(x[i] & 0xff);
    return r;
  }
  public static final double[] toDoubles(byte[] x) {
    if (x == null) return null;
    final int n = x.length;
    double[] r = new double[n];
    for (int i = 0; i < n; i++) r[i] = x[i] & 0xff;
    return r;
  }
  public static final double[] toDoubles(char[] x) {
    if (x == null) return null;
    final int n = x.length;
    double[] r = new double[n];
    for (int i = 0; i < n; i++) r[i] = x[i];
    return r;
  }
  public static final double[] toDoubles(int[] x) {
    if (x == null) return null;
    final int n = x.length;
    double[] r = new double[n];
    // Widening to long before masking reads the top bit as value, so -1 becomes 4294967295.0
    // rather than -1.0.
    for (int i = 0; i < n; i++) r[i] = (long)x[i] & 0xffffffffL;
    return r;
  }
  public static final double[] toDoubles(long[] x) {
    if (x == null) return null;
    final int n = x.length;
    double[] r = new double[n];
    for (int i = 0; i < n; i++) {
      long my_x = x[i];
      // A negative long here stands for a value from 2^63 to 2^64-1, which a plain cast would read
      // as negative, so BigInteger adds 2^64 first; for example, Long.MIN_VALUE becomes
      // 9223372036854775808.
      if (my_x < 0) {
        r[i] = BigInteger.valueOf(my_x).add(MAX_ULONG_P1_BI).doubleValue();
      } else {
        r[i] = my_x;
      }
    }
    return r;
  }
  public static final double[] toDoubles(short[] x) {
    if (x == null) return null;
    final int n = x.length;
    double[] r = new double[n];
    for (int i = 0; i < n; i++) r[i] = x[i] & 0xffff;
    return r;
  }
  public static final float[] toFloats(byte[] x) {
    if (x == null) return null;
    final int n = x.length;
    float[] r = new float[n];
    for (int i = 0; i < n; i++) r[i] = x[i] & 0xff;
    return r;
  }
  public static final float[] toFloats(char[] x) {
    if (x == null) return null;
    final int n = x.length;
    float[] r = new float[n];
    for (int i = 0; i < n; i++) r[i] = x[i];
    return r;
  }
  public static final float[] toFloats(int[] x) {
    if (x == null) return null;
    final int n = x.length;
    float[] r = new float[n];
    for (int i = 0; i < n; i++) r[i] = (long)x[i] & 0xffffffffL;
    return r;
  }
  public static final float[] toFloats(long[] x) {
    if (x == null) return null;
    final int n = x.length;
    float[] r = new float[n];
    for (int i = 0; i < n; i++) {
      long my_x = x[i];
      if (my_x < 0) {
        r[i] = BigInteger.valueOf(my_x).add(MAX_ULONG_P1_BI).floatValue();
      } else {
        r[i] = my_x;
      }
    }
    return r;
  }
  public static final float[] toFloats(short[] x) {
    if (x == null) return null;
    final int n = x.length;
    float[] r = new float[n];
    for (int i = 0; i < n; i++) r[i] = x[i] & 0xffff;
    return r;
  }
  public static final int[] toInts(byte[] x) {
    if (x == null) return null;
    final int n = x.length;
    int[] r = new int[n];
    for (int i = 0; i < n; i++) r[i] = x[i] & 0xff;
    return r;
  }
  public static final int[] toInts(char[] x) {
    if (x == null) return null;
    final int n = x.length;
    int[] r = new int[n];
    for (int i = 0; i < n; i++) r[i] = x[i];
    return r;
  }
  public static final int[] toInts(double[] x) {
    if (x == null) return null;
    final int n = x.length;
    int[] r = new int[n];
    for (int i = 0; i < n; i++) {
      // Truncating to long rather than int keeps values from 2^31 to 2^32-1 intact. For example,
      // 3.0e9 stays 3000000000 and is stored as the int -1294967296, while 5.0e9 exceeds the limit
      // and stores all ones.
      long truncated = (long)x[i];
      if (truncated > MAX_UINT_L) {
        r[i] = MAX_UINT_I;
      } else if (truncated < 0L) {
        r[i] = 0;
      } else {
        r[i] = (int)truncated;
      }
    }
    return r;
  }
  public static final int[] toInts(float[] x) {
    if (x == null) return null;
    final int n = x.length;
    int[] r = new int[n];
    for (int i = 0; i < n; i++) {
      long truncated = (long)x[i];
      if (truncated > MAX_UINT_L) {
        r[i] = MAX_UINT_I;
      } else if (truncated < 0L) {
        r[i] = 0;
      } else {
        r[i] = (int)truncated;
      }
    }
    return r;
  }
  public static final int[] toInts(short[] x) {
    if (x == null) return null;
    final int n = x.length;
    int[] r = new int[n];
    // Casting through char zero-extends the 16 bits, so (short)-1 becomes 65535.
    for (int i = 0; i < n; i++) r[i] = (char)x[i];
    return r;
  }
  public static final long[] toLongs(byte[] x) {
    if (x == null) return null;
    final int n = x.length;
    long[] r = new long[n];
    for (int i = 0; i < n; i++) r[i] = x[i] & 0xffL;
    return r;
  }
  public static final long[] toLongs(char[] x) {
    if (x == null) return null;
    final int n = x.length;
    long[] r = new long[n];
    for (int i = 0; i < n; i++) r[i] = x[i];
    return r;
  }
  public static final long[] toLongs(double[] x) {
    if (x == null) return null;
    final int n = x.length;
    long[] r = new long[n];
    for (int i = 0; i < n; i++) {
      final double my_x = x[i];
      // The order of the tests matters. Inputs at or above 2^64 clamp to all ones. Inputs from
      // 2^63 up to 2^64 go through BigDecimal, whose exact integer part, cut to its low 64 bits by
      // longValue, is the unsigned pattern; for example, 1.0e19 stores -8446744073709551616.
      // Smaller positive values are cast directly, while zero, negatives and NaN fail every
      // comparison and become 0.
      if (my_x >= MAX_ULONG_D) {
        r[i] = MAX_ULONG_L;
      } else if (my_x >= MAX_SLONG_P1_D) {
        r[i] = new BigDecimal(my_x).toBigInteger().longValue();
      } else if (my_x > 0.0) {
        r[i] = (long)my_x;
      } else {
        r[i] = 0L;
      } 
    }
    return r;
  }
  public static final long[] toLongs(float[] x) {
    if (x == null) return null;
    final int n = x.length;
    long[] r = new long[n];
    for (int i = 0; i < n; i++) {
      final float my_x = x[i];
      // Uses the same four ranges as toLongs(double[]), tested against the float limits.
      if (my_x >= MAX_ULONG_F) {
        r[i] = MAX_ULONG_L;
      } else if (my_x >= MAX_SLONG_P1_F) {
        r[i] = new BigDecimal(my_x).toBigInteger().longValue();
      } else if (my_x > 0.0F) {
        r[i] = (long)my_x;
      } else {
        r[i] = 0L;
      } 
    }
    return r;
  }
  public static final long[] toLongs(int[] x) {
    if (x == null) return null;
    final int n = x.length;
    long[] r = new long[n];
    for (int i = 0; i < n; i++) r[i] = (long)x[i] & 0xffffffffL;
    return r;
  }
  public static final long[] toLongs(short[] x) {
    if (x == null) return null;
    final int n = x.length;
    long[] r = new long[n];
    for (int i = 0; i < n; i++) r[i] = x[i] & 0xffffL;
    return r;
  }
  public static final short[] toShorts(byte[] x) {
    if (x == null) return null;
    final int n = x.length;
    short[] r = new short[n];
    for (int i = 0; i < n; i++) r[i] = (short)(x[i] & 0xff);
    return r;
  }
  public static final short[] toShorts(double[] x) {
    if (x == null) return null;
    final int n = x.length;
    short[] r = new short[n];
    for (int i = 0; i < n; i++) {
      // Follows the same truncate-then-clamp rule as toBytes, with 0xffff as the ceiling, so
      // 70000.0 stores (short)-1, meaning 65535.
      final int truncated = (int)x[i];
      if (truncated > 0xffff) r[i] = (short)-1;
      else if (truncated < 0) r[i] = (short)0;
      else r[i] = (short)truncated;
    }
    return r;
  }
  public static final short[] toShorts(float[] x) {
    if (x == null) return null;
    final int n = x.length;
    short[] r = new short[n];
    for (int i = 0; i < n; i++) {
      final int truncated = (int)x[i];
      if (truncated > 0xffff) r[i] = (short)-1;
      else if (truncated < 0) r[i] = (short)0;
      else r[i] = (short)truncated;
    }
    return r;
  }
}
