/*
 * Builds its page list once in onCreate, either from the deduplicator's feeds with a start
 * position from the intent or from the single bean extra, and gives the adapter its own list
 * holding the same beans. The adapter calls back through VideoItemActionListener: onProgress,
 * onUpdate and onAction each index dynamicList by page position and ignore positions out of range.
 * The comment panel is a CommentFragment placed in a container view; hideComment and the back key
 * close it, and keepCommentShown holds it open. The adapter's current videoHolder is paused,
 * restarted and released with the activity's lifecycle. Changes to moments arrive through the
 * shared live data, observed by VideoLikeObserver.
 */
package com.app.follow.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import app.dialog.bind.FollowManager;
import app.follow.action.DynamicActions;
import app.follow.action.FeedDeduplicator;
import app.follow.listener.ActivityFlagListener;
import app.follow.listener.UserInfoCallback;
import app.follow.listener.VideoAdapterListener;
import app.follow.listener.VideoDeleteDialogCallback;
import app.follow.listener.VideoItemClickListener;
import app.follow.listener.VideoLikeObserver;
import app.follow.listener.VideoPageChangeCallback;
import app.moments.KeyboardWatcher;
import app.moments.MomentsStats;
import moments.VideoItemActionListener;
import report2.ResultListener;

import com.app.follow.adapter.VideoViewpager2Adapter;
import com.app.follow.bean.DynamicBean;
import com.app.follow.bean.UserInfo;
import com.app.follow.fragment.CommentFragment;
import com.app.follow.impl.livedata.DynamicLiveData;
import com.app.follow.impl.livedata.DynamicViewModel;
import com.app.live.activity.BaseActivity;
import com.app.livesdk.R;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager;
import com.app.user.dialog.DialogSdkUtil;
import com.app.user.dialog.report.ReportAndAppealDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen video moments, one per page of a vertical ViewPager2: the page shown plays, the
 * others wait. Opened on one video, or from the video list at a position of the videos loaded so
 * far, in which case it keeps loading further pages of the list.
 */
public class Viewpager2VideoActivity extends BaseActivity implements VideoItemActionListener {

    /** The guide is shown on the first opening in a process only. */
    public static boolean guideShown = false;

    public final String className = getClass().getName();

    public ViewPager2 viewPager;
    public VideoViewpager2Adapter pagerAdapter;
    public ImageView guideImage;
    public CommentFragment commentFragment;
    public DynamicViewModel viewModel;

    public final List<DynamicBean> dynamicList = new ArrayList<>();
    /**
     * Index into dynamicList of the page the report dialog uses; set from the intent on the list
     * path, 0 otherwise.
     */
    public int currentPosition;
    /** Cursor of the next page of the video list; empty when there is none. */
    public String lastId = "";
    /** 1 while the list has more pages. */
    public int loadMoreFlag;
    /** Set while a page of the list is being loaded. */
    public boolean inputEditFlag;
    /**
     * From the intent, -1 when absent; passed on to the adapter, the comment panel and the stats
     * report.
     */
    public int videoSource;
    public long lastPlayTime;
    /** Set while the keyboard of the comment panel is up; the panel then stays open. */
    public boolean keepCommentShown;
    /** Set by the menu; a storage permission result with code 2 then opens the report dialog. */
    public boolean reportPending;

    /**
     * Without the IS_FROM_VIDEO_LIST extra, onCreate takes the single-bean path and shows just
     * this bean.
     */
    public static void start(Context context, DynamicBean bean, int source) {
        Intent intent = new Intent(context, Viewpager2VideoActivity.class);
        intent.putExtra("DYNAMIC_BEAN", bean);
        intent.putExtra("VIDEO_DYNAMIC_SOURCE", source);
        context.startActivity(intent);
    }

    public static void launch(Context context, DynamicBean bean, int source) {
        start(context, bean, source);
    }

