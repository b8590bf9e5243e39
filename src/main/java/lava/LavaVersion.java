package lava;

/**
 * Classes of the library check in here when they are loaded.
 */
public final class LavaVersion {
  
  /**
   * This cannot be instantiated; it is used through the static method only.
   */
  private LavaVersion() {}
  
  /**
   * Nothing is recorded; the call only marks that a class was loaded.
   */
  public static void checkin() {}
  
}
