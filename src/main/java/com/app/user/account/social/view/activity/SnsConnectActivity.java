/*
 * Shows the user's linked social accounts in a list, filtered by an int source passed in the
 * launch intent. onCreate loads the locally stored accounts first, then asks SocialAccountManager
 * for fresh bind info. The adapter reports through resultCallback, which moves each result onto
 * the handler to toggle the loading dialog and refresh the list. snsAccounts is the list instance
 * the adapter holds, so every refresh clears and refills it in place. EventBus must be registered
 * from onCreate to onDestroy. A SocialBindRecord event triggers another bind info fetch. onDestroy
 * compares the Instagram bind state with the snapshot taken at creation and posts a CloudUploader
 * event if it changed.
 */
package com.app.user.account.social.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import androidx.annotation.NonNull;

import app.api.ResultCallback;
import com.app.live.activity.BaseActivity;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.social.model.db.DBSnsAcPo;
import com.app.user.account.social.presenter.util.SocialConst;
import com.app.user.account.social.view.BO.SnsAccountBO;
import com.app.user.account.social.view.adapter.SnsConnectAdapter;
import com.app.user.login.view.ui.ActCustomTitleLayout;
import com.app.util.PermissionUtil;
import com.europe.live.R;

import java.util.ArrayList;
import java.util.List;

import app.startup.CloudUploader;

import app.resources.ResourceProvider;

import account.sns.SocialAccountManager;
import account.sns.SocialBinder;

import app.account.email.EmailBindAction;

import de.greenrobot.event.EventBus;

import phonebind.PhoneBindingAction;

import social.google.GoogleLoginHelper;


import com.app.user.account.social.model.db.SnsAccountDbManager;

import app.util4.ConfigHelper;
import tb.TitleComponentClickListener;
import tb.BindInfoCallback;

public class SnsConnectActivity extends BaseActivity {
    /**
     * Its connector field holds the binder currently in use. onActivityResult and
     * onRequestPermissionsResult forward to it.
     */
    public SnsConnectAdapter adapter = null;
    public ListView snsListView = null;
    public ActCustomTitleLayout titleLayout = null;
    public AccountInfo accountInfo = null;

    /**
     * Shared with the adapter. Reassigning it after onCreate would detach it from the list shown
     * on screen.
     */
    public List<SnsAccountBO> snsAccounts = null;

    /**
     * Defaults to 0 when the extra is missing. Only 0, 1 and 2 keep any accounts in
     * filterAccounts.
     */
    public int source;

    /**
     * The Instagram bind state at creation, compared in onDestroy.
     */
    public boolean instagramBound;

