package lava.io.riff;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import lava.io.FileFormatException;

// The whole RIFF file read as its outer chunk: readTag() gives the form type, then readChunk()
// gives each chunk in turn.

public class RiffFileReader extends RiffChunkReader {

  static final int RIFF_TAG = RiffFile.makeIntTag("RIFF");

  public RiffFileReader(File path) throws IOException {
    // The whole file is read as a chunk whose header is at offset 0. open has already checked that
    // those 8 bytes exist.
    super(open(path), 0);
    if( tag != RIFF_TAG ) {
      // The caller never gets this reader, so the file is closed here before throwing.
      file.close();
      throw new FileFormatException("not a RIFF file ('RIFF' tag missing)");
    }
  }

  private static RandomAccessFile open(File path) throws IOException {
    RandomAccessFile file = new RandomAccessFile(path, "r");
    long length = file.length();
    if( length < 8 ) {
      file.close();
      throw new FileFormatException("not a RIFF file (" + length + " bytes)");
    }
    return file;
  }

  public void close() throws IOException {
    file.close();
  }

}
