/*
 * Tests several small utilities: column-wise text output with ParallelColumnsWriter, printf
 * formatting through Stdio and PrintfFormatString, lookahead and pairing over Enumerations, view
 * registration on MvModel, and two-way lookups in NumberedStrings. The letters helper turns a
 * string into an Enumeration of its single characters, which the lookahead and synchronizer tests
 * use as input.
 */
package lava.util;

import static org.junit.Assert.*;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import org.junit.Test;

import lava.clib.Stdio;
import lava.clib.stdio.PrintfFormatString;

public class UtilTest {
  
  /**
   * Expected output ends lines with the platform line separator, which is what the writers emit.
   */
  private static final String NL=System.lineSeparator();
  
  private static Enumeration letters(String s) {
    Vector v=new Vector();
    for(int i=0;i<s.length();i++) v.addElement(s.substring(i,i+1));
    return v.elements();
  }
  
  @Test public void parallelColumnsCarryLongCellsToTheNextRow() throws IOException {
    StringWriter out=new StringWriter();
    ParallelColumnsWriter w=new ParallelColumnsWriter(out,new int[] {5,3});
    // "abcdefgh" is wider than its 5-character column, so "abcde" is written on this row and "fgh"
    // is carried to an extra row. Cells are padded to their column width and separated by " | ".
    w.writeln(new String[] {"abcdefgh","xy"});
    w.writeln(new String[] {"1","2"});
    w.writeln(new String[] {"tail",null});
    // The third row, "tail", is not yet in the output after its writeln and appears only after
    // close. Its null cell is written as blanks.
    assertEquals("abcde | xy "+NL+"fgh   |    "+NL+"1     | 2  "+NL,out.toString());
    w.close();
    assertEquals("abcde | xy "+NL+"fgh   |    "+NL+"1     | 2  "+NL+"tail  |    "+NL,out.toString());
  }
  
  @Test public void printfFormatsWidthsHexAndLineEnds() throws IOException {
    StringWriter out=new StringWriter();
    Stdio.fprintf(out,new PrintfFormatString("[%s][%-4.2s][%08x][%x]%\n"),
                  new Object[] {"abc","xyz",new Integer(0xbeef),new Integer(-2)});
    assertEquals("[abc][xy  ][0000beef][fffffffe]"+NL,out.toString());
    for (String bad : new String[] {"%d","%","%5q"}) {
      try {
        // Each bad string (%d, a lone %, and %5q) is rejected when it is parsed, not when it is
        // printed.
        new PrintfFormatString(bad);
        fail(bad);
      } catch (IllegalArgumentException expected) {}
    }
  }
  
  @Test public void lookaheadWindowRemovesInsideAndStaysFull() {
    // The window holds three elements ahead of the consumer, taken from a b c d e.
    EnumerationLookaheadWindow w=new EnumerationLookaheadWindow(letters("abcde"),3);
    assertEquals("c",w.elementAt(2));
    // Removing from the middle returns the removed element and pulls "d" in from the source, so
    // three elements stay waiting.
    assertEquals("b",w.removeElementAt(1));
    assertEquals(3,w.elementsWaiting());
    assertEquals("d",w.elementAt(2));
    // Taking the front element pulls in "e", leaving c d e.
    assertEquals("a",w.nextElement());
    assertEquals("e",w.elementAt(2));
    try {
      // The window holds only indexes 0 to 2, and the source is exhausted.
      w.elementAt(3);
      fail();
    } catch (NoSuchElementException expected) {}
  }
  
  private static String synchronize(String left, String right) {
    EnumerationSynchronizer es=new EnumerationSynchronizer(letters(left),letters(right),2);
    StringBuffer rows=new StringBuffer();
    while (es.hasMoreElements()) {
      Object[] row=(Object[])es.nextElement();
      // Each row is a pair of elements, one from each input, and a missing side prints as "-".
      rows.append(row[0]==null ? "-" : row[0]).append(row[1]==null ? "-" : row[1]).append(' ');
    }
    return rows.toString().trim();
  }
  
  @Test public void synchronizerPairsEqualElements() {
    // Unmatched elements are emitted on their own, left first; equal elements b, c and d are
    // paired, and the extra left "d" comes out alone.
    assertEquals("a- -x bb cc dd d-",synchronize("abcdd","xbcd"));
  }
  
  @Test public void synchronizerHandlesInputsOfDifferentLengths() {
    // With no matches, single elements alternate left then right, and the leftover left elements
    // follow one by one.
    assertEquals("a- -x b- -y c- -z d- e- f-",synchronize("abcdef","xyz"));
    assertEquals("-x -y -z",synchronize("","xyz"));
  }
  
  static class View implements MvView {
    int updates;
    public void updateView(Object arg) { updates++; }
  }
  
  @Test public void modelNotifiesEachRegisteredViewOnce() {
    // MvModel is instantiated through an empty anonymous subclass.
    MvModel model=new MvModel() {};
    View twice=new View();
    View gone=new View();
    model.registerView(twice);
    // Registering the same view twice still yields a single update.
    model.registerView(twice);
    model.registerView(gone);
    // An unregistered view receives no updates.
    model.unregisterView(gone);
    model.notifyViews("x");
    assertEquals(1,twice.updates);
    assertEquals(0,gone.updates);
  }
  
  @Test public void numberedStringsMapBothWays() {
    NumberedStrings ns=new NumberedStrings();
    ns.register(1,"one");
    assertEquals(1,ns.toInt("one"));
    assertEquals("one",ns.toString(1));
    try {
      ns.toInt("two");
      fail();
    } catch (NoSuchElementException expected) {}
    try {
      ns.toString(2);
      fail();
    } catch (NoSuchElementException expected) {}
    // Registering −1 with null makes unknown strings map to −1 and unknown numbers map to null,
    // instead of throwing.
    ns.register(-1,null);
    assertEquals(-1,ns.toInt("two"));
    assertNull(ns.toString(2));
  }
  
}
