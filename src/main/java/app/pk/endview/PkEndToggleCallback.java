/*
 * When a follow request completes, flips the PK user's followed flag whatever the success value
 * is. It then sends the user to the page view's handler as message 1, so the update runs on that
 * handler's thread. onFallback does nothing.
 */
package app.pk.endview;

import android.os.Message;

import com.app.game.pk.rendabex_team.ui.PKEndViewPagerChildView;

import app.dialog.bind.ResultCallback;

import app.pk2.PkSupportAllRequest;

public class PkEndToggleCallback implements ResultCallback {
    public final PKEndViewPagerChildView pageView;
    public final PkSupportAllRequest.PkUser item;

    public PkEndToggleCallback(PKEndViewPagerChildView pageView, PkSupportAllRequest.PkUser item) {
        this.pageView = pageView;
        this.item = item;
    }

    @Override
    public void onLoaded(Object o, boolean success) {
        item.isFollowed = !item.isFollowed;

        Message msg = pageView.handler.obtainMessage();
        msg.what = 1;
        msg.obj = item;
        pageView.handler.sendMessage(msg);
    }

    @Override
    public void onFallback(Object o, boolean success) {

    }
}
