/*
 * Tests FifoQueue, a queue held in a circular array: taking from the front, adding at the back,
 * indexed insert and remove across the wrap point and across growth, and searching, including for
 * null. Indexes are counted from the head of the queue, not from array slots. The queue helper
 * builds a queue of the given initial capacity holding one single-character string per character
 * of items.
 */
package lava.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class FifoQueueTest {
  
  private static FifoQueue queue(int capacity, String items) {
    FifoQueue q=new FifoQueue(capacity);
    for(int i=0;i<items.length();i++) q.addElement(items.substring(i,i+1));
    return q;
  }
  
  @Test public void addNextInsertRemoveAcrossWrapAndGrowth() {
    FifoQueue q=queue(4,"abcd");
    assertEquals("a",q.nextElement());
    // Taking "a" freed slot 0, and the array is otherwise full, so "e" goes there without growing.
    q.addElement("e");                       // wraps to slot 0
    assertEquals("{b, c, d, e}",q.toString());
    // "e" sits in array slot 0, but its index is 3 because indexes count from the head.
    assertEquals(3,q.indexOf("e"));
    assertEquals(3,q.lastIndexOf("e"));
    assertEquals(-1,q.indexOf("a"));
    // With all four slots used, inserting grows the array, here to a capacity of 5.
    q.insertElementAt("x",1);                // grows
    assertEquals(5,q.capacity());
    assertEquals("{b, x, c, d, e}",q.toString());
    q.removeElementAt(3);
    assertEquals("{b, x, c, e}",q.toString());
    assertTrue(q.removeElement("x"));
    assertEquals("e",q.lastElement());
    assertEquals("{b, c, e}",q.toString());
  }
  
  @Test public void insertAndRemoveInsideAWrappedRun() {
    FifoQueue q=queue(6,"abcdef");
    q.nextElement(); q.nextElement(); q.nextElement();
    // With the head at slot 3, d e f occupy slots 3 to 5 and g h wrap into slots 0 and 1.
    q.addElement("g"); q.addElement("h");      // d e f | g h
    // Index 4 is h in slot 1, so elements in the wrapped low part of the array shift to make room.
    q.insertElementAt("x",4);                 // in the low segment
    assertEquals("{d, e, f, g, x, h}",q.toString());
    q.removeElementAt(4);
    // Index 1 falls in the high part, before the wrap, and the following elements shift across the
    // wrap point.
    q.insertElementAt("y",1);                 // in the high segment
    assertEquals("{d, y, e, f, g, h}",q.toString());
    q.removeElementAt(1);
    // After y is removed the queue is d e f g h, so index 3 removes g.
    q.removeElementAt(3);
    assertEquals("{d, e, f, h}",q.toString());
    assertEquals(3,q.lastIndexOf("h"));
    assertEquals(0,q.lastIndexOf("d"));
  }
  
  @Test public void emptyQueueFindsNothing() {
    FifoQueue q=new FifoQueue();
    assertEquals(-1,q.indexOf("a"));
    assertFalse(q.contains("a"));
    assertFalse(q.removeElement("a"));
    assertEquals(-1,q.lastIndexOf("a"));
  }
  
  @Test public void insertThatFillsTheArrayWrapsLast() {
    // Inserting x makes three items into four and fills the capacity-4 array.
    FifoQueue q=queue(4,"abc");
    q.insertElementAt("x",1);
    assertEquals("a",q.nextElement());
    // Taking "a" freed slot 0, and "d" wraps there while order is kept.
    q.addElement("d");
    assertEquals("{x, b, c, d}",q.toString());
  }
  
  @Test public void nullElementsAreFound() {
    FifoQueue q=queue(4,"ab");
    // A null is stored like any other element, and searches compare it by identity with null.
    q.addElement(null);
    assertEquals(2,q.indexOf(null));
    assertTrue(q.contains(null));
  }
  
}
