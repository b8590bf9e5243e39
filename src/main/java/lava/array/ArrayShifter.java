package lava.array;

import java.lang.reflect.Array;

import lava.math.MathToolbox;

/**
 * Static helpers that return new arrays of the same length as the input: rotation moves every
 * element round the ends, shifting drops elements off one end and fills the other with zero, false
 * or null.
 */
public class ArrayShifter
{
    /**
     * Returns rotated copy of the given array.
     * @param array source array
     * @param offset offset
     * @return byte array
     */
    public static final byte[] rotateCopy (byte[] array, int offset)
    {
        // An empty array gives n = 0, so the result rests on what MathToolbox.mod returns for a
        // zero range.
        int n = array.length;
        // Rotating right by offset means the result starts at source index (-offset mod n); with n
        // = 5 and offset 2, a = 3 and the result is source[3..4] then source[0..2].
        int a = MathToolbox.mod(-offset, 0, n);
        // Source elements a..n-1 go first, so b elements land at the front and the remaining a
        // elements follow at index b.
        int b = n - a;
        byte[] result = new byte[n];
        // The two copies together cover every index exactly once, because a + b == n.
        System.arraycopy(array, a, result, 0, b);
        System.arraycopy(array, 0, result, b, a);
        return result;
    }

    /**
     * Returns rotated copy of the given array.
     * @param array source array
     * @param offset offset
     * @return char array
     */
    public static final char[] rotateCopy (char[] array, int offset)
    {
        // Same rotation as the byte version: a is the first source index copied to result[0].
        int n = array.length;
        int a = MathToolbox.mod(-offset, 0, n);
        int b = n - a;
        char[] result = new char[n];
        System.arraycopy(array, a, result, 0, b);
        System.arraycopy(array, 0, result, b, a);
        return result;
    }

    /**
     * Returns rotated copy of the given array.
     * @param array source array
     * @param offset offset
     * @return double array
     */
    public static final double[] rotateCopy (double[] array, int offset)
    {
        // Same rotation as the byte version: a is the first source index copied to result[0].
        int n = array.length;
        int a = MathToolbox.mod(-offset, 0, n);
        int b = n - a;
        double[] result = new double[n];
        System.arraycopy(array, a, result, 0, b);
        System.arraycopy(array, 0, result, b, a);
        return result;
    }

    /**
     * Returns rotated copy of the given array.
     * @param array source array
     * @param offset offset
     * @return float array
     */
    public static final float[] rotateCopy (float[] array, int offset)
    {
        // Same rotation as the byte version: a is the first source index copied to result[0].
        int n = array.length;
        int a = MathToolbox.mod(-offset, 0, n);
        int b = n - a;
        float[] result = new float[n];
        System.arraycopy(array, a, result, 0, b);
        System.arraycopy(array, 0, result, b, a);
        return result;
    }

    /**
     * Returns rotated copy of the given array.
     * @param array source array
     * @param offset offset
     * @return int array
     */
    public static final int[] rotateCopy (int[] array, int offset)
    {
        // Same rotation as the byte version: a is the first source index copied to result[0].
        int n = array.length;
        int a = MathToolbox.mod(-offset, 0, n);
        int b = n - a;
        int[] result = new int[n];
        System.arraycopy(array, a, result, 0, b);
        System.arraycopy(array, 0, result, b, a);
        return result;
    }

    /**
     * Returns rotated copy of the given array.
     * @param array source array
     * @param offset offset
     * @return long array
     */
    public static final long[] rotateCopy (long[] array, int offset)
    {
        // Same rotation as the byte version: a is the first source index copied to result[0].
        int n = array.length;
        int a = MathToolbox.mod(-offset, 0, n);
        int b = n - a;
        long[] result = new long[n];
        System.arraycopy(array, a, result, 0, b);
        System.arraycopy(array, 0, result, b, a);
        return result;
    }

