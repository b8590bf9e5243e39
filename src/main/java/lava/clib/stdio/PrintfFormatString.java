package lava.clib.stdio;

import java.util.Vector;

/**
 * <p><table><tr><td>
 * A printf format, parsed once and then used for any number of calls
 *</td></tr></table>
 * Understands <code>%s</code> with an optional <code>-</code> flag,
 * width and precision (<code>%-5.5s</code>), <code>%x</code> with an
 * optional <code>0</code> flag and width (<code>%08x</code>), and
 * <code>%</code> followed by a newline, which gives the platform line
 * separator. Anything else after <code>%</code> is refused.
 */
public class PrintfFormatString {
  /**
   * Literal text as Strings, conversions as Conversion objects, in order.
   */
  private final Vector parts=new Vector();
  
  private static final class Conversion {
    boolean left;
    boolean zero;
    int width;
    int precision=-1;
    char type;
  }
  
  public PrintfFormatString(String format) {
    StringBuffer text=new StringBuffer();
    int n=format.length();
    for(int i=0;i<n;i++) {
      char c=format.charAt(i);
      if (c!='%') {
        text.append(c);
        continue;
      }
      // The ++i steps past '%'. "%" and a newline adds the line separator to the literal text, so
      // no part is split there.
      if (++i<n && format.charAt(i)=='\n') {
        text.append(System.lineSeparator());
        continue;
      }
      // Literal text before a conversion becomes its own part.
      if (text.length()>0) parts.addElement(text.toString());
      text.setLength(0);
      Conversion conv=new Conversion();
      // Flags can come in any order and repeat.
      for( ; i<n && "-0".indexOf(format.charAt(i))>=0; i++) {
        if (format.charAt(i)=='-') conv.left=true;
        else conv.zero=true;
      }
      // For example, "%08x" reads the 0 as a flag and the 8 as the width.
      for( ; i<n && Character.isDigit(format.charAt(i)); i++)
        conv.width=conv.width*10+(format.charAt(i)-'0');
      if (i<n && format.charAt(i)=='.') {
        // A '.' with no digits gives precision 0, which prints nothing of the string.
        conv.precision=0;
        for(i++; i<n && Character.isDigit(format.charAt(i)); i++)
          conv.precision=conv.precision*10+(format.charAt(i)-'0');
      }
      // A '%' at the end of the format, "%%", and any other letter are all refused here.
      if (i>=n || "sx".indexOf(format.charAt(i))<0)
        throw new IllegalArgumentException("bad conversion in format: "+format);
      conv.type=format.charAt(i);
      parts.addElement(conv);
    }
    if (text.length()>0) parts.addElement(text.toString());
  }
  
  /**
   * Returns the text that the format gives for args, one argument a conversion.
   */
  public String format(Object[] args) {
    StringBuffer out=new StringBuffer();
    int next=0;
    for(int ii=0;ii<parts.size();ii++) {
      Object part=parts.elementAt(ii);
      if (part instanceof String) {
        out.append(part);
        continue;
      }
      Conversion conv=(Conversion)part;
      String s;
      // A %x argument must be an Integer. A negative value prints as 32-bit two's complement, so
      // -1 gives "ffffffff". Precision is ignored here.
      if (conv.type=='x') s=Integer.toHexString(((Integer)args[next++]).intValue());
      else {
        // A null argument prints as "null". Too few arguments throw, and extra ones are ignored.
        s=String.valueOf(args[next++]);
        if (conv.precision>=0 && s.length()>conv.precision) s=s.substring(0,conv.precision);
      }
      // The '-' flag overrides '0', so left-aligned output is padded with spaces.
      char pad=(conv.zero && !conv.left) ? '0' : ' ';
      // For example, "%-5.5s" gives "abcde" for "abcdefg" and "ab   " for "ab".
      if (!conv.left) for(int i1=s.length();i1<conv.width;i1++) out.append(pad);
      out.append(s);
      if (conv.left) for(int i1=s.length();i1<conv.width;i1++) out.append(pad);
    }
    return out.toString();
  }
}
