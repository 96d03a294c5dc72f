/*
 * Acts on the choice made for a poster item; the result object, read as an Integer, decides
 * between deleting the poster and opening the recorder.
 */
package com.app.user.account;

import app.api.ResultCallback;
import app.net.request.DeleteVideoPosterRequest;

import com.app.common.http.HttpManager;
import com.app.live.activity.ShortVideoRecorderActivity;

public class PosterUploadCallback implements ResultCallback
{
    public final AccountInfo.PosterItem posterItem;
    public final PosterAdapterListener owner;

    public PosterUploadCallback(PosterAdapterListener owner, AccountInfo.PosterItem posterItem)
    {
        this.owner = owner;
        this.posterItem = posterItem;
    }

    @Override
    public void onResult(int result, Object code)
    {
        // Only 3 and 4 are handled, and any other value does nothing.
        switch(((Integer)code).intValue())
        {
        // Choice 3 deletes the poster; the loading dialog (never cancelable) stays up until the
        // delete request answers.
        case 3:
        {
            EditAttribActivity activity = owner.activity;
            activity.showLoadingDialog();
            // The delete result comes back through HandlerResultCallback, so it reaches the
            // activity as a handler message.
            HttpManager.getInstance().sendMessage(new DeleteVideoPosterRequest(posterItem, new HandlerResultCallback(activity)));
            break;
        }

        case 4:
            // 4 opens the short video recorder for a result, passing 4 and 5 and using the
            // activity held by the edit screen.
            ShortVideoRecorderActivity.startRecordingForResult(owner.activity.activity, 4, 5);
            break;
        }
    }
}
