/*
 * Keeps objects in a circular array: first is the physical slot of the oldest element, last is the
 * slot the next add fills, and count tells an empty ring from a full one when the two meet. Every
 * logical index i maps to physical (first+i) mod capacity, which gives the Vector-style access,
 * insert and remove methods. As an Enumeration, hasMoreElements and nextElement consume the queue
 * from the front. When an add finds no room, the array is reallocated and the elements are copied
 * unwrapped to index 0, resetting first and last.
 */
package lava.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import lava.Kludges;

/**
 * 
 *<p><table><tr><td>
 * First-in, first-out queue based on an array that automatically 
 * increases in size when an object is added
 *</td></tr></table>
 */
public class FifoQueue implements Enumeration {
  // Data...
  private static final int MIN_CAP = 4;
  /**
   * Backing ring. Its length is the capacity: the constructor and trimToSize keep it at MIN_CAP or
   * more, and only _ensureCapacity makes it larger.
   */
  private Object objects[];
  private int first;
  /**
   * Equals first both when the queue is empty and when it is full, so checks go through count or
   * is_split.
   */
  private int last;
  private int count;
  
  public FifoQueue() {
    this(16);
  } 
  
  /**
   * A negative dc is rejected and anything below MIN_CAP is raised to it, so FifoQueue(2)
   * allocates 4 slots.
   */
  public FifoQueue(int dc) {
    if (dc<0) 
      throw new IllegalArgumentException("dc="+dc);
    if (dc<MIN_CAP) dc=MIN_CAP;
    objects=new Object[dc];
    first=last=count=0;
  }
  
  // Instance methods

  private synchronized void _addElement(Object obj) { 
    // Growth is to exactly count+1, so each add to a full ring reallocates and copies; a full
    // 16-slot queue becomes 17 slots.
    int ds=count+1;
    _ensureCapacity(ds);
    objects[last]=obj;
    if (++last==objects.length) last=0;
    count=ds;
  } 

  /**
   * Writes the elements in logical order from objs[0], so objs needs room for count entries.
   * Wrapped case example: capacity 8, first 6, last 2, count 4 copies slots 6-7 to 0-1, then slots
   * 0-1 to 2-3.
   */
  private synchronized void _copyInto(Object objs[]) {				
    if (count==0) return;
    if (!is_split()) System.arraycopy(objects,first,objs,0,count);
    else {
      int l=objects.length-first;
      System.arraycopy(objects,first,objs,0,l);
      System.arraycopy(objects,0,objs,l,last);
    }
  } 

  private synchronized void _ensureCapacity(int dc) { 
    if (dc<=objects.length) return;
    Object np[]=new Object[dc];
    _copyInto(np);
    // The copy leaves the elements contiguous from 0, so the head is 0 and the next free slot is
    // count.
    first=0; last=count; objects=np;
  } 

  /**
   * Returns the logical index of the first match at or after index, or -1 when index is at or past
   * count. It steps the physical slot with wraparound and compares with Kludges.Object_equals.
   */
  private int _indexOf(Object obj,int index) { 
    if (index >= count) return -1;
    int where=first+index;
    if (where >= objects.length) where -= objects.length;
    for (int i=index;i<count;i++) { 
      if (Kludges.Object_equals(obj,objects[where])) 
    return i;
      if (++where == objects.length) where = 0;
    } 
    return -1;
  } 

  private synchronized void _removeElementAt(int dex) { 
    // Allow removal at either end or in the middle; a middle removal
    // shifts whichever side is shorter where possible
    if (dex < 0 || dex >= count)
      throw new ArrayIndexOutOfBoundsException("index="+dex);
    // Removing either end moves no other element. Each vacated slot is nulled so the array drops
    // its reference.
    if (dex == 0) {  // Pop from front (ie: ordinary fifo op)
      objects[first] =null;
      if (++first == objects.length) first = 0;
      count--; 
      return;
    }
    else
    if (dex == count-1) { // Pop from rear (ie: like a stack)
            last--; if (last<0) last += objects.length;
            objects[last] =null;
            count--;
      return;
    }
    // Else a punch in the middle.
    boolean shift_right;
    // In a wrapped ring, shift_right is true when the slot lies in the part at the start of the
    // array. Then only the slots from there to last move; otherwise only the slots from first
    // move, and neither copy crosses the array end.
    if (is_split()) shift_right= (first+dex >= objects.length);
    else {    // First < last
        // In a contiguous ring, the shorter side moves: count 6 and dex 4 gives true, so the two
        // elements behind it move left and last steps back.
        shift_right = (dex >= count/2);
    }
    int mdex = (first+dex)%objects.length;   
    objects[mdex]=null;
    if (shift_right) {  // Shift elements after mdex left one
      System.arraycopy(objects,mdex+1,objects,mdex,last-(mdex+1));
      objects[--last]=null;
    } else        // Shift elements from first to mdex right one
    {
      System.arraycopy(objects,first,objects,first+1,dex);
      objects[first++] =null;
    } 
    count--;
  } 

  public synchronized void addElement(Object obj) { 
    _addElement(obj);
  } 

   public final int capacity() { 
    return objects.length;
  } 

  /**
   * Copies the whole array, so the copy keeps the same first, last and layout but refers to the
   * same element objects.
   */
  public synchronized Object clone() { 
    FifoQueue nv=new FifoQueue(objects.length);
    System.arraycopy(objects,0,nv.objects,0,objects.length);
    nv.first=first;
    nv.last=last;
    nv.count=count;
    return nv;
  } 

  public synchronized boolean contains(Object obj) { 
    return (indexOf(obj) >= 0);
  } 

  public final synchronized void copyInto(Object objs[]) { 
    _copyInto(objs);
  }

