package lava.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Base class used for any object that wants to be an MvModel
 */
public abstract class MvModel {
  // Data
  private final Vector views=new Vector();
  
  /**
   * Calls every registered view in registration order while holding this model's lock.
   */
  protected synchronized void notifyViews(Object obj) {
    for(Enumeration ee=views.elements(); ee.hasMoreElements(); )
      ((MvView)ee.nextElement()).updateView(obj);
  }
  
  public synchronized void registerView(MvView v) {
    if (v==null) 
      throw new IllegalArgumentException("view=null");
    // A view that is already registered is not added twice.
    if (views.contains(v)) return;
    views.addElement(v);
  }
  
  public synchronized void unregisterView(MvView v) {
    views.removeElement(v);
  }  
  
}
