/*
 * Tests four Swing helpers: the drag lifecycle of DragFrame, how IconPanel decides whether a drag
 * over it yields a sprite, how SizedPanel checks its sizes, and how LButtonGroup clears its
 * selection. Box is a fixed 20 by 10 icon that records where it was last painted, which lets tests
 * check where the frame drew a sprite without inspecting pixels. Drag events are built by hand
 * with the drag helper.
 */
package lava.swing;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JToggleButton;

import org.junit.Test;

import lava.UnreachableCodeException;

public class SwingTest {

    /**
     * A 20 by 10 icon that remembers where it was last painted.
     */
    static class Box implements Icon {
        /**
         * This stays null until paintIcon runs, and the tests reset it to null to detect whether
         * anything was painted.
         */
        Point painted;
        public int getIconWidth() { return 20; }
        public int getIconHeight() { return 10; }
        public void paintIcon(Component c, Graphics g, int x, int y) { painted = new Point(x, y); }
    }

    @Test
    public void dragFrameBeginsContinuesAndEndsADrag() {
        DragFrame frame = new DragFrame();
        Graphics g = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB).getGraphics();
        try {
            // Continuing a drag before any drag has begun throws UnreachableCodeException.
            frame.continueDrag(new Point(1, 1));
            fail();
        } catch (UnreachableCodeException expected) {
        }
        Box box = new Box();
        DragSprite sprite = new DragSprite(box);
        Point origin = new Point(50, 40);
        frame.beginDrag(sprite, origin);
        // Moving the caller's Point after beginDrag has no effect on where the sprite is painted.
        origin.translate(5, 5);
        frame.paint(g);
        // The icon is centered on the drag point: 50 − 20/2 = 40 and 40 − 10/2 = 35.
        assertEquals(new Point(40, 35), box.painted);
        frame.continueDrag(new Point(70, 60));
        assertEquals(new Point(70, 60), frame.drag_position);
        frame.paint(g);
        // The new point 70,60 places the icon at 70 − 10 = 60 and 60 − 5 = 55.
        assertEquals(new Point(60, 55), box.painted);
        // A null point returns the drag position to where the drag began.
        frame.continueDrag((Point) null);
        assertEquals(new Point(50, 40), frame.drag_position);
        // After endDrag, painting the frame no longer paints the sprite, so painted stays null.
        frame.endDrag();
        box.painted = null;
        frame.paint(g);
        assertNull(box.painted);
        frame.dispose();
    }

    private static MouseEvent drag(Component source, int x, int y) {
        // A drag event at x,y with time 0, no modifiers, click count 0 and no popup trigger.
        return new MouseEvent(source, MouseEvent.MOUSE_DRAGGED, 0, 0, x, y, 0, false);
    }

    @Test
    public void iconPanelGivesASpriteOnlyOverTheIcon() {
        IconPanel panel = new IconPanel(new Dimension(100, 100), new Box());
        // A size is set explicitly because no layout manager sizes the panel here.
        panel.setSize(100, 100);
        // Centered: the icon covers 40..59 by 45..54.
        DragSprite sprite = panel.getDragSprite(drag(panel, 45, 50));
        assertEquals(new Rectangle(40, 45, 20, 10), sprite.getFootprint(45, 50));
        // Columns 39 and 60 and row 55 lie just outside the 40..59 by 45..54 area, so the icon's
        // right and bottom edges are exclusive.
        assertNull(panel.getDragSprite(drag(panel, 39, 50)));
        assertNull(panel.getDragSprite(drag(panel, 60, 50)));
        assertNull(panel.getDragSprite(drag(panel, 45, 55)));
        // With south-east alignment the icon moves to 80..99 by 90..99, so the corner point hits
        // it and the old center no longer does.
        panel.setAlignment(IconPanel.SOUTH | IconPanel.EAST);
        assertNotNull(panel.getDragSprite(drag(panel, 99, 99)));
        assertNull(panel.getDragSprite(drag(panel, 45, 50)));
        // A panel with no icon never gives a sprite.
        assertNull(new IconPanel(new Dimension(10, 10), null).getDragSprite(drag(panel, 5, 5)));
    }

    @Test
    public void sizedPanelRefusesIncompatibleSizes() {
        Dimension small = new Dimension(10, 10), mid = new Dimension(20, 20), big = new Dimension(30, 30);
        // The three sizes are given smallest, middle, largest, and the middle one is reported as
        // the preferred size.
        SizedPanel panel = new SizedPanel(small, mid, big);
        assertEquals(mid, panel.getPreferredSize());
        try {
            // A first size larger than the second is rejected at construction.
            new SizedPanel(mid, small, big);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // A maximum smaller than the preferred size is rejected, and the previous maximum is
            // kept.
            panel.setMaximumSize(small);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertEquals(big, panel.getMaximumSize());
    }

    @Test
    public void buttonGroupClickedAgainSelectsNone() {
        // With true, clicking the selected button a second time clears the group's selection.
        LButtonGroup group = new LButtonGroup(true);
        JToggleButton a = new JToggleButton("a"), b = new JToggleButton("b");
        group.add(a);
        group.add(b);
        final Vector events = new Vector();
        group.addActionListener(new ActionListener() {
            // When the selection is cleared, the group calls the listener with a null event, which
            // is recorded as "none".
            public void actionPerformed(ActionEvent e) { events.addElement(e == null ? "none" : e.getSource()); }
        });
        a.doClick();
        assertSame(a, group.getSelectedButton());
        a.doClick();
        assertNull(group.getSelection());
        assertNull(group.getSelectedButton());
        b.doClick();
        assertSame(b.getModel(), group.getSelection());
        // Each of the three clicks produces exactly one event.
        assertEquals(3, events.size());
        assertSame(a, events.elementAt(0));
        assertEquals("none", events.elementAt(1));
        assertSame(b, events.elementAt(2));
        // Clearing the selection leaves both buttons in the group.
        assertEquals(2, java.util.Collections.list(group.getElements()).size());
    }
}
