package lava.io.riff;

import lava.UnreachableCodeException;

public class RiffFile {

  /**
   * This cannot be instantiated; it is used through the static method only.
   */
  private RiffFile() { throw new UnreachableCodeException(); }

  // Packs a four-character chunk id into an int, first character in the low byte, so that it
  // equals the little-endian dword that readTag() reads from a file and writeTag() writes.

  public static int makeIntTag(String tag) {
    if( tag.length() != 4 ) throw new IllegalArgumentException("tag=\"" + tag + "\"");
    int value = 0;
    for( int i = 3; i >= 0; --i ) {
      // For example, "RIFF" gives 0x46464952. Characters above 0xff keep only their low 8 bits.
      value = (value << 8) | (tag.charAt(i) & 0xff);
    }
    return value;
  }

}
