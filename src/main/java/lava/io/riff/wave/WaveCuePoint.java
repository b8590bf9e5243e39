package lava.io.riff.wave;

import java.io.IOException;

import lava.NotImplementedException;
import lava.clib.Stdio;
import lava.io.FileFormatException;
import lava.io.riff.RiffChunkReader;
import lava.math.MathToolbox;
import lava.util.Comparable;
import lava.util.NotComparableException;

// Utility class to harbor label and cue info since these need to be correlated as we read the file
// Not exposed outside package: external interface to cue points is WaveFileReader.countCuePoints(), getCueLabel(n), and getCuePoint(n)

class WaveCuePoint implements Comparable {

  //////////////////////////////
  // Fields specified in format
  //////////////////////////////

  String label = null;
  int dwName;
  int dwPosition;
  int fccChunk;
  int dwChunkStart;
  int dwBlockStart;
  int dwSampleOffset;

  //////////////////////////////////
  // Functions specified in format
  //////////////////////////////////

  private WaveCuePoint() { }      // instances only created by readCuePoints()
                                  // and readLabels() functions

  // Attaches the label to the first unlabeled cue point with a matching name
  static boolean attachLabel(WaveCuePoint[] list, RiffChunkReader labl) throws IOException {
    // With no 'cue ' chunk there is nothing to label, so the label is dropped and true is
    // returned.
    if( list == null ) return true;
    boolean multiply_labeled = false;
    // A 'labl' body is a 4-byte cue name followed by the label string.
    int dwName = labl.readDword();
    String label = labl.readString();
    // Returns false only when the first match was unlabeled. It returns true when an earlier cue
    // with the same name already had a label, or when the label is dropped.
    for( int i = 0; i < list.length; ++i ) {
      if( dwName == list[i].dwName ) {
        if( list[i].label == null ) {
          list[i].label = label;
          return multiply_labeled;
        }
        multiply_labeled = true;
      }
    }
    // The specification says that a file can have labels without cue points.
    // Such labels are dropped.
    return true;
  }

  // Order by dwPosition, ascending
  // Comparison relies on two's complement

  public int compareTo(Comparable obj) {
    WaveCuePoint cue;
    try { cue = (WaveCuePoint)obj;
        } catch( ClassCastException e ) { throw new NotComparableException(); }
    // Positions are unsigned, so a position of 0x80000000 or more sorts after smaller ones instead
    // of as a negative number.
    return MathToolbox.compareUnsigned(this.dwPosition, cue.dwPosition);
  }

  void debug_report() {
    Stdio.printf(
      "WaveCuePoint\n" +
      "{\n" +
      "\tdwName         = %08x\n" +
      "\tlabel          = %s\n" +
      "\tdwPosition     = %08x\n" +
      "\tfccChunk       = %08x\n" +
      "\tdwChunkStart   = %08x\n" +
      "\tdwBlockStart   = %08x\n" +
      "\tdwSampleOffset = %08x\n" +
      "}\n",
      new Object[] {
        new Integer(dwName),
        label != null ? "\"" + label + "\"" : "null",
        new Integer(dwPosition),
        new Integer(fccChunk),
        new Integer(dwChunkStart),
        new Integer(dwBlockStart),
        new Integer(dwSampleOffset)
      }
    );
  }

  static WaveCuePoint[] readCuePoints(RiffChunkReader cue) throws IOException {
    int dwCuePoints = cue.readDword();
    // A count with the high bit set reads as a negative int and cannot size a Java array.
    if( dwCuePoints < 0 ) throw new NotImplementedException("count>0x7fffffff");
    // Each cue point is six 4-byte fields (24 bytes) after the 4-byte count, so 2 points need 52
    // bytes. The product is taken in long so it cannot overflow before the array is allocated.
    if( 4L + (long)dwCuePoints * 24L > cue.size )
      throw new FileFormatException("cue point count exceeds 'cue' chunk size (count=" + dwCuePoints + ")");
    WaveCuePoint[] list = new WaveCuePoint[dwCuePoints];
    for( int i = 0; i < list.length; ++i ) {
      WaveCuePoint cp = new WaveCuePoint();
      cp.dwName = cue.readDword();
      cp.dwPosition = cue.readDword();
      cp.fccChunk = cue.readTag();
      cp.dwChunkStart = cue.readDword();
      cp.dwBlockStart = cue.readDword();
      cp.dwSampleOffset = cue.readDword();
      list[i] = cp;
    }
    // Sorted by position, so cue index n follows position order, not file order.
    Sorter.bubbleSort(list);
    return list;
  }

  static WaveCuePoint[] readLabels(RiffChunkReader adtl) throws IOException {
    int dwCuePoints = adtl.readDword();
    if( dwCuePoints < 0 ) throw new NotImplementedException("count>0x7fffffff");
    // Only 4 bytes per entry are counted, since the label strings vary in length.
    if( 4L + (long)dwCuePoints * 4L > adtl.size )
      throw new FileFormatException("label count exceeds chunk size (count=" + dwCuePoints + ")");
    WaveCuePoint[] list = new WaveCuePoint[dwCuePoints];
    for( int i = 0; i < list.length; ++i ) {
      WaveCuePoint cp = new WaveCuePoint();
      cp.dwName = adtl.readDword();
      cp.label = adtl.readString();
      list[i] = cp;
    }
    return list;
  }

}
