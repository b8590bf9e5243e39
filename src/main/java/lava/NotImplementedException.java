package lava;

/**
 * Thrown for a case that the code knows of but does not handle.
 */
public class NotImplementedException extends RuntimeException {
  
  /**
   * This is unchecked, so methods that throw it need not declare it.
   */
  public NotImplementedException(String msg) { super(msg); }
  
}
