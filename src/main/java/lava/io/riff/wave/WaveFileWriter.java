/*
 * Creates the RIFF file and writes the WAVE form type and the format chunk before a subclass adds
 * sample data. The format object is kept to size later writes.
 */
package lava.io.riff.wave;

import java.io.File;
import java.io.IOException;

import lava.io.riff.RiffFileWriter;

public abstract class WaveFileWriter {

  protected RiffFileWriter rfw;
  protected WaveFormatChunk format;

  protected WaveFileWriter(File path, WaveFormatChunk format) throws IOException {
    rfw = new RiffFileWriter(path);
    rfw.writeTag(WaveFile.WAVE_TAG);
    format.writeFormatChunk(rfw);
    this.format = format;
  }

  public void close() throws IOException {
    rfw.close();
  }

  public abstract void writeSamples(Object samples, int count) throws IOException;

}
