package lib.shared.dynamic.data;

import app.api.ResultCallback;

import base.app.dynamic.model.notice.GiftNotice;

import com.app.dynamic.presenter.bo.NoticeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed notices of the notice tabs (like, comment, short video gift), a page at a time. No
 * path of these notice lists stands anywhere, so no request is sent: the callback hears a
 * failure (2) and the tab shows its empty state.
 */
public class NoticeRepository {

    /** One page of notices: items for likes and comments, gifts for the gift tab. */
    public static class Result {
        public List<NoticeItem> items = new ArrayList<>();
        public List<GiftNotice> gifts = new ArrayList<>();
    }

    private static final NoticeRepository INSTANCE = new NoticeRepository();

    public static NoticeRepository getInstance() {
        return INSTANCE;
    }

    public void load(String type, int page, int pageSize, ResultCallback callback) {
        if (callback != null) {
            callback.onResult(2, null);
        }
    }
}
