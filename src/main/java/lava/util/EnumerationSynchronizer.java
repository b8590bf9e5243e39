package lava.util;

import java.util.Enumeration;

/**
 * Steps through two Enumerations together, trying to line up elements
 * that are equal.  Each call to {@code nextElement} returns an
 * Object[2] holding the next element of the first Enumeration, of the
 * second Enumeration, or of both; a slot is null when that side was
 * not advanced.
 *
 */

public class EnumerationSynchronizer
    implements Enumeration {
                                                            
    /**
     * The first enumeration.
     */
    private final Enumeration in1;

    /**
     * The second enumeration.
     */
    private final Enumeration in2;

    /**
     * Lookahead window over the first enumeration.
     */
    private final FifoQueue win1;

    /**
     * Lookahead window over the second enumeration.
     */
    private final FifoQueue win2;

    private boolean disjoint = false;

    private ES_Goal goal = null;

    private boolean lefts_turn = true;

    /**
     * Constructs an EnumerationSynchronizer.
     *
     * @param e1 - The first enumeration.  Its elements are compared
     * using {@code equals}.
     *
     * @param e2 - The second enumeration.  Its elements are compared
     * using {@code equals}.
     *
     * @param min_window_size - The number of elements looked ahead in
     * each enumeration.
     */
    public EnumerationSynchronizer(Enumeration e1, Enumeration e2,
                                   int min_window_size) {
        if (e1 == null) throw new NullPointerException("e1=null");
        if (e2 == null) throw new NullPointerException("e2=null");
        in1 = e1;
        in2 = e2;
        win1 = new FifoQueue(min_window_size);
        win2 = new FifoQueue(min_window_size);
        fill_window(win1, in1, min_window_size);
        fill_window(win2, in2, min_window_size);
        set_first_goal();
    }

    /**
     * If either argument is null, the other argument is returned.
     */
    private static ES_Goal best_goal(ES_Goal g0, ES_Goal g1) {
        // Null means no goal, so any real goal wins.
        if (g0 == null) return g1;
        if (g1 == null) return g0;
        if (g0.equals(g1)) return g0;
        int stray0, stray1;
        // Fewer stray elements wins first, then a smaller diff, then the lower left index.
        if ((stray0=g0.strays()) < (stray1=g1.strays())) return g0;
        if (stray0 > stray1) return g1;
        int diff0, diff1;
        if ((diff0=g0.diff()) < (diff1=g1.diff())) return g0;
        if (diff0 > diff1) return g1;
        if (g0.left <= g1.left) return g0;
        return g1;
    }

    private void debug_report() {
        System.err.println("win1.size="+win1.size());
        System.err.println("win2.size="+win2.size());
        System.err.print("goal=");
        if (goal != null)
            System.err.println("("+goal.left+","+goal.right+")");
        else
            System.err.println("null");
        System.err.println("lefts_turn="+lefts_turn);
        System.err.println("disjoint="+disjoint);
    }

    private int fill_window(FifoQueue win, Enumeration in, int min_size) {
        int cnt = win.size();
        // The loop adds only enough elements to reach min_size, stopping early if the input ends.
        for (int i = min_size-cnt; i-- > 0 && in.hasMoreElements(); cnt++)
            win.addElement(in.nextElement());
        return cnt;
    }

    /**
     * Returns a goal that pairs the last element of {@code primary}
     * with its position in {@code secondary}, or null if it does not
     * occur there.
     */
    private ES_Goal find_next_goal(FifoQueue primary, FifoQueue secondary) {
        // Only the newest element of primary is searched for, because older ones were checked
        // before.
        int right = secondary.indexOf(primary.lastElement());
        if (right < 0) return null;
        // The goal is indexed from the heads of both windows.
        return new ES_Goal(primary.size()-1, right);
    }

    public boolean hasMoreElements() {
        // The underlying inputs are checked as well, though nextElement keeps the windows
        // refilled.
        return win1.hasMoreElements() || win2.hasMoreElements() ||
               in1.hasMoreElements() || in2.hasMoreElements();
    }

    public Object nextElement() {

        boolean pick_left = false;
        boolean pick_right = false;
        if (goal == null) {
            if (win1.hasMoreElements()) pick_left = true;
            if (win2.hasMoreElements()) pick_right = true;
            if (pick_left && pick_right) {
                //toggle turn
                if (lefts_turn) pick_right = false;
                else pick_left = false;
                lefts_turn = !lefts_turn;
            }
        } else {
            // Left elements are consumed first, then right, and then both together at the matching
            // pair.
            if (goal.left > 0) pick_left = true;
            else if (goal.right > 0) pick_right = true;
            else pick_right = pick_left = true;
            if (pick_left) goal.left -= 1;
            if (pick_right) goal.right -= 1;
            // Left becomes negative only after the pair step, which means the match was returned.
            if (goal.left < 0) goal = null;  //matching pair reached
        }
        Object[] ret = new Object[2];
        if (pick_left) {
            ret[0] = win1.nextElement();
            if (in1.hasMoreElements()) win1.addElement(in1.nextElement());
            else pick_left = false;
        }
        if (pick_right) {
            ret[1] = win2.nextElement();
            if (in2.hasMoreElements()) win2.addElement(in2.nextElement());
            else pick_right = false;
        }
        // Once the windows are disjoint or a goal exists, only new elements are checked for
        // matches.
        if (disjoint || goal != null) set_next_goal(pick_left, pick_right);
        else set_first_goal();

        return ret;
    }

    /**
     * Sets goal to a match, or null if there are no matches in the
     * current window (and then sets disjoint to true).
     */
    private void set_first_goal() {
        int size1 = win1.size();
        int size2 = win2.size();
        if (size1 == 0 || size2 == 0) {
            goal = null;
            return;
        }
        ES_Goal g1 = null;
        for (int i=0; i<size1; i++) {
            // This finds the earliest left element that has a match on the right.
            int right = win2.indexOf(win1.elementAt(i));
            if (right < 0) continue;
            g1 = new ES_Goal(i, right);
            break;
        }
        if (g1 == null) {
            // No match exists anywhere in the windows.
            disjoint = true;
            goal = null;
            return;
        }
        ES_Goal g2 = null;
        for (int i=0; i<size2; i++) {
            // The search is repeated from the right side, because the earliest right match can
            // give fewer strays.
            int left = win1.indexOf(win2.elementAt(i));
            if (left < 0) continue;
            g2 = new ES_Goal(left, i);
            break;
        }
        goal = best_goal(g1, g2);
    }

    /**
     * Updates the goal using the elements newly added to the windows.
     */
    private void set_next_goal(boolean left, boolean right) {
        if (left && right) {
            ES_Goal g1 = find_next_goal(win1, win2);
            ES_Goal g2 = find_next_goal(win2, win1);
            // g2 is reversed in place so that its left and right refer to win1 and win2.
            goal = best_goal(goal, best_goal(g1, g2 == null ? null : g2.reverse()));
        } else if (left) goal = best_goal(goal, find_next_goal(win1, win2));
        else if (right) {
            ES_Goal g2 = find_next_goal(win2, win1);
            goal = best_goal(goal, g2 == null ? null : g2.reverse());
        }
    }
}
