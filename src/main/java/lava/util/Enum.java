package lava.util;

/**
 * Maps symbolic names to numbers and back.
 *
 */
class Enum {

    /**
     * One shared table serves every caller.
     */
    private static final NumberedStrings ns = new NumberedStrings();

    static int toInt(String s) { return ns.toInt(s); }

    static String toString(int i) { return ns.toString(i); }
}
