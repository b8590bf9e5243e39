package lava.io.riff.wave;

import lava.LavaVersion;
import lava.util.Comparable;

// Currently just bubble sorts.

final class Sorter {

  static {
    LavaVersion.checkin();
  }

////////////////
// Construction
////////////////

  private Sorter() {}

/////////////
// Interface
/////////////

  public static void bubbleSort(Comparable[] x) {
    for( int i = 0; i < x.length; ++i ) {   // x.length-1 iterations would be enough; the extra one is harmless
      boolean moved = false;
      // Each pass carries the smallest remaining element down to index i.
      for( int j = x.length-1; j > i; --j ) {
        // compareTo must return exactly -1, 0 or 1. Equal elements are never swapped, so equal
        // keys keep their order.
        switch( x[j].compareTo(x[j-1]) ) {
          case  0:
          case  1: break;
          case -1: Comparable temp = x[j];
                   x[j] = x[j-1];
                   x[j-1] = temp;
                   moved = true;
                   break;
          default: throw new RuntimeException("compareTo method returned illegal value");
        }
      }
      if(!moved) break;  // if we didn't move anybody, the list is sorted
    }
  }

}
