/*
 * A Runnable that sets GlobalFlags.enabled to true each time it is run.
 */
package app.global;

public class SetFlagTask implements Runnable {
    @Override
    public void run() {
        GlobalFlags.enabled = true;
    }
}
