package lava.io.riff;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

// Reads one chunk of a RIFF file. Each chunk keeps its own position in its data, so chunks can be
// read in any order after the file was scanned.

public class RiffChunkReader {

  public int tag;
  public long size;                 // <- length of the data in bytes, without the header

  protected final RandomAccessFile file;
  private final long start;         // <- file offset of the first data byte
  private long position = 0;

  protected RiffChunkReader(RandomAccessFile file, long header) throws IOException {
    this.file = file;
    // The header is 8 bytes: the tag dword, then the size dword.
    this.start = header + 8;
    byte[] bytes = new byte[8];
    file.seek(header);
    file.readFully(bytes);
    ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    this.tag = b.getInt();
    // The size is an unsigned 32-bit value, so the mask keeps sizes of 2^31 and above positive.
    this.size = b.getInt() & 0xffffffffL;
  }

  public void reset() {
    position = 0;
  }

  /**
   * The offset is not checked. Reads beyond size throw EOFException.
   */
  public void seek(long offset) {
    position = offset;
  }

  public boolean hasMoreData() {
    return position < size;
  }

  // Returns the sub-chunk at the current position and moves past it and its pad byte

  public RiffChunkReader readChunk() throws IOException {
    // The 8-byte header of the sub-chunk must lie inside this chunk's data.
    if( position + 8 > size ) throw new EOFException("no chunk header at offset " + position);
    RiffChunkReader chunk = new RiffChunkReader(file, start + position);
    // Odd sizes are followed by one pad byte, so a 5-byte chunk advances the position by 14.
    position += 8 + chunk.size + (chunk.size & 1);
    return chunk;
  }

  public int readTag() throws IOException {
    return readDword();
  }

  public short readWord() throws IOException {
    return read(2).getShort();
  }

  public int readDword() throws IOException {
    return read(4).getInt();
  }

  // Reads NUL-terminated text

  public String readString() throws IOException {
    ByteArrayOutputStream text = new ByteArrayOutputStream();
    // Reads end after the NUL, and a missing NUL ends in EOFException at the chunk's end.
    for( byte b; (b = read(1).get()) != 0; ) text.write(b);
    return text.toString(StandardCharsets.ISO_8859_1);
  }

  public byte[] readBytes(int n) throws IOException {
    return read(n).array();
  }

  public short[] readWords(int n) throws IOException {
    short[] words = new short[n];
    // asShortBuffer keeps the little-endian order, so each pair of bytes gives one word.
    read(n * 2).asShortBuffer().get(words);
    return words;
  }

  private ByteBuffer read(int n) throws IOException {
    // The whole read is checked before any byte moves, so on failure the position is unchanged.
    if( position + n > size ) throw new EOFException("read past the end of the chunk");
    byte[] bytes = new byte[n];
    // Chunks share one file and its pointer, so every read seeks to its own position first.
    file.seek(start + position);
    file.readFully(bytes);
    position += n;
    return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
  }

}
