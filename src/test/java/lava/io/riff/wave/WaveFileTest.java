/*
 * Tests writing PCM WAVE files with PcmWaveFileWriter and reading them back with
 * PcmWaveFileReader, along with reading cue points and labels and refusing files the reader cannot
 * handle. The wave helper writes a file by hand through RiffFileWriter: a WAVE form with a fmt
 * chunk and a four-byte data chunk, and then whatever chunks its lambda adds. The cue and label
 * helpers write single entries inside cue and labl chunks. Each test writes a fresh file from the
 * TemporaryFolder rule and closes the writer before a reader opens it.
 */
package lava.io.riff.wave;

import static org.junit.Assert.*;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import lava.NotImplementedException;
import lava.io.FileFormatException;
import lava.io.riff.RiffFile;
import lava.io.riff.RiffFileWriter;

public class WaveFileTest {

  @Rule public TemporaryFolder folder = new TemporaryFolder();

  @Test public void writesAndReads8BitMono() throws IOException {
    File path = folder.newFile();
    PcmWaveFileWriter w = new PcmWaveFileWriter(path, (short)1, 11025, (short)8);
    w.writeSamples(new byte[] { 10, 20, 30, 40, -1 }, 5);
    w.close();
    // The expected length is 50 bytes: 12 for the RIFF header and WAVE tag, 8 for the fmt chunk
    // header, 16 for the fmt body, 8 for the data chunk header, 5 sample bytes and 1 pad byte that
    // keeps the odd-sized chunk word aligned.
    assertEquals(12 + 8 + 16 + 8 + 5 + 1, path.length());   // the odd 'data' chunk is padded
    PcmWaveFileReader r = new PcmWaveFileReader(path);
    WaveFormatChunk f = r.getFormat();
    assertEquals(new PcmWaveFormatChunk((short)1, 11025, (short)8), f);
    // One channel of 8-bit samples gives a block alignment of 1 byte, so the average byte rate
    // equals the sample rate.
    assertEquals(11025, f.dwAvgBytesPerSec);
    assertEquals(5, r.countSamples());
    // The first argument is the starting sample and the second is the count, so samples 2 through
    // 4 are returned as a byte array for 8-bit data.
    assertArrayEquals(new byte[] { 30, 40, -1 }, (byte[])r.readSamples(2, 3));
    assertEquals(0, r.countCuePoints());
    r.close();
  }

  @Test public void writesAndReads16BitStereo() throws IOException {
    File path = folder.newFile();
    PcmWaveFileWriter w = new PcmWaveFileWriter(path, (short)2, 8000, (short)16);
    // The count is in sample frames: eight shorts interleave left and right, giving four frames.
    w.writeSamples(new short[] { 1, -1, 2, -2, 3, -3, 4, -4 }, 4);
    w.close();
    PcmWaveFileReader r = new PcmWaveFileReader(path);
    // Two channels of 2 bytes each give 4 bytes per frame.
    assertEquals(4, r.getFormat().wBlockAlign);
    assertEquals(4, r.countSamples());
    // Frames 1 and 2 are the shorts at indices 2 through 5 of the written array.
    assertArrayEquals(new short[] { 2, -2, 3, -3 }, (short[])r.readSamples(1, 2));
    try {
      // Two frames starting at frame 3 would run past the fourth and last frame.
      r.readSamples(3, 2);
      fail();
    } catch( EOFException expected ) {}
    r.close();
  }

  // Writes a RIFF WAVE file: 8-bit mono with the given format tag, four samples, then the chunks
  // that extra writes.

  private interface Chunks { void write(RiffFileWriter rfw) throws IOException; }

  private File wave(short format_tag, Chunks extra) throws IOException {
    File path = folder.newFile();
    RiffFileWriter rfw = new RiffFileWriter(path);
    rfw.writeTag(WaveFile.WAVE_TAG);
    PcmWaveFormatChunk fmt = new PcmWaveFormatChunk((short)1, 8000, (short)8);
    // The format tag is overwritten after construction so that a tag other than PCM, such as 3,
    // can be written.
    fmt.wFormatTag = format_tag;
    fmt.writeFormatChunk(rfw);
    rfw.openChunk(WaveFile.DATA_TAG);
    rfw.writeBytes(new byte[] { 0, 1, 2, 3 }, 4, 0);
    rfw.closeChunk();
    extra.write(rfw);
    rfw.close();
    return path;
  }

