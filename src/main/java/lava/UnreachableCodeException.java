package lava;

/**
 * Thrown where control should never arrive: constructors of classes that
 * are never instantiated, and switch defaults that cannot be taken.
 */
public class UnreachableCodeException extends RuntimeException {
  
  /**
   * This form is for constructors of classes that are never instantiated.
   */
  public UnreachableCodeException() {}
  
  public UnreachableCodeException(String msg) { super(msg); }
  
}
