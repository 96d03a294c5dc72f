/*
 * Offers three choices, take a photo, pick one from storage, or close, above a three-column grid
 * of example photos. The examples are three marked with the valid icon and three with the invalid
 * icon. Taking and picking both reset uploadConfig, turn on cropping, prepare an output URI and
 * launch an intent with the matching permissions. Each click also sends a kewl_headp_editor event
 * with kid 1, 2 or 3, the user id and resourceType. The dismiss listener set in onCreate calls
 * resultCallback.onResult(1, 3) on every dismissal, whichever way the dialog closes.
 */
package com.app.user.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.EventReporter;
import app.dialog3.MemoryDialog;
import app.common.helper.AppHelper;
import app.ui.toast.ToastUtils;
import app.user.callbacks.UiHelper;
import app.letter.chat.StatsReporter;
import app.pay.CommonUtils2;

import com.app.live.activity.fragment.UpLivePrepareFragment;
import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;
import com.app.user.account.UploadPhotoItemOffsetDecoration;
import com.app.util.PermissionUtil;
import com.app.view.FrescoImageWarpper;

import app.api.ResultCallback;

import app.resources.ResourceProvider;

import app.image3.ChatPhotoCropper;
import crop.CropHelper;

import java.util.ArrayList;
import java.util.List;

public class UploadPhotoDialog extends MemoryDialog implements View.OnClickListener {
    /**
     * These URLs are resolved once, when the class loads, from the asset names passed to
     * StatsReporter.getResourceUrl.
     */
    public static final String TRUE_PHOTO_1_PATH = StatsReporter.getResourceUrl("photo_true_1.png");
    public static final String TRUE_PHOTO_2_PATH = StatsReporter.getResourceUrl("photo_true_2.png");
    public static final String TRUE_PHOTO_3_PATH = StatsReporter.getResourceUrl("photo_true_3.png");

    public static final String FALSE_PHOTO_1_PATH = StatsReporter.getResourceUrl("photo_false_1.png");
    public static final String FALSE_PHOTO_2_PATH = StatsReporter.getResourceUrl("photo_false_2.png");
    public static final String FALSE_PHOTO_3_PATH = StatsReporter.getResourceUrl("photo_false_3.png");

    public static final String TRUE_PHOTO_ICON_PATH = StatsReporter.getResourceUrl("photo_true_icon.png");
    public static final String FALSE_PHOTO_ICON_PATH = StatsReporter.getResourceUrl("photo_false_icon.png");

    public View takePhotoView;
    public View selectFromPhotoView;
    public View closeView;
    public Activity activity;
    public int resourceType;
    public ChatPhotoCropper uploadConfig;
    public ResultCallback resultCallback;

    public RecyclerView photoList;
    /**
     * Filled in onCreate and shared with PhotoAdapter by reference, so the adapter reads the same
     * list instance.
     */
    public List<PhotoItem> photos = new ArrayList();//上传示例图片
    public UpLivePrepareFragment.Callback2 prepareListener;

    public UploadPhotoDialog(Activity activity, ChatPhotoCropper uploadConfig, ResultCallback resultCallback, UpLivePrepareFragment.Callback2 prepareListener, int resourceType) {
        super(activity, R.style.ContactDialog);
        this.activity = activity;
        this.uploadConfig = uploadConfig;
        this.resultCallback = resultCallback;
        this.resourceType = resourceType;
        this.prepareListener = prepareListener;
    }