  public synchronized Object elementAt(int i) { 
    if (i >= count || i<0)
      throw new ArrayIndexOutOfBoundsException("index="+i);
    // Maps a logical index to a physical slot: capacity 8, first 6, i 3 gives 9, then slot 1.
    i += first;
    if (i >= objects.length) i -= objects.length; 
    return objects[i];
  } 

  public final synchronized void ensureCapacity(int dc) { 
    _ensureCapacity(dc);
  } 

  public synchronized Object firstElement() { 
    if (count==0) throw new NoSuchElementException();
    return objects[first];
  } 

  public synchronized boolean hasMoreElements() { 
    return (count != 0);
  } 

  public final int indexOf(Object obj) { 
    return indexOf(obj,0);
  }

  public int indexOf(Object obj, int index) { 
    return _indexOf(obj,index);
  } 

  /**
   * index equal to count appends. Otherwise _ensureCapacity runs first, because a reallocation
   * resets first, and mdex is computed after it.
   */
  public synchronized void insertElementAt(Object obj,int index) { 
    if (index > count || index<0)
      throw new ArrayIndexOutOfBoundsException("index="+index);
    if (index==count) { _addElement(obj); return;}
    // Else a punch in the middle.
    int ds=count+1;
    _ensureCapacity(ds);
    int mdex = (first+index)%objects.length;   
    // When the target slot sits in a contiguous run or in the wrapped part, the slots from mdex to
    // last shift right. Otherwise the head segment shifts left into the free slot before first, so
    // the new element goes one slot lower.
    if (first < last || mdex < last) { 
      System.arraycopy(objects,mdex,objects,mdex+1,last-mdex);
      if (++last==objects.length) last=0;
    }
    else { // A split insert
      System.arraycopy(objects,first,objects,first-1,index);
        first--;
        mdex--;      // As we have copied
    } 
    objects[mdex] = obj;
    count=ds;
  } 

  public synchronized boolean isEmpty() { 
    return (count==0);
  } 

  private boolean is_split() { 
    // A full ring with first == last counts as split; when first is 0 its second segment is just
    // empty.
    return (first>last || (first==last && count>0));
  } 

  public synchronized Object lastElement() { 
    if (count==0) throw new NoSuchElementException();
    int i=last-1; if (i<0) i = objects.length-1;
    return objects[i];
  } 

  /**
   * On an empty queue the start index is -1, so no element is checked and -1 is returned.
   */
  public final int lastIndexOf(Object obj) { 
    return lastIndexOf(obj,count-1);
  } 

  public int lastIndexOf(Object obj, int index) { 
    if (index >= count)
      throw new ArrayIndexOutOfBoundsException("index="+index);
    int where=first+index;
    if (where >= objects.length) where -= objects.length;
    for(int i=index;i>=0;i--) { 
      if (Kludges.Object_equals(obj,objects[where])) return i;
      if (--where==-1) where=first+i-1;
    } 
    return -1;
  } 

  public synchronized Object nextElement() { 
   // Pure pop from front (ie: ordinary fifo op)
    if (count==0) throw new NoSuchElementException();
    Object rval=objects[first];
    objects[first] =null;
    if (++first == objects.length) first = 0;
    count--; 
    return rval;
  } 

   /**
    * Used by setSize, where the logical index can equal count or the capacity.
    */
   private int physical_index(int i1) { 
    return (first+i1) % objects.length;
  } 

  public synchronized void removeAllElements() { 
    for(int i=0;i<objects.length;i++) objects[i]=null;
    count=0; first=0; last=0;
  } 

  public synchronized boolean removeElement(Object obj) { 
    int idx=indexOf(obj);
    if (idx<0) return false;
    _removeElementAt(idx);
    return true;
  } 

  public synchronized void removeElementAt(int index) { 
    _removeElementAt(index);
  } 

  public final synchronized void setElementAt(Object obj,int index) { 
    if (index >= count || index<0)
      throw new ArrayIndexOutOfBoundsException("index="+index);
    index += first;
    if (index >= objects.length) index -= objects.length; 
    objects[index] = obj;
  } 

  /**
   * Grows the capacity to ns, then nulls the logical range between the old and new sizes.
   * Truncation drops the tail and growth exposes null entries. Example: capacity 8, first 6, count
   * 3, ns 5 clears slots 1 and 2 and sets last to (6+5)%8 = 3.
   */
  public final synchronized void setSize(int ns) { 
    if (ns<0) throw new IllegalArgumentException("size="+ns);
    _ensureCapacity(ns);
    int si=Math.min(ns,count); 
    int se=Math.max(ns,count); 
    int pdx;
    pdx=physical_index(si);
    for(int i=si;i<se;i++) { 
      objects[pdx] =null;
      if (++pdx == objects.length) pdx = 0;
    } 
    count=ns;
    last=physical_index(count);
  } 

  public final int size() {
    return count;
  } 

   /**
    * Walks the elements in logical order: two elements print as "{a, b}", an empty queue as "{}".
    */
   public final synchronized String toString() { 
    StringBuffer rval=new StringBuffer();
    rval.append('{');
    int f=first; 
    for(int i=0;i<count;i++) { 
      if (i>0) rval.append(", ");
      rval.append(objects[f]);
      if (++f==objects.length) f=0;
    } 
    return rval.append('}').toString();
  } 

  public final synchronized void trimToSize() { 
    int rd;
    Object np[];
    rd=Math.max(MIN_CAP,count);
    if (rd==objects.length) return;
    np=new Object[rd];
    _copyInto(np);
    objects=np;
    first=0;
    // A full trimmed array takes last back to 0, since the next add reallocates anyway: count 10
    // gives capacity 10 and last 0.
    last=count%objects.length;
  } 

}
