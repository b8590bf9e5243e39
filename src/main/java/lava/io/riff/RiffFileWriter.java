/*
 * Builds a RIFF file in place through a RandomAccessFile. The constructor writes the outer header
 * with a zero size; callers then write a form tag, and open, fill and close chunks; close()
 * patches every size. Each open chunk's header offset sits on a stack, so chunks close innermost
 * first. All words and dwords are little-endian.
 */
package lava.io.riff;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Stack;

// Writes a RIFF file. Chunks may be nested; each one's size is written when it is closed.

public class RiffFileWriter {

  private final RandomAccessFile file;
  private final Stack open_chunks = new Stack();   // <- file offsets of the open chunks' headers

  public RiffFileWriter(File path) throws IOException {
    file = new RandomAccessFile(path, "rw");
    // Truncating first makes file.length() in close() count only what this writer wrote.
    file.setLength(0);
    writeTag(RiffFileReader.RIFF_TAG);
    writeDword(0);                                  // <- the size, written by close()
  }

  public void writeTag(int tag) throws IOException {
    writeDword(tag);
  }

  public void openChunk(int tag) throws IOException {
    open_chunks.push(Long.valueOf(file.getFilePointer()));
    writeTag(tag);
    writeDword(0);                                  // <- the size, written by closeChunk()
  }

  public void closeChunk() throws IOException {
    long header = ((Long)open_chunks.pop()).longValue();
    // For a header at 12 with the pointer at 31, the size is 31-12-8 = 11, which is odd, so a pad
    // byte follows.
    long size = file.getFilePointer() - header - 8;
    if( (size & 1) != 0 ) file.write(0);            // <- pad byte, not counted in the size
    write_size_at(header + 4, size);
  }

  public void writeWord(short value) throws IOException {
    file.write(buffer(2).putShort(value).array());
  }

  public void writeDword(int value) throws IOException {
    file.write(buffer(4).putInt(value).array());
  }

  public void writeBytes(byte[] values, int count, int offset) throws IOException {
    file.write(values, offset, count);
  }

  public void writeWords(short[] values, int count, int offset) throws IOException {
    ByteBuffer b = buffer(count * 2);
    b.asShortBuffer().put(values, offset, count);
    file.write(b.array());
  }

  public void close() throws IOException {
    while( !open_chunks.empty() ) closeChunk();
    write_size_at(4, file.length() - 8);
    file.close();
  }

  private void write_size_at(long where, long size) throws IOException {
    // The pointer is restored so writing continues at the end of the file.
    long end = file.getFilePointer();
    file.seek(where);
    writeDword((int)size);
    file.seek(end);
  }

  private static ByteBuffer buffer(int n) {
    return ByteBuffer.allocate(n).order(ByteOrder.LITTLE_ENDIAN);
  }

}
