import java.io.File;
import java.io.OutputStreamWriter;

import lava.io.riff.wave.PcmWaveFileReader;
import lava.io.riff.wave.PcmWaveFileWriter;
import lava.io.riff.wave.WaveFormatChunk;
import lava.util.ParallelColumnsWriter;

/**
 * Writes a short 16-bit stereo PCM WAVE file, reads it back, and prints its format and the
 * samples of each channel side by side.
 */
public class WaveExample {
  public static void main(String[] args) throws Exception {
    File path = File.createTempFile("example", ".wav");
    path.deleteOnExit();

    // Eight stereo samples: a rising ramp on the left channel, a falling one on the right.
    short[] samples = new short[16];
    for (int i = 0; i < 8; i++) {
      // Samples are interleaved: the left value at the even index, the right at the odd one. The
      // largest value, 7000, fits in a short.
      samples[2*i] = (short)(i * 1000);
      samples[2*i+1] = (short)(-i * 1000);
    }
    PcmWaveFileWriter writer = new PcmWaveFileWriter(path, (short)2, 8000, (short)16);
    // The 8 counts stereo samples, while the array holds 16 values, two per sample.
    writer.writeSamples(samples, 8);
    writer.close();

    PcmWaveFileReader reader = new PcmWaveFileReader(path);
    WaveFormatChunk format = reader.getFormat();
    long n = reader.countSamples();
    System.out.println(format.wChannels + " channels, " + format.dwSamplesPerSec + " samples/s, "
                       + format.wBitsPerSample + " bits, " + n + " samples");
    // The shorts come back interleaved like the written ones, so read holds 2*n values.
    short[] read = (short[])reader.readSamples(0, (int)n);
    reader.close();

    ParallelColumnsWriter columns = new ParallelColumnsWriter(new OutputStreamWriter(System.out),
                                                              new int[] {6, 6, 6});
    columns.writeln(new String[] {"sample", "left", "right"});
    for (int i = 0; i < n; i++) {
      // Left is at 2*i and right at 2*i+1, matching the order in which the samples were written.
      columns.writeln(new String[] {"" + i, "" + read[2*i], "" + read[2*i+1]});
    }
    columns.close();
  }
}