    /**
     * Code 1 means result is the account list: hide the loading dialog and refresh. Code 3 shows
     * the loading dialog. Any other code hides it and shows a failure toast. Callbacks that arrive
     * while the activity is finishing are dropped.
     */
    public ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void onResult(int code, final Object result) {
            if (isFinishing()) {
                return;
            }
            if (code == 1) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        setLoadingState(SnsConnectActivity.this, false);
                        updateAccountList(SnsConnectActivity.this, result);
                    }
                });
            } else if (code == 3) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        setLoadingState(SnsConnectActivity.this, true);
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setLoadingState(SnsConnectActivity.this, false);
                        showToastText(ResourceProvider.getInstance().getString(R.string.connect_failure));
                    }
                });
            }
        }
    };

    /**
     * A Handler created during construction binds to the main looper, so the posted runnables
     * touch views on the UI thread.
     */
    public Handler handler = new Handler() {

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sns_connect);
        // Taken before any fetch, so onDestroy can detect a change made during this screen's
        // lifetime.
        instagramBound = isInstagramBound();
        titleLayout = findViewById(R.id.layout_title);
        titleLayout.applyTitleBack();
        titleLayout.applyTitleText();
        titleLayout.setTitleText(ResourceProvider.getInstance().getString(R.string.me_connect_social_account));
        titleLayout.setOnComponentClicked(
                new TitleComponentClickListener(this));
        snsListView = (ListView) findViewById(R.id.list_sns);
        Intent intent = getIntent();
        if (intent != null) {
            source = intent.getIntExtra("key_source", 0);
        }
        accountInfo = AccountManager2.INSTANCE.getCurrentAccount().clone();
        SocialAccountManager accountManager = SocialAccountManager.InstanceHolder.INSTANCE;
        snsAccounts = accountManager.getLocalSnsAccounts();
        // Filtering must happen before the adapter gets the list, because the adapter keeps this
        // same instance.
        snsAccounts = filterAccounts(snsAccounts);
        adapter = new SnsConnectAdapter(SnsConnectActivity.this, snsAccounts, source);
        adapter.config = resultCallback;
        snsListView.setAdapter(adapter);
        // The local list is shown first. This remote fetch then refreshes it through
        // BindInfoCallback.
        accountManager.fetchBindInfo(
                accountInfo,
                new BindInfoCallback(this));
        // Needed for onEventMainThread. It is balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Example: not bound at creation and bound now, so a CloudUploader(true) event is posted.
        boolean isBound = isInstagramBound();
        if (isBound != instagramBound) {
            EventBus.getDefault().post(new CloudUploader(isBound));
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public static void launch(Context from) {
        if (from == null) {
            return;
        }
        Intent intent = new Intent(from, SnsConnectActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    public static void launchWithSource(Context from, int source) {
        if (from == null) {
            return;
        }
        Intent intent = new Intent(from, SnsConnectActivity.class);
        // The value lands in the source field during onCreate.
        intent.putExtra("key_source", source);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SocialBinder connector = adapter.connector;
        if (connector != null) {
            // For phone or email binding, the list is rebuilt from the local database and filtered
            // again before the result reaches the connector.
            if (connector instanceof PhoneBindingAction
                    || connector instanceof EmailBindAction) {
                List<SnsAccountBO> snsAccountBOList = new ArrayList<SnsAccountBO>();
                ArrayList<DBSnsAcPo> snsAcPos = SnsAccountDbManager.getInstance().getAccounts();
                if (snsAcPos != null) {
                    for (int i = 0; i < snsAcPos.size(); i++) {
                        SnsAccountBO snsAccountBO = ConfigHelper.toSnsAccountBO(snsAcPos.get(i));
                        snsAccountBOList.add(snsAccountBO);
                    }
                }
                List<SnsAccountBO> filterList = filterAccounts(snsAccountBOList);
                snsAccounts.clear();
                snsAccounts.addAll(filterList);
                adapter.notifyDataSetChanged();
            }
            // Every connector type gets the result, including phone and email after the list
            // refresh.
            connector.onBindActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The result object is cast without a check, so it must be a List<SnsAccountBO>, as
     * resultCallback's code 1 path supplies.
     */
    public static void updateAccountList(SnsConnectActivity activity, Object result) {
        List<SnsAccountBO> snsAccountBOs = (List<SnsAccountBO>) result;
        List<SnsAccountBO> list = activity.filterAccounts(snsAccountBOs);
        activity.snsAccounts.clear();
        activity.snsAccounts.addAll(list);
        activity.adapter.notifyDataSetChanged();
    }

    public static void setLoadingState(SnsConnectActivity activity, boolean show) {
        if (show) {
            // Both helpers are static and work on the given activity's loading dialog.
            activity.showLoadingDialog();
        } else {
            activity.dismissLoadingDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the loading dialog shows, so the user cannot leave during a bind
        // request.
        if (isLoadingShowing()) {
            return;
        }
        super.onBackPressed();
    }

    // 根据来源过滤要显示的账号
    public final List<SnsAccountBO> filterAccounts(List<SnsAccountBO> snsAccountBOs) {
        // Builds a new list, so the input list can be the snsAccounts instance that callers clear
        // afterwards.
        List<SnsAccountBO> snsAccountBOList = new ArrayList<>();
        // Source 0 and source 1 keep the same accounts: everything except Email, Phone and
        // Instagram, and Facebook too when CommonsSDK.isFacebookHidden() is true.
        if (source == 0) {
            for (int i = 0; i < snsAccountBOs.size(); i++) {
                if (!snsAccountBOs.get(i).snsName.equals(SocialConst.SnsName.Email.name) &&
                        !snsAccountBOs.get(i).snsName.equals(SocialConst.SnsName.Phone.name) &&
                        !snsAccountBOs.get(i).snsName.equals(SocialConst.SnsName.Instagram.name) &&
                        (!CommonsSDK.isFacebookHidden() || !snsAccountBOs.get(i).snsName.equals(SocialConst.SnsName.Facebook.name))) {
                    snsAccountBOList.add(snsAccountBOs.get(i));
                }
            }
        } else if (source == 1) {
            for (int i = 0; i < snsAccountBOs.size(); i++) {
                if (!snsAccountBOs.get(i).snsName.equals(SocialConst.SnsName.Phone.name) &&
                        !snsAccountBOs.get(i).snsName.equals(SocialConst.SnsName.Email.name) &&
                        !snsAccountBOs.get(i).snsName.equals(SocialConst.SnsName.Instagram.name) &&
                        (!CommonsSDK.isFacebookHidden() || !snsAccountBOs.get(i).snsName.equals(SocialConst.SnsName.Facebook.name))) {
                    snsAccountBOList.add(snsAccountBOs.get(i));
                }
            }
        } else if (source == 2) {
            // Source 2 keeps Phone always and Email only when the current login type code is not
            // 108. Example: with code 108, [Phone, Email, Google] becomes [Phone].
            for (int i = 0; i < snsAccountBOs.size(); i++) {
                if (snsAccountBOs.get(i).snsName.equals(SocialConst.SnsName.Phone.name)) {
                    snsAccountBOList.add(snsAccountBOs.get(i));
                } else {
                    if (AccountManager2.INSTANCE.getCurrentAccount().loginType.code != 108 &&
                            snsAccountBOs.get(i).snsName.equals(SocialConst.SnsName.Email.name)) {
                        snsAccountBOList.add(snsAccountBOs.get(i));
                    }
                }
            }
        }
        // Any other source value returns an empty list.
        return snsAccountBOList;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On request code 0, a denied accounts permission posts the denied dialog. Otherwise a
        // pending Google connector starts its bind.
        if (requestCode == 0)
        {
            if (PermissionUtil.anyPermissionDenied(PermissionUtil.accountsPermissions))
            {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        PermissionUtil.showPermissionDeniedDialog(SnsConnectActivity.this, PermissionUtil.accountsPermissions, false, 291, null);
                    }
                });
            }
            else
            {
                SocialBinder googleConnector = adapter.connector;
                if (googleConnector != null && googleConnector instanceof GoogleLoginHelper) {
                    googleConnector.onBindStart();
                    // Called only after onBindStart on the Google connector.
                    SocialBinder.buildBindValues(2, 3);
                }
            }
        }
    }

    /**
     * By the EventBus method-name convention, this runs on the main thread. Each recorded bind
     * refetches the bind info for the stored account.
     */
    public void onEventMainThread(SocialAccountManager.SocialBindRecord record) {
        SocialAccountManager.InstanceHolder.INSTANCE.fetchBindInfo(
                accountInfo,
                new BindInfoCallback(this));
    }

    // 本地记录中是否有已绑定的Instagram账号
    public final boolean isInstagramBound() {
        // Scans every stored record and converts each one. A record counts only when its name is
        // Instagram and bind is exactly "1". Example: an Instagram record with bind "0" leaves the
        // result false.
        boolean isBound = false;
        ArrayList<DBSnsAcPo> sixin = SnsAccountDbManager.getInstance().getAccounts();
        if (sixin != null && !sixin.isEmpty()) {
            for (int i = 0; i < sixin.size(); i++) {
                SnsAccountBO snsAccountBO = ConfigHelper.toSnsAccountBO(sixin.get(i));
                if (snsAccountBO.snsName.equals(SocialConst.SnsName.Instagram.name)
                        && snsAccountBO.bind.equals("1")) {
                    isBound = true;
                }
            }
        }
        return isBound;
    }
}
