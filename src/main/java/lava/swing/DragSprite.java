package lava.swing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Icon;

/**
 * The DragSprite class provides a convenient way to keep track of an
 * icon's display footprint in a drag-and-drop operation.  An easy way
 * to supply an icon for a DragSprite object to carry around is to
 * obtain it from an IconPanel component -- see {@link
 * IconPanel#getDragSprite(java.awt.event.MouseEvent) getDragSprite}.
 */

public class DragSprite
    implements Icon {

    /**
     * The icon.
     */
    private Icon icon;

    /**
     * This field is set to reference a new Point object at
     * construction time.  The point identifies a cursor location the
     * user perceives as gripping the held icon.
     */
    private Point grip;

    /**
     * Constructs a DragSprite object.
     *
     * @param icon - The icon this DragSprite will "carry around."
     * <p>
     * The grip point is initialized to the center point of this icon.
     */
    public DragSprite(Icon icon) {

        this.icon = icon;
        // Integer division puts the grip at the center, rounded down; a 15x10 icon gets grip
        // (7,5).
        grip = new Point(icon.getIconWidth()/2, icon.getIconHeight()/2);
    }

    /**
     * Constructs a DragSprite object.
     *
     * @param icon - The icon this DragSprite will "carry around."
     *
     * @param gp - The grip point.
     * <p>
     * The grip point is specified in the coordinate space that places
     * (0,0) in the upper-left corner of {@code icon}.
     */
    public DragSprite(Icon icon, Point gp) {

        this.icon = icon;
        // The point is copied so the caller cannot change the grip afterward.
        grip = new Point(gp);
    }

    /**
     * Returns a rectangle that specifies what display pixels this
     * object's icon would occupy if it were displayed with its grip
     * point located at a particular location.
     *
     * @param x - x point of grip point.
     *
     * @param y - y point of grip point.
     */
    public Rectangle getFootprint(int x, int y) {

        // The grip point is subtracted so the rectangle's corner is the icon's top-left. With grip
        // (7,5) at (100,50), the corner is (93,45).
        return new Rectangle(x-grip.x, y-grip.y,
            icon.getIconWidth(), icon.getIconHeight());
    }

    /**
     * Returns a rectangle that specifies what display pixels this
     * object's icon would occupy if it were displayed with its grip
     * point located at a particular location.
     *
     * @param dg - drag point.
     */
    public Rectangle getFootprint(Point dg) {

        // This uses the same arithmetic as the int version, so footprints and painting stay
        // aligned.
        return new Rectangle(dg.x-grip.x, dg.y-grip.y,
            icon.getIconWidth(), icon.getIconHeight());
    }

    /**
     * This method fulfills part of the Icon contract by returning the
     * result of the same-named method call on the Icon associated
     * with this DragSprite.
     */
    public int getIconHeight() {
        return icon.getIconHeight();
    }

    /**
     * This method fulfills part of the Icon contract by returning the
     * result of the same-named method call on the Icon associated
     * with this DragSprite.
     */
    public int getIconWidth() {
        return icon.getIconWidth();
    }

    /**
     * This method fulfills part of the Icon contract by calling the
     * {@code paintIcon} method on the Icon associated with this
     * DragSprite, passing it arguments identical to this method's
     * arguments except that, in the x and y arguments, the x and y
     * values of the DragSprite objects grip point have been
     * subtracted.
     */
    public void paintIcon(Component com, Graphics gr, int x, int y) {

        // The icon is drawn with its grip point at (x,y), which matches getFootprint.
        icon.paintIcon(com, gr, x-grip.x, y-grip.y);
    }

    /**
     * Same as {@link #paintIcon(Component,Graphics,int,int)
     * paintIcon}, above, except that the {@code X} and {@code Y}
     * arguments are passed through a {@code Point} object.
     */
    public void paintIcon(Component c, Graphics g, Point p) {

        // This applies the same grip offset as the int version.
        icon.paintIcon(c, g, p.x-grip.x, p.y-grip.y);
    }
}
