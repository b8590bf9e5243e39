package lava.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JToggleButton;

/**
 * A ButtonGroup that forwards action events from its buttons to
 * registered listeners, and that can optionally hold a hidden button
 * so that none of the visible buttons is selected.
 *
 * <h3>Hints</h3>
 *
 * Add buttons with the {@link #add(AbstractButton)} method of this
 * class, so that their actions are reported to this group.
 */

public class LButtonGroup
    extends ButtonGroup
    implements ActionListener {

    /**
     * Actions are forwarded to registered listeners.
     */
    private final Vector listeners = new Vector();

    /**
     * Originally initialized to null, this field is set to reference
     * a hidden toggle button if this LButtonGroup was constructed
     * with a true {@code separate_none_button} argument.
     * <p>
     * {@code getSelection} returns null when only this button is
     * selected.
     */
    private JToggleButton none_button = null;

    /**
     * The source of the last action event.  If the user clicks on the
     * already-selected button and {@code none_button} is not null,
     * {@code none_button} is selected and listeners are notified with
     * a null event.
     */
    Object last_selection = null;

    /**
     * Constructs an LButtonGroup object.
     *
     * @param separate_none_button - If true, a hidden JToggleButton
     * (inaccessible to outside objects) is added to the group.
     * <p>
     * This button can then be selected by the {@link #selectNone()
     * selectNone} method, so that none of the visible buttons is
     * selected.  Also, an action on a button when it is already the
     * selected button selects the hidden button, which allows the
     * user to un-select the selected button.
     */
    public LButtonGroup(boolean separate_none_button) {

        super();
        if (separate_none_button) {
            none_button = new JToggleButton();
            // super.add is used so the hidden button does not get this group as an action listener
            // and cannot reach listeners.
            super.add(none_button);
        }
    }

    public synchronized void actionPerformed(ActionEvent ev) {

        Object new_selection = ev.getSource();
        // A second action from the same button counts as a request to deselect it.
        boolean same_selection_already = new_selection == last_selection;
        last_selection = new_selection;
        if (same_selection_already && none_button != null) {
            selectNone();
            // When deselection happens, listeners receive a null event, not the button's event.
            ev = null;
        }
        // Listeners are called while this group's lock is held.
        for (Enumeration en = listeners.elements(); en.hasMoreElements(); )
            ((ActionListener)en.nextElement()).actionPerformed(ev);
    }

    /**
     * Adds the button to this group and registers this group as an
     * action listener of the button.
     */
    public void add(AbstractButton b) {

        super.add(b);
        b.addActionListener(this);
    }

    public synchronized void addActionListener(ActionListener add) {

        if (add == null) throw new IllegalArgumentException("listener=null");
        // Duplicates are ignored, so each listener is notified once per action.
        if (listeners.contains(add)) return;
        listeners.addElement(add);
    }

    /**
     * Returns the elements of this LButtonGroup, excluding the
     * separate none_button if there is one.
     */
    public Enumeration getElements() {

        synchronized (buttons) {
            // The hidden button is removed from a copy, so the group's own list still contains it.
            if (none_button == null) return buttons.elements();
            Vector ret = new Vector(buttons);
            ret.removeElement(none_button);
            return ret.elements();
        }
    }

    public AbstractButton getSelectedButton() {
        for (Enumeration en = buttons.elements(); en.hasMoreElements(); ) {
            AbstractButton t = (AbstractButton)en.nextElement();
            // The hidden button is skipped, so null means no visible button is selected.
            if (t != none_button && t.isSelected()) return t;
        }
        return null;
    }

    /**
     * Same as {@code super.getSelection()}, except returns null if
     * only the none_button is selected.
     */
    public ButtonModel getSelection() {

        ButtonModel temp = super.getSelection();
        if (none_button == null) return temp;
        // Selecting the hidden button reads as no selection to callers.
        if (temp == none_button.getModel()) return null;
        return temp;
    }

    /**
     * Unregisters this group as an action listener of the button and
     * removes the button from this group.
     */
    public void remove(AbstractButton b) {

        b.removeActionListener(this);
        super.remove(b);
    }

    public synchronized void removeActionListener(ActionListener remove) {

        listeners.removeElement(remove);
    }

    public synchronized void selectNone() {

        if (none_button == null) return;
        none_button.setSelected(true);
        // The next click on any button counts as a new selection rather than a repeat.
        last_selection = null;
    }
}
