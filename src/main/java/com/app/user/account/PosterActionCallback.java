/*
 * Acts on a poster chosen on the edit screen, reading the chosen action from obj rather than
 * errCode. Action 1 sends a PosterSetRequest for the item's poster with a PosterSaveCallback, 2
 * opens BigPictureActivity on its big image, and 3 sends a PosterDeleteRequest with a
 * PosterUpdateCallback. Any other value does nothing.
 */
package com.app.user.account;

import app.api.ResultCallback;

import com.app.common.http.HttpManager;
import com.app.letter.view.chat.BigPictureActivity;

public class PosterActionCallback implements ResultCallback {
    public final PosterImgAdapterListener owner;
    public final AccountInfo.PosterItem item;

    public PosterActionCallback(PosterImgAdapterListener owner, AccountInfo.PosterItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onResult(int errCode, Object obj) {
        // obj must be a non-null Integer, because the cast unboxes it.
        int action = (Integer)obj;
        switch (action) {
            case 1:
                PosterSaveCallback saveCallback = new PosterSaveCallback(owner.activity, item);
                PosterSetRequest setMessage = new PosterSetRequest(item.poster, saveCallback);
                HttpManager.getInstance().sendMessage(setMessage);
                break;
            case 2:
                BigPictureActivity.start(owner.activity.activity, item.bigPoster, null);
                break;
            case 3:
                PosterUpdateCallback updateCallback = new PosterUpdateCallback(owner.activity, item);
                PosterDeleteRequest deleteMessage = new PosterDeleteRequest(item.poster, updateCallback);
                HttpManager.getInstance().sendMessage(deleteMessage);
                break;
        }
    };
}
