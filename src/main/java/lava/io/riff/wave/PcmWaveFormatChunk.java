/*
 * Holds and encodes the format fields of a PCM WAVE file. It can be built either from a parsed
 * 'fmt ' chunk or from a channel count, sample rate and bit depth. Both paths derive sample_size,
 * the bytes per frame, and writeFormatChunk emits the fields in the same order the reading path
 * consumes them.
 */
package lava.io.riff.wave;

import java.io.IOException;

import lava.io.FileFormatException;
import lava.io.riff.RiffChunkReader;
import lava.io.riff.RiffFileWriter;

public class PcmWaveFormatChunk extends WaveFormatChunk {

  /////////////////////////////
  // Fields specified in RIFF
  /////////////////////////////

  public static final short REGISTERED_ID = 0x0001;

  //////////////////
  // Construction
  //////////////////

  public PcmWaveFormatChunk(RiffChunkReader fmt_chunk) throws IOException {
    super(fmt_chunk);
    // Only the PCM format tag is accepted. Any other tag stops parsing before the PCM-specific
    // field is read.
    if( wFormatTag != REGISTERED_ID ) {
      throw new FileFormatException("not a PCM wave file (wFormatTag=" + wFormatTag + ")");
    }

    /////////////////
    // Parse fields
    /////////////////

    wBitsPerSample = fmt_chunk.readWord();

    ///////////
    // Derive
    ///////////

    sample_size = (((wBitsPerSample + 7) / 8) * wChannels);

  }

  public PcmWaveFormatChunk(short channels, int samples_per_sec, short bits_per_sample) {

    //////////////
    // Initialize
    //////////////

    this.wFormatTag = REGISTERED_ID;
    // Only mono and stereo are accepted.
    switch( channels ) {
      case 1:
      case 2:  this.wChannels = channels; break;
      default: throw new IllegalArgumentException("channels=" + channels);
    }
    this.dwSamplesPerSec = samples_per_sec;
    if( bits_per_sample > 0 && bits_per_sample <= 32 ) {
      this.wBitsPerSample = bits_per_sample;
    } else {
      throw new IllegalArgumentException("bitspersample=" + bits_per_sample);
    }

    //////////
    // Derive
    //////////

    this.sample_size = (((this.wBitsPerSample + 7) / 8) * this.wChannels);
    this.dwAvgBytesPerSec = this.sample_size * samples_per_sec;
    this.wBlockAlign = (short)this.sample_size;

  }

  ////////////////////
  // Export Riff Form
  ////////////////////

  public void writeFormatChunk(RiffFileWriter rfw) throws IOException {
    // The field order matches the order in which the reading constructors consume them.
    rfw.openChunk(WaveFile.FMT_TAG);
    rfw.writeWord(this.wFormatTag);
    rfw.writeWord(this.wChannels);
    rfw.writeDword(this.dwSamplesPerSec);
    rfw.writeDword(this.dwAvgBytesPerSec);
    rfw.writeWord(this.wBlockAlign);
    rfw.writeWord(this.wBitsPerSample);
    rfw.closeChunk();
  }

}
