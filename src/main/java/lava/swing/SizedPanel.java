package lava.swing;

import java.awt.Dimension;

import javax.swing.JPanel;

import lava.awt.AwtToolbox;

/**
 * A JPanel with fixed minimum, preferred, and maximum sizes.
 *
 */

public class SizedPanel
    extends JPanel {

    protected Dimension min_size;

    protected Dimension pref_size;

    protected Dimension max_size;

    /**
     * Constructs a SizedPanel object.
     *
     * @param size - This component's minimum, preferred, and maximum
     * sizes.
     */
    public SizedPanel(Dimension size) {

        // The same Dimension is passed three times; the other constructor copies each one.
        this(size, size, size);
    }

    /**
     * Constructs a SizedPanel object.
     *
     * @param min - this component's minimum size.
     *
     * @param pref - this component's preferred size.
     *
     * @param max - this component's maximum size.
     *
     * @exception IllegalArgumentException - Thrown if the sizes are
     * incompatible.
     *
     * @see lava.awt.AwtToolbox#verifySizes(Dimension,Dimension,Dimension)
     */
    public SizedPanel(Dimension min, Dimension pref, Dimension max) {

        // Sizes are checked before any field is assigned, so a rejected call leaves the panel
        // unchanged.
        verifySizes(min, pref, max);
        min_size = new Dimension(min);
        pref_size = new Dimension(pref);
        max_size = new Dimension(max);
    }

    public Dimension getMaximumSize() {

        // A copy is returned so callers cannot change the stored size.
        return new Dimension(max_size);
    }

    public Dimension getMinimumSize() {

        return new Dimension(min_size);
    }

    public Dimension getPreferredSize() {

        return new Dimension(pref_size);
    }

    public void setMaximumSize(Dimension d) {

        // Each setter checks the new value against the two stored sizes.
        verifySizes(min_size, pref_size, d);
        max_size = new Dimension(d);
    }

    public void setMinimumSize(Dimension d) {

        verifySizes(d, pref_size, max_size);
        min_size = new Dimension(d);
    }

    public void setPreferredSize(Dimension d) {

        verifySizes(min_size, d, max_size);
        pref_size = new Dimension(d);
    }

    /**
     * Sets the minimum, preferred, and maximum sizes together.
     *
     * @param min - This component's minimum size.
     *
     * @param pref - This component's preferred size.
     *
     * @param max - This component's maximum size.
     *
     * @exception IllegalArgumentException - Thrown if the sizes are
     * incompatible.
     *
     * @see lava.awt.AwtToolbox#verifySizes(Dimension,Dimension,Dimension)
     */
    public void setSizes(Dimension min, Dimension pref, Dimension max) {

        verifySizes(min, pref, max);
        min_size = new Dimension(min);
        pref_size = new Dimension(pref);
        max_size = new Dimension(max);
    }

    private static void verifySizes(Dimension min, Dimension pref, Dimension max) {

        if (!AwtToolbox.verifySizes(min, pref, max))
            throw new IllegalArgumentException("sizes are incompatible");
    }
}
