/*
 * A plain Container that lays out its children in a GridLayout of the given rows and columns, with
 * optional horizontal and vertical gaps.
 */
package lava.awt;

import java.awt.Container;
import java.awt.GridLayout;

public class GridContainer
extends Container
 {
  public GridContainer(int rows, int columns)
   { super();
     setLayout(new GridLayout(rows,columns));
   }
  public GridContainer(int rows, int columns, int horiz_gap, int vert_gap)
   { super();
     setLayout(new GridLayout(rows,columns,horiz_gap,vert_gap));
   }
 }
