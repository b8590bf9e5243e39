package lava.clib;

import java.io.IOException;
import java.io.Writer;

import lava.clib.stdio.PrintfFormatString;

/**
 * <p><table><tr><td>
 * Formatted output in the manner of C's stdio
 *</td></tr></table>
 */
public abstract class Stdio {
  
  public static void fprintf(Writer w, PrintfFormatString fmt, Object[] args)
  throws IOException
  {
    // The format was parsed once by its constructor; w is not flushed here.
    w.write(fmt.format(args));
  }
  
  public static void printf(String fmt, Object[] args) {
    // The format string is parsed again on every call.
    System.out.print(new PrintfFormatString(fmt).format(args));
  }
  
}