    /**
     * Returns rotated copy of the given array.
     * @param array source array
     * @param offset offset
     * @return array of objects
     */
    @SuppressWarnings("unchecked")
    public static final Object[] rotateCopy (Object[] array, int offset)
    {
        int n = array.length;
        int a = MathToolbox.mod(-offset, 0, n);
        int b = n - a;
        @SuppressWarnings("rawtypes")
        Class type = array.getClass().getComponentType();
        Object[] result = (Object[]) Array.newInstance(type, n);
        System.arraycopy(array, a, result, 0, b);
        System.arraycopy(array, 0, result, b, a);
        return result;
    }

    /**
     * Returns rotated copy of the given array.
     * @param array source array
     * @param offset offset
     * @return short array
     */
    public static final short[] rotateCopy (short[] array, int offset)
    {
        // Same rotation as the byte version: a is the first source index copied to result[0].
        int n = array.length;
        int a = MathToolbox.mod(-offset, 0, n);
        int b = n - a;
        short[] result = new short[n];
        System.arraycopy(array, a, result, 0, b);
        System.arraycopy(array, 0, result, b, a);
        return result;
    }

    /**
     * Returns rotated copy of the given array.
     * @param array source array
     * @param offset offset
     * @return boolean array
     */
    public static final boolean[] rotateCopy (boolean[] array, int offset)
    {
        // Same rotation as the byte version: a is the first source index copied to result[0].
        int n = array.length;
        int a = MathToolbox.mod(-offset, 0, n);
        int b = n - a;
        boolean[] result = new boolean[n];
        System.arraycopy(array, a, result, 0, b);
        System.arraycopy(array, 0, result, b, a);
        return result;
    }

    /**
     * Returns shifted copy of the given array.
     * @param array array
     * @param offset offset
     * @return byte array
     */
    public static final byte[] shiftCopy (byte[] array, int offset)
    {
        int n = array.length;
        byte[] result = new byte[n];
        // A positive offset moves elements toward higher indexes, leaving zeros at the front; with
        // n = 4 and offset 1, {a,b,c,d} becomes {0,a,b,c}.
        if (offset >= 0) {
            // Clamping to n keeps n - offset from going negative, so an offset of n or more gives
            // an all-zero result and no exception.
            if (offset > n) {
                offset = n;
            }
            System.arraycopy(array, 0, result, offset, n - offset);
        }
        else if (offset < 0) {
            // A negative offset moves elements toward lower indexes, leaving zeros at the end;
            // with n = 4 and offset -1, {a,b,c,d} becomes {b,c,d,0}.
            offset = -offset;
            // Integer.MIN_VALUE stays negative after negation, so this clamp is skipped for it and
            // arraycopy gets a negative index.
            if (offset > n) {
                offset = n;
            }
            System.arraycopy(array, offset, result, 0, n - offset);
        }
        return result;
    }

    /**
     * Returns shifted copy of the given array.
     * @param array array
     * @param offset offset
     * @return char array
     */
    public static final char[] shiftCopy (char[] array, int offset)
    {
        int n = array.length;
        char[] result = new char[n];
        if (offset >= 0) {
            if (offset > n) {
                offset = n;
            }
            System.arraycopy(array, 0, result, offset, n - offset);
        }
        else if (offset < 0) {
            offset = -offset;
            if (offset > n) {
                offset = n;
            }
            System.arraycopy(array, offset, result, 0, n - offset);
        }
        return result;
    }

    /**
     * Returns shifted copy of the given array.
     * @param array array
     * @param offset offset
     * @return double array
     */
    public static final double[] shiftCopy (double[] array, int offset)
    {
        int n = array.length;
        double[] result = new double[n];
        if (offset >= 0) {
            if (offset > n) {
                offset = n;
            }
            System.arraycopy(array, 0, result, offset, n - offset);
        }
        else if (offset < 0) {
            offset = -offset;
            if (offset > n) {
                offset = n;
            }
            System.arraycopy(array, offset, result, 0, n - offset);
        }
        return result;
    }

