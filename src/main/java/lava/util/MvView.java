package lava.util;

/**
 * Interface implemented by any object that wants to be an MvView
 */
public interface MvView { 
  
  /**
   * Receives the object the model passed to notifyViews.
   */
  public void updateView(Object arg);
 
}
