/*
 * Blocks a caller until an image's width and height are known, acting as the image's observer. The
 * constructor takes any size already available, imageUpdate records sizes as they arrive and
 * notifies, and getDimensions waits until one of them marks the work done.
 */
package lava.awt;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.ImageObserver;

import lava.Kludges;

class DimensionWaiter implements ImageObserver
{
  DimensionWaiter(Image im)
  {
    // Holding the lock makes an early imageUpdate on another thread wait, so a -1 returned here
    // cannot overwrite a size it stored.
    synchronized (this) {
      width = im.getWidth(this);
      height = im.getHeight(this);
      // A size already known is not reported to imageUpdate.
      if ((width >= 0) && (height >= 0)) status = DONE;
    }
  }
  private static int WAITING = 0;
  private static int DONE = 1;
  private int status = WAITING;
  int width;
  int height;
  synchronized Dimension getDimensions()
  {
    while (status == WAITING) Kludges.Object_wait(this);
    if ((width < 0) || (height < 0)) return null;
    return new Dimension(width,height);
  }
  public synchronized boolean imageUpdate(Image img,
                                          int infoflags,
                                          int x,
                                          int y,
                                          int w,
                                          int h)
  {
    if ((infoflags & ImageObserver.HEIGHT) == ImageObserver.HEIGHT) {
      height = h;
    }
    if ((infoflags & ImageObserver.WIDTH) == ImageObserver.WIDTH) {
      width = w;
    }
    // An error or abort also ends the wait, leaving any unknown dimension negative so that
    // getDimensions returns null.
    if ((infoflags & (ImageObserver.ERROR | ImageObserver.ABORT)) != 0) {
      status = DONE;
      notify();
      return false;
    }
    // Returning true asks for further updates until both sizes are known.
    if ((width < 0) || (height < 0)) return true;
    status = DONE;
    notify();
    return false;
  }
}
