package holder;

import android.view.ViewTreeObserver;

import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.presenter.wishlist.WishListPresenter;

import app.pet.listener.TaskDispatchRunnable;
import app.util2.PrefsStore;

/**
 * The host's first look at the wish list of a room: on the wish layout's first layout the per-room
 * "reminder shown" mark is set, this listener removes itself, and the list is loaded again (through
 * TaskDispatchRunnable kind 7) so the host sees it current.
 */
public class WishListHolder implements ViewTreeObserver.OnGlobalLayoutListener {

    public final WishListPresenter presenter;

    public WishListHolder(WishListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGlobalLayout() {
        if (presenter.wishLayout == null) {
            return;
        }
        presenter.wishLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ChatFraBase host = (ChatFraBase) presenter.host;
        PrefsStore prefs = PrefsStore.getInstance(host.getContext());
        String key = host.roomId + "_wish_list_reminde_first_show";
        prefs.editor.putBoolean(key, true);
        prefs.putValue(key, Boolean.TRUE);
        presenter.wishLayout.post(new TaskDispatchRunnable(this, 7));
    }
}
