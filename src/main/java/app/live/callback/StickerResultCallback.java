/*
 * Handles the sticker list response for UpLiveActivity. On success it applies up to four stickers
 * to the activity. Then, for a new anchor with a low level who has never gone live, it picks one
 * sticker to select.
 */
package app.live.callback;

import app.api.ResultCallback;
import app.chat.sticker.StickerListRequest;
import app.context.AppState;
import app.util2.PrefsStore;
import com.app.live.activity.UpLiveActivity;
import com.app.sticker.view.StickersItem;
import com.app.user.account.AccountInfo;

import java.util.ArrayList;

/**
 * UpLiveActivity 贴纸列表结果回调。
 */
public class StickerResultCallback implements ResultCallback {
    public final UpLiveActivity activity;
    public final AccountInfo accountInfo;
    public final String selectedStickerId;

    public StickerResultCallback(UpLiveActivity activity, AccountInfo accountInfo, String selectedStickerId) {
        this.activity = activity;
        this.accountInfo = accountInfo;
        this.selectedStickerId = selectedStickerId;
    }

    @Override
    public void onResult(int code, Object msg) {
        // Only code 1 with a StickerListResult payload is handled; any other code or payload type
        // is ignored.
        if (code == 1 && msg instanceof StickerListRequest.StickerListResult) {
            StickerListRequest.StickerListResult result = (StickerListRequest.StickerListResult) msg;
            ArrayList<StickersItem> stickers = result.stickers;

            // 应用前4个贴纸
            int max = stickers.size() > 4 ? 4 : stickers.size();
            for (int i = 0; i < max; i++) {
                UpLiveActivity.applySticker(activity, stickers.get(i));
            }

            // 新主播首次开播时选中贴纸：优先指定的贴纸，否则第一个
            int times = PrefsStore.getInstance(AppState.application)
                    .getUpliveTimes(accountInfo.uid);
            // The id search covers the whole list, not only the four applied stickers. It returns
            // after the first match; with no match the first sticker is used, and an empty list
            // selects nothing.
            if (accountInfo.isNewLiver() && accountInfo.isLowAnchorLevel() && times <= 0) {
                for (StickersItem item : stickers) {
                    if (item != null && item.id.equals(selectedStickerId)) {
                        UpLiveActivity.handleSticker(activity, item);
                        return;
                    }
                }
                if (stickers.size() > 0) {
                    UpLiveActivity.handleSticker(activity, stickers.get(0));
                }
            }
        }
    }
}
