/*
 * Hosts a replay list for a given account and starts playback when the list reports a video. start
 * packs the page type and account into the intent. onCreate reads them back and closes at once
 * when either is missing. Otherwise it builds a title bar with an explanation button and attaches
 * the list fragment, passing the same two values and itself as listener. When the fragment
 * delivers a video bitmap, the activity plays the video, first asking for confirmation on network
 * type 0 until the user has confirmed once.
 */
package com.app.user.personal.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.app.common.util.NetworkUtil;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.uicommon.R;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.dialog.ReplayExplanationDialog;
import com.app.user.dialog.WatchAlertDialog;
import com.app.user.fra.LiveRecordFragment;
import com.app.user.login.view.ui.ActCustomTitleLayout;
import com.app.view.BaseImageView;

import app.callback.DensityUtil;

import app.resources.ResourceProvider;
import app.ui.listener.TitleActionListener;

public class LiveRecordActivity extends BaseActivity implements LiveRecordFragment.RecordListener {

    /**
     * A null context does nothing. pageType is narrowed to a byte for the page-from marker but is
     * stored as a full int under key_page_type.
     */
    public static void start(Context context, int pageType, AccountInfo account) {
        if (context == null) return;
        Intent intent = newIntentWithPageFrom(context, LiveRecordActivity.class, (byte) pageType);
        intent.putExtra("key_page_type", pageType);
        intent.putExtra("key_account", account);
        context.startActivity(intent);
    }

    public ActCustomTitleLayout titleLayout;
    public int pageType;
    public AccountInfo account;

    /**
     * This flag is static, so once the user confirms watching in any instance, later replays in
     * the same process skip the alert.
     */
    public static boolean showWatchAlert = true;

    /**
     * A missing intent or extra leaves pageType at 0 or account null, either of which makes
     * onCreate finish.
     */
    public boolean parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            pageType = intent.getIntExtra("key_page_type", 0);
            account = (AccountInfo) intent.getParcelableExtra("key_account");
        }
        if (account != null
                && !TextUtils.equals(AccountManager2.INSTANCE.getUserId(), account.uid)
                && account.replayCount != 0) {
            new ContentValues();
        }
        return super.initParams();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_live_record);
        parseIntent();
        if (pageType == 0 || account == null) {
            finish();
        } else {
            titleLayout = (ActCustomTitleLayout) findViewById(R.id.layout_title);
            titleLayout.applyTitleBack();
            BaseImageView img = new BaseImageView(this);
            img.setImageResource(R.drawable.icon_explanation);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReplayExplanationDialog rd = new ReplayExplanationDialog(LiveRecordActivity.this);
                    rd.setCanceledOnTouchOutside(true);
                    rd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    rd.show();
                }
            });
            titleLayout.applyRightMenuAction2(img, DensityUtil.dp2px(20));
            titleLayout.applyCenterTitle();
            titleLayout.setTitleText(ResourceProvider.getInstance().getString(R.string.replay));
            titleLayout.setOnComponentClicked(new TitleActionListener(this));
            LiveRecordFragment fragment = new LiveRecordFragment();
            Bundle bun = new Bundle();
            bun.putParcelable("key_account", account);
            bun.putInt("key_page_type", pageType);
            fragment.setArguments(bun);
            fragment.listener = this;
            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the cost of the transaction not being restored.
            getSupportFragmentManager().beginTransaction().add(R.id.live_record_layout, fragment).commitAllowingStateLoss();
        }

        new ContentValues();
    }

    @Override
    public void onBaseEvent() {
        super.onBaseEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSkippedVideo(VideoDataInfo video) {

    }

    @Override
    public void onVideoBitmap(VideoDataInfo video, Bitmap bitmap) {
        // The fragment may report after the activity begins closing; in that case no dialog is
        // shown and playback does not start.
        if (isFinishing() || isDestroyed()) return;

        if (showWatchAlert && NetworkUtil.getNetworkType(getApplicationContext()) == 0) {
            final WatchAlertDialog dialog = new WatchAlertDialog(this);
            dialog.clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Cancel and close only dismiss the dialog. Any other click counts as
                    // confirming: it clears the static flag and starts playback.
                    if (v.getId() == R.id.txt_cancel || v.getId() == R.id.img_close) {
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        showWatchAlert = false;
                        LiveVideoPlayerFragment.startLive(LiveRecordActivity.this, video, null, (Bitmap) null, 2);
                    }
                }
            };
            dialog.show();
        } else {
            // When the alert condition is not met, playback starts directly with the same source
            // value 2 as the confirm path.
            LiveVideoPlayerFragment.startLive(this, video, null, null, 2);
        }
    }

    @Override
    public void onRecordsLoaded(int count) {
    }
}
