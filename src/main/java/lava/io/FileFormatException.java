package lava.io;

import java.io.IOException;

// Thrown when a file's contents do not follow the format expected of it

public class FileFormatException extends IOException {

  /**
   * As an IOException, this is caught by callers that handle I/O failures.
   */
  public FileFormatException(String msg) {
    super(msg);
  }

}
