/*
 * Writes PCM sample data to a WAVE file. The base constructor writes the form type and the format
 * chunk. Each constructor here then opens the 'data' chunk, so every later writeSamples call
 * appends to that chunk.
 */
package lava.io.riff.wave;

import java.io.File;
import java.io.IOException;

import lava.NotImplementedException;

public class PcmWaveFileWriter extends WaveFileWriter {

  public PcmWaveFileWriter(File path, PcmWaveFormatChunk format) throws IOException {
    super(path, format);
    rfw.openChunk(WaveFile.DATA_TAG);
  }

  public PcmWaveFileWriter(File path, short channels, int samples_per_sec, short bits_per_sample) throws IOException {
    super(path, new PcmWaveFormatChunk(channels, samples_per_sec, bits_per_sample));
    rfw.openChunk(WaveFile.DATA_TAG);
  }

  public void writeSamples(Object samples, int count) throws IOException {
    int channel_sample_size = format.sample_size / format.wChannels;
    // count is in frames. The array passed in must be byte[] for 1-byte channel samples and
    // short[] for 2-byte ones, or the cast fails. Sizes of 3 or more bytes, for example 24-bit,
    // reach the default case.
    int channel_count = count * format.wChannels;
    switch( channel_sample_size ) {
      case 1: write_1_byte_channel_samples((byte[]) samples, channel_count); break;
      case 2: write_2_byte_channel_samples((short[]) samples, channel_count); break;
      default: throw new NotImplementedException("channel sample size not supported: " + format.wBitsPerSample);
    }
  }

  private void write_1_byte_channel_samples(byte[] samples, int count) throws IOException {
    rfw.writeBytes(samples,count,0);
  }

  private void write_2_byte_channel_samples(short[] samples, int count) throws IOException {
    rfw.writeWords(samples,count,0);
  }

}