    /**
     * Returns shifted copy of the given array.
     * @param array array
     * @param offset offset
     * @return float array
     */
    public static final float[] shiftCopy (float[] array, int offset)
    {
        int n = array.length;
        float[] result = new float[n];
        if (offset >= 0) {
            if (offset > n) {
                offset = n;
            }
            System.arraycopy(array, 0, result, offset, n - offset);
        }
        else if (offset < 0) {
            offset = -offset;
            if (offset > n) {
                offset = n;
            }
            System.arraycopy(array, offset, result, 0, n - offset);
        }
        return result;
    }

    /**
     * Returns shifted copy of the given array.
     * @param array array
     * @param offset offset
     * @return int array
     */
    public static final int[] shiftCopy (int[] array, int offset)
    {
        int n = array.length;
        int[] result = new int[n];
        if (offset >= 0) {
            if (offset > n) {
                offset = n;
            }
            System.arraycopy(array, 0, result, offset, n - offset);
        }
        else if (offset < 0) {
            offset = -offset;
            if (offset > n) {
                offset = n;
            }
            System.arraycopy(array, offset, result, 0, n - offset);
        }
        return result;
    }

    /**
     * Returns shifted copy of the given array.
     * @param array array
     * @param offset offset
     * @return long array
     */
    public static final long[] shiftCopy (long[] array, int offset)
    {
        int n = array.length;
        long[] result = new long[n];
        if (offset >= 0) {
            if (offset > n) {
                offset = n;
            }
            System.arraycopy(array, 0, result, offset, n - offset);
        }
        else if (offset < 0) {
            offset = -offset;
            if (offset > n) {
                offset = n;
            }
            System.arraycopy(array, offset, result, 0, n - offset);
        }
        return result;
    }

    /**
     * Returns shifted copy of the given array.
     * @param array array
     * @param offset offset
     * @return array of objects
     */
    @SuppressWarnings("unchecked")
    public static final Object[] shiftCopy (Object[] array, int offset)
    {
        int n = array.length;
        @SuppressWarnings("rawtypes")
        Class type = array.getClass().getComponentType();
        // Unfilled slots stay null, and the result keeps the source's runtime component type.
        Object[] result = (Object[]) Array.newInstance(type, n);
        if (offset >= 0) {
            if (offset > n) {
                offset = n;
            }
            System.arraycopy(array, 0, result, offset, n - offset);
        }
        else if (offset < 0) {
            offset = -offset;
            if (offset > n) {
                offset = n;
            }
            System.arraycopy(array, offset, result, 0, n - offset);
        }
        return result;
    }

    /**
     * Returns shifted copy of the given array.
     * @param array array
     * @param offset offset
     * @return short array
     */
    public static final short[] shiftCopy (short[] array, int offset)
    {
        int n = array.length;
        short[] result = new short[n];
        if (offset >= 0) {
            if (offset > n) {
                offset = n;
            }
            System.arraycopy(array, 0, result, offset, n - offset);
        }
        else if (offset < 0) {
            offset = -offset;
            if (offset > n) {
                offset = n;
            }
            System.arraycopy(array, offset, result, 0, n - offset);
        }
        return result;
    }

    /**
     * Returns shifted copy of the given array.
     * @param array array
     * @param offset offset
     * @return boolean array
     */
    public static final boolean[] shiftCopy (boolean[] array, int offset)
    {
        int n = array.length;
        boolean[] result = new boolean[n];
        if (offset >= 0) {
            if (offset > n) {
                offset = n;
            }
            System.arraycopy(array, 0, result, offset, n - offset);
        }
        else if (offset < 0) {
            offset = -offset;
            if (offset > n) {
                offset = n;
            }
            System.arraycopy(array, offset, result, 0, n - offset);
        }
        return result;
    }

}
