/*
 * A gift player whose worker and stop hooks do nothing.
 */
package app.gift.anim2;

public class StubGiftPlayer extends AbstractGiftPlayer {
    @Override
    public void runOnWorker(Runnable r) {

    }

    @Override
    public void onStop() {

    }
}
