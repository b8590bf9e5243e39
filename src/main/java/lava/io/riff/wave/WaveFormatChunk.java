/*
 * Holds the fields shared by every WAVE 'fmt ' chunk. The reading constructor parses them in file
 * order, and subclasses add the fields specific to their format and set sample_size. Equality
 * compares only channels, sample rate and bit depth.
 */
package lava.io.riff.wave;

import java.io.IOException;

import lava.io.riff.RiffChunkReader;
import lava.io.riff.RiffFileWriter;

abstract public class WaveFormatChunk implements Cloneable {

  public short wFormatTag;
  public short wChannels;
  public int   dwSamplesPerSec;
  public short wBitsPerSample;

  public int   dwAvgBytesPerSec;
  public short wBlockAlign;

  public int   sample_size;       // <- bytes per sample across all channels, derived by subclasses

  protected WaveFormatChunk() {}

  protected WaveFormatChunk(RiffChunkReader fmt_chunk) throws IOException {

    // Rewinding means that reading starts at the first field even if the chunk was read from
    // before.
    fmt_chunk.reset();            // rewinds to the start of the chunk

    this.wFormatTag      = fmt_chunk.readWord();
    this.wChannels       = fmt_chunk.readWord();
    this.dwSamplesPerSec = fmt_chunk.readDword();
    this.dwAvgBytesPerSec = fmt_chunk.readDword();
    this.wBlockAlign     = fmt_chunk.readWord();

  }

  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public boolean equals(Object obj) {
    if( !(obj instanceof WaveFormatChunk) ) return false;
    WaveFormatChunk format = (WaveFormatChunk)obj;
    // wFormatTag, wBlockAlign and dwAvgBytesPerSec are not compared, so formats that differ only
    // in those fields are equal.
    return this.wChannels == format.wChannels
        && this.dwSamplesPerSec == format.dwSamplesPerSec
        && this.wBitsPerSample == format.wBitsPerSample;
  }

  abstract void writeFormatChunk(RiffFileWriter rfw) throws IOException;

}
