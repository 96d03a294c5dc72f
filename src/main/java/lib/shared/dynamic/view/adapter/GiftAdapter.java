package lib.shared.dynamic.view.adapter;

import android.content.Context;

import base.app.dynamic.model.notice.GiftNotice;
import base.app.dynamic.ui.notice.GiftNoticeAdapter;

import com.app.user.account.AccountManager2;

/**
 * The gift notice tab's list: the gift notice rows, whose thank-you tap opens the tab's reply
 * input for that sender and video (setGiftTarget); bind ends that reply (sent or dropped), so the
 * sender's notices take taps again.
 */
public class GiftAdapter extends GiftNoticeAdapter implements GiftNoticeAdapter.Listener {

    /** What the tab does for the rows. */
    public interface Listener {
        void hideInput();

        void setGiftTarget(String giftId, String targetUid, String senderUid, String videoId);
    }

    public final Listener tabListener;

    public GiftAdapter(Context context, Listener tabListener) {
        super(context, null);
        this.listener = this;
        this.tabListener = tabListener;
    }

    @Override
    public void onGiftSend(String giftName, String giftId, String uid, int count) {
        if (tabListener != null) {
            // The notice's gift id names its video.
            tabListener.setGiftTarget(giftId, AccountManager2.INSTANCE.getUserId(), uid, giftId);
        }
    }

    @Override
    public void refresh() {
        notifyDataSetChanged();
    }

    /** The reply from targetUid to senderUid is over: the sender's notices are clickable again. */
    public void bind(String targetUid, String senderUid) {
        for (GiftNotice notice : items) {
            if (notice.user.uid != null && notice.user.uid.equals(senderUid)) {
                notice.state.clickable = true;
            }
        }
        notifyDataSetChanged();
    }
}
