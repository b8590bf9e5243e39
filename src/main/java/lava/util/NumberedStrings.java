package lava.util;

import java.util.Hashtable;
import java.util.NoSuchElementException;

/**
 * Map from int to String and back again
 */
public class NumberedStrings {
  
  // Data
  protected Integer failure_value=null;
  /**
   * Holds both directions in one table. Integer keys map to names and String keys map to numbers;
   * the two never collide because they differ in type.
   */
  protected Hashtable table=new Hashtable();
  
  // Instance methods
  
  /**
   * Register a string, with its numeric label. If the string is
   * null then the int is used for unrecognized Strings.
   *
   * @param where int
   * @param name maybe null string (as in null string = null)
   */
  public void register(int where,String name) {
    Integer idex=new Integer(where);
    if (name==null) {
      failure_value=idex;
      return;
    }
    // Registering a name again under a new number leaves the old number still mapping to that
    // name.
    table.put(idex,name);
    table.put(name,idex);
  }
  
  /**
   * Return the number related to the string.
   *
   * @param search string
   * @return int
   * @exception NoSuchElementException
   */
  public int toInt(String search) throws NoSuchElementException  {
    Integer rval=(Integer)table.get(search);
    if (rval==null) {
      // An unknown string falls back to the failure value when one is registered.
      if (failure_value!=null) return failure_value.intValue();
      throw new NoSuchElementException(search);
    }
    return rval.intValue();
  }
  
  /**
   * Return the string related to the number. If no string is
   * registered for the number and a failure value is set then return null.
   *
   * @param index int
   * @return maybe null String
   * @exception NoSuchElementException
   */
  public String toString(int index) throws NoSuchElementException  {
    String rval=(String)table.get(new Integer(index));
    if (rval==null) {
      if (failure_value!=null) return null;
      throw new NoSuchElementException(String.valueOf(index));
    }
    return rval;
  }
  
}