  /**
   * Writes one cue point as six dwords: the name, the position, the data chunk tag, chunk start 0,
   * block start 0, and the position again as the sample offset.
   */
  private static void cue(RiffFileWriter rfw, int name, int position) throws IOException {
    rfw.writeDword(name);
    rfw.writeDword(position);
    rfw.writeTag(WaveFile.DATA_TAG);
    rfw.writeDword(0);
    rfw.writeDword(0);
    rfw.writeDword(position);
  }

  /**
   * Writes a labl chunk that holds the cue point name followed by the text as ISO-8859-1 bytes
   * with a terminating NUL.
   */
  private static void label(RiffFileWriter rfw, int name, String text) throws IOException {
    rfw.openChunk(WaveFile.LABL_TAG);
    rfw.writeDword(name);
    byte[] bytes = (text + "\0").getBytes("ISO-8859-1");
    rfw.writeBytes(bytes, bytes.length, 0);
    rfw.closeChunk();
  }

  @Test public void readsCuePointsSortedWithTheirLabels() throws IOException {
    File path = wave(PcmWaveFormatChunk.REGISTERED_ID, rfw -> {
      rfw.openChunk(WaveFile.CUE_TAG);
      rfw.writeDword(3);
      cue(rfw, 1, 500);
      cue(rfw, 2, 0x80000000);
      cue(rfw, 3, 10);
      rfw.closeChunk();
      rfw.openChunk(WaveFile.LIST_TAG);
      rfw.writeTag(WaveFile.ADTL_TAG);
      label(rfw, 2, "top");
      // This label names no cue point, and the reader must still accept the file.
      label(rfw, 9, "no cue point");
      label(rfw, 3, "first");
      rfw.closeChunk();
    });
    PcmWaveFileReader r = new PcmWaveFileReader(path);
    // The cue points were written out of position order, and the reader returns them sorted by
    // position: 10, 500, then 0x80000000.
    assertEquals(3, r.countCuePoints());
    assertEquals(10, r.getCuePoint(0));
    assertEquals(500, r.getCuePoint(1));
    assertEquals(0x80000000L, r.getCuePoint(2));
    assertEquals("first", r.getCueLabel(0));
    // Cue point 1 at position 500 has no labl chunk, so its label is null.
    assertNull(r.getCueLabel(1));
    assertEquals("top", r.getCueLabel(2));
    assertArrayEquals(new byte[] { 0, 1, 2, 3 }, (byte[])r.readSamples(0, 4));
    r.close();
  }

  private static void assertRefused(File path, Class expected) throws IOException {
    try {
      new PcmWaveFileReader(path).close();
      fail();
    } catch( IOException | RuntimeException e ) {
      // The exception class is compared exactly, so a subclass of the expected exception fails the
      // test.
      assertEquals(expected, e.getClass());
    }
  }

  @Test public void refusesFilesItCannotRead() throws IOException {
    File junk = folder.newFile();
    FileOutputStream out = new FileOutputStream(junk);
    // A 12-byte header whose first tag is not RIFF.
    out.write("JUNK\4\0\0\0WAVE".getBytes("ISO-8859-1"));
    out.close();
    assertRefused(junk, FileFormatException.class);
    assertRefused(folder.newFile(), FileFormatException.class);   // too short for a header
    File avi = folder.newFile();
    RiffFileWriter rfw = new RiffFileWriter(avi);
    rfw.writeTag(RiffFile.makeIntTag("AVI "));
    rfw.close();
    assertRefused(avi, FileFormatException.class);
    // Format tag 3 is not PCM, so the reader rejects the format.
    assertRefused(wave((short)3, rfw2 -> {}), FileFormatException.class);
    assertRefused(wave(PcmWaveFormatChunk.REGISTERED_ID, rfw2 -> {
      // A plst chunk makes the reader throw NotImplementedException, not a format error.
      rfw2.openChunk(WaveFile.PLST_TAG);
      rfw2.writeDword(0);
    }), NotImplementedException.class);
    assertRefused(wave(PcmWaveFormatChunk.REGISTERED_ID, rfw2 -> {
      rfw2.openChunk(WaveFile.CUE_TAG);
      // The cue chunk claims two points but holds only one.
      rfw2.writeDword(2);
      cue(rfw2, 1, 0);
    }), FileFormatException.class);
  }

}
