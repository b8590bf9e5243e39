/*
 * Builds and immediately shows a fixed-size, non-resizable window holding one Terminal made from
 * rows, columns and sb_lines, drawn black on white.
 */
package lava.awt;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;

class FramedTerminal extends Frame
 {
  Terminal terminal;
  FramedTerminal(String title, int rows, int columns, int sb_lines)
   { super(title);
     setLayout(new FlowLayout());
     setBackground(Color.white);
     terminal = new Terminal(rows,columns,sb_lines);
     terminal.setBackground(Color.white);
     terminal.setTextForeground(Color.black);
     add(terminal);
     pack();
     setResizable(false);
     setVisible(true);
   }
 }
