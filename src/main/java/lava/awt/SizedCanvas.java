package lava.awt;

import java.awt.Canvas;
import java.awt.Dimension;

/**
 * Canvas whose minimum, preferred and maximum sizes are all the size it is given.
 */
public class SizedCanvas
extends Canvas
 {
  public SizedCanvas(Dimension size)
   { super();
     // Each size gets its own copy, so changing one leaves the others and the caller's Dimension
     // alone.
     setMinimumSize(new Dimension(size));
     setPreferredSize(new Dimension(size));
     setMaximumSize(new Dimension(size));
   }
 }
