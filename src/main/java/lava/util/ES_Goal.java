package lava.util;

final class ES_Goal {

    int left, right;

    /**
     * A goal holds the number of elements still to be read from the
     * left and right Enumerations before a matching pair is reached.
     *
     * @param l - The left Enumeration must be read forward this many
     * times to reach the corresponding part.
     *
     * @param r - Analogous to {@code l} for the right Enumeration
     * object.
     */
    ES_Goal(int l, int r) {

        left = l;
        right = r;
    }

    /**
     * Returns the absolute value of the difference of this goal's
     * fields.
     */
    int diff() { return left<right ? right-left : left-right; }

    /**
     * Swaps left and right and then returns "this" (!).
     */
    ES_Goal reverse() {

        int temp = left;
        left = right;
        right = temp;
        return this;
    }

    /**
     * Returns the sum of this goal's fields.
     */
    int strays() { return left + right; }
}
