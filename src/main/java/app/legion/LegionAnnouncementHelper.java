/*
 * Builds the legion announcement dialog from the static legion info on LegionManager. The dialog
 * spans the full width, is centred and has a transparent frame, and its close icon gets a
 * DismissClickListener. When the legion's memberCount is 1 and the caller passes 1, the notice
 * goes into an edit box with a live length counter capped at 300 characters, and the confirm
 * button hands the edit to AnnouncementSaveListener. Otherwise the notice, or an empty-notice
 * string, is shown read-only in a scrolling view. If the legion info is null, the layout is
 * returned with its default views untouched.
 */
package app.legion;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import app.dialog3.MemoryDialog;
import app.jsbridge.SimpleTextWatcher;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;

import com.app.legionmodel.LegionBasicInfo;
import com.app.live.uicommon.R;
import com.app.view.LMCommonImageView;
import com.app.view.ScrollTextView;

public class LegionAnnouncementHelper {

    public static MemoryDialog createAnnouncementDialog(final Context context, final int announcementCallback) {
        final MemoryDialog dialog = new MemoryDialog(context, R.style.TransparentBgDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_legion_announcement_layout);
        final Window window = dialog.getWindow();
        // Removes the decor view's padding so the content can span the full window width set
        // below.
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0.0F;
        lp.verticalMargin = 0.0F;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        final LegionManager legionInstance = LegionManager.INSTANCE;
        final LegionBasicInfo legionInfo = LegionManager.legionInfo;
        final ScrollTextView tvLegionDialogContent = dialog.findViewById(R.id.tv_legion_dialog_content);
        final ProgressBar legionProgressWaitDialog = dialog.findViewById(R.id.legion_progress_wait_dialog);
        final AppCompatTextView tvConfirm = dialog.findViewById(R.id.tv_confirm);
        final AppCompatEditText etEditAnnouncement = dialog.findViewById(R.id.et_edit_announcement);
        final AppCompatTextView tvEditAnnouncementLength = dialog.findViewById(R.id.tv_edit_announcement_length);
        final LMCommonImageView ivEditOrCloseImg = dialog.findViewById(R.id.iv_edit_or_close_img);
        // Starts empty and is replaced only when a stored notice exists, so the save listener gets
        // an empty string for a legion without one.
        String legionNotice = "";
        ivEditOrCloseImg.setOnClickListener(new DismissClickListener(dialog, 0));
        if (legionInfo != null) {
            // Editing needs both conditions; for example memberCount 1 with announcementCallback 0
            // takes the read-only branch.
            if (legionInfo.memberCount == 1 && announcementCallback == 1) {
                if (!TextUtils.isEmpty(legionInfo.notice)) {
                    legionNotice = legionInfo.notice;
                    etEditAnnouncement.setText(legionNotice);
                    // The watcher is attached only after this setText, so the counter has to be
                    // filled here by hand; a 42-character notice starts the counter at 42.
                    tvEditAnnouncementLength.setText(ResourceProvider.getInstance().getFormattedString(R.string.legion_chat_room_announcement_length, legionInfo.notice.length()));
                } else {
                    tvEditAnnouncementLength.setText(ResourceProvider.getInstance().getFormattedString(R.string.legion_chat_room_announcement_length, 0));
                }
                etEditAnnouncement.setVisibility(View.VISIBLE);
                tvEditAnnouncementLength.setVisibility(View.VISIBLE);
                tvLegionDialogContent.setVisibility(View.GONE);
                tvConfirm.setVisibility(View.VISIBLE);
                // Snapshot of the notice as loaded, handed to AnnouncementSaveListener along with
                // the edit box, progress bar, close icon, legion info and dialog.
                final String finalLegionNotice = legionNotice;
                //编辑框文字监听器
                final boolean[] isChange = {false};
                etEditAnnouncement.addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // The one-element array lets the anonymous watcher flip the flag; it
                        // blocks re-entry, because the setText in the truncation branch fires
                        // afterTextChanged again on this same watcher.
                        if (isChange[0]) {
                            return;
                        }
                        isChange[0] = true;
                        // Any length from 300 up is cut to the first 300 characters. Pasting up to
                        // 350 leaves 300, puts the cursor at the end and shows the limit toast;
                        // reaching exactly 300 also shows the toast.
                        if (s.length() >= 300) {
                            etEditAnnouncement.setText(s.toString().substring(0, 300));
                            tvEditAnnouncementLength.setText(ResourceProvider.getInstance().getFormattedString(R.string.legion_chat_room_announcement_length, 300));
                            etEditAnnouncement.setSelection(300);
                            ToastUtils.showResource(context, R.string.legion_chat_room_announcement_exceed_the_upper_limit, Toast.LENGTH_SHORT);
                        } else {
                            tvEditAnnouncementLength.setText(ResourceProvider.getInstance().getFormattedString(R.string.legion_chat_room_announcement_length, s.length()));
                        }
                        // Reset once the nested callback has returned early, so the next user edit
                        // is counted again.
                        isChange[0] = false;
                    }
                });
                //保存,修改公告
                tvConfirm.setOnClickListener(new AnnouncementSaveListener(etEditAnnouncement, finalLegionNotice, context,
                        legionProgressWaitDialog, ivEditOrCloseImg, legionInfo, dialog));

            } else {
                // Uses the empty-announcement string when the notice is null or empty; the
                // scrolling movement method lets long notices scroll inside the view.
                tvLegionDialogContent.setText(TextUtils.isEmpty(legionInfo.notice) ? ResourceProvider.getInstance().getString(R.string.legion_chat_room_announcement_empty) : legionInfo.notice);
                tvLegionDialogContent.setMovementMethod(ScrollingMovementMethod.getInstance());
                etEditAnnouncement.setVisibility(View.GONE);
                tvEditAnnouncementLength.setVisibility(View.GONE);
                tvLegionDialogContent.setVisibility(View.VISIBLE);
                tvConfirm.setVisibility(View.GONE);
            }
        }
        return dialog;
    }

    public interface AnnouncementListener {
    }

    public interface AnnouncementCallback {
    }

}
