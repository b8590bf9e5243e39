package lava;

/**
 * Small workarounds shared across the library.
 */
public final class Kludges {
  
  private Kludges() {}
  
  /**
   * Like <code>a.equals(b)</code>, except that null equals null.
   */
  public static boolean Object_equals(Object a, Object b) {
    // A null a equals only a null b; otherwise a's own equals decides.
    if (a==null) return b==null;
    return a.equals(b);
  }
  
  /**
   * Waits on o's monitor until notified. An interrupt ends the wait
   * without an exception, so callers loop on their own condition.
   */
  public static void Object_wait(Object o) {
    synchronized (o) {
      try {
        // The monitor must be held here, and a spurious wakeup also returns.
        o.wait();
      } catch (InterruptedException e) {}
    }
  }
  
}
