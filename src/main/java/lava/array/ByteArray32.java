package lava.array;

/**
 * Array of 2^32 byte values stored in lazily allocated pages of 16777216 bytes.
 */
final class ByteArray32
{
    /**
     * Array of values.
     */
    private ByteArray24[] data;

    /**
     * Returned for any index on an unallocated page, and used to fill new pages.
     */
    private byte default_byte;

    /**
     * Initially the array is filled with zero bytes.
     */
    public ByteArray32 ()
    {
        this((byte)0);
    }

    /**
     * Creates an array filled with the given value.
     * @param value initial value
     */
    public ByteArray32 (byte value)
    {
        // 256 pages of 16777216 bytes cover all 2^32 indexes. A null page reads as default_byte
        // everywhere.
        data = new ByteArray24[256];
        default_byte = value;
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
            // End of the current 16777216-byte page; past the top page this wraps to 0, and the
            // int difference below is still the right count.
            int start_of_next = (start & 0xFF000000) + 0x1000000;
            // For example, start 0x00FFFFF0 with n 0x20 sets 0x10 bytes here and the other 0x10 at
            // the start of the next page.
            int toSet = Math.min(n, start_of_next - start);
            // Only a page-aligned start with at least a full page left covers the whole page.
            if (toSet == 0x1000000) {
                // if set is uniform then we can drop the subpage
                if (value == default_byte) {
                    // A null page reads as default_byte, so the page's memory can be dropped.
                    data[i] = null;  // fill with nulls
                }
                else {
                    data[i] = new ByteArray24(value);
                }
            }
            else {
                // A partial fill needs a real page, and the bytes outside the range keep the
                // default.
                if (data[i] == null) {
                    data[i] = new ByteArray24(default_byte);
                }
                data[i].fill(start, toSet, value);
            }
            n -= toSet;
            if (n == 0) {
                return;
            }
            // Later pages are always entered at their first byte.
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
        // Reading never allocates a page.
        int i = get_page_number(index);
        if (data[i] == null) {
            return default_byte;
        }
        return data[i].get(index);
    }

    /**
     * Returns the page number of the subpage in the first level of subpages
     * where the given byte index is.
     * @param index byte index
     * @return page number
     */
    private static int get_page_number (int index)
    {
        // Bits 24..31 choose the page.
        return (index >>> 24) & 0xFF;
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
    public long search (byte value, int index, int n)
    {
        return search_range(value, index, n);
    }

    /**
     * Searches for a value from the given index to the end of the array.
     * Returns index to the first value equal to the given value, if found.
     * Returns -1 if not found.
     * @param value byte value to match
     * @param index start index
     * @return index to first value found, or -1 if not found
     */
    public long search (byte value, int index)
    {
        // The rest of the array can hold more entries than an int counts.
        return search_range(value, index, 0x100000000L - (index & 0xFFFFFFFFL));
    }

    /**
     * n is a long because the rest of the array can hold 2^32 entries.
     */
    private long search_range (byte value, int index, long n)
    {
        int i = get_page_number(index);
        for ( ;; ) {
            int start_of_next = (index & 0xFF000000) + 0x1000000;
            // This is at most 0x1000000, so the int cast keeps it exact.
            int toSearch = (int) Math.min(n, start_of_next - index);
            if (data[i] == null) {
                // An unallocated page whose default differs from the value cannot match and is
                // skipped whole.
                if (value == default_byte) {
                    // An unallocated page holds only the default byte, so the first index searched
                    // in it matches.
                    return index & 0xFFFFFFFFL;
                }
            }
            else {
                int result = data[i].search(value, index, toSearch);
                if (result != -1) {
                    // The subpage returns a 24-bit index, so bits 24..31 are put back.
                    return ((index & 0xFF000000) | result) & 0xFFFFFFFFL;
                }
            }
            n -= toSearch;
            if (n == 0) {
                // -1 means no match in the searched range.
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
        // The first write to a page allocates it, even when the value equals the default.
        if (data[i] == null) {
            data[i] = new ByteArray24(default_byte);
        }
        data[i].set(index, value);
    }

}
