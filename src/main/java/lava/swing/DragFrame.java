package lava.swing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import lava.UnreachableCodeException;

/**
 * A frame on which a drag sprite can be placed.
 *
 */

public class DragFrame
    extends JFrame {

    /**
     * The drag image.
     */
    protected DragSprite sprite = null;

    /**
     * The point where the current drag began.  The drag image is
     * moved back here when {@code continueDrag} is given null.
     */
    protected Point drag_origin;

    /**
     * The drag image is positioned relative to the grip point of its
     * {@code DragSprite} object.  Therefore, the drag image can be
     * placed to the left of or above the frame, or partly or
     * completely beyond the frame.
     */
    protected Point drag_position = new Point();

    /**
     * Causes a drag image to be displayed on this frame.
     *
     * @param sprite - An object representing the image to be
     * displayed.
     *
     * @param origin - The grip point of the {@code sprite} argument
     * is placed here.
     */
    public synchronized void beginDrag(
        DragSprite sprite, Point origin) {
                                                              
        if (sprite == null) throw new NullPointerException("sprite=null");
        this.sprite = sprite;
        // The caller's point is copied so later changes to it cannot move the sprite or the
        // origin.
        origin = new Point(origin);
        this.drag_origin = origin;
        // Origin and position share one Point; this is harmless because later moves replace the
        // reference rather than mutate it.
        drag_position = origin;
        Rectangle r = sprite.getFootprint(origin);
        // Only the sprite's footprint is repainted, not the whole frame.
        repaint(r.x, r.y, r.width, r.height);
    }

    /**
     * Same as the {@code beginDrag(DragSprite,Point)} method, above,
     * except that the MouseEvent is translated to this frame, and
     * then used as the origin.
     *
     * @param event - A MOUSE_DRAGGED event.
     *
     * @see #beginDrag(DragSprite,Point)
     */
    public synchronized void beginDrag(
        DragSprite sprite, MouseEvent event) {

        beginDrag(sprite, getFramePoint(event));
    }

    /**
     * Causes the drag image to be moved on the display.
     *
     * @param dg - The new location of the drag image on the display.
     * Exposed areas are repainted.
     * <p>
     * If this argument is null, the drag image is moved back to the
     * drag origin.
     *
     * @exception UnreachableCodeException - Executed for this
     * instance before beginDrag was executed.
     */
    public synchronized void continueDrag(Point dg) {
        
        // Checked before anything else so a missing sprite fails with a clear message instead of a
        // NullPointerException inside getFootprint.
        if (sprite == null)
            throw new UnreachableCodeException(
                "continueDrag called before beginDrag");

        if (dg == null) dg = drag_origin;
        // The union covers both the old and new footprints, so one repaint both erases the old
        // image and draws the new one. A sprite at (10,10) moved to (30,10) with a 20x20 footprint
        // repaints a 40x20 area.
        Rectangle r = sprite.getFootprint(drag_position).union(
            sprite.getFootprint(dg));
        // The old footprint must be taken before drag_position is replaced.
        drag_position = dg;
        repaint(r.x, r.y, r.width, r.height);
    }

    /**
     * Same as the {@code continueDrag(Point)} method, above, except
     * that the drag position is taken from the specified event,
     * translated to this frame.
     *
     * @param dg - If null, the drag position is set to the drag
     * origin.
     */
    public synchronized void continueDrag(MouseEvent dg) {
        // A null event is mapped to the origin here, because getFramePoint would fail on a null
        // event.
        continueDrag(dg == null ? drag_origin : getFramePoint(dg));
    }

    /**
     * Causes the drag image to be removed from the display.
     *
     * @exception NullPointerException - Executed before
     * {@code beginDrag} is executed for this instance.
     */
    public synchronized void endDrag() {

        // The footprint is read while the sprite is still set; after it is cleared, paint skips
        // the sprite and the repaint erases it.
        Rectangle r = sprite.getFootprint(drag_position);
        sprite = null;
        repaint(r.x, r.y, r.width, r.height);
    }

    /**
     * Converts a coordinate point relative to an event source to a
     * coordinate point relative to this DragFrame.
     *
     * @param ev - A mouse event whose point is relative to its
     * source component.
     *
     * @return The coordinates converted from the {@code ev} argument
     * to a point relative to this frame.
     */
    public final Point getFramePoint(MouseEvent ev) {

        // Mouse coordinates are relative to the source component and must be converted to this
        // frame's coordinate space.
        ev = SwingUtilities.convertMouseEvent(
            (Component)ev.getSource(), ev, this);
        return new Point(ev.getX(), ev.getY());
    }

    /**
     * Paints the drag image at the position specified by the
     * {@code drag_position} field.
     *
     * @param gr - The graphics context associated with this frame.
     */
    public synchronized void paint(Graphics gr) {

        // The frame and its children are painted first so that the drag image is drawn on top of
        // them.
        super.paint(gr);
        if (sprite == null) return;
        sprite.paintIcon(this, gr, drag_position);
    }
}
