package lava.array;

import java.lang.reflect.Array;

import lava.Kludges;

/**
 * Methods for working with arrays.
 */
public abstract class ArrayToolbox
{
    /**
     * Returns hash code for the given array.
     * @param array object to process (may be an array)
     * @return hash code
     */
    public static int arrayHashCode (Object array)
    {
        if (array == null) {
            return 0;
        }
        if (!array.getClass().isArray()) {
            return array.hashCode();
        }
        // The hash starts at a fixed nonzero seed, so an empty array hashes to 0x12345678 and not
        // to the 0 used for null.
        int hashCode = 0x12345678;
        int n = Array.getLength(array);
        for (int index = 0; index < n; index++) {
            // Each step rotates the hash left by 7 bits before mixing in the next element, so
            // element order changes the result.
            hashCode = (hashCode << 7) | (hashCode >>> (32-7));
            // A null element hashes to 0, as a null array does; elements are hashed by their own
            // hashCode and not recursively as arrays.
            Object element = Array.get(array, index);
            hashCode ^= (element == null) ? 0 : element.hashCode();
        }
        return hashCode;
    }

    /**
     * Returns hash code for a byte array.
     * @param array byte array to process
     * @return hash code
     */
    public static int arrayHashCode (byte[] array)
    {
        int hashCode = 0x12345678;
        for (int index = 0; index < array.length; index++) {
            hashCode = (hashCode << 7) | (hashCode >>> (32-7));
            // Bytes are sign-extended to int before the XOR, so a negative byte flips the upper
            // bits too.
            hashCode ^= array[index];
        }
        return hashCode;
    }

    /**
     * Returns index of the given object, or -1 if not there.
     * Uses object reference comparison.
     * @param array array
     * @param value value to search for
     * @return index, or -1 if not found
     */
    public static int indexOf (Object[] array, Object value)
    {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns index of the given object using its <code>equals</code> method, or -1 if not there.
     * @param array array
     * @param value value to search for
     * @return index, or -1 if not found
     */
    public static int indexOfEqual (Object[] array, Object value)
    {
        for (int i = 0; i < array.length; i++) {
            // Comparison is delegated to Kludges.Object_equals with the search value as the first
            // argument.
            if (Kludges.Object_equals(value, array[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns a shallow copy of the given array.
     * @param array source array
     * @return copy of the source
     */
    public static Object shallowCopy (Object array)
    {
        // A non-array input has a null component type; a null input throws NullPointerException
        // first.
        Class componentType = array.getClass().getComponentType();
        if (componentType == null) {
            throw new IllegalArgumentException("source is not an array");
        }
        int length = Array.getLength(array);
        Object copy = Array.newInstance(componentType, length);
        // Only references are copied for object arrays, so the copy shares its elements with the
        // source.
        System.arraycopy(array, 0, copy, 0, length);
        return copy;
    }

}
