/*
 * Serves as the base activity for the apply screens and as their crop callback, routing each
 * compressed or cropped image to handleUri, a hook that does nothing here. It keeps snsAccounts
 * filtered and redraws one row per adapter item into layout_sns_container. Crop results go to
 * CropHelper, and other activity results go to the adapter's current SocialBinder; phone and email
 * binds first reload the accounts from the local database. resultCallback moves bind results onto
 * the main thread. onDestroy posts an event when the Instagram binding differs from
 * initialInstagramBound.
 */
package com.app.user.anchor.level;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.app.live.activity.BaseActivity;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.social.model.db.DBSnsAcPo;
import com.app.user.account.social.presenter.util.SocialConst;
import com.app.user.account.social.view.BO.SnsAccountBO;
import com.app.user.account.social.view.adapter.SnsConnectAdapter;
import com.app.util.PermissionUtil;
import com.europe.live.R;

import java.util.ArrayList;
import java.util.List;

import phonebind.PhoneBindingAction;
import app.callback.DensityUtil;
import app.api.ResultCallback;
import app.image3.ChatPhotoCropper;
import crop.CropCallback;
import crop.CropHelper;
import app.account.email.EmailBindAction;
import app.events.EventDispatcher;
import app.context.AppState;
import social.google.GoogleLoginHelper;
import app.resources.ResourceProvider;
import account.sns.SocialBinder;
import com.app.user.account.social.model.db.SnsAccountDbManager;
import app.util4.ConfigHelper;
import app.startup.CloudUploader;
import app.ui.toast.ToastUtils;

public class ApplyBaseAct extends BaseActivity implements CropCallback {

    public static final int DEFAULT_RESULT_CODE = 0;
    /**
     * Created in onCreate, returned by getCropper, and its cropping flag decides in onCompressed
     * whether to wait for the crop.
     */
    public ChatPhotoCropper snsPresenter;
    public long timestamp;
    /**
     * refreshSnsAccounts does nothing while this is null, so the list must exist before any
     * refresh shows rows.
     */
    public List<SnsAccountBO> snsAccounts;
    public SnsConnectAdapter snsAdapter;
    /**
     * onDestroy compares the current Instagram binding against this; while it stays false, a bound
     * Instagram account at destroy time posts the event.
     */
    public boolean initialInstagramBound;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        snsPresenter = new ChatPhotoCropper(AppState.application);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public ChatPhotoCropper getCropper() {
        return snsPresenter;
    }

