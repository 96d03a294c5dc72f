/*
 * Backs the report and appeal dialog: it sends two analytics events, turns the parallel reason
 * arrays into list items, tracks picked attachments and starts their uploads. The view is held as
 * a ReportCallback but is cast to ReportAndAppealDialog wherever the dialog is touched, so it has
 * to be that class. A picked file goes through addUploadItem, which rejects duplicates, refreshes
 * the grid adapter and hands the file to ReportMediaHelper with the image or video callback. Those
 * callbacks post to the main thread through mainHandler, drop the result if the dialog is already
 * destroyed, and report back through onUploadResult.
 */
package com.app.user.dialog.report;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.util.PermissionUtil;
import com.ralviria.recordlib.service.util.LogHelper;

import app.analytics.EventReporter;
import app.resources.ResourceProvider;
import report2.Attachment;
import app.ui.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportPresenter implements ReportContract {
    public ReportCallback view;
    public ReportReasonData reasonData;
    /**
     * Bound to the main looper, so upload results reach the dialog on the UI thread whatever
     * thread the callback ran on.
     */
    public Handler mainHandler;
    /**
     * Every attachment the user has picked, in order. It serves only the duplicate check in
     * addUploadItem, and this class never removes from it.
     */
    public List<Attachment> uploadItems = new ArrayList<>();

    public ReportPresenter(ReportCallback view) {
        mainHandler = new Handler(Looper.getMainLooper());
        this.view = view;
        reasonData = new ReportReasonData();
    }


    /**
     * Sends the kewl_report_sh event. The byte argument is recorded under result, and a missing
     * current user id or a null bUserId is sent as an empty string rather than left out.
     */
    public void sendReportStat(int videoId, int proType, byte toUserId, String bUserId) {
        EventReporter event = new EventReporter("kewl_report_sh");
        event.setTrackEnabled(true);
        event.params.put("kid", videoId);
        event.params.put("act", proType);
        event.params.put("result", toUserId);

        String uid = AccountManager2.INSTANCE.getUserId();
        if (uid == null) {
            uid = "";
        }
        event.putParam("userid2", uid);

        if (bUserId == null) {
            bUserId = "";
        }
        event.putParam("buserid2", bUserId);

        event.send();
    }

    /**
     * Builds one item per index of the parallel reasonCodes and reasonTextIds arrays, and returns
     * an empty list instead of failing if their lengths differ. In live mode the entry with code
     * 19 is swapped for code 20 with report_dialog_item_5. With the default data, index 7
     * (item_25, code 19) becomes code 20, and the other ten entries keep their own pair.
     */
    public List<ReportReasonData.ReportReasonItem> getReasonItems(boolean isLive) {
        ReportReasonData data = reasonData;
        List<ReportReasonData.ReportReasonItem> dataList = new ArrayList<>();

        if (data.reasonCodes.length == data.reasonTextIds.length) {
            for (int i = 0; i < data.reasonTextIds.length; i++) {
                ReportReasonData.ReportReasonItem item = new ReportReasonData.ReportReasonItem();
                if (isLive && data.reasonCodes[i] == 19) {
                    item.code = 20;
                    item.textResId = R.string.report_dialog_item_5;
                } else {
                    item.code = data.reasonCodes[i];
                    item.textResId = data.reasonTextIds[i];
                }
                // 不在这里设置文案，闭包规则下文案应当在具体实例化后再设置
                int textResId = data.reasonTextIds[i];
                if (textResId != R.string.report_dialog_item_1 && textResId != R.string.report_dialog_item_2
                        && textResId != R.string.report_dialog_item_3 && textResId != R.string.report_dialog_item_4
                        && textResId != R.string.report_dialog_item_5 && textResId != R.string.report_dialog_item_6
                        && textResId != R.string.report_dialog_item_7 && textResId != R.string.report_dialog_item_8
                        && textResId != R.string.report_dialog_item_9 && textResId != R.string.report_dialog_item_10
                        && textResId != R.string.report_dialog_item_11) {
                    int otherTextResId = R.string.report_dialog_item_12;
                }
                dataList.add(item);
            }
        }

        return dataList;
    }

    /**
     * Records a picked attachment and starts its upload. A URI whose string equals that of any
     * non-null stored attachment is rejected with the report_file_repeat toast, and nothing else
     * happens; the very first pick skips the check. The uri argument, not the item's own URI, is
     * what gets compared and uploaded.
     */
    public final void addUploadItem(Attachment item, Uri uri) {
        if (uploadItems.isEmpty()) {
            uploadItems.add(item);
        } else {
            boolean repeat = false;
            for (int i = 0; i < uploadItems.size(); i++) {
                Attachment n = uploadItems.get(i);
                if (n != null) {
                    if (TextUtils.equals(n.getUri().toString(), uri.toString())) {
                        repeat = true;
                        break;
                    }
                }
            }
            if (repeat) {
                String msg = ResourceProvider.getInstance().getString(R.string.report_file_repeat);
                // The toast needs the dialog's context. If the context is gone or the string is
                // empty, the duplicate is still dropped, just without a message.
                ReportAndAppealDialog reportDialog = (ReportAndAppealDialog) view;
                if (reportDialog.context != null && !TextUtils.isEmpty(msg)) {
                    ToastUtils.showText(reportDialog.context, msg, 0);
                }
                return;
            }

            uploadItems.add(item);
        }
        ReportAndAppealDialog dialog = (ReportAndAppealDialog) view;
        ImageVideoAdapter adapter = dialog.imageAdapter;
        // The grid is refreshed only when the adapter and all three views exist; otherwise the
        // item is still recorded and uploaded.
        if (adapter != null && dialog.listDesc != null && dialog.imageList != null && dialog.context != null) {
            // drop the "add media" placeholder before appending the new item
            for (int i = 0; i < adapter.items.size(); i++) {
                Attachment existing = adapter.items.get(i);
                if (existing.type == 0) {
                    adapter.items.remove(existing);
                }
            }
            // The placeholder comes back after the new item only while fewer than three entries
            // are used. One attachment gives two entries including the placeholder, two give three
            // entries, and three give three entries with no placeholder.
            adapter.items.add(item);
            if (adapter.items.size() < 3) {
                adapter.items.add(adapter.addMediaItem);
            }
            adapter.notifyDataSetChanged();
            // Once the grid has entries, the hint is hidden and the list switches to a
            // three-column grid. This happens only while the hint is still visible, so later picks
            // keep the existing layout manager.
            if (dialog.imageAdapter.getItemCount() > 0) {
                TextView tipText = dialog.listDesc;
                if (tipText != null && tipText.getVisibility() == View.VISIBLE) {
                    dialog.listDesc.setVisibility(View.GONE);
                    dialog.imageList.setLayoutManager(new GridLayoutManager(dialog.context, 3));
                }
            }
        }
        ((ReportAndAppealDialog) view).updateSubmitState(false);
        // maxCount picks the upload path: 11 goes to image upload and 12 to video. The same two
        // values are the last constructor argument of the attachments the image and video
        // callbacks build. Any other value is recorded but not uploaded.
        if (item.maxCount == 11) {
            ReportMediaHelper.onImageSelect(uri, imageUploadCallback);
        } else if (item.maxCount == 12) {
            ReportMediaHelper.onVideoSelect(uri, videoUploadCallback);
        }
    }

    /**
     * Sends the lm_report event, with status recorded under source and act under act. Any null
     * string, including the current user id, is sent as empty.
     */
    public void sendLiveReportStat(String buid, String videoId, String mmId, int status, int act) {
        EventReporter event = new EventReporter("lm_report");
        event.setTrackEnabled(true);
        if (buid == null) {
            buid = "";
        }
        event.putParam("b_uid", buid);
        event.params.put("act", act);

        if (videoId == null) {
            videoId = "";
        }
        event.putParam("vid", videoId);

        String uid = AccountManager2.INSTANCE.getUserId();
        if (uid == null) {
            uid = "";
        }
        event.putParam("uid", uid);

        if (mmId == null) {
            mmId = "";
        }
        event.putParam("mm_id", mmId);

        event.params.put("source", status);

        event.send();
    }

    /**
     * Opens the picker at once when no storage permission is denied. Otherwise it asks for the
     * permissions with request code 123 for video or 125 for images, so the permission-result
     * handler can tell the media type from the code. Does nothing for a null activity.
     */
    public void requestStoragePermission(Activity activity, boolean selectVideo) {
        if (activity == null) {
            return;
        }
        String[] permissions = PermissionUtil.storagePermissions;
        // 先判断有没有权限
        if (!PermissionUtil.anyPermissionDenied(permissions)) {
            ((ReportAndAppealDialog) view).pickMedia(selectVideo);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, selectVideo ? 123 : 125);
        }
    }

    /**
     * Image upload results. Both outcomes are posted to mainHandler and ignored if the view is
     * destroyed by then. onProgress does nothing, so no progress reaches the dialog.
     */
    public ReportMediaHelper.ReportCallback imageUploadCallback = new ReportMediaHelper.ReportCallback() {
        @Override
        public void onError(final int errorCode, final Uri sourceUri, final String reason) {
            LogHelper.d("LiveReportUtil", "upload image failed errorCode = " + errorCode + ", sourceUri = " + sourceUri + ", reason = " + reason);
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isViewDestroyed(ReportPresenter.this)) {
                            return;
                        }

                        // A failed image is reported as an attachment built with 3, where success
                        // uses 1. It carries the generic upload-fail text, except that errorCode 2
                        // gets report_image_fail formatted with 5.
                        Attachment item = new Attachment(sourceUri, 3, 11);
                        String msg = ResourceProvider.getInstance().getString(R.string.report_upload_fail);
                        if (errorCode == 2) {
                            msg = ResourceProvider.getInstance().getString(R.string.report_image_fail, 5);
                        }
                        ((ReportAndAppealDialog) view).onUploadResult(item, msg);
                    }
                });
            }
        }

        @Override
        public void onSuccess(final Uri sourceUri, final String url, final String label) {
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isViewDestroyed(ReportPresenter.this)) {
                            return;
                        }

                        Attachment item = new Attachment(sourceUri, 1, 11);
                        item.path = label;
                        item.label = label;
                        ((ReportAndAppealDialog) view).onUploadResult(item, null);
                    }
                });
            }
        }

        @Override
        public void onProgress(Uri sourceUri, int progress) {

        }
    };

    /**
     * Video upload results, handled like the image ones but with 12 in the result attachment, and
     * report_video_fail formatted with 10 for errorCode 3. ReportUploadListener reports every
     * failure with code 7, which falls through to the generic text.
     */
    public ReportMediaHelper.ReportCallback videoUploadCallback = new ReportMediaHelper.ReportCallback() {
        @Override
        public void onError(final int errorCode, final Uri sourceUri, final String reason) {
            LogHelper.d("LiveReportUtil", "upload video failed errorCode = " + errorCode + ", sourceUri = " + sourceUri + ", reason = " + reason);
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isViewDestroyed(ReportPresenter.this)) {
                            return;
                        }

                        Attachment item = new Attachment(sourceUri, 3, 12);
                        String msg = ResourceProvider.getInstance().getString(R.string.report_upload_fail);
                        if (errorCode == 3) {
                            msg = ResourceProvider.getInstance().getString(R.string.report_video_fail, 10);
                        }
                        ((ReportAndAppealDialog) view).onUploadResult(item, msg);
                    }
                });
            }
        }

        @Override
        public void onSuccess(final Uri sourceUri, final String url, final String label) {
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isViewDestroyed(ReportPresenter.this)) {
                            return;
                        }

                        // When the results come from ReportUploadListener, url is the video URL
                        // and label the cover URL, so path keeps the video and label keeps the
                        // cover.
                        Attachment item = new Attachment(sourceUri, 1, 12);
                        item.label = label;
                        item.path = url;
                        ((ReportAndAppealDialog) view).onUploadResult(item, null);
                    }
                });
            }
        }

        @Override
        public void onProgress(Uri sourceUri, int progress) {
        }
    };

    /**
     * A missing view counts as destroyed. Any view other than ReportAndAppealDialog counts as
     * alive, because there is no destroyed state to ask it about.
     */
    public static boolean isViewDestroyed(ReportPresenter presenter) {
        ReportCallback view = presenter.view;
        if (view == null) {
            return true;
        } else if (view instanceof ReportAndAppealDialog) {
            return ((ReportAndAppealDialog) view).isDestroyed();
        } else {
            return false;
        }
    }
}
