package lava.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;

class Terminal extends Canvas
 {
  Color text_foreground;
  /**
   * A rows by columns screen of monospaced character cells. Nothing scrolls yet, so sb_lines, the
   * lines kept for scrolling back, is not used.
   */
  Terminal(int rows, int columns, int sb_lines)
   { super();
     // A monospaced font gives every cell the same width.
     setFont(new Font(Font.MONOSPACED,Font.PLAIN,12));
     final FontMetrics fm = getFontMetrics(getFont());
     // For example, 4 rows and 10 columns give a size of 10 'M' widths by 4 line heights.
     setPreferredSize(new Dimension(columns*fm.charWidth('M'),rows*fm.getHeight()));
   }
  void setTextForeground(Color c)
   { text_foreground = c;
   }
 }
