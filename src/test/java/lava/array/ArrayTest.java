/*
 * Unit tests for the array helpers of this package: rotating and shifting copies, byte splitting
 * in both orders, array hashing and searching, shallow copies, unsigned casts, and the paged
 * boolean array at its page boundaries and with either default.
 */
package lava.array;

import static org.junit.Assert.*;

import org.junit.Test;

public class ArrayTest
{
    @Test
    public void rotateCopyMovesElementsRoundTheEnds ()
    {
        byte[] a = {1, 2, 3, 4, 5};
        // Rotating by 2 moves the last two elements to the front; -1 rotates left by one, and 7
        // matches 2 because 7 mod 5 is 2.
        assertArrayEquals(new byte[] {4, 5, 1, 2, 3}, ArrayShifter.rotateCopy(a, 2));
        assertArrayEquals(new byte[] {2, 3, 4, 5, 1}, ArrayShifter.rotateCopy(a, -1));
        assertArrayEquals(new byte[] {4, 5, 1, 2, 3}, ArrayShifter.rotateCopy(a, 7));
        assertEquals(0, ArrayShifter.rotateCopy(new int[0], 3).length);
        Object[] s = ArrayShifter.rotateCopy(new String[] {"a", "b"}, 1);
        assertArrayEquals(new String[] {"b", "a"}, s);
        // The copy must keep the runtime type String[], not become Object[].
        assertEquals(String[].class, s.getClass());
    }

    @Test
    public void shiftCopyFillsTheOtherEnd ()
    {
        int[] a = {1, 2, 3, 4};
        assertArrayEquals(new int[] {0, 1, 2, 3}, ArrayShifter.shiftCopy(a, 1));
        assertArrayEquals(new int[] {2, 3, 4, 0}, ArrayShifter.shiftCopy(a, -1));
        // Shifts at least as long as the array, in either direction, leave only zeros.
        assertArrayEquals(new int[4], ArrayShifter.shiftCopy(a, 9));
        assertArrayEquals(new int[4], ArrayShifter.shiftCopy(a, -9));
    }

