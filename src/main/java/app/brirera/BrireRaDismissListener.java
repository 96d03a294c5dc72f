/*
 * Runs when a presenter's dialog is dismissed: passes the presenter's view, cast to ChatFraBase,
 * to the optional DialogLock's unlock, then clears the presenter's closeDialog reference.
 */
package app.brirera;

import android.content.DialogInterface;

import app.chat.media.DialogLock;

import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.presenter.brirera.LiveBrireRaPresenter;

import java.util.Objects;

public class BrireRaDismissListener implements DialogInterface.OnDismissListener {
    public final LiveBrireRaPresenter presenter;
    public final DialogLock callback;

    public BrireRaDismissListener(LiveBrireRaPresenter presenter, DialogLock cb) {
        this.presenter = presenter;
        callback = cb;
    }

    @Override
    public void onDismiss(DialogInterface dlg) {
        ChatFraBase activity = (ChatFraBase)presenter.liveView;
        // Throws NullPointerException when the presenter has no view, before unlock is called or
        // closeDialog is cleared.
        Objects.requireNonNull(activity);
        if (callback != null) {
            callback.unlock(activity);
        }
        presenter.closeDialog = null;
    }
}
