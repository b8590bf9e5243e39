package lava.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

import lava.UnreachableCodeException;

/**
 * A JPanel showing an icon, suitable for background images.
 *
 */

public class IconPanel
    extends SizedPanel {

    /**
     * Use this value as the value of an alignment parameter to get a
     * centered icon.
     */
    public static final int CENTER = 0;

    /**
     * Use this value as the value of an alignment parameter to get a
     * top-aligned icon.
     */
    public static final int NORTH = 1;

    /**
     * Use this value as the value of an alignment parameter to get a
     * left-aligned icon.
     */
    public static final int WEST = 2;

    /**
     * Use this value as the value of an alignment parameter to get a
     * right-aligned icon.
     */
    public static final int EAST = 4;

    /**
     * Use this value as the value of an alignment parameter to get a
     * bottom-aligned icon.
     */
    public static final int SOUTH = 8;

    /**
     * Use the {@code getIcon} method to access this field.
     */
    protected Icon icon;

    /**
     * This field specifies how the icon is aligned (positioned) when
     * it is painted.  It is set using the {@link #setAlignment(int)
     * setAlignment} method.
     */
    protected int alignment = CENTER;

    /**
     * Constructs an IconPanel object.
     *
     * @param panel_size - The size of this panel.
     * <p>
     * Uses the same size argument as its minimum, preferred, and
     * maximum sizes.
     *
     * @param icon - The icon.
     * <p>
     * The icon is displayed centered on this panel.
     */
    public IconPanel(Dimension panel_size, Icon icon) {

        super(panel_size);
        this.icon = icon;
    }

    /**
     * Constructs an IconPanel object.
     *
     * @param panel_size - The size of this panel.
     * <p>
     * Uses the same size argument as its minimum, preferred, and
     * maximum sizes.
     *
     * @param icon - The icon.
     *
     * @param alignment - Specifies how the icon should be aligned on
     * the panel.  Only applied if {@code icon} is not null.
     *
     * @exception IllegalArgumentException - Thrown if the alignment
     * parameter does not have a legal value.
     *
     * @see #setAlignment(int)
     */
    public IconPanel(Dimension panel_size, Icon icon, int alignment) {

        super(panel_size);
        // The alignment is validated even when the icon is null, so a bad value always throws.
        if (!validateAlignmentValue(alignment))
            throw new IllegalArgumentException("alignment="+alignment);
        this.icon = icon;
        // With a null icon, the alignment stays CENTER and the validated argument is ignored.
        if (icon == null) return;
        setAlignment(alignment);
    }

    /**
     * Returns a DragSprite object with the same icon as this
     * IconPanel, but with a grip point determined by the mouse
     * position, or null if the mouse event occurred outside the
     * bounds of the icon, or if this panel has a null icon field.
     *
     * @param dg - A MOUSE_DRAGGED event.
     *
     * @return When the mouse is dragged when it is positioned over
     * the visible icon pixels, a DragSprite object is returned.
     * Otherwise null is returned.
     */
    public synchronized DragSprite getDragSprite(MouseEvent dg) {

        // This check must come before getImageBounds, which returns null for a null icon.
        if (icon == null) return null;
        dg = SwingUtilities.convertMouseEvent(
            (Component)dg.getSource(), dg, this);
        int x = dg.getX(), y = dg.getY();
        Rectangle r = getImageBounds();
        int xoff = r.x, yoff = r.y;
        // The bounds are half-open: the right and bottom edges lie outside the icon.
        if (x < xoff || y < yoff ||
            x >= xoff+r.width || y >= yoff+r.height)
            return null;
        // The grip is the cursor offset inside the icon, so the sprite stays under the cursor at
        // the same spot.
        return new DragSprite(icon, new Point(x-xoff, y-yoff));
    }

    /**
     * Returns a reference to the Icon object displayed on this panel
     * as its background picture.
     */
    public synchronized Icon getIcon() {

        return icon;
    }

    /**
     * Returns a Rectangle object that specifies the position and size
     * of this panel's icon, taking its alignment into account.  This
     * method should only be called while holding the lock of this
     * object.  It assumes that the ({@code icon != null}) test has
     * already been executed.  It uses the {@code alignment} field.
     */
    private Rectangle getImageBounds() {

        if (icon == null) return null;      //failsafe
        Dimension panel_size = getSize();
        int icon_width = icon.getIconWidth();
        int x;
        // WEST and EAST are separate bits. Only CENTER, WEST or EAST can occur here because
        // validateAlignmentValue rejects WEST|EAST.
        switch (alignment&(WEST|EAST)) {
        // If the icon is wider than the panel, x is negative and the icon is cropped evenly on
        // both sides.
        case CENTER: x = (panel_size.width-icon_width)/2; break;
        case WEST: x = 0; break;
        case EAST: x = panel_size.width-icon_width; break;
        default:
            throw new UnreachableCodeException();
        }
        int icon_height = icon.getIconHeight();
        int y;
        // NORTH and SOUTH are handled in the same way as the horizontal bits.
        switch (alignment&(NORTH|SOUTH)) {
        case CENTER: y = (panel_size.height-icon_height)/2; break;
        case NORTH: y = 0; break;
        case SOUTH: y = panel_size.height-icon_height; break;
        default:
            throw new UnreachableCodeException();
        }
        return new Rectangle(x, y, icon_width, icon_height);
    }

    public synchronized void paint(Graphics gr) {
        super.paint(gr);
        if (icon == null) return;

        int icon_width = icon.getIconWidth();
        int icon_height = icon.getIconHeight();
        //icons with a negative size are not painted
        if (icon_width < 0 || icon_height < 0) return;

        // r is not null here, because icon was checked above.
        Rectangle r = getImageBounds();
        icon.paintIcon(this, gr, r.x, r.y);
    }

    /**
     * Sets the alignment of this panel's icon.
     */
    public synchronized void setAlignment(int new_alignment) {

        if (!validateAlignmentValue(new_alignment))
            throw new IllegalArgumentException(
                "new_alignment="+new_alignment);
        alignment = new_alignment;
        repaint();
    }

    /**
     * Sets the icon this panel displays as its background picture.
     */
    public synchronized void setIcon(Icon icon) {

        this.icon = icon;
        repaint();
    }

    private static boolean validateAlignmentValue(int v) {

        // Only the nine combinations with at most one horizontal bit and one vertical bit are
        // accepted.
        switch (v) {
        case CENTER:
        case NORTH:
        case WEST:
        case (NORTH|WEST):
        case EAST:
        case (NORTH|EAST):
        case SOUTH:
        case (SOUTH|EAST):
        case (SOUTH|WEST):
            return true;
        default: return false;
        }
    }
}
