/*
 * Static AWT helpers for compositing packed ARGB colours, running a file dialog, flattening menus,
 * measuring and centring text, checking sizes and waiting for images to load. The image waits
 * either hand the image to a DimensionWaiter or track it with a MediaTracker bound to one shared
 * canvas; the other methods use only their arguments.
 */
package lava.awt;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.Point;
import java.io.File;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

import lava.UnreachableCodeException;

public class AwtToolbox {
  private static final int A_SHIFT = 24;
  private static final int A_MASK = 0xff000000;
  private static final int R_MASK = 0x00ff0000;
  private static final int G_MASK = 0x0000ff00;
  private static final int B_MASK = 0x000000ff;
  private static Canvas default_canvas = new Canvas();
  private AwtToolbox() { throw new UnreachableCodeException(); }
  /**
   * Composites over onto under: each colour channel moves from under toward over by over_A/255,
   * and the new alpha is under_A + (255 - under_A) * over_A / 255. Channels stay in their packed
   * positions, and the masks drop any bits the division leaves below them; for example, 0x80FFFFFF
   * over opaque black gives 0xFF808080.
   */
  public static final int blendColors(int under, int over) {
    final int under_A = (under & A_MASK) >>> A_SHIFT;
    final int under_R = under & R_MASK;
    final int under_G = under & G_MASK;
    final int under_B = under & B_MASK;
    final int over_R = over & R_MASK;
    final int over_G = over & G_MASK;
    final int over_B = over & B_MASK;
    final int over_A = (over & A_MASK) >>> A_SHIFT;
    // In long, since the red difference times over_A does not fit in an int.
    final int result_R = (int) (under_R + ((long) (over_R - under_R) * over_A) / 255) & R_MASK;
    final int result_G = (under_G + ((over_G - under_G) * over_A) / 255) & G_MASK;
    final int result_B = (under_B + ((over_B - under_B) * over_A) / 255) & B_MASK;
    final int result_A = (under_A + ((0xff - under_A) * over_A) / 255) << A_SHIFT;
    final int result = result_A | result_R | result_G | result_B;
    return result;
  }
  public static File getFile(FileDialog dialog) {
    // A FileDialog is modal, so show blocks until the user chooses or cancels. The name and
    // directory are read before dispose, and a null name means the dialog was cancelled.
    dialog.show();
    final String filebase = dialog.getFile();
    final String directory = dialog.getDirectory();
    dialog.dispose();
    if (filebase == null) return null;
    return new File(directory,filebase);
  }
  public static Enumeration getMenuItems(Menu menu) {
    final int n = menu.getItemCount();
    final Vector result = new Vector(n);
    for (int i = 0; i < n; i++)
      result.addElement(menu.getItem(i));
    return result.elements();
  }
  /**
   * Walks the menus depth-first with an explicit stack, expanding each submenu and keeping only
   * non-menu items; because the stack pops the last item pushed, items come out in reverse of
   * their displayed order.
   */
  public static Enumeration getMenuItems(MenuBar menubar) {
    final Vector result = new Vector();
    final Enumeration menus = getMenus(menubar);
    Stack kids = new Stack();
    while (menus.hasMoreElements()) kids.push(menus.nextElement());
    Object kid;
    Enumeration xtra_kids;
    while (!kids.empty()) {
      kid = kids.pop();
      if (kid instanceof Menu) {
        xtra_kids = getMenuItems((Menu)kid);
        while (xtra_kids.hasMoreElements()) kids.push(xtra_kids.nextElement());
      } else {
        result.addElement(kid);
      }
    }
    return result.elements();
  }
  public static Enumeration getMenus(MenuBar menubar) {
    final int n = menubar.getMenuCount();
    final Vector result = new Vector(n);
    for (int i = 0; i < n; i++)
      result.addElement(menubar.getMenu(i));
    return result.elements();
  }
  public static final int getStringAdvance(FontMetrics font, String text) {
    return font.charsWidth(text.toCharArray(),0,text.length());
  }
  public static final int getStringAdvance(Graphics g, String text) {
    return getStringAdvance(g.getFontMetrics(),text);
  }
  /**
   * Offsets p so that a string drawn with its baseline at the result is centred on p: left by half
   * the width, and down by half the ascent minus half the descent. For example, width 40, ascent
   * 12 and descent 4 give (-20, +4).
   */
  public static Point pointForCentering(String s, Point p, Font font, Component c) {
    final FontMetrics fm = c.getFontMetrics(font);
    final int ascent = fm.getAscent();
    final int descent = fm.getDescent();
    final int dy = ascent / 2 - descent / 2;
    final int width = fm.stringWidth(s);
    final int dx = - (width / 2);
    final Point result = new Point(p);
    result.translate(dx,dy);
    return result;
  }
  /**
   * Same arithmetic, using the Graphics object's current font.
   */
  public static Point pointForCentering(String s, Point p, Graphics g) {
    final FontMetrics fm = g.getFontMetrics();
    final int ascent = fm.getAscent();
    final int descent = fm.getDescent();
    final int dy = ascent / 2 - descent / 2;
    final int width = fm.stringWidth(s);
    final int dx = - (width / 2);
    final Point result = new Point(p);
    result.translate(dx,dy);
    return result;
  }
  public static boolean verifySizes(Dimension minimum, Dimension preferred, Dimension maximum)
  {
    boolean ok = true;
    // The non-short-circuit & evaluates every comparison; the result is true only when minimum <=
    // preferred <= maximum in both width and height.
    ok &= minimum.width <= preferred.width & preferred.width <= maximum.width;
    ok &= minimum.height <= preferred.height & preferred.height <= maximum.height;
    return ok;
  }
  /**
   * Returns null for a null image or when the size cannot be learned.
   */
  public static Dimension waitForDimensions(Image im)
  {
    if (im == null) return null;
    DimensionWaiter waiter = new DimensionWaiter(im);
    return waiter.getDimensions();
  }
  /**
   * The shared canvas serves only as the tracker's component. An interrupt ends the wait early
   * without being reported, and the result is true when loading ended in an error.
   */
  public static final boolean waitForImage(Image im) {
    final MediaTracker tracker = new MediaTracker(default_canvas);
    tracker.addImage(im,0);
    try {
      tracker.waitForAll();
    } catch (InterruptedException e) {}
    return tracker.isErrorID(0);
  }
}
