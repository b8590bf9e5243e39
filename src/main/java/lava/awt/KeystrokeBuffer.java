package lava.awt;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import lava.util.FifoQueue;

/** A class that collects <code>KeyEvent</code>s and stores them in an
 * internal buffer, so that the keystrokes can be dequeued efficiently
 * by other threads.
 */
public class KeystrokeBuffer extends KeyAdapter {
  protected FifoQueue queue = new FifoQueue();
  public KeystrokeBuffer() { }
  /**
   * Blocks until a typed character is available. An interrupt gives -1.
   */
  public int getKey() {
    synchronized (queue) {
      while (!queue.hasMoreElements()) {
        try {
          queue.wait();
        } catch (InterruptedException e) {
          return -1;
        }
      }
      final Integer result = (Integer) queue.nextElement();
      return result.intValue();
    }
  }
  public void keyTyped(KeyEvent e) {
    synchronized (queue) {
      // Only keyTyped events are queued, so key presses without a character are ignored.
      queue.addElement(new Integer(e.getKeyChar()));
      queue.notify();
    }
  }
}
