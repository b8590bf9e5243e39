package lava.util;

/**
 * An interface for objects that can be ordered relative to other
 * {@code lava.util.Comparable} objects.
 */

public interface Comparable {

    /**
     * The ordering contract is defined by implementers.
     */
    public int compareTo(Comparable comp);
}
