/*
 * A dialog that asks one question and reports which answer button was pressed. Row 0 of its
 * GridBagLayout holds an optional icon and the question label, and row 1 holds a panel of
 * equal-width buttons in the same order as parameters.responses. The first click records that
 * button's index, closes the dialog and wakes every thread blocked in waitForResponse; response
 * stays -1 until then.
 */
package lava.awt;

import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import lava.Kludges;
import lava.array.ArrayToolbox;

public class QuestionBox
extends Dialog
implements ActionListener
{
  Button buttons[];
  private int response = -1;
  public QuestionBox(Frame owner, QuestionBoxParameters parameters) {
    super(owner,parameters.title,parameters.modal);
    final GridBagLayout layout = new GridBagLayout();
    setLayout(layout);
    final GridBagConstraints constraints = new GridBagConstraints();
    ImageCanvas icon = null;
    // Blocks until the icon image's size is known; with no image, or one whose size cannot be
    // found, the dialog has no icon.
    final Dimension icon_size = AwtToolbox.waitForDimensions(parameters.image);
    if (icon_size != null) icon = new ImageCanvas(icon_size, parameters.image);
    constraints.gridy = 0;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.insets = new Insets(10,10,10,10);
    if (icon != null) {
      layout.setConstraints(icon,constraints);
      add(icon);
    }
    final Label question = new Label(parameters.question);
    constraints.insets = new Insets(10,10,10,10);
    layout.setConstraints(question,constraints);
    add(question);
    final int n_responses = parameters.responses.length;
    final Container button_holder = new Panel();
    final GridLayout button_holder_layout = new GridLayout(1,n_responses);
    button_holder_layout.setHgap(10);
    button_holder.setLayout(button_holder_layout);
    constraints.gridx = 0;
    constraints.gridy = 1;
    // With an icon, the buttons span both columns beneath the icon and the question.
    constraints.gridwidth = (icon == null) ? 1 : 2;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    layout.setConstraints(button_holder,constraints);
    add(button_holder);
    buttons = new Button[n_responses];
    Button b;
    for (int i = 0; i < n_responses; i++) {
      b = new Button(parameters.responses[i]);
      buttons[i] = b;
      constraints.gridx = i;
      layout.setConstraints(b,constraints);
      b.addActionListener(this);
      button_holder.add(b);
    }
    pack();
    setResizable(false);
    // For a modal dialog, showing it here blocks the constructor until the dialog closes.
    setVisible(parameters.visible);
  }
  public synchronized void actionPerformed(ActionEvent e) {
    // Only the first click counts, and events from sources not in buttons are ignored.
    if (response >= 0) return;
    final int this_response = ArrayToolbox.indexOf(buttons,e.getSource());
    if (this_response < 0) return;
    dispose();
    response = this_response;
    notifyAll();
  }
  public synchronized int waitForResponse() {
    while (response < 0) Kludges.Object_wait(this);
    return response;
  }
}
