/*
 * Click handler that saves an edited legion announcement. It reads the edit text and closes the
 * dialog when the text is empty or unchanged, shows a toast when WordChecker flags it, and
 * otherwise shows progress, blocks further taps on the image and sends a
 * LegionNoticeUpdateRequest. The reply goes to an AnnouncementUploadCallback built from the same
 * text and views, which hands it on to AnnouncementResultRunnable.
 */
package app.legion;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;

import com.app.common.http.HttpManager;
import com.app.legionmodel.LegionBasicInfo;
import com.app.live.uicommon.R;
import com.app.view.LMCommonImageView;
import com.torrovex.video.chat.wordcheck.WordChecker;

import app.dialog3.MemoryDialog;
import app.legion.api.LegionNoticeUpdateRequest;
import app.ui.toast.ToastUtils;

public final class AnnouncementSaveListener implements View.OnClickListener {
    public final AppCompatEditText input;
    public final String oldText;
    public final Context context;
    public final ProgressBar progressBar;
    public final LMCommonImageView imageView;
    public final LegionBasicInfo legionInfo;
    public final MemoryDialog dialog;
    public AnnouncementSaveListener(AppCompatEditText input, String oldText, Context context, ProgressBar progressBar, LMCommonImageView imageView, LegionBasicInfo legionInfo, MemoryDialog dialog) {
        this.input = input;
        this.oldText = oldText;
        this.context = context;
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.legionInfo = legionInfo;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AppCompatEditText editText = this.input;
        String oldText = this.oldText;
        Context context = this.context;
        ProgressBar progressBar = this.progressBar;
        LMCommonImageView imageView = this.imageView;
        LegionBasicInfo legionInfo = this.legionInfo;
        MemoryDialog dialog = this.dialog;
        Editable value = editText.getText();
        // A null Editable does nothing, and the dialog stays open.
        if (value != null) {
            String str = value.toString();
            // Empty or identical text needs no request: for example saving "Welcome" over an
            // unchanged "Welcome" only closes the dialog.
            if (!TextUtils.isEmpty(str) && !oldText.equals(str)) {
                // checkText returning true means a sensitive word was found; the dialog stays open
                // so the text can be edited.
                if (WordChecker.getInstance().checkText(str)) {
                    ToastUtils.showResource(context, R.string.legion_create_announcement_has_sensitive, 0);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    // Disabling the image prevents a second request while one is pending; only the
                    // failure path of AnnouncementResultRunnable turns it back on.
                    imageView.setClickable(false);
                    // The exact submitted string is passed on, so on success the stored notice and
                    // its hash match what was sent.
                    LegionNoticeUpdateRequest request = new LegionNoticeUpdateRequest(legionInfo.id, str, new AnnouncementUploadCallback(str, dialog, progressBar, imageView, context));
                    HttpManager.getInstance().sendMessage(request);
                }
            } else {
                dialog.dismiss();
            }
        }
    }
}
