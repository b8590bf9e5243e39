package lava.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * An EnumerationLookaheadWindow wraps an Enumeration (i.e., an
 * Enumeration "in progress") but allows arbitrary elements to be
 * removed from the specified window of the Enumeration stream.
 *
 */

public class EnumerationLookaheadWindow
    implements Enumeration {
                                                            
    /**
     * The Enumeration object to be filtered.
     */
    protected Enumeration en;

    /**
     * The lookahead window.
     */
    protected FifoQueue queue;

    /**
     * The maximum number of elements held in the lookahead window.
     */
    protected final int window_size;

    public EnumerationLookaheadWindow(Enumeration en, int window_size) {
        this.en = en;
        this.window_size = window_size;
        // The queue's capacity is the window size.
        queue = new FifoQueue(window_size);
        // The window is filled at once, so elementAt works before the first nextElement.
        fill();
    }

    public synchronized Object elementAt(int pos) {
        try {
            return queue.elementAt(pos);
        } catch (ArrayIndexOutOfBoundsException oob) {
            throw new NoSuchElementException("pos="+pos);
        }
    }

    public synchronized int elementsWaiting() {
        return queue.size();
    }

    /**
     * Brings the queue to its maximum size.
     */
    protected final void fill() {
        while (queue.size() < window_size && en.hasMoreElements())
            queue.addElement(en.nextElement());
    }

    /**
     * Adds a single element to the queue.
     */
    protected final void fillOne() {
        // Only one element is added because only one was taken, which keeps the window full.
        if (en.hasMoreElements()) queue.addElement(en.nextElement());
    }

    public synchronized boolean hasMoreElements() {
        // The window is refilled after every removal, so an empty queue means the source is
        // exhausted.
        return queue.hasMoreElements();
    }

    public synchronized Object nextElement() {
        Object ret = queue.nextElement();
        fillOne();
        return ret;
    }

    public synchronized Object removeElementAt(int pos) {
        try {
            Object ret = queue.elementAt(pos);
            // The element is read before removal so it can be returned.
            queue.removeElementAt(pos);
            fillOne();
            return ret;
        } catch (ArrayIndexOutOfBoundsException oob) {
            throw new NoSuchElementException("pos="+pos);
        }
    }
}
