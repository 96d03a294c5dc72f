package base.app.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.dynamic.view.activity.DynamicDetailActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.notification.ActivityAct;
import com.app.user.BaseAnchorAct;
import com.app.user.ShowImageActivity;
import com.app.user.account.EditAttribActivity;

import java.util.ArrayList;

import app.global.CountryCodes;
import base.app.service.LiveDialogProvider;
import base.common.service.EnterCallback;
import common.kit.video.chat.user.callback.ActionCallback;

/**
 * The app's page router: opens a user's page, a feed's detail, a web link, the picture viewer and
 * the profile editor, and answers the check made before a live room is entered.
 */
public class DefaultRouter implements LiveDialogProvider {

    /** The pictures, starting at the given position. */
    public void showPics(Context context, ArrayList<String> urls, int position) {
        if (context == null || urls == null || urls.isEmpty()) {
            return;
        }
        ShowImageActivity.launch(context, urls, position);
    }

    /**
     * A user's page, from the given source; a position of 0 or more is passed on as the
     * recommendation id.
     */
    public void openUserPage(Context context, String uid, VideoDataInfo videoInfo, int source, boolean canClick, int position) {
        String recId = position >= 0 ? String.valueOf(position) : null;
        BaseAnchorAct.launch(context, uid, videoInfo, null, source, canClick, null, false, recId, null, null);
    }

    /** A feed's detail page; clickType says what was tapped (1 comments, 2 likes, 3 the feed). */
    public void openFeedDetail(Context context, com.app.dynamic.presenter.bo.FeedBO feed, int clickType) {
        DynamicDetailActivity.startDetail(context, feed, clickType);
    }

    public void openLink(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        ActivityAct.launchWithTitleBar(context, url, false);
    }

    /** Answers whether the user's country is China, as the live room entry checks. */
    public void checkEnter(Activity activity, EnterCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onResult("CN".equalsIgnoreCase(CountryCodes.getIsoCode()));
    }

    /** The profile editor, where the gender is set. */
    public void openGenderSetting(Context context, ActionCallback callback) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, EditAttribActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
