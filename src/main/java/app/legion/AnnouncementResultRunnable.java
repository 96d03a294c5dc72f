/*
 * Posted through MainHandler.post2 by AnnouncementUploadCallback, it applies the reply to a legion
 * notice update to the shared legion state and the dialog's views. Result code 1 counts as
 * success: the new text goes into LegionManager.legionInfo, an MD5 of it is saved in PrefsStore
 * for the current user, and the dialog closes. Any other code undoes the busy state that
 * AnnouncementSaveListener set before sending and shows a String result as a notice.
 */
package app.legion;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.context.AppState;
import app.dialog3.MemoryDialog;
import app.ui.toast.Md5Utils;
import app.util2.PrefsStore;

import com.app.legionmodel.LegionBasicInfo;
import com.app.user.account.AccountManager2;
import com.app.view.LMCommonImageView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the reply code and payload together with the views it must update, so run() needs no other
 * state.
 */
public final class AnnouncementResultRunnable implements Runnable {
    public final int resultCode;
    public final String announcement;
    public final MemoryDialog dialog;
    public final ProgressBar progressBar;
    public final LMCommonImageView imageView;
    public final Object result;
    public final Context context;
    public AnnouncementResultRunnable(int resultCode, String announcement, MemoryDialog dialog, ProgressBar progressBar, LMCommonImageView imageView, Object result, Context context) {
        this.resultCode = resultCode;
        this.announcement = announcement;
        this.dialog = dialog;
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.result = result;
        this.context = context;
    }

    @Override
    public final void run() {
        int resultCode2 = this.resultCode;
        String str = this.announcement;
        MemoryDialog dialog2 = this.dialog;
        ProgressBar progressBar3 = this.progressBar;
        ImageView imageView2 = this.imageView;
        Object obj = this.result;
        Context context2 = this.context;
        // On success the progress bar and image are left as they are, because the whole dialog is
        // dismissed.
        if (resultCode2 == 1) {
            LegionManager legionManager = LegionManager.INSTANCE;
            Intrinsics.checkNotNullParameter(str, "notice");
            LegionBasicInfo legionInfo = LegionManager.legionInfo;
            // legionInfo can be null when no legion is loaded; then only the preference is
            // written.
            if (legionInfo != null) {
                legionInfo.notice = str;
            }
            // Stores a hash of the notice rather than the text, keyed by the current user id, so
            // the stored value changes whenever the notice text does.
            PrefsStore.getInstance(AppState.getContext()).setLegionNoticeMsg(AccountManager2.INSTANCE.getUserId(), Md5Utils.md5Text(str));
            dialog2.dismiss();
            return;
        }
        // Failure path: hides the progress and makes the save image clickable again so the user
        // can retry with the dialog still open.
        progressBar3.setVisibility(View.GONE);
        imageView2.setClickable(true);
        // A payload that is not a String, including null, shows no message at all.
        if (obj instanceof String) {
            LegionNoticeHelper.showNotice(context2, (String) obj);
        }
    }
}
