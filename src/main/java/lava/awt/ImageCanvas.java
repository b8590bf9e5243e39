/*
 * Draws one image inside a SizedCanvas of the given size. Placement combines at most one of NORTH
 * or SOUTH with at most one of EAST or WEST, and a missing bit means centred on that axis. The
 * constructors and setImage ask for the image's size with this canvas as observer, which starts
 * loading so later updates can repaint; paint draws nothing until both sizes are known.
 */
package lava.awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import lava.UnreachableCodeException;

public class ImageCanvas
extends SizedCanvas
 {
  /**
   * These are bit flags, and CENTER is 0, so it pairs with any single edge; for example, NORTH
   * alone means top centre.
   */
  public static final int CENTER = 0x0000;
  public static final int NORTH  = 0x0001;
  public static final int WEST   = 0x0002;
  public static final int EAST   = 0x0004;
  public static final int SOUTH  = 0x0008;
  protected Image image;
  protected int alignment = CENTER;
  public ImageCanvas(Dimension size, Image m)
   { super(size);
     image = m;
     if (m == null) return;
     m.getWidth(this);
     m.getHeight(this);
   }
  public ImageCanvas(Dimension size, Image m, int alignment)
   { super(size);
     if (!validateAlignmentValue(alignment))
       throw new IllegalArgumentException("alignment=" + alignment);
     image = m;
     setAlignment(alignment);
     if (m == null) return;
     m.getWidth(this);
     m.getHeight(this);
   }
  public synchronized Image getImage() { return image; }
  public void paint(Graphics g)
   { if (image == null) return;
     final Dimension size = getSize();
     if (image == null) return;
     final int image_width = image.getWidth(this);
     final int image_height = image.getHeight(this);
     if ((image_width < 0) || (image_height < 0)) return;
     int x_offset;
     // Masking keeps only the horizontal bits, and EAST together with WEST fails validation. On a
     // 100-pixel-wide canvas with a 60-pixel image, EAST gives 40 and CENTER gives 20; a wider
     // image gets a negative offset and is clipped.
     switch (alignment & (EAST | WEST))
      { case WEST:
          x_offset = 0;
          break;
        case EAST:
          x_offset = size.width - image_width;
          break;
        case CENTER:
          x_offset = (size.width - image_width) / 2;
          break;
        default:
          throw new UnreachableCodeException();
      }
     int y_offset;
     switch (alignment & (NORTH | SOUTH))
      { case NORTH:
          y_offset = 0;
          break;
        case SOUTH:
          y_offset = size.height - image_height;
          break;
        case CENTER:
          y_offset = (size.height - image_height) / 2;
          break;
        default:
          throw new UnreachableCodeException();
      }
     g.drawImage(image,x_offset,y_offset,this);
   }
  public void setAlignment(int new_alignment)
   { if (!validateAlignmentValue(new_alignment))
       throw new IllegalArgumentException("new_alignment=" + new_alignment);
     alignment = new_alignment;
     repaint();
   }
  public synchronized void setImage(Image new_image)
   { image = new_image;
     if (new_image != null)
      { new_image.getWidth(this);
        new_image.getHeight(this);
      }
     repaint();
   }
  /**
   * Accepts only the nine grid positions; NORTH | SOUTH (9), or any value with other bits set,
   * returns false.
   */
  private static boolean validateAlignmentValue(int check)
   { switch (check)
      { case NORTH | WEST:
        case NORTH | EAST:
        case NORTH:
        case SOUTH | WEST:
        case SOUTH | EAST:
        case SOUTH:
        case EAST:
        case WEST:
        case CENTER:
          return true;
      }
     return false;
   }
 }
