package lava.array;

import lava.LavaVersion;
import lava.UnreachableCodeException;

/**
 * Functions for splitting arrays.
 */
public abstract class ArraySplitter
{
    static
    {
        LavaVersion.checkin();
    }

    /**
     * Initialization is not allowed.
     */
    private ArraySplitter ()
    {
        // Throwing here means the private constructor can never complete, even when reached
        // through reflection.
        throw new UnreachableCodeException();
    }

    /**
     * Splits array of 32-bit integer values into their constituent bytes in big-endian format.
     * @param values values
     * @return array of bytes
     */
    public static final byte[] toBytesBe (int[] values)
    {
        if (values == null) {
            return null;
        }
        // Each int takes 4 bytes; the multiplication overflows when there are more than 0x1FFFFFFF
        // values.
        byte[] buffer = new byte[values.length*4];
        int i = 0;
        for (int data: values) {
            // The signed shift does not matter here, because the cast to byte keeps only the low 8
            // bits of each shifted value.
            buffer[i++] = (byte) (data >> 24);
            buffer[i++] = (byte) (data >> 16);
            buffer[i++] = (byte) (data >>  8);
            buffer[i++] = (byte)  data;
        }
        return buffer;
    }

    /**
     * Splits array of 64-bit long values into their constituent bytes in big-endian format.
     * @param values values
     * @return array of bytes
     */
    public static final byte[] toBytesBe (long[] values)
    {
        if (values == null) {
            return null;
        }
        byte[] buffer = new byte[values.length*8];
        int i = 0;
        for (long data: values) {
            // Most significant byte first: 0x0102030405060708L gives bytes 01 02 03 04 05 06 07
            // 08.
            buffer[i++] = (byte) (data >> 56);
            buffer[i++] = (byte) (data >> 48);
            buffer[i++] = (byte) (data >> 40);
            buffer[i++] = (byte) (data >> 32);
            buffer[i++] = (byte) (data >> 24);
            buffer[i++] = (byte) (data >> 16);
            buffer[i++] = (byte) (data >>  8);
            buffer[i++] = (byte)  data;
        }
        return buffer;
    }

    /**
     * Splits array of 16-bit short values into their constituent bytes in big-endian format.
     * @param values values
     * @return array of bytes
     */
    public static final byte[] toBytesBe (short[] values)
    {
        if (values == null) {
            return null;
        }
        byte[] buffer = new byte[values.length*2];
        int i = 0;
        for (short data: values) {
            buffer[i++] = (byte) (data >> 8);
            buffer[i++] = (byte)  data;
        }
        return buffer;
    }

    /**
     * Splits array of 32-bit integer values into their constituent bytes in little-endian format.
     * @param values values
     * @return array of bytes
     */
    public static final byte[] toBytesLe (int[] values)
    {
        if (values == null) {
            return null;
        }
        byte[] buffer = new byte[values.length*4];
        int i = 0;
        for (int data: values) {
            // Least significant byte first: 0x11223344 gives bytes 44 33 22 11.
            buffer[i++] = (byte)  data;
            buffer[i++] = (byte) (data >>  8);
            buffer[i++] = (byte) (data >> 16);
            buffer[i++] = (byte) (data >> 24);
        }
        return buffer;
    }

    /**
     * Splits array of 64-bit long values into their constituent bytes in little-endian format.
     * @param values values
     * @return array of bytes
     */
    public static final byte[] toBytesLe (long[] values)
    {
        if (values == null) {
            return null;
        }
        byte[] buffer = new byte[values.length*8];
        int i = 0;
        for (long data: values) {
            buffer[i++] = (byte)  data;
            buffer[i++] = (byte) (data >>  8);
            buffer[i++] = (byte) (data >> 16);
            buffer[i++] = (byte) (data >> 24);
            buffer[i++] = (byte) (data >> 32);
            buffer[i++] = (byte) (data >> 40);
            buffer[i++] = (byte) (data >> 48);
            buffer[i++] = (byte) (data >> 56);
        }
        return buffer;
    }

    /**
     * Splits array of 16-bit short values into their constituent bytes in little-endian format.
     * @param values values
     * @return array of bytes
     */
    public static final byte[] toBytesLe (short[] values)
    {
        if (values == null) {
            return null;
        }
        byte[] buffer = new byte[values.length*2];
        int i = 0;
        for (short data: values) {
            buffer[i++] = (byte)  data;
            buffer[i++] = (byte) (data >>  8);
        }
        return buffer;
    }

}