    /**
     * Only the status icon depends on valid, choosing TRUE_PHOTO_ICON_PATH or
     * FALSE_PHOTO_ICON_PATH; the image URL is stored as given.
     */
    public final PhotoItem createPhotoItem(String imagePath, boolean valid) {
        PhotoItem photoItem = new PhotoItem();
        photoItem.imageUrl = imagePath;
        photoItem.validIcon = valid ? TRUE_PHOTO_ICON_PATH : FALSE_PHOTO_ICON_PATH;

        return photoItem;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored, and the dialog is left open, while the activity is missing,
        // finishing or destroyed, or while uploadConfig is null.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (this.uploadConfig == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_take_photo) {

            UpLivePrepareFragment.Callback2 listener = this.prepareListener;
            if (listener != null) {
                listener.onTakePhoto();
            }
            // reset runs before cropping and the output URI are set, so the capture starts from a
            // fresh configuration and is not undone by the reset.
            this.uploadConfig.reset();
            this.uploadConfig.cropping = true;
            this.uploadConfig.initOutputUri();
            EventReporter eventReporter = CommonUtils2.newFlaggedParams("kewl_headp_editor", false, true);
            eventReporter.params.put("kid", Integer.valueOf(1));

            String userId = AccountManager2.INSTANCE.getUserId();
            // A null user id is sent as an empty string, so each event carries a uid string. The
            // same substitution appears in all three branches.
            if (userId == null) {
                userId = "";
            }
            eventReporter.putString("uid", userId);
            CommonUtils2.putIntAndRun(this.resourceType, eventReporter.params, "resource", eventReporter);
            Intent intent = CropHelper.buildTakePhotoIntent(this.uploadConfig);
            if (intent != null) {
                // Request code 128 is used for the camera together with camera and storage
                // permissions. The picker uses 129 with storage permissions only, which lets the
                // two results be told apart.
                PermissionUtil.startActivityForResultWithPermissions(this.activity, intent, PermissionUtil.cameraStoragePermissions, null, 128);
            } else {
                // When no camera intent can be built, a try-later toast is posted through the
                // activity's handler, and the dialog is still dismissed below.
                AppHelper.getHandler(this.activity).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showText(UploadPhotoDialog.this.activity, ResourceProvider.getInstance().getString(R.string.try_later), 0);
                    }
                });
            }
            dismiss();
            return;
        }
        if (id == R.id.tv_select_from_photo) {
            this.uploadConfig.reset();
            EventReporter eventReporter = new EventReporter("kewl_headp_editor");
            eventReporter.setBufferEnabled(false);
            eventReporter.setTrackEnabled(true);
            eventReporter.params.put("kid", Integer.valueOf(2));
            String userId = AccountManager2.INSTANCE.getUserId();
            if (userId == null) {
                userId = "";
            }
            eventReporter.putString("uid", userId);
            CommonUtils2.putIntAndRun(this.resourceType, eventReporter.params, "resource", eventReporter);
            this.uploadConfig.cropping = true;
            this.uploadConfig.initOutputUri();
            Intent intent = CropHelper.buildPickIntent(this.uploadConfig);
            if (intent != null) {
                // Exceptions from starting the picker are logged under the tag IMG_PICK and not
                // rethrown, so the dismiss that follows still runs.
                try {
                    PermissionUtil.startActivityForResultWithPermissions(this.activity, intent, PermissionUtil.storagePermissions, null, 129);
                } catch (Exception e) {
                    UiHelper.logException(e, CommonUtils2.newBuilderWith("UploadPhotoDialog e = "), "IMG_PICK");
                }
            } else {
                AppHelper.getHandler(this.activity).post(new Runnable() {
                    @Override
                    public void run() {
                        CropHelper.showPickError();
                    }
                });
            }
            dismiss();
            return;
        }
        if (id == R.id.close_img) {
            String userId = AccountManager2.INSTANCE.getUserId();
            if (userId == null) {
                userId = "";
            }
            EventReporter eventReporter = CommonUtils2.newFlaggedParams("kewl_headp_editor", false, true);
            eventReporter.params.put("kid", Integer.valueOf(3));
            eventReporter.putString("uid", userId);
            // The close path puts resource and calls report directly, then dismisses without
            // touching uploadConfig.
            eventReporter.params.put("resource", Integer.valueOf(this.resourceType));
            eventReporter.report();
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_upload_photo);
        // Back presses and outside taps are allowed. Cancelling also dismisses the dialog, so the
        // dismiss listener reports to resultCallback for these exits too.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        takePhotoView = findViewById(R.id.tv_take_photo);
        selectFromPhotoView = findViewById(R.id.tv_select_from_photo);
        closeView = findViewById(R.id.close_img);
        photoList = (RecyclerView) findViewById(R.id.photo_show);
        // Three columns place the three valid examples on the first row and the three invalid ones
        // on the second, following the order they are added below.
        photoList.setLayoutManager(new GridLayoutManager(activity, 3));
        photoList.addItemDecoration(new UploadPhotoItemOffsetDecoration());
        takePhotoView.setOnClickListener(this);
        selectFromPhotoView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        // Clearing first keeps the list at six items if onCreate runs again for the same instance.
        photos.clear();
        PhotoItem item = createPhotoItem(TRUE_PHOTO_1_PATH, true);
        photos.add(item);
        item = createPhotoItem(TRUE_PHOTO_2_PATH, true);
        photos.add(item);
        item = createPhotoItem(TRUE_PHOTO_3_PATH, true);
        photos.add(item);
        item = createPhotoItem(FALSE_PHOTO_1_PATH, false);
        photos.add(item);
        item = createPhotoItem(FALSE_PHOTO_2_PATH, false);
        photos.add(item);
        item = createPhotoItem(FALSE_PHOTO_3_PATH, false);
        photos.add(item);

        PhotoAdapter photoAdapter = new PhotoAdapter(activity,photos);
        photoList.setAdapter(photoAdapter);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (UploadPhotoDialog.this.resultCallback != null) {
                    UploadPhotoDialog.this.resultCallback.onResult(1, 3);
                }
            }
        });
    }


    public static class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<PhotoItem> items = new ArrayList();
        public Context context;

        /**
         * A null list leaves the empty default; otherwise the given list is kept without copying,
         * so later changes to it show up on the next bind.
         */
        public PhotoAdapter(Context context, List<PhotoItem> items) {
            this.context = context;
            if (items != null) {
                this.items = items;
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // Positions outside the list, and holders of any other type, are skipped and leave the
            // row unbound.
            if (i < 0 || i >= this.items.size()) {
                return;
            }
            if (!(viewHolder instanceof PhotoViewHolder)) {
                return;
            }

            PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
            PhotoItem photoItem = items.get(i);
            // The example photo falls back to live_banner_default while loading or on failure; the
            // status icon is given 0 instead.
            photoViewHolder.photoImage.displayImage(photoItem.imageUrl, R.drawable.live_banner_default);
            photoViewHolder.validIconImage.displayImage(photoItem.validIcon, 0);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_upload_dialog_photo, viewGroup, false);
            return new PhotoViewHolder(inflate);
        }
    }


    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final FrescoImageWarpper photoImage;
        public final FrescoImageWarpper validIconImage;

        public PhotoViewHolder(View view) {
            super(view);
            this.photoImage = (FrescoImageWarpper) view.findViewById(R.id.photo_img);
            this.validIconImage = (FrescoImageWarpper) view.findViewById(R.id.photo_valid_icon);
        }
    }

    public static class PhotoItem {
        public String imageUrl;
        public String validIcon;
    }
}
