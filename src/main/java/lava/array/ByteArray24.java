package lava.array;

/**
 * Array of 16777216 byte values stored in lazily allocated pages of 65536 bytes.
 */
final class ByteArray24
{
    /**
     * Array of values.
     */
    private ByteArray16[] data;

    private byte default_byte;
    /**
     * Four copies of default_byte, returned by getIntBE for a null page.
     */
    private transient int default_word;

    /**
     * Initially the array is filled with zero bytes.
     */
    public ByteArray24 ()
    {
        this((byte)0);
    }

    /**
     * Creates an array filled with the given value.
     * @param value initial value
     */
    public ByteArray24 (byte value)
    {
        data = new ByteArray16[256];
        default_byte = value;
        int i = default_byte & 0xFF;
        default_word = (i << 24) | (i << 16) | (i << 8) | i;
    }

    /**
     * Fills bytes at indexes start..start+n-1 with the given byte value.
     * @param start start offset
     * @param n number of entries to fill
     * @param value fill value
     */
    public void fill (int start, int n, byte value)
    {
        int i = get_page_number(start);
        for ( ;; ) {
            // End of the current 65536-byte page; with start 0x1FFF0 this is 0x20000, so at most
            // 16 bytes are handled in this pass.
            int start_of_next = (start & 0xFFFF0000) + 65536;
            int toSet = Math.min(n, start_of_next - start);
            // Whole pages are replaced, dropped back to null when they equal the default, instead
            // of being filled byte by byte.
            if (toSet == 65536) {
                // if set is uniform then we can drop the subpage
                if (value == default_byte) {
                    data[i] = null;  // fill with nulls
                }
                else {
                    data[i] = new ByteArray16(value);
                }
            }
            else {
                if (data[i] == null) {
                    data[i] = new ByteArray16(default_byte);
                }
                data[i].fill(start, toSet, value);
            }
            n -= toSet;
            // As in ByteArray16, n must be positive for the loop to end.
            if (n == 0) {
                return;
            }
            start = start_of_next;
            i++;
        }
    }

    /**
     * Receives value at the specified index.
     * @param index offset to table.
     * @return byte value at specified index
     */
    public byte get (int index)
    {
        int i = get_page_number(index);
        if (data[i] == null) {
            return default_byte;
        }
        return data[i].get(index);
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
        int i = get_page_number(addr);
        for ( ;; ) {
            int start_of_next = (addr & 0xFFFF0000) + 65536;
            int toGet = Math.min(n, start_of_next - addr);
            if (data[i] == null) {
                for (int j = 0; j < toGet; j++) {
                    values[offset+j] = default_byte;
                }
            }
            else {
                data[i].get(addr, values, toGet, offset);
            }
            n -= toGet;
            if (n == 0) {
                return;
            }
            addr = start_of_next;
            offset += toGet;
            i++;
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
        int i = get_page_number(index);
        if (data[i] == null) {
            return default_word;
        }
        return data[i].getIntBE(index);
    }

    /**
     * Returns the page number of the subpage in the first level of subpages
     * where the given byte index is.
     * @param index byte index
     * @return page number
     */
    private static int get_page_number (int index)
    {
        // Bits 16..23 choose the page; bits above 23 are ignored, so indexes wrap every 16777216.
        return (index >> 16) & 0xFF;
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
        int i = get_page_number(index);
        for ( ;; ) {
            int start_of_next = (index & 0xFFFF0000) + 65536;
            int toSearch = Math.min(n, start_of_next - index);
            if (data[i] == null) {
                if (value == default_byte) {
                    // An unallocated page matches the default byte at the first index searched in
                    // it.
                    return index & 0xFFFFFF;
                }
            }
            else {
                int result = data[i].search(value, index, toSearch);
                if (result != -1) {
                    // The subpage returns a 16-bit index, so bits 16..23 are put back to give the
                    // full 24-bit index.
                    return (index & 0xFF0000) | result;
                }
            }
            n -= toSearch;
            if (n == 0) {
                return -1;
            }
            index = start_of_next;
            i++;
        }
    }

    /**
     * Puts byte value to specified index.
     *
     * @param index index of the byte.
     * @param value the byte value to put to specified index
     */
    public void set (int index, byte value)
    {
        int i = get_page_number(index);
        if (data[i] == null) {
            data[i] = new ByteArray16(default_byte);
        }
        data[i].set(index, value);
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
        int i = get_page_number(addr);
        for ( ;; ) {
            int start_of_next = (addr & 0xFFFF0000) + 65536;
            int toSet = Math.min(n, start_of_next - addr);
            if (data[i] == null) {
                data[i] = new ByteArray16(default_byte);
            }
            data[i].set(addr, values, toSet, offset);
            n -= toSet;
            if (n == 0) {
                return;
            }
            addr = start_of_next;
            offset += toSet;
            i++;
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
        int i = get_page_number(index);
        if (data[i] == null) {
            // Writing the default word to an unallocated page changes nothing, so no page is
            // allocated.
            if (value == default_word) {
                return;
            }
            data[i] = new ByteArray16(default_byte);
        }
        data[i].setIntBE(index, value);
    }

}
