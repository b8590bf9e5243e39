package lava.util;

import lava.LavaVersion;

/**
 * This is used in the comparing method in objects to tell that 
 * it isn't meaningful or possible to compare them... 
 */
public class NotComparableException extends RuntimeException {
  
  static { LavaVersion.checkin(); }
  
  /**
   * Unchecked, so comparison methods can throw it without declaring it.
   */
  public NotComparableException() {}
  
  public NotComparableException(String msg) { super(msg); }
  
}
