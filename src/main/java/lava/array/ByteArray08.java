package lava.array;

/**
 * Array of 8-bit byte values.
 */
final class ByteArray08
{
    /**
     * Array of values.
     */
    private byte[] data;

    /**
     * Initially the array is filled with zero bytes.
     */
    public ByteArray08 ()
    {
        this((byte)0);
    }

    /**
     * Creates an array of length 256 initially filled with the given value.
     * @param value initial value
     */
    public ByteArray08 (byte value)
    {
        data = new byte[256];
        for (int i = 0; i < 256; i++) {
            data[i] = value;
        }
    }

    /**
     * Fills bytes at indexes start..start+n-1 with the given byte value.
     * @param start start offset
     * @param n number of entries to fill
     * @param value fill value
     */
    public void fill (int start, int n, byte value)
    {
        // Only the start is masked; start + n past 255 throws ArrayIndexOutOfBoundsException
        // instead of wrapping.
        start &= 0xFF;
        for (int i = 0; i < n; i++) {
            data[start+i] = value;
        }
    }

    /**
     * Receives value at the specified index.
     * @param index offset to table.
     * @return byte value at specified index
     */
    public byte get (int index)
    {
        index &= 0xFF;
        return data[index];
    }

    /**
     * Copies an array of values in the range addr..addr+n-1 to the given byte array at the given offset.
     * @param addr start of the range
     * @param values output buffer
     * @param n number of entries
     * @param offset offset to the output buffer
     */
    public void get (int addr, byte[] values, int n, int offset)
    {
        addr &= 0xFF;
        for (int i = 0; i < n; i++) {
            values[offset+i] = data[addr+i];
        }
    }

    /**
     * Receives the integer value assembled from four eight-bit values stored at the given index.
     * The order is big-endian: byte+0 is the most significant, byte+3 the least significant.
     * The lowest two bits of the given index are ignored.
     * @param index offset to table.
     * @return value at specified index
     */
    public int getIntBE (int index)
    {
        // Masking with 0xFC aligns the index down to a multiple of 4, so the four bytes always
        // stay inside the page.
        index &= 0xFC;
        int value = 0;
        // Each byte is masked with 0xFF before shifting so that sign extension does not set the
        // upper bits.
        value |= (data[index+0] & 0xFF) << 24;
        value |= (data[index+1] & 0xFF) << 16;
        value |= (data[index+2] & 0xFF) << 8;
        value |= (data[index+3] & 0xFF);
        return value;
    }

    /**
     * Searches for a value in the range index..index+n-1.
     * Returns index to the first value equal to the given value, if found.
     * Returns -1 if not found.
     * @param value byte value to match
     * @param index start index
     * @param n number of entries to search
     * @return index to first value found, or -1 if not found
     */
    public int search (byte value, int index, int n)
    {
        index &= 0xFF;
        for (int i = 0; i < n; i++) {
            if (data[index+i] == value) {
                // The returned index is within the page, 0..255; callers add the page base.
                return index+i;
            }
        }
        return -1;
    }

    /**
     * Puts byte value to specified index.
     *
     * @param index index of the byte.
     * @param value the byte value to put to specified index
     */
    public void set (int index, byte value)
    {
        index &= 0xFF;
        data[index] = value;
    }

    /**
     * Puts an array of values to the range addr..addr+n-1.
     * @param addr start of the range
     * @param values input buffer containing the data
     * @param n number of entries
     * @param offset offset to the input buffer
     */
    public void set (int addr, byte[] values, int n, int offset)
    {
        addr &= 0xFF;
        for (int i = 0; i < n; i++) {
            data[addr+i] = values[offset+i];
        }
    }

    /**
     * Puts the integer value as four eight-bit values at the given index.
     * The order is big-endian: byte+0 is the most significant, byte+3 the least significant.
     * The lowest two bits of the given index are ignored.
     * @param index offset to table.
     * @param value integer value to put at index
     */
    public void setIntBE (int index, int value)
    {
        index &= 0xFC;
        data[index+0] = (byte) (value >>> 24);
        data[index+1] = (byte) (value >>> 16);
        data[index+2] = (byte) (value >>> 8);
        data[index+3] = (byte) value;
    }

}
