/*
 * When run, requests input focus for titleEdit of the ShortVidEndFra passed to the constructor.
 */
package app.live.listener;

import com.app.live.activity.fragment.ShortVidEndFra;

public class FocusRequestRunnable implements Runnable {

    public final ShortVidEndFra fragment;

    public FocusRequestRunnable(ShortVidEndFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.titleEdit.requestFocus();
    }
}
