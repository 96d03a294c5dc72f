/*
 * The screen for creating a legion or editing the current one, with the mode read from the
 * launching intent. initView builds the data binding and view model. loadData fills the view
 * model's observable fields, either from the intent's prefix model (create) or from
 * LegionManager's static legionInfo (modify), and in modify mode it also starts the edit-cooldown
 * timer. Cropped avatar images come back through onActivityResult and are uploaded by imageHelper.
 * bindObservers routes the view model's results to LegionCreateObserver.
 */
package com.app.legion.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.app.common.resource.LMBitmapHelper;
import com.app.legion.viewmodel.LegionCreateOrModifyViewModel;
import com.app.legionmodel.LegionBasicInfo;
import com.app.legionmodel.LegionPrefixModel;
import com.app.legionmodel.LegionPrivModel;
import com.app.live.uicommon.R;
import com.app.live.uicommon.databinding.ActivityCreateOrModifyLegionLayoutBinding;
import com.torrovex.money.view.RechargeDialogFragment;

import java.lang.ref.WeakReference;

import app.image3.ChatPhotoCropper;
import crop.CropCallback;
import crop.CropHelper;

import app.legion.LegionManager;

import app.legion.callback.LegionModifyCountdownCallback;

import app.legion2.LegionActivityCallback;
import app.legion2.LegionCreateObserver;
import app.legion2.TouchDispatcher;

import org.hybridsquad.android.library.CropFrom;

import app.resources.ResourceProvider;

import app.jsbridge.CountDownTimer2;

import app.startup.UploadAvatarPresenter;

public class LegionCreateOrModifyActivity extends LegionBaseActivity {
    /**
     * Starts false, but initView turns a missing extra into true. It stays false only when there
     * is no intent at all.
     */
    public boolean isCreateMode = false;
    public ActivityCreateOrModifyLegionLayoutBinding binding;
    public LegionCreateOrModifyViewModel viewModel;
    /**
     * Assigned only in loadData's modify branch, so it is null in create mode.
     */
    public UploadAvatarPresenter imageHelper;
    public RechargeDialogFragment rechargeDialog;
    /**
     * Read from the intent only in create mode. When it is null, loadData leaves the create fields
     * unset.
     */
    public LegionPrefixModel prefixModel;
    public static final int DEFAULT_FLAG = 0;

    @Override
    public void initView() {
        outsideTouchEnabled = true;
        Intent intent = getIntent();
        if (intent != null) {
            // Without the "create_mode" extra, the screen opens in create mode.
            isCreateMode = intent.getBooleanExtra("create_mode", true);
            if (isCreateMode) {
                prefixModel = intent.getParcelableExtra("create_or_modify_info");
            }
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_or_modify_legion_layout);
        // The view model is scoped to this activity and bound to the layout before loadData writes
        // into it.
        viewModel = new ViewModelProvider(this).get(LegionCreateOrModifyViewModel.class);
        binding.setViewModel(viewModel);
        binding.rootLayout.setOnTouchListener(new TouchDispatcher(this, 0));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The recharge dialog gets every activity result, whatever the request code.
        if (rechargeDialog != null) {
            rechargeDialog.onActivityResult(requestCode, resultCode, data);
        }
        // Only successful results for crop requests reach the crop handler. A cancelled result
        // skips it.
        if (resultCode == Activity.RESULT_OK && CropHelper.isCropRequest(requestCode)) {
            CropHelper.handleResult(requestCode, resultCode, data, new CropCallback() {
                @Override
                public ChatPhotoCropper getCropper() {
                    return viewModel.cropper;
                }

                @Override
                public void onCancel() {

                }

                @Override
                public Activity getActivity() {
                    return LegionCreateOrModifyActivity.this;
                }

                @Override
                public void onFailed(String imPath) {
                }

                @Override
                public void onPhotoCropped(Uri uri) {
                    showLoadingDialog();
                    // The loading dialog is shown before the cropped image is decoded and passed
                    // to imageHelper.
                    Bitmap bitmap = LMBitmapHelper.decodeFromUri(uri);
                    imageHelper.uploadGroupImage(bitmap);
                }

                @Override
                public void onCompressed(Uri uri) {
                    ChatPhotoCropper cropper = viewModel.cropper;
                    // Compressed output is uploaded only when a cropper exists and is not
                    // mid-crop.
                    if (cropper != null && !cropper.cropping) {
                        showLoadingDialog();
                        Bitmap bitmap = LMBitmapHelper.decodeFromUri(uri);
                        imageHelper.uploadGroupImage(bitmap);
                    }
                }

                @Override
                public void handleIntent(Intent intent, int code) {
                    try {
                        startActivityForResult(intent, code);
                    } catch (ActivityNotFoundException e) {
                        // If no activity can handle the crop intent, the crop starts again through
                        // CropHelper with the same CropFromEditAttrib source.
                        CropHelper.startCrop(this, CropFrom.CropFromEditAttrib.getCropFrom());
                    }
                }
            }, CropFrom.CropFromEditAttrib.getCropFrom());
        }
    }

