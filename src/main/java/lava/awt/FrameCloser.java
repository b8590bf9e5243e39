/*
 * Registers itself on the frame at construction. When a close is requested, it disposes that frame
 * and, if exit_ was true, ends the process with status 0.
 */
package lava.awt;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** A <code>WindowListener</code> meant to close <code>Frame</code>s when receiving
a WINDOW_CLOSING <code>WindowEvent</code>. */
public class FrameCloser extends WindowAdapter {
  private Frame frame;
  private boolean exit;
  public FrameCloser(Frame f) { this(f,false); }
  public FrameCloser(Frame f, boolean exit_) {
    f.addWindowListener(this);
    this.frame = f;
    this.exit = exit_;
  }
  public void windowClosing(WindowEvent e) {
    frame.dispose();
    if (exit) System.exit(0);
  }
}
