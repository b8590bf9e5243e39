package lava.awt;

import java.awt.Image;

/**
 * What a QuestionBox shows. Set the fields, then pass this to the QuestionBox constructor.
 */
public class QuestionBoxParameters {
  /**
   * The defaults give a visible, non-modal box with empty text and no buttons.
   */
  public String title = "";
  public boolean modal = false;
  /** Shown beside the question; null for none. */
  public Image image = null;
  public String question = "";
  /** One button per response, in order. */
  public String[] responses = new String[0];
  /**
   * With false the box is built and laid out but not shown.
   */
  public boolean visible = true;
}