    @Override
    public void handleIntent(Intent pickIntent, int requestCode) {
        try {
            // Any failure to start the picker is caught and printed; a successful start returns
            // through onActivityResult with the same request code.
            startActivityForResult(pickIntent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPhotoCropped(Uri fileUri) {
        handleUri(fileUri);
    }

    /**
     * Receives the final image uri from onPhotoCropped, or from onCompressed when no crop follows;
     * it does nothing here.
     */
    public void handleUri(Uri fileUri) {

    }

    @Override
    public void onCompressed(Uri fileUri) {
        // When cropping is needed the result arrives later through onPhotoCropped instead.
        if (!snsPresenter.cropping) {
            handleUri(fileUri);
        }
    }

    @Override
    public void onFailed(String error) {

    }

    /**
     * The object must be a List of SnsAccountBO, since it is cast without a check; a null object
     * filters to an empty list and clears the rows.
     */
    public void refreshSnsAccounts(Object object) {
        if (snsAccounts != null) {
            List<SnsAccountBO> bos = (List<SnsAccountBO>) object;
            List<SnsAccountBO> list = filterSnsAccounts(bos);
            snsAccounts.clear();
            snsAccounts.addAll(list);
            rebuildSnsViews();
        }
    }

    /**
     * Keeps the input order but drops Phone, Email and Instagram entries, plus Facebook on the
     * flavors checked below. For example, Facebook, Google, Email on such a flavor gives only
     * Google. Each entry's snsName must be non-null, because equals is called on it.
     */
    public List filterSnsAccounts(List<SnsAccountBO> ssaccount) {

        List<SnsAccountBO> snsAccounts = new ArrayList<SnsAccountBO>();
        if (ssaccount == null) return snsAccounts;
        for (int i = 0; i < ssaccount.size(); i++) {
            if (!(ssaccount.get(i).snsName.equals(SocialConst.SnsName.Phone.name)) &&
                    !(ssaccount.get(i).snsName.equals(SocialConst.SnsName.Email.name)) &&
                    !(ssaccount.get(i).snsName.equals(SocialConst.SnsName.Instagram.name))) {
                if (CommonsSDK.isLiveMeFlavor() || CommonsSDK.isLmproOrAthena()) {
                    if (TextUtils.equals(ssaccount.get(i).snsName, SocialConst.SnsName.Facebook.name)) {
                        continue;
                    }
                }
                snsAccounts.add(ssaccount.get(i));
            }
        }
        return snsAccounts;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 0, if any camera, microphone or storage permission is still denied, the
        // denial dialog is posted to the main handler. Otherwise, a pending Google connector is
        // told to start binding.
        if (requestCode == 0) {
            if (PermissionUtil.anyPermissionDenied(PermissionUtil.cameraMicStoragePermissions)) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        PermissionUtil.showPermissionDeniedDialog(ApplyBaseAct.this, PermissionUtil.cameraMicStoragePermissions, false, 291, null);
                    }
                });
            } else {
                if (snsAdapter != null) {
                    SocialBinder connector = snsAdapter.connector;
                    if (connector != null && connector instanceof GoogleLoginHelper) {
                        connector.onBindStart();
                        SocialBinder.buildBindValues(2, 3);
                    }
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Crop requests go to CropHelper with this activity as the callback; all other results go
        // to the adapter's current connector, if any.
        if (CropHelper.isCropRequest(requestCode)) {
            CropHelper.handleResult(requestCode, resultCode, data, this, 3);
        } else if (snsAdapter != null) {
            SocialBinder connector = snsAdapter.connector;
            if (null != connector) {
                // For phone and email binds, the rows are rebuilt from the database accounts
                // before the connector sees the result.
                if (connector instanceof PhoneBindingAction || connector instanceof EmailBindAction) {
                    List<SnsAccountBO> list = new ArrayList<>();
                    ArrayList<DBSnsAcPo> dbAccounts = SnsAccountDbManager.getInstance().getAccounts();
                    if (dbAccounts != null) {
                        for (int i = 0, ilen = dbAccounts.size(); i < ilen; i++) {
                            list.add(ConfigHelper.toSnsAccountBO(dbAccounts.get(i)));
                        }
                    }
                    refreshSnsAccounts(list);
                }
                connector.onBindActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Converts each stored account and returns true if any Instagram entry has bindStatus "1"; the
     * loop does not stop early, but the result is the same.
     */
    public boolean isInstagramBound() {
        boolean instagramBound = false;
        ArrayList<DBSnsAcPo> dbAccounts = SnsAccountDbManager.getInstance().getAccounts();
        if (dbAccounts != null && !dbAccounts.isEmpty()) {
            for (int i = 0, size = dbAccounts.size(); i < size; i++) {
                SnsAccountBO bo = ConfigHelper.toSnsAccountBO(dbAccounts.get(i));
                if (bo.snsName.equals(SocialConst.SnsName.Instagram.name) && bo.bindStatus.equals("1")) {
                    instagramBound = true;
                }
            }
        }
        return instagramBound;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        boolean nNewInsBound = isInstagramBound();
        // The event carries the new binding state and is posted only when that state differs from
        // initialInstagramBound.
        if (nNewInsBound != initialInstagramBound) {
            EventDispatcher.getDefault().post(new CloudUploader(nNewInsBound));
        }
    }

    public void setLoadingState(boolean nEnable) {
        if (nEnable)
            showLoadingDialog();
        else
            dismissLoadingDialog();
    }

    /**
     * Adds each adapter row, each built without a recycled view, with a 1 dp divider between rows
     * and none after the last. Three rows give five children.
     */
    public void rebuildSnsViews() {
        if (snsAdapter == null) return;
        LinearLayout layout = findViewById(R.id.layout_sns_container);
        if (layout != null) {
            layout.removeAllViews();
            for (int i = 0; i < snsAdapter.getCount(); i++) {
                layout.addView(snsAdapter.getView(i, null, null));
                if (i != snsAdapter.getCount() - 1) {
                    View view = new View(this);
                    view.setBackgroundColor(ResourceProvider.getInstance().getColor(R.color.select_country_item_divider_color));
                    view.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(1.0F)));
                    layout.addView(view);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while the loading dialog shows.
        if (isLoadingShowing()) return;
        super.onBackPressed();
    }

    /**
     * Results are posted to the main handler and skipped once the activity is finishing. Code 1
     * hides loading and refreshes the rows from data, code 3 shows loading, and any other code
     * hides it and shows the connect_failure toast.
     */
    public ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void onResult(final int resultCode, final Object data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    if (resultCode == 1) {
                        setLoadingState(false);
                        refreshSnsAccounts(data);
                    } else if (resultCode == 3) {
                        setLoadingState(true);
                    } else {
                        setLoadingState(false);
                        ToastUtils.showText(AppState.application, ResourceProvider.getInstance().getString(R.string.connect_failure), 1);
                    }
                }
            });
        }


    };

}
