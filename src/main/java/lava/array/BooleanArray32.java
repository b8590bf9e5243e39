package lava.array;

/**
 * Array of boolean values addressed by 32-bit indexes.
 * Implementation detail: For simplicity, booleans are stored as bytes and then processed as byte arrays.
 */
final class BooleanArray32
{
    /**
     * Constants used for storing boolean values as bytes.
     */
    private static final int TRUE = 1;
    private static final int FALSE = 0;

    /**
     * Byte array used for storing the data.
     */
    private final ByteArray32 bytes;

    /**
     * Initially the array is filled with false values.
     */
    public BooleanArray32 ()
    {
        bytes = new ByteArray32();
    }

    /**
     * Creates an array initially filled with the initial_value.
     * @param initial_value initial value
     */
    public BooleanArray32 (boolean initial_value)
    {
        bytes = new ByteArray32((byte) (initial_value ? TRUE : FALSE));
    }

    /**
     * Fills entries at indexes start..start+n-1 with the given value.
     * @param start start offset
     * @param n number of entries to fill
     * @param value fill value
     */
    public void fill (int start, int n, boolean value)
    {
        bytes.fill(start, n, (byte) (value ? TRUE : FALSE));
    }

    /**
     * Returns boolean value at specified index.
     * Behavior is undefined unless index ranges 0..0x3FFFFFFF.
     * @param index index of the boolean.
     * @return the boolean value at specified index
     */
    public boolean get (int index)
    {
        // Any nonzero stored byte counts as true, not only TRUE.
        return bytes.get(index) != FALSE;
    }

    /**
     * Searches for a value starting at the given index.
     * Returns index to the first value equal to the given value, if found.
     * Returns -1 if not found.
     * @param value value to match
     * @param index start index
     * @return index to first value found, or -1 if not found
     */
    public long search (boolean value, int index)
    {
        // Searching for a boolean is a byte search for its TRUE/FALSE encoding.
        return bytes.search((byte) (value ? TRUE : FALSE), index);
    }

    /**
     * Searches for a value in the range index..index+n-1.
     * Returns index to the first value equal to the given value, if found.
     * Returns -1 if not found.
     * @param value value to match
     * @param index start index
     * @param n number of entries to search
     * @return index to first value found, or -1 if not found
     */
    public long search (boolean value, int index, int n)
    {
        return bytes.search((byte) (value ? TRUE : FALSE), index, n);
    }

    /**
     * Puts boolean value to specified index.
     * Behavior is undefined unless index ranges 0..0x3FFFFFFF.
     * @param index index of the boolean.
     * @param value the boolean value to put to specified index
     */
    public void set (int index, boolean value)
    {
        bytes.set(index, (byte) (value ? TRUE : FALSE));
    }

}