    @Test
    public void splitterGivesBothByteOrders ()
    {
        // Be puts the most significant byte first and Le the least; the long and short cases
        // repeat this with a byte whose top bit is set.
        assertArrayEquals(new byte[] {0x11, 0x22, 0x33, 0x44}, ArraySplitter.toBytesBe(new int[] {0x11223344}));
        assertArrayEquals(new byte[] {0x44, 0x33, 0x22, 0x11}, ArraySplitter.toBytesLe(new int[] {0x11223344}));
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6, 7, (byte) 0x88},
                          ArraySplitter.toBytesBe(new long[] {0x0102030405060788L}));
        assertArrayEquals(new byte[] {(byte) 0x88, 7, 6, 5, 4, 3, 2, 1},
                          ArraySplitter.toBytesLe(new long[] {0x0102030405060788L}));
        assertArrayEquals(new byte[] {(byte) 0xAB, 0x01}, ArraySplitter.toBytesBe(new short[] {(short) 0xAB01}));
        assertArrayEquals(new byte[] {0x01, (byte) 0xAB}, ArraySplitter.toBytesLe(new short[] {(short) 0xAB01}));
        assertNull(ArraySplitter.toBytesBe((int[]) null));
    }

    @Test
    public void arrayHashCodeDependsOnOrder ()
    {
        assertEquals(0, ArrayToolbox.arrayHashCode((Object) null));
        // An empty int array is expected to hash to 0x12345678, distinct from the 0 given for
        // null.
        assertEquals(0x12345678, ArrayToolbox.arrayHashCode((Object) new int[0]));
        assertEquals("x".hashCode(), ArrayToolbox.arrayHashCode("x"));
        assertNotEquals(ArrayToolbox.arrayHashCode((Object) new int[] {1, 2}),
                        ArrayToolbox.arrayHashCode((Object) new int[] {2, 1}));
        byte[] b = {1, -2};
        assertEquals(ArrayToolbox.arrayHashCode((Object) b), ArrayToolbox.arrayHashCode(b));
        assertEquals(ArrayToolbox.arrayHashCode((Object) new Object[] {"x", 0}),
                     ArrayToolbox.arrayHashCode((Object) new Object[] {"x", null}));
    }

    @Test
    public void indexOfComparesReferencesAndIndexOfEqualValues ()
    {
        String a = new String("a");
        Object[] array = {"b", null, a};
        // indexOf compares references, so the literal "a" misses the String made with new;
        // indexOfEqual compares with equals and finds null at 1.
        assertEquals(-1, ArrayToolbox.indexOf(array, "a"));
        assertEquals(2, ArrayToolbox.indexOf(array, a));
        assertEquals(2, ArrayToolbox.indexOfEqual(array, "a"));
        assertEquals(1, ArrayToolbox.indexOfEqual(array, null));
        assertEquals(-1, ArrayToolbox.indexOfEqual(array, "c"));
    }

    @Test
    public void shallowCopySharesElements ()
    {
        Object[] source = {new StringBuffer("x")};
        Object[] copy = (Object[]) ArrayToolbox.shallowCopy(source);
        assertNotSame(source, copy);
        assertSame(source[0], copy[0]);
        assertArrayEquals(new long[] {5, 6}, (long[]) ArrayToolbox.shallowCopy(new long[] {5, 6}));
        try {
            ArrayToolbox.shallowCopy("not an array");
            fail();
        }
        catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void unsignedCasterReadsSignBitsAsValue ()
    {
        assertArrayEquals(new int[] {255, 1}, UnsignedArrayCaster.toInts(new byte[] {-1, 1}));
        assertArrayEquals(new int[] {65535}, UnsignedArrayCaster.toInts(new short[] {-1}));
        assertArrayEquals(new long[] {0xFFFFFFFFL}, UnsignedArrayCaster.toLongs(new int[] {-1}));
        // A long of -1 read as unsigned is 2^64-1, about 1.8e19.
        assertEquals(18446744073709551615.0, UnsignedArrayCaster.toDoubles(new long[] {-1})[0], 0);
        assertArrayEquals(new char[] {255}, UnsignedArrayCaster.toChars(new byte[] {-1}));
        assertNull(UnsignedArrayCaster.toInts((byte[]) null));
    }

    @Test
    public void unsignedCasterClampsFloats ()
    {
        // Unsigned clamping: 300 gives 255, stored as -1; negatives and NaN give 0; and 7.9
        // truncates to 7.
        assertArrayEquals(new byte[] {-1, 0, 0, 7}, UnsignedArrayCaster.toBytes(new double[] {300, -5, Double.NaN, 7.9}));
        assertArrayEquals(new short[] {-1, 0}, UnsignedArrayCaster.toShorts(new float[] {1e6f, Float.NaN}));
        assertArrayEquals(new int[] {-1, 0, 0}, UnsignedArrayCaster.toInts(new float[] {1e10f, Float.NaN, -1}));
        // 1e30 saturates to all ones, and 2^63 becomes the long with only the top bit set.
        assertArrayEquals(new long[] {-1, Long.MIN_VALUE, 0},
                          UnsignedArrayCaster.toLongs(new double[] {1e30, 9223372036854775808.0, Double.NaN}));
    }

    @Test
    public void booleanArrayKeepsValuesAtHighIndexes ()
    {
        BooleanArray32 a = new BooleanArray32();
        a.set(0x3FFFFFF0, true);
        assertTrue(a.get(0x3FFFFFF0));
        assertFalse(a.get(0x3FFFFFF1));
        assertEquals(0x3FFFFFF0L, a.search(true, 0));
        assertEquals(0x3FFFFFF1L, a.search(false, 0x3FFFFFF0));
        assertEquals(-1, a.search(true, 0x3FFFFFF1));
        // Counting 0x3FFFFFF0 entries from 0 stops just before the set one.
        assertEquals(-1, a.search(true, 0, 0x3FFFFFF0));
        a.set(0xFFFFFFF0, true);
        // 0xFFFFFFF0 is negative as an int, so the search must return it as a positive long.
        assertEquals(0xFFFFFFF0L, a.search(true, 0x40000000));
    }

    @Test
    public void booleanArrayFillsAcrossEachPageBoundary ()
    {
        BooleanArray32 a = new BooleanArray32();
        int[] boundaries = {0x100, 0x10000, 0x1000000};
        for (int b : boundaries) {
            // The 16 entries start 8 before each boundary, so they span two pages.
            a.fill(b - 8, 16, true);
            assertFalse(a.get(b - 9));
            assertTrue(a.get(b - 8));
            assertTrue(a.get(b + 7));
            assertFalse(a.get(b + 8));
            assertEquals(b - 8, a.search(true, b - 20));
            // Searching for false from b-8 over 30 entries skips the 16 filled ones and stops at
            // b+8.
            assertEquals(b + 8, a.search(false, b - 8, 30));
        }
        // Whole pages of each level, then back to the default.
        a.fill(0x2FFFFF0, 0x1000020, true);
        // 0x2FFFFF0 + 0x1000020 = 0x4000010, so the fill covers the whole page from 0x3000000 plus
        // 16 entries on either side; 0x4000010 is the first entry past it.
        assertTrue(a.get(0x3800000));
        assertTrue(a.get(0x400000F));
        assertFalse(a.get(0x4000010));
        a.fill(0x2FFFFF0, 0x1000020, false);
        // Refilling with the default false must leave no true in the 0x3000000 entries from
        // 0x2000000.
        assertEquals(-1, a.search(true, 0x2000000, 0x3000000));
    }

    @Test
    public void booleanArrayWithTrueDefault ()
    {
        BooleanArray32 a = new BooleanArray32(true);
        assertTrue(a.get(12345));
        // With a true default, no false exists until one is set.
        assertEquals(-1, a.search(false, 5));
        a.set(0x70000000, false);
        assertEquals(0x70000000L, a.search(false, 5));
    }
}
