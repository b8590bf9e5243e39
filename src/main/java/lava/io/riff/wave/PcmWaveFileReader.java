/*
 * Reads PCM sample data from a WAVE file. The base constructor scans the chunks, and this
 * constructor then turns the raw 'fmt ' chunk into a PCM format. Sample reads count whole frames,
 * one value per channel. The reader turns a frame offset and count into channel-sample units and
 * then reads 8-bit or 16-bit values from the 'data' chunk.
 */
package lava.io.riff.wave;

import java.io.File;
import java.io.IOException;

import lava.NotImplementedException;

public class PcmWaveFileReader extends WaveFileReader {

  public PcmWaveFileReader(File path) throws IOException {
    super(path);
    try {
      format = new PcmWaveFormatChunk(fmt_ck);
    } catch( IOException | RuntimeException e ) {
      close();                                               // no reader is returned to close it
      throw e;
    }
  }

  public long countSamples() {
    // The frame count is the data chunk size divided by the bytes per frame. For example, 4000
    // bytes of 16-bit stereo at 4 bytes per frame gives 1000.
    return data_ck.size / format.sample_size;
  }

  public Object readSamples(long offset, int count) throws IOException {
    // For 16-bit stereo, a sample_size of 4 divided by 2 channels gives 2, so the offset and count
    // are doubled. An offset of 10 frames becomes channel offset 20.
    int channel_sample_size = format.sample_size / format.wChannels;
    long channel_offset = offset * format.wChannels;
    int channel_count = count * format.wChannels;
    switch( channel_sample_size ) {
      case 1: return read_1_byte_channel_samples(channel_offset, channel_count);
      case 2: return read_2_byte_channel_samples(channel_offset, channel_count);
    }
    throw new NotImplementedException("channel sample size not supported: " + format.wBitsPerSample);
  }

  private byte[] read_1_byte_channel_samples(long offset, int count) throws IOException {
    data_ck.seek(offset);
    return data_ck.readBytes(count);
  }

  private short[] read_2_byte_channel_samples(long offset, int count) throws IOException {
    // The position is scaled by 2, the width of each 16-bit value.
    data_ck.seek(offset * 2);
    return data_ck.readWords(count);
  }

}
