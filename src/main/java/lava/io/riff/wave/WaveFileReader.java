/*
 * Opens a RIFF file, checks that its form type is WAVE, and scans its chunks once. During the scan
 * it keeps readers for the 'fmt ' and 'data' chunks and parses the cue chunk at once. 'adtl' lists
 * are set aside and processed after the scan, so labels are attached to cue points whichever chunk
 * comes first. Subclasses parse fmt_ck into format after this constructor returns and read samples
 * through data_ck.
 */
package lava.io.riff.wave;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import lava.NotImplementedException;
import lava.io.FileFormatException;
import lava.io.riff.RiffChunkReader;
import lava.io.riff.RiffFileReader;

public abstract class WaveFileReader {

  /////////////////
  // Basic Access
  /////////////////

  protected RiffFileReader riff = null;
  /**
   * Kept unparsed so that a subclass can choose the format type to parse it into.
   */
  protected RiffChunkReader fmt_ck = null;
  protected WaveFormatChunk format = null;
  protected RiffChunkReader data_ck = null;
  /**
   * Stays null when the file has no cue chunk. Otherwise it is sorted by position, ascending.
   */
  private WaveCuePoint[] cues = null;

  //////////////────────────────────────────────────────────[WaveFileReader]──┐
  // WaveFileReader                                                          │
  //////////////────────────────────────────────────────────────────────────┐ │

  protected WaveFileReader(File path) throws IOException {   // constructor protected to prevent direct instantiation

    riff = new RiffFileReader(path);
    try {
      // The first tag after the RIFF header is the form type.
      if( riff.readTag() != WaveFile.WAVE_TAG )
        throw new FileFormatException("not a wave file ('WAVE' tag missing)");

      Vector adtl_cks = new Vector();                        // labels wait for the 'cue ' chunk
      // A second 'fmt ', 'data' or 'cue ' chunk is rejected rather than overwriting the first.
      while( riff.hasMoreData() ) {
        RiffChunkReader chunk = riff.readChunk();
        if( chunk.tag == WaveFile.FMT_TAG ) {
          //////////////
          // 'fmt ' tag
          //////////////
          if( this.fmt_ck != null )
            throw new FileFormatException("multiple 'fmt' chunks");
          this.fmt_ck = chunk;
        } else if( chunk.tag == WaveFile.DATA_TAG ) {

          //////////////
          // 'data' tag
          //////////////

          if( this.data_ck != null )
            throw new FileFormatException("multiple 'data' chunks");
          this.data_ck = chunk;
        } else if( chunk.tag == WaveFile.CUE_TAG  ) {
          ///////////////
          // 'cue ' tag
          ///////////////
          if( this.cues != null )
            throw new FileFormatException("multiple 'cue' chunks");
          this.cues = WaveCuePoint.readCuePoints(chunk);
        } else if( chunk.tag == WaveFile.LIST_TAG ) {
          //////////////
          // 'LIST' tag
          //////////////
          int form_type = chunk.readTag();
          // LIST chunks of any other form type are skipped.
          if( form_type == WaveFile.WAVL_TAG ) {
            throw new NotImplementedException("WaveFileReader cannot read WAVE files that contain wave lists");
          } else if( form_type == WaveFile.ADTL_TAG ) {
            adtl_cks.addElement(chunk);
          }
        } else if( chunk.tag == WaveFile.PLST_TAG ) {
          //////////////
          // 'plst' tag
          //////////////

          // playlists are not supported
          throw new NotImplementedException("WaveFileReader does not know how to process playlists");   
        } else {

          /////////
          // Other
          /////////

          // ignore

        }
      }
      // The result of attachLabel is ignored. A label whose name matches no cue point, or matches
      // only cue points that already have a label, is dropped without error.
      for( int i = 0; i < adtl_cks.size(); ++i ) {
        RiffChunkReader adtl_ck = (RiffChunkReader)adtl_cks.elementAt(i);
        // Subchunks other than 'labl', such as notes, are read past and ignored.
        while( adtl_ck.hasMoreData() ) {
          RiffChunkReader sub = adtl_ck.readChunk();
          if( sub.tag == WaveFile.LABL_TAG ) {
            WaveCuePoint.attachLabel(this.cues, sub);
          }
        }
      }
    } catch( IOException | RuntimeException e ) {
      riff.close();                                          // no reader is returned to close it
      throw e;
    }

  }

  public void close() throws IOException {
    this.riff.close();
  }

  public abstract long countSamples();

  public int countCuePoints() {
    // Returns 0 both when the file has no cue chunk and when the chunk has zero entries.
    return (this.cues == null) ? 0 : this.cues.length;
  }

  public String getCueLabel(int n) {                        // warning: returns null if not labeled
    // n must lie in 0..countCuePoints()-1. Index order follows the sorted positions, not the order
    // in the file.
    return this.cues[n].label;
  }
  public long getCuePoint(int n) {                          // there is no data associated with a cue point
    // The mask turns a stored value of -1 into 4294967295.
    return this.cues[n].dwPosition & 0xffffffffL;           // dwPosition is unsigned
  }

  public WaveFormatChunk getFormat() {
    // The format holds only primitive fields, so the shallow clone is independent of the reader's
    // copy.
    try { return (WaveFormatChunk)this.format.clone(); }    // defensive copy
    catch( CloneNotSupportedException e ) { return null; }
  }

  /**
   * The offset and count are in frames, and the returned array type depends on the sample width.
   */
  public abstract Object readSamples(long offset, int count) throws EOFException, IOException;

}