    @Override
    public void loadData() {
        if (isCreateMode) {
            LegionPrefixModel prefixModel = this.prefixModel;
            if (prefixModel != null) {
                // A weak reference, so the view model does not keep the activity alive.
                viewModel.activityRef = new WeakReference<>(this);
                // Both counters start at 0 because the create form begins empty.
                viewModel.nameCountText.set(ResourceProvider.getInstance().getFormatString(R.string.legion_details_edit_name_count, 0));
                viewModel.introductionCountText.set(ResourceProvider.getInstance().getFormatString(R.string.legion_details_edit_introduction_count, 0));
                viewModel.tipsValue = prefixModel.tipsValue;
                viewModel.tipsText.set(ResourceProvider.getInstance().getFormatString(R.string.legion_details_create_legion_tips_content, viewModel.tipsValue));
                viewModel.avatarUrl.set(prefixModel.defaultAvatar);
                viewModel.createGold = prefixModel.createFee;
                // A fee above 0 shows the formatted fee text. A fee of 0 or less shows the
                // confirm-amount text and clears hasFee.
                if (prefixModel.createFee > 0) {
                    viewModel.feeText.set(ResourceProvider.getInstance().getFormatString(R.string.legion_create_fee_desc, prefixModel.createFee));
                    viewModel.hasFee.set(true);
                } else {
                    viewModel.feeText.set(ResourceProvider.getInstance().getString(R.string.legion_details_create_confirm_amount_first));
                    viewModel.hasFee.set(false);
                }
            }
        } else {
            viewModel.activityRef = new WeakReference<>(this);
            LegionManager legionManager = LegionManager.INSTANCE;
            LegionBasicInfo legionInfo = LegionManager.legionInfo;
            viewModel.legionInfo = legionInfo;
            if (legionInfo != null) {
                viewModel.originalAvatar = legionInfo.avatar;
                // The counters start at the stored lengths, so name and introduction must be
                // non-null here.
                viewModel.nameCountText.set(ResourceProvider.getInstance().getFormatString(R.string.legion_details_edit_name_count, viewModel.legionInfo.name.length()));
                viewModel.introductionCountText.set(ResourceProvider.getInstance().getFormatString(R.string.legion_details_edit_introduction_count, viewModel.legionInfo.introduction.length()));
                viewModel.tipsText.set(ResourceProvider.getInstance().getFormatString(R.string.legion_details_create_legion_tips_content, viewModel.legionInfo.tipsValue));
                LegionBasicInfo info = viewModel.legionInfo;
                // The original values are kept next to the editable inputs, which start as copies
                // of them.
                viewModel.originalName = info.name;
                viewModel.originalIntroduction = info.introduction;
                viewModel.avatarUrl.set(info.avatar);
                viewModel.nameInput.set(viewModel.legionInfo.name);
                viewModel.introductionInput.set(viewModel.legionInfo.introduction);
                LegionPrivModel privModel = viewModel.legionInfo.privInfo;
                if (privModel != null) {
                    // Editing is allowed only when the cooldown is exactly 0. privAllowed is true
                    // only when privStatus is 0.
                    viewModel.canModify.set(privModel.modifyCooldown == 0L);
                    viewModel.privAllowed.set(privModel.privStatus == 0);
                    long cooldown = privModel.modifyCooldown;
                    if (cooldown > 0L) {
                        // whole days go to the callback, the remaining seconds drive the timer
                        long days = cooldown / 86400L;
                        if (days > 0L) {
                            cooldown -= 86400L * days;
                        }
                        CountDownTimer2 timer = new CountDownTimer2(cooldown * 1000L);
                        viewModel.countdownTimer = timer;
                        timer.listener = new LegionModifyCountdownCallback(viewModel, days);
                        timer.start();
                    } else if (cooldown == 0L) {
                        viewModel.modifyHintText.set(ResourceProvider.getInstance().getString(R.string.legion_modify_left_count));
                    } else {
                        viewModel.modifyHintText.set(ResourceProvider.getInstance().getString(R.string.legion_modify_insufficient_level));
                    }
                }
            }
            // Created for every modify visit, even when legionInfo is null.
            imageHelper = new UploadAvatarPresenter(this, new LegionActivityCallback(this));
        }
        // Set after both branches, so the bound layout sees the final mode on every path.
        viewModel.createMode.set(isCreateMode);
    }

    @Override
    public void bindObservers() {
        // One observer class serves all three results: mode 1 handles a created legion, mode 2 a
        // saved change.
        viewModel.createResult.observe(this, new LegionCreateObserver(this, 1));
        // Avatar results go to the same mode-2 handling as saved changes.
        viewModel.modifyResult.observe(this, new LegionCreateObserver(this, 2));
        viewModel.avatarResult.observe(this, new LegionCreateObserver(this, 2));
        // The name field's clear icon empties the typed name.
        viewModel.clearNameEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                viewModel.nameInput.set("");
            }
        });
    }
}