    /**
     * Publishes the changed bean to every moment screen through the shared live data.
     */
    public static void pushDynamicToLiveData(Viewpager2VideoActivity activity, DynamicBean bean) {
        // setDynamicBean sets the value on the main thread and posts it otherwise; the view model
        // is then pointed at the same singleton it would get lazily anyway.
        DynamicLiveData liveData = DynamicLiveData.Holder.INSTANCE;
        liveData.setDynamicBean(bean);
        if (activity.viewModel != null) {
            activity.viewModel.liveData = liveData;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager2_video);

        // Scoped to this activity, so the view model outlives a configuration change.
        viewModel = new ViewModelProvider(this).get(DynamicViewModel.class);

        Intent intent = getIntent();
        videoSource = intent.getIntExtra("VIDEO_DYNAMIC_SOURCE", -1);
        if (intent.getBooleanExtra("IS_FROM_VIDEO_LIST", false)) {
            // The list screen passes the position in the videos it has loaded, which the
            // deduplicator keeps in the same order.
            dynamicList.addAll(FeedDeduplicator.SingletonHolder.instance.feeds);
            currentPosition = intent.getIntExtra("DEFALT_PLAYER_POSITION_TAG", 0);
            lastId = intent.getStringExtra("LAST_ID");
            loadMoreFlag = intent.getIntExtra("LOAD_MORE", 0);
        } else {
            DynamicBean bean = (DynamicBean) intent.getSerializableExtra("DYNAMIC_BEAN");
            if (bean != null) {
                dynamicList.add(bean);
            }
        }
        // Closes the screen before any view is built when there is nothing to show, so the get
        // below cannot throw; for example, 3 loaded feeds with position 3 finish here.
        if (dynamicList.isEmpty() || currentPosition < 0 || currentPosition >= dynamicList.size()) {
            finish();
            return;
        }
        // Only the starting bean gets player state 1 before the adapter sees the list.
        dynamicList.get(currentPosition).setPlayerState(1);

        guideImage = findViewById(R.id.video_guide_img);
        // A static flag, so the guide shows once per process, not once per screen.
        if (!guideShown) {
            guideShown = true;
            guideImage.setVisibility(View.VISIBLE);
        }

        // One VideoItemClickListener serves as both bridge and click listener, and this activity
        // receives the page actions.
        pagerAdapter = new VideoViewpager2Adapter(this, videoSource, new VideoAdapterListener(this));
        VideoItemClickListener clickListener = new VideoItemClickListener(this);
        pagerAdapter.activityBridge = clickListener;
        pagerAdapter.itemClickListener = clickListener;
        pagerAdapter.itemActionListener = this;
        // Adds the same bean objects to the adapter's own list, so adding or removing pages must
        // touch both lists.
        pagerAdapter.dynamicList.addAll(dynamicList);

        viewPager = findViewById(R.id.video_viewpager2);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPager.setAdapter(pagerAdapter);
        // Jumps to the start page without scrolling through the earlier ones; the page callback is
        // registered only after this jump.
        viewPager.setCurrentItem(currentPosition, false);
        viewPager.registerOnPageChangeCallback(new VideoPageChangeCallback(this));

        KeyboardWatcher keyboardWatcher = new KeyboardWatcher(this);
        keyboardWatcher.listener = new ActivityFlagListener(this);

        // Bound to this activity's lifecycle, so the observer stops when the screen is destroyed.
        viewModel.getLiveData().observe(this, new VideoLikeObserver(this));
    }

