/*
 * Bottom-sheet dialog that lists a ShareMgr's share targets, one ShareItemView per target, and
 * starts a share for the tapped one. Fields set through newInstance must be in place before
 * onCreate builds the ShareMgr from them, and onCreateDialog then reads that manager's shareItems.
 * A tap builds a ShareData from videoInfo and keeps it as pendingShare. It then loads the cover
 * image, copies a link to the clipboard behind a notice dialog, or hands the data to ShareMgr.
 * When storage permission is granted for request 2, the pending video goes to a VideoWatermarker,
 * which cancelDownload can release.
 */
package com.app.live.activity.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.dialog3.MemoryDialog;
import app.common.helper.AppHelper;
import app.jsbridge.LocaleState;
import app.chat.media.ToastUtil;
import app.live.callback.PlayerStateCallback;
import app.resources.ResourceProvider;
import app.shortvideo.VideoWatermarker;

import com.app.live.activity.VideoDataInfo;
import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ShareMgr;
import com.app.live.utils.ShareTargets;
import com.app.live.utils.ShareUtils;
import com.app.security.util.CustomAlertDialog;
import com.app.user.login.view.util.LoadingDlgManager;
import com.app.util.PermissionUtil;
import com.app.view.ShareItemView;

import java.util.ArrayList;
import java.util.Objects;

public class ShareDialogFragment extends DialogFragment implements View.OnClickListener, ShareFragmentHelper.ShareResultListener {
    public ShareMgr shareMgr;

    public int shareKind;
    public int shareType;
    public int extraType = 0;
    public int extraSource = 0;
    public VideoDataInfo videoInfo;
    public int shareSource;
    public String shareText;
    /** The extra text a page hands to the share (the feed detail's event extra). */
    public String shareExtra;
    public LoadingDlgManager loadingDialog;
    public ShareFragmentHelper.ShareData pendingShare;

