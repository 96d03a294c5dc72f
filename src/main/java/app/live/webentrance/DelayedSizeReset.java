/*
 * When run later, switches the web entrance to its small size and tells the page.
 */
package app.live.webentrance;

public class DelayedSizeReset implements Runnable {
  public final WebEntranceController owner;

  public DelayedSizeReset(WebEntranceController controller) {
    this.owner = controller;
  }

  @Override
  public void run() {
    owner.resizeEntrance(0, 1);
  }
}