    /** Opens the comment panel of the page. */
    @Override
    public void onProgress(int position) {
        if (position < 0 || position >= dynamicList.size()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        // After the state is saved, a transaction could be lost, so the panel is not opened at
        // all.
        if (fm.isStateSaved()) {
            return;
        }
        // A new panel each time, holding its bean in its arguments; replace drops any earlier
        // panel in the container, and commentFragment tracks the current one for hideComment and
        // the back key.
        CommentFragment fragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DYNAMIC_BEAN", dynamicList.get(position));
        bundle.putInt("VIDEO_DYNAMIC_SOURCE", videoSource);
        fragment.setArguments(bundle);
        commentFragment = fragment;
        fm.beginTransaction().replace(R.id.video_comment_container, fragment).commitAllowingStateLoss();
        findViewById(R.id.video_comment_container).setVisibility(View.VISIBLE);
    }

    /** Follows the author of the page. */
    @Override
    public void onUpdate(int position) {
        if (position < 0 || position >= dynamicList.size()) {
            return;
        }
        DynamicBean bean = dynamicList.get(position);
        // The callback gets the bean, so the result can be applied to that page.
        DynamicActions.followUser(bean, FollowManager.FOLLOW_TYPE, new UserInfoCallback(this, bean));
    }

    /** Opens the menu of the page: delete for the author's own video, report otherwise. */
    @Override
    public void onAction(int position) {
        if (position < 0 || position >= dynamicList.size()) {
            return;
        }
        DynamicBean bean = dynamicList.get(position);
        if (bean.getUser() == null) {
            return;
        }
        // Set before the dialog, whether or not the user owns the video; the permission result
        // with code 2 reads it.
        reportPending = true;
        boolean isOwner = TextUtils.equals(bean.getUser().getUid(), AccountManager.instance.getAccount().uid);
        // If no dialog comes back, nothing shows, but reportPending stays set.
        Dialog dialog = DialogSdkUtil.showDynamicDetailDialog(this, isOwner, new VideoDeleteDialogCallback(this, bean));
        if (dialog != null) {
            dialog.show();
        }
    }

    /** Closes the comment panel, unless its keyboard is up. */
    public void hideComment() {
        if (keepCommentShown || commentFragment == null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        // With the state saved, the fragment is not removed, yet the reference is cleared and the
        // container hidden, so the panel still disappears.
        if (!fm.isStateSaved()) {
            fm.beginTransaction().remove(commentFragment).commitAllowingStateLoss();
        }
        commentFragment = null;
        findViewById(R.id.video_comment_container).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back closes the panel first and clears the keyboard flag, so hideComment goes ahead even
        // with the keyboard up.
        if (commentFragment != null && commentFragment.isVisible()) {
            keepCommentShown = false;
            hideComment();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (isFinishing() || isDestroyed()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        // The flag is cleared first, so one result opens at most one report dialog, for the
        // current page.
        if (requestCode == 2 && reportPending) {
            reportPending = false;
            if (currentPosition >= dynamicList.size()) {
                return;
            }
            final DynamicBean bean = dynamicList.get(currentPosition);
            ReportAndAppealDialog reportDialog = new ReportAndAppealDialog(this);
            // Filled from the author; without a user its fields stay unset and uid is null.
            AccountInfo accountInfo = new AccountInfo();
            UserInfo userInfo = bean.getUser();
            if (userInfo != null) {
                accountInfo.nickname = userInfo.getNickname();
                accountInfo.face = userInfo.getFace();
                accountInfo.uid = userInfo.getUid();
                accountInfo.shortId = userInfo.getShort_id();
            }
            reportDialog.resultListener = new ResultListener() {
                @Override
                public void onResult(Object result) {
                    // Records a moment click for this bean with the screen's source once the
                    // report dialog gives its result.
                    MomentsStats.reportMomentClick(bean, 7, videoSource, 1);
                }
            };
            reportDialog.setReportData(accountInfo, bean.getFeed_id(),
                    accountInfo.uid, 13, accountInfo.uid, null, 0, "");
            // The dialog is only shown while the fragment state is not yet saved.
            if (!fm.isStateSaved()) {
                reportDialog.show(fm, ReportAndAppealDialog.class.getName());
            }
            return;
        }
        // Any other result goes to every attached fragment, unless the state is already saved.
        if (fm.isStateSaved()) {
            return;
        }
        for (Fragment frag : fm.getFragments()) {
            frag.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the video of the adapter's current holder.
        if (pagerAdapter != null && pagerAdapter.videoHolder != null) {
            pagerAdapter.videoHolder.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only a holder still attached to a parent view.
        if (pagerAdapter != null && pagerAdapter.videoHolder != null && pagerAdapter.videoHolder.getParent() != null) {
            pagerAdapter.videoHolder.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player after super.onDestroy has run.
        if (pagerAdapter != null && pagerAdapter.videoHolder != null) {
            pagerAdapter.videoHolder.release();
        }
    }
}
