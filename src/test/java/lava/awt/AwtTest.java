/*
 * Drives the AWT helpers of this package with events dispatched in code and with off-screen
 * images: question boxes, image alignment, colour blending, menus, text centring, image loading,
 * file choice, frame closing, terminal size, grid layout and the keystroke buffer. Tests that
 * block on another thread or on image loading carry a timeout, so a lost notification fails the
 * test instead of hanging it. Several tests create frames and so need a display.
 */
package lava.awt;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Enumeration;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AwtTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  private static void click(Button b) {
    // dispatchEvent runs the button's action listeners at once, on this thread, without a mouse.
    b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
  }

  @Test(timeout = 20000)
  public void questionBoxAnswersTheFirstClick() {
    final QuestionBoxParameters p = new QuestionBoxParameters();
    p.question = "Continue?";
    p.responses = new String[] {"Yes", "No"};
    final QuestionBox box = new QuestionBox(new Frame(), p);
    assertTrue(box.isShowing());
    // Only the first answer counts: the box is disposed after it, and a later click on button 0
    // leaves the answer at 1.
    click(box.buttons[1]);
    assertEquals(1, box.waitForResponse());
    assertFalse(box.isDisplayable());
    click(box.buttons[0]);
    assertEquals(1, box.waitForResponse());
  }

  @Test(timeout = 20000)
  public void questionBoxLaysTheIconOutAtItsSize() {
    final QuestionBoxParameters p = new QuestionBoxParameters();
    p.image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_ARGB);
    p.responses = new String[] {"OK"};
    // With visible false the box is laid out without being shown, and the image must be its first
    // component at exactly 40 by 30.
    p.visible = false;
    final QuestionBox box = new QuestionBox(new Frame(), p);
    final Component icon = box.getComponent(0);
    assertTrue(icon instanceof ImageCanvas);
    assertEquals(new Dimension(40, 30), icon.getSize());
    box.dispose();
  }

  @Test
  public void imageCanvasPaintsAtEachAlignmentsOffset() {
    final BufferedImage red = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
    red.getGraphics().fillRect(0, 0, 4, 4);
    final int[] alignments = {ImageCanvas.CENTER, ImageCanvas.NORTH, ImageCanvas.SOUTH,
        ImageCanvas.WEST, ImageCanvas.EAST, ImageCanvas.NORTH | ImageCanvas.WEST,
        ImageCanvas.SOUTH | ImageCanvas.EAST};
    // Corner of the 4 by 4 image in the 10 by 10 canvas, on each axis: centred (10-4)/2 = 3, north
    // or west 0, south or east 10-4 = 6.
    final int[][] offsets = {{3, 3}, {3, 0}, {3, 6}, {0, 3}, {6, 3}, {0, 0}, {6, 6}};
    for (int i = 0; i < alignments.length; i++) {
      final ImageCanvas canvas = new ImageCanvas(new Dimension(10, 10), red, alignments[i]);
      assertEquals(new Dimension(10, 10), canvas.getPreferredSize());
      canvas.setSize(10, 10);
      final BufferedImage screen = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
      canvas.paint(screen.getGraphics());
      final int x = offsets[i][0], y = offsets[i][1];
      assertEquals("alignment " + alignments[i], 0xffffff, screen.getRGB(x, y) & 0xffffff);
      assertEquals(0xffffff, screen.getRGB(x + 3, y + 3) & 0xffffff);
      // The image is filled white with the default paint, so both its corners are white, while the
      // pixel one step past the far corner, wrapped into the canvas, stays black.
      assertEquals(0, screen.getRGB((x + 4) % 10, (y + 4) % 10) & 0xffffff);
    }
    try {
      // Two opposite edges at once must be refused.
      new ImageCanvas(new Dimension(10, 10), red, ImageCanvas.NORTH | ImageCanvas.SOUTH);
      fail();
    } catch (IllegalArgumentException expected) {}
  }

  @Test
  public void blendColorsUsesTheAlphaOfOver() {
    assertEquals(0xffff0000, AwtToolbox.blendColors(0xff000000, 0xffff0000));
    assertEquals(0xff000000, AwtToolbox.blendColors(0xffffffff, 0xff000000));
    assertEquals(0xff123456, AwtToolbox.blendColors(0xff123456, 0x00ffffff));
    // The second argument lies over the first: alpha 0x80 black over white leaves 255 × 127/255 =
    // 0x7f per channel.
    assertEquals(0xff7f7f7f, AwtToolbox.blendColors(0xffffffff, 0x80000000));
  }

  @Test
  public void getMenuItemsFlattensSubmenus() {
    final MenuBar bar = new MenuBar();
    final Menu file = new Menu("File");
    final Menu recent = new Menu("Recent");
    final MenuItem open = new MenuItem("Open");
    final MenuItem a = new MenuItem("a");
    final MenuItem quit = new MenuItem("Quit");
    recent.add(a);
    file.add(open);
    file.add(recent);
    file.add(quit);
    bar.add(file);
    final Enumeration items = AwtToolbox.getMenuItems(bar);
    // Items come back in reverse order of insertion, with the submenu replaced by its own item a.
    assertSame(quit, items.nextElement());
    assertSame(a, items.nextElement());
    assertSame(open, items.nextElement());
    assertFalse(items.hasMoreElements());
  }

  @Test
  public void pointForCenteringAndVerifySizes() {
    final Canvas c = new Canvas();
    final Font font = new Font(Font.MONOSPACED, Font.PLAIN, 12);
    final FontMetrics fm = c.getFontMetrics(font);
    final Point p = AwtToolbox.pointForCentering("abcd", new Point(100, 50), font, c);
    // Expected: the text's middle at x 100, and the baseline at y 50 plus half the ascent minus
    // half the descent, with each half taken by integer division.
    assertEquals(new Point(100 - fm.stringWidth("abcd") / 2,
                           50 + fm.getAscent() / 2 - fm.getDescent() / 2), p);
    final Graphics g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics();
    g.setFont(font);
    assertEquals(p, AwtToolbox.pointForCentering("abcd", new Point(100, 50), g));
    final Dimension small = new Dimension(1, 1), big = new Dimension(5, 5);
    assertTrue(AwtToolbox.verifySizes(small, small, big));
    // A first size above the second fails, and a height of 9 above the third's 5 fails.
    assertFalse(AwtToolbox.verifySizes(big, small, big));
    assertFalse(AwtToolbox.verifySizes(small, new Dimension(1, 9), big));
  }

  @Test(timeout = 20000)
  public void waitsForLoadedAndMissingImages() throws Exception {
    final File png = folder.newFile("i.png");
    ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
    final Image loaded = Toolkit.getDefaultToolkit().createImage(png.getPath());
    assertEquals(new Dimension(7, 5), AwtToolbox.waitForDimensions(loaded));
    // waitForImage gives false for an image that loads and true for one that fails; a missing file
    // or a null image yields null dimensions.
    assertFalse(AwtToolbox.waitForImage(loaded));
    assertEquals(new Dimension(7, 5), AwtToolbox.waitForDimensions(loaded));
    final Image missing = Toolkit.getDefaultToolkit().createImage(new File(folder.getRoot(), "none.png").getPath());
    assertNull(AwtToolbox.waitForDimensions(missing));
    assertTrue(AwtToolbox.waitForImage(missing));
    assertNull(AwtToolbox.waitForDimensions(null));
  }

  /** Stands in for the user: "shows" by choosing the given file, or cancels on null. */
  static class ChoosingDialog extends FileDialog {
    final String choice;
    ChoosingDialog(String choice) { super(new Frame()); this.choice = choice; }
    /**
     * Overriding show keeps the dialog off screen and sets what a user would pick, with a null
     * file for cancel.
     */
    public void show() { setDirectory("/tmp/dir"); setFile(choice); }
  }

  @Test
  public void getFileReturnsTheChoiceOrNull() {
    assertEquals(new File("/tmp/dir", "a.txt"), AwtToolbox.getFile(new ChoosingDialog("a.txt")));
    assertNull(AwtToolbox.getFile(new ChoosingDialog(null)));
  }

  @Test
  public void frameCloserDisposesOnWindowClosing() {
    final Frame f = new Frame();
    new FrameCloser(f);
    f.setVisible(true);
    // The closing event goes straight to the frame, and FrameCloser's listener must dispose it.
    f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
    assertFalse(f.isDisplayable());
  }

  @Test
  public void framedTerminalHoldsRowsByColumnsCells() {
    final FramedTerminal ft = new FramedTerminal("t", 4, 10, 100);
    final FontMetrics fm = ft.terminal.getFontMetrics(ft.terminal.getFont());
    assertTrue(ft.isShowing());
    // Columns times the width of M across, and rows times the line height down: 10 by 4 cells in
    // the monospaced font.
    assertEquals(new Dimension(10 * fm.charWidth('M'), 4 * fm.getHeight()), ft.terminal.getSize());
    assertEquals(Color.black, ft.terminal.text_foreground);
    ft.dispose();
  }

  @Test
  public void gridContainerLaysComponentsOutInItsGrid() {
    final GridContainer grid = new GridContainer(2, 3, 10, 4);
    for (int i = 0; i < 6; i++) grid.add(new Canvas());
    grid.setSize(120, 44);
    grid.doLayout();
    // In 120 by 44 the expected cells are 33 wide, (120-2*10)/3 rounded down, and 20 high,
    // (44-4)/2; the sixth component lands at x 2*(33+10) = 86 and y 20+4 = 24.
    assertEquals(new Rectangle(0, 0, 33, 20), grid.getComponent(0).getBounds());
    assertEquals(new Rectangle(86, 24, 33, 20), grid.getComponent(5).getBounds());
  }

  @Test(timeout = 20000)
  public void keystrokeBufferHandsKeysToAnotherThreadInOrder() throws Exception {
    final KeystrokeBuffer buffer = new KeystrokeBuffer();
    final StringBuffer got = new StringBuffer();
    final Thread reader = new Thread() {
      public void run() { for (int i = 0; i < 3; i++) got.append((char) buffer.getKey()); }
    };
    reader.start();
    while (reader.getState() != Thread.State.WAITING) Thread.sleep(10);
    synchronized (buffer.queue) { buffer.queue.notifyAll(); }   // a wakeup with no key typed
    // With no key queued, getKey must keep waiting; the short join only lets time pass, since the
    // reader cannot finish yet.
    reader.join(200);
    final Canvas source = new Canvas();
    for (char c : "xyz".toCharArray())
      buffer.keyTyped(new KeyEvent(source, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
    reader.join();
    assertEquals("xyz", got.toString());
  }
}