    /**
     * share_mode becomes shareType, which onCreate uses as the ShareMgr's type. shareFlag and
     * vidType are kept in extraType and extraSource, and onClick copies them into each ShareData.
     */
    public static ShareDialogFragment newInstance(int share_mode, int shareSource, int shareFlag, int vidType) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.shareType = share_mode;
        fragment.shareSource = shareSource;
        fragment.extraType = shareFlag;
        fragment.extraSource = vidType;
        return fragment;
    }

    public void setShareExtra(String extra) {
        this.shareExtra = extra;
    }

    public void showLoading(boolean value) {
        if (getActivity() == null) {
            return;
        }
        if (value) {
            // The loading dialog is created once and reused. Hiding it before it exists does
            // nothing, and both paths return early when the fragment has no activity.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDlgManager(getActivity());
            }
            loadingDialog.setMessageRes(R.string.photostrim_tag_str_loading);
            loadingDialog.show();

        } else {

            if (loadingDialog == null) {
                return;
            }
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onShareResult(boolean bSucc, int platform) {
        if (bSucc && videoInfo != null) {
            ContentValues contentValues = new ContentValues();

            String vid = videoInfo.vid;
            // The video id is normalised the same way as in onClick: null becomes empty and each
            // '&' becomes '_', so "ab&c" gives "ab_c".
            if (vid == null) {
                vid = "";
            }
            if (!TextUtils.isEmpty(vid)) {
                vid = vid.replace("&", "_");
            }

            contentValues.put("videoid", vid);
            contentValues.put("types", shareKind);
            contentValues.put("action", 5);
            contentValues.put("kid", ShareUtils.getPlatformId(platform));


        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // shareMgr is created in onCreate, so this must not be called before then.
        shareMgr.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // A tap without videoInfo only shows a toast; nothing is shared or recorded.
        if (videoInfo == null) {
            ToastUtil.showToastRes(getContext(), com.app.live.uicommon.R.string.data_null_tip, 2000);
            return;
        }
        ShareFragmentHelper.ShareData data = new ShareFragmentHelper.ShareData();
        data.shareMgr = shareMgr;
        data.videoInfo = videoInfo.clone();
        data.shareSource = shareType;
        data.actionType = shareMgr.shareItems.get(0).id;
        data.text = data.getShareText();
        data.shareFlag = extraType;
        data.vidType = extraSource;
        // The tag is the target id set in onCreateDialog. It becomes the action type, chooses the
        // branch below and supplies the "kid" platform id.
        int id = (int) v.getTag();
        data.actionType = id;
        // Kept so that onRequestPermissionsResult can watermark this same share once storage
        // access is granted.
        pendingShare = data;
        if (shareType == 210) {
            // Share type 210 loads the video cover first, and ShareImageLoadListener continues the
            // share with this data.
            CommonsSDK.loadImageDefault(data.videoInfo.videoCapture, new ShareImageLoadListener(this, data));
        } else if (id == 106) {
            // Target 106 shows a notice that tapping outside cannot dismiss, with
            // ShareDialogClickListener on OK. The link, with the kid parameter for shareType
            // appended, is copied to the clipboard as plain text at once, without waiting for OK.
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getContext());
            builder.params.message = getString(R.string.share_url_tip);
            builder.setPositiveButton(R.string.ok, new ShareDialogClickListener(this, data));
            CustomAlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            String link = ShareUtils.buildShareUrl(data);
            link = ShareUtils.appendKidParam(link, shareType);
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", link));

        } else {
            shareMgr.shareVideo(data);
        }

        ContentValues contentValues = new ContentValues();
        // Uses the same id normalisation as onShareResult and records action 4 with the platform
        // id of the tapped target.
        String vid = videoInfo.vid;
        if (vid == null) {
            vid = "";
        }
        if (!TextUtils.isEmpty(vid)) {
            vid = vid.replace("&", "_");
        }

        contentValues.put("videoid", vid);
        contentValues.put("types", shareKind);
        contentValues.put("action", 4);
        contentValues.put("kid", ShareUtils.getPlatformId(id));


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads shareType, shareSource and shareText at creation, so values set on these fields
        // later do not reach the manager. shareText goes into shareMgr.shareSource.
        shareMgr = new ShareMgr(this, shareType);
        shareMgr.shareMode = shareSource;
        shareMgr.shareSource = shareText;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MemoryDialog dialog = new MemoryDialog(getContext(), R.style.recordShareDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_share_dialog);
        // In right-to-left layouts the scroll row is mirrored so that the targets start from the
        // right.
        if (LocaleState.isRtlLayout()) {
            HorizontalScrollView layout = dialog.findViewById(R.id.share_layout);
            layout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout libshareItems = dialog.findViewById(R.id.share_items);
        // The rows are rebuilt from shareMgr.shareItems each time the dialog is created. Null
        // entries get no view, and each item is as wide as the size_66 dimension.
        libshareItems.removeAllViews();
        ArrayList<ShareTargets.ShareTarget> shareItems = shareMgr.shareItems;
        for (int i = 0; i < shareItems.size(); i++) {
            ShareTargets.ShareTarget shareItem = shareItems.get(i);
            if (shareItem == null) {
                continue;
            }
            ShareItemView shareItemView = new ShareItemView(getContext(), null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ResourceProvider.getInstance().getDimen(R.dimen.size_66), ViewGroup.LayoutParams.WRAP_CONTENT);
            shareItemView.setLayoutParams(params);
            shareItemView.setIcon(shareItem.iconRes);
            int nameRes = shareItem.nameRes;
            TextView titleView = shareItemView.titleView;
            if (titleView != null) {
                titleView.setText(nameRes);
            }
            // onClick reads this target id back with an int cast.
            shareItemView.setTag(shareItem.id);
            shareItemView.setOnClickListener(this);
            libshareItems.addView(shareItemView, i);
        }
        Window window = dialog.getWindow();
        // The window gets an empty bitmap background and sits at the bottom of the screen, with
        // full width and a height taken from share_dialog_height.
        window.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        wl.x = 0;
        wl.y = 0;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = ResourceProvider.getInstance().getDimen(R.dimen.share_dialog_height);
        window.setAttributes(wl);
        return dialog;
    }

    @Override
    public void onDestroy() {
        if (shareMgr != null) {
            // When the fragment is destroyed, onResumeShare runs before destroyShare.
            shareMgr.onResumeShare();
            shareMgr.destroyShare();
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public VideoWatermarker watermarker;

    /**
     * Stops the watermarked copy of the video being shared (its download and encoding), e.g. when
     * the user cancels the download dialog.
     */
    public void cancelDownload() {
        if (watermarker != null) {
            watermarker.release();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 2 is the storage request. If any storage permission is denied, the
        // permission-denied dialog is shown with code 291 instead.
        if (requestCode == 2) {
            if (!PermissionUtil.anyPermissionDenied(PermissionUtil.storagePermissions)) {

                Activity activity = getActivity();
                // Returns early when there is no pending share, when the activity is gone or
                // finishing, or when it does not implement PlayerStateCallback, which the
                // watermark callback is given.
                if (pendingShare == null || activity == null || activity.isFinishing() || activity.isDestroyed() ||
                        !(activity instanceof PlayerStateCallback)) {
                    return;
                }

                PlayerStateCallback psc = (PlayerStateCallback) activity;
                // One watermarker is created per fragment and reused on later grants.
                // onEnabledChanged(true) is called on the activity before the watermark is set.
                if (watermarker == null) {
                    watermarker = new VideoWatermarker(getActivity(), AppHelper.getHandler(getActivity()), new ShareVideoCallback(this, psc));
                }
                psc.onEnabledChanged(true);

                VideoWatermarker.WatermarkInfo info = new VideoWatermarker.WatermarkInfo();
                // requireNonNull throws if the pending share has no video info. The watermark
                // takes the video's source URL and its userName.
                info.url = Objects.requireNonNull(pendingShare.videoInfo).videoSource;
                info.text = pendingShare.videoInfo.userName;
                watermarker.setWatermark(info);
            } else {
                PermissionUtil.showPermissionDeniedDialog(getActivity(),
                        permissions, false, 291, null);
            }
        }
    }

}
