/*
 * Drives the game-live preparation screen. The user picks phone or PC streaming, a landscape or
 * portrait layout, a game tag loaded from the server and a cover, and can toggle location. Once
 * the views exist, most taps go through one click listener, which updates shared fields such as
 * isPcMode, orientationMode, isPcLiveFlow and pushUrl. startLiveWithGameCheck gates the start on
 * the overlay permission, a chosen game and, in PC mode, a connected OBS source. In the PC path, a
 * tap on the start text first probes the video source address and falls back to a retry dialog
 * when it fails. initGameSelector must raise tagsReady before showGameTags can fill the tag row.
 */
package com.app.live.activity.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.app.common.http.HttpManager;
import com.app.live.activity.dialog.LiveGameCoverSelectDialog;
import com.app.live.activity.dialog.LiveGameOverlayTipDialog;
import com.app.livesdk.R;
import com.app.notification.ActivityAct;
import com.app.record.game.GamePcInstrutionsAct;
import com.app.security.util.CustomAlertDialog;
import com.app.user.account.AccountHelper;
import com.app.user.account.AccountManager2;
import com.app.user.account.AttribEditMessages;
import com.app.user.tag.TagInfo;
import com.app.util.PermissionUtil;
import com.app.util.TagMatcher;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;

import app.callback.DensityUtil;
import app.api.ResultCallback;
import app.config4.AppConfig;
import crop.CropHelper;
import game.video.ForwardingCallback;
import game.video.GameTagAdapter;
import game.video.GameTypeCache;
import game.video.GameTypeInfo;
import game.video.GameTypeListRequest;
import app.location.LocationService;
import app.util2.PrefsStore;
import app.live.listener.GamePrepareAnimatorListener;
import app.live.listener.GamePrepareAnimatorUpdate;
import app.live.listener.GamePrepareDialogClick;
import app.live.listener.GamePrepareDismissClick;
import app.live.listener.GamePrepareDismissListener;
import app.live.listener.GamePrepareResultCallback;
import app.live.listener.GamePrepareRunnable;
import app.live.listener.SlideAlphaAnimListener;
import app.live.listener.UpLiveGamePrepareResultListener;
import app.live.listener.UpLiveGamePrepareRunnable;
import app.live.listener.UpLiveGameTagSelectListener;
import app.live.listener.UpLivePrepareAnimListener;
import app.live.callback.VideoSourceRequest;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;
import app.topic.TagCache;
import app.logging.ThreadPools;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Extends the shared prepare fragment and overrides its hooks: view setup, game selection,
 * location, cover picking and the start check. Each hook calls or replaces the base step.
 */
public class UpLiveGamePrepareFragment extends UpLivePrepareFragment {
    public static final int defaultCode = 0;
    /**
     * Set by the PC and phone image clicks. It picks which image gets the highlight, which help
     * page the instruction image opens, and whether a start needs isPcObsConnected.
     */
    public boolean isPcMode;
    /** Set as a PC live actually starts (the OBS source is connected); the PC tab shows then. */
    public boolean isPcLiveFlow;
    /** 1 when the landscape layout is chosen, 2 for the portrait layout. */
    public int orientationMode;
    /** Raised once initGameSelector has built the game tag row. */
    public boolean tagsReady;
    /** Game type whose tag is clicked once the game tags arrive; 0 for none. */
    public int pendingTagId;
    /** Id of the topic tag the started game live carries. */
    public String selectedGameId;
    /** A game title to show in the topic row when the game selector is built; none by default. */
    public String defaultTitle;
    /**
     * Root of the PC tip panel. initGameViews also hands it to the base class as settingPage, and
     * the PC back button toggles it.
     */
    public View pcTipRoot;
    public View pcSelectLayout;
    public LowMemImageView pcLiveImage;
    public LowMemImageView phoneLiveImage;
    public TextView pcTipText;
    /**
     * Time in ms of the last accepted share click. It starts at 0, so the first click always
     * passes the 500 ms check.
     */
    public long lastShareClickTime;
    /**
     * Kept even before the views exist, so initGameViews can put it into pushUrlText. The share
     * email also reads it.
     */
    public String pushUrl;
    public LowMemImageView pcShareImage;
    public TextView pushUrlText;
    public TextView detailUrlText;
    public View pcBackButton;
    public TextView pcStartLiveText;
    /**
     * When empty, the PC start click asks the server for the address instead of probing it.
     */
    public String pcVideoSourceUrl;
    public ProgressBar waitProgress;
    /**
     * Both startLiveWithGameCheck and the PC start click need this to be true before a PC live can
     * begin.
     */
    public boolean isPcObsConnected;
    /**
     * Non-null while an OBS error dialog exists; showObsErrorDialog uses that to keep at most one.
     */
    public CustomAlertDialog obsErrorDialog;
    public View redTipView;
    /**
     * Starts empty in initGameSelector, so the first showGameTags call hides the tag row.
     */
    public List<GameTypeInfo> gameTagList;
    public GameTagAdapter gameTagAdapter;
    public View landLayout;
    public View portraitLayout;
    public LMCommonImageView gameInstructionImage;
    public View gameSelectorRoot;
    /**
     * Cleared by the dialog's dismiss listener, so a non-null value means a cover dialog is still
     * open.
     */
    public LiveGameCoverSelectDialog coverSelectDialog;
    public LiveGameOverlayTipDialog overlayTipDialog;
    /**
     * Makes the overlay permission prompt show at most once for each fragment instance.
     */
    public boolean overlayTipShown;
    /**
     * While empty, a start tap opens the game selector instead of starting.
     */
    public String gameName;
    public LowMemImageView gameFlagImage;

    /**
     * Moves the PC tip up from the bottom edge: 12 dp in landscape, 24 dp in portrait. It is
     * skipped before initGameViews has found the view. The cast assumes the view's parent is a
     * RelativeLayout.
     */
    @Override
    public void onLandscapeChanged(boolean isLandscape) {
        super.onLandscapeChanged(isLandscape);
        if (this.pcTipText != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.pcTipText.getLayoutParams();
            if (isLandscape) {
                layoutParams.bottomMargin = DensityUtil.dpToPx(12.0f);
            } else {
                layoutParams.bottomMargin = DensityUtil.dpToPx(24.0f);
            }
            this.pcTipText.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Set right after the base onCreate, so every later hook of this fragment runs with the
        // game-live flag on.
        this.gameLiveMode = true;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Only delegates; the view comes from the layout that getLayoutId returns.
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    /**
     * Each resetGameStateOn* hook does the same three things: the base reset,
     * refreshLayout(false), and hiding the union tip (8 is View.GONE).
     */
    @Override
    public void resetGameStateOnStart() {
        super.resetGameStateOnStart();
        refreshLayout(false);
        this.gameTips.setVisibility(8);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dialogs are cancelled and dropped here so none outlives the fragment.
        if (this.obsErrorDialog != null) {
            this.obsErrorDialog.cancel();
            this.obsErrorDialog = null;
        }
        if (this.coverSelectDialog != null) {
            this.coverSelectDialog.cancel();
            this.coverSelectDialog = null;
        }
        if (this.overlayTipDialog != null && this.overlayTipDialog.isShowing()) {
            this.overlayTipDialog.cancel();
            this.overlayTipDialog = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_uplive_prepare_game;
    }

    @Override
    public String getLiveTitle() {
        // An empty or null liveTitle falls back to the nickname. For example, liveTitle "" and
        // nickname "abc" give "abc".
        String liveTitle = AccountManager2.INSTANCE.getCurrentAccount().liveTitle;
        String nickname = AccountManager2.INSTANCE.getCurrentAccount().nickname;
        return TextUtils.isEmpty(liveTitle) ? nickname : liveTitle;
    }

    @Override
    public void resetGameStateOnResume() {
        super.resetGameStateOnResume();
        refreshLayout(false);
        this.gameTips.setVisibility(8);
    }

    @Override
    public void resetGameStateOnPause() {
        super.resetGameStateOnPause();
        refreshLayout(false);
        this.gameTips.setVisibility(8);
    }

    @Override
    public void resetGameStateOnStop() {
        super.resetGameStateOnStop();
        refreshLayout(false);
        this.gameTips.setVisibility(8);
    }

    @Override
    public void resetGameStateOnDestroyView() {
        super.resetGameStateOnDestroyView();
        refreshLayout(false);
        this.gameTips.setVisibility(8);
    }

    @Override
    public int getTabCount() {
        // Only a started PC live adds the third tab. The PC start click sets isPcLiveFlow just
        // before the start click, and picking PC again clears it.
        return this.isPcLiveFlow ? 3 : 2;
    }

    @Override
    public void setPushUrl(String url) {
        // The text view may not exist yet. The field keeps the URL for initGameViews and for the
        // share email.
        if (this.pushUrlText != null) {
            this.pushUrlText.setText(url);
        }
        this.pushUrl = url;
    }

    /** Shows a hidden panel, or hides a shown one (the confirm on the selector row, the PC tip's back). */
    public void toggleView(View view) {
        // A null view is ignored. VISIBLE turns to GONE, while GONE or INVISIBLE turn to VISIBLE.
        if (view == null) {
            return;
        }
        view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Does nothing until initGameSelector has set tagsReady. An empty or null list makes the row
     * INVISIBLE (4), which keeps its space. Otherwise the types are appended to the adapter's
     * items, so a second call adds them again.
     */
    public final void showGameTags(List<GameTypeInfo> gameTypes) {
        if (this.tagsReady) {
            if (gameTypes != null && !gameTypes.isEmpty()) {
                this.tagsLayout.setVisibility(0);
                this.gameTagAdapter.items.addAll(gameTypes);
                this.gameTagAdapter.notifyDataSetChanged();
                // A pending game type is matched by indexOf with a probe that carries only
                // gameType, so the match depends on GameTypeInfo.equals. For example, pendingTagId
                // 7 with types [3, 7, 9] gives position 1, and child 1 is clicked as if the user
                // had tapped it.
                if (this.pendingTagId != 0) {
                    GameTypeInfo info = new GameTypeInfo();
                    info.gameType = this.pendingTagId;
                    int position = gameTypes.indexOf(info);
                    // The position must fit both the list and the row's children. An absent type
                    // gives -1 and nothing is clicked.
                    if (position < gameTypes.size() && position >= 0 && position < this.tagsLayout.getChildCount()) {
                        this.tagsLayout.getChildAt(position).performClick();
                        return;
                    }
                    return;
                }
                this.pendingTagId = 0;
                return;
            }
            this.tagsLayout.setVisibility(4);
        }
    }

    @Override
    public void initGameViews() {
        // Must run after the base class has inflated rootView, since every view below is looked up
        // from it.
        this.rootView.setBackgroundResource(R.drawable.fra_uplive_game_bg);
        this.gameSelectorRoot = findView(R.id.game_selector_root_layout);
        this.gameSelectorRoot.setVisibility(0);
        this.landLayout = this.rootView.findViewById(R.id.rl_land_layout);
        this.portraitLayout = this.rootView.findViewById(R.id.rl_portrait_layout);
        LowMemImageView landCheckImage = (LowMemImageView) this.rootView.findViewById(R.id.iv_land_check);
        LowMemImageView portraitCheckImage = (LowMemImageView) this.rootView.findViewById(R.id.iv_portrait_check);
        this.gameInstructionImage = (LMCommonImageView) this.rootView.findViewById(R.id.iv_game_inst);
        this.gameTips = (TextView) this.rootView.findViewById(R.id.game_tips);
        this.landLayout.setOnClickListener(this.clickListener);
        // The listener is attached before performClick, so the click runs it. Landscape is
        // therefore the default: orientationMode becomes 1 and action 203 is reported during
        // setup.
        this.landLayout.performClick();
        this.portraitLayout.setOnClickListener(this.clickListener);
        this.gameInstructionImage.setOnClickListener(this.clickListener);
        // The topic row is relabelled for game settings and for choosing a game.
        this.topicTitle.setText(R.string.live_game_broadcast_setting);
        this.topicSelect.setText(R.string.live_game_mode_select_game);
        this.redTipView = this.rootView.findViewById(R.id.red_tip);
        this.gameFlagImage = (LowMemImageView) findView(R.id.iv_game_flag);
        // The game flag is shown only for game cover type 2.
        if (AccountManager2.INSTANCE.getCurrentAccount().gameCoverType == 2) {
            this.gameFlagImage.setVisibility(0);
        } else {
            this.gameFlagImage.setVisibility(8);
        }
        this.pcSelectLayout = findView(R.id.rl_pc_select);
        this.pcLiveImage = (LowMemImageView) findView(R.id.iv_pc_live);
        this.pcLiveImage.setOnClickListener(this.clickListener);
        this.phoneLiveImage = (LowMemImageView) findView(R.id.iv_phone_live);
        this.phoneLiveImage.setOnClickListener(this.clickListener);
        this.pcTipText = (TextView) findView(R.id.tv_pc_tip);
        // Sets the first highlight from the current isPcMode before any click; the two image
        // clicks repeat the same swap later.
        if (this.isPcMode) {
            this.phoneLiveImage.setBackgroundResource(0);
            this.pcLiveImage.setBackgroundResource(R.drawable.uplive_prepare_game_pc_bg);
        } else {
            this.pcLiveImage.setBackgroundResource(0);
            this.phoneLiveImage.setBackgroundResource(R.drawable.uplive_prepare_game_pc_bg);
        }
        this.pcTipRoot = findView(R.id.pc_tip_root);
        // The PC tip panel serves as the base class's settings page.
        this.settingPage = this.pcTipRoot;
        this.pcBackButton = findView(R.id.pc_back);
        this.pushUrlText = (TextView) findView(R.id.tv_push_url);
        this.pushUrlText.setText(this.pushUrl);
        this.pcShareImage = (LowMemImageView) findView(R.id.iv_pc_share);
        this.pcStartLiveText = (TextView) findView(R.id.txt_pc_video_start_live);
        this.waitProgress = (ProgressBar) findView(R.id.progress_wait);
        this.detailUrlText = (TextView) findView(R.id.tv_detail_url);
        // OR-ing 8 (Paint.UNDERLINE_TEXT_FLAG) underlines the help link text.
        this.detailUrlText.setPaintFlags(this.detailUrlText.getPaintFlags() | 8);
        this.pushUrlText.setOnClickListener(this.clickListener);
        this.pcBackButton.setOnClickListener(this.clickListener);
        this.pcShareImage.setOnClickListener(this.clickListener);
        this.pcStartLiveText.setOnClickListener(this.clickListener);
        this.detailUrlText.setOnClickListener(this.clickListener);
        // The spinner stays hidden until a PC start probe is running.
        this.waitProgress.setVisibility(8);
        // The union tip shows only for union accounts, only while the activity is alive, and only
        // while the stored flag is false. The flag is then written as true, so later calls skip
        // the tip.
        if (shouldShowUnionTip() && isActivityAlive() && !PrefsStore.getInstance(this.activity).getBoolean("uplive_prepare_union_show", false)) {
            if (this.gameTips != null) {
                this.gameTips.setVisibility(0);
            }
            PrefsStore prefs = PrefsStore.getInstance(this.activity);
            prefs.editor.putBoolean("uplive_prepare_union_show", true);
            prefs.putValue("uplive_prepare_union_show", Boolean.TRUE);
        }
    }

    /**
     * A game tag was picked: the page keeps the live type it starts with, and the live's game type
     * (the start report's gtype) is the picked game's (the game page's views are its own, so nothing
     * is redrawn).
     */
    public void applyLiveType(int type) {
        // liveSubMode takes pendingTagId, not the argument, so pendingTagId must already hold the
        // picked game type when this runs.
        liveType = type;
        upLiveActivity.liveSubMode = pendingTagId;
    }

    /** The union tip is for hosts in a union: unionAdmin is -1 for an account outside any union. */
    public boolean shouldShowUnionTip() {
        return AccountManager2.INSTANCE.getCurrentAccount().unionAdmin != -1;
    }

    /**
     * The game type request is sent first, and its answer comes back later through the listener.
     * tagsReady is raised before showGameTags is called, so that call passes the gate. The list is
     * still empty at that point, so the tag row starts INVISIBLE until results arrive.
     */
    @Override
    public void initGameSelector() {
        this.gameTagList = new ArrayList<>();
        GameTypeCache gameTypeCache = GameTypeCache.Holder.instance;
        UpLiveGamePrepareResultListener resultListener = new UpLiveGamePrepareResultListener(this);
        GameTypeListRequest request = new GameTypeListRequest(new ForwardingCallback(gameTypeCache, resultListener));
        // The prepare page asks with source 0 (the request's default is 1). Its result reaches
        // this fragment through the listener, and the cache also receives it.
        request.source = 0;
        HttpManager.getInstance().sendMessage(request);
        this.tagsLayout.setTagCheckedMode(1);
        this.gameTagAdapter = new GameTagAdapter(this.activity, 0);
        this.tagsLayout.setAdapter(this.gameTagAdapter);
        if (!TextUtils.isEmpty(this.defaultTitle)) {
            this.topicArrow.setText(this.defaultTitle);
        }
        // Tag taps and the pending-tag performClick in showGameTags both reach this listener.
        this.tagsLayout.setOnTagSelectListener(new UpLiveGameTagSelectListener(this));
        this.tagsReady = true;
        showGameTags(this.gameTagList);
        // The back arrow in the topic panel shows or hides topicRoot.
        this.topicBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpLiveGamePrepareFragment.this.toggleView(UpLiveGamePrepareFragment.this.topicRoot);
            }
        });
        this.topicArrow.setText(R.string.game_live_setting);
        // Tapping the topic arrow hides the keyboard, colours the panel by screen orientation and
        // slides content out over 400 ms, with alpha going from 1 to 0. It also records that the
        // red dot has been seen.
        this.topicArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((InputMethodManager) UpLiveGamePrepareFragment.this.titleEdit.getContext().getSystemService("input_method")).hideSoftInputFromWindow(UpLiveGamePrepareFragment.this.titleEdit.getWindowToken(), 0);
                if (UpLiveGamePrepareFragment.this.upLiveActivity.screenOrientation == 8) {
                    UpLiveGamePrepareFragment.this.topicRoot.setBackgroundColor(-13105823);
                } else {
                    UpLiveGamePrepareFragment.this.topicRoot.setBackgroundColor(1291845632);
                }
                // The width is read when tapped, so the slide matches the current layout, for
                // example after a rotation.
                int width = UpLiveGamePrepareFragment.this.contentView.getWidth();
                ValueAnimator animator = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
                animator.setDuration(400);
                animator.addUpdateListener(new SlideAlphaAnimListener(UpLiveGamePrepareFragment.this, width));
                animator.addListener(new UpLivePrepareAnimListener(UpLiveGamePrepareFragment.this));
                animator.start();
                ContentValues values = new ContentValues();
                // The key includes the user id, so each account has its own flag; user id 42 gives
                // "prepare_red_point42".
                PrefsStore.getInstance(UpLiveGamePrepareFragment.this.activity).setBoolean("prepare_red_point" + AccountManager2.INSTANCE.getUserId(), true);
                UpLiveGamePrepareFragment.this.redTipView.setVisibility(8);
            }
        });
        // A dot already seen under this account stays hidden from setup on.
        if (PrefsStore.getInstance(this.activity).getBoolean("prepare_red_point" + AccountManager2.INSTANCE.getUserId(), false)) {
            this.redTipView.setVisibility(8);
        }
    }

    @Override
    public void initLocation() {
        // Location starts enabled only when a cached location exists.
        this.lastLocation = LocationService.instance.getCachedLocation();
        if (this.lastLocation == null) {
            this.locationEnabled = false;
        } else {
            this.locationEnabled = true;
        }
        this.locationIcon.setSelected(this.locationEnabled);
        this.locationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a cached location, the icon toggles and refreshLocation applies the new
                // state. Without one, the icon is forced off and location permissions are
                // requested with request code 1.
                if (UpLiveGamePrepareFragment.this.lastLocation != null) {
                    UpLiveGamePrepareFragment.this.locationEnabled = !UpLiveGamePrepareFragment.this.locationEnabled;
                    view.setSelected(UpLiveGamePrepareFragment.this.locationEnabled);
                    UpLiveGamePrepareFragment.this.refreshLocation();
                    return;
                }
                UpLiveGamePrepareFragment.this.locationEnabled = false;
                view.setSelected(false);
                ActivityCompat.requestPermissions(UpLiveGamePrepareFragment.this.activity, PermissionUtil.locationPermissions, 1);
            }
        });
    }

    @Override
    public void pickCover() {
        Activity act = this.act;
        this.coverSelectDialog = new LiveGameCoverSelectDialog(act);
        this.coverSelectDialog.setCanceledOnTouchOutside(true);
        // Feature 1 is Window.FEATURE_NO_TITLE. It is requested before show, since window features
        // must be set before content is added.
        this.coverSelectDialog.requestWindowFeature(1);
        this.coverSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                UpLiveGamePrepareFragment.this.coverSelectDialog = null;
            }
        });
        this.coverSelectDialog.listener = new LiveGameCoverSelectDialog.CoverSelectListener() {
            public void onCoverSelected(int type) {
                if (type != 1) {
                    UpLiveGamePrepareFragment.super.pickCover();
                } else if (UpLiveGamePrepareFragment.this.uploadPresenter != null) {
                    ResultCallback callback = new ResultCallback() {
                        @Override
                        public void onResult(final int result, Object object) {
                            if (UpLiveGamePrepareFragment.this.isActivityAlive()) {
                                // The server callback may arrive off the main thread, so the UI
                                // update is posted to mBaseHandler. The activity is checked first
                                // so nothing is posted for a dead screen.
                                UpLiveGamePrepareFragment.this.mBaseHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (result == 1) {
                                            UpLiveGamePrepareFragment.this.gameFlagImage.setVisibility(0);
                                            UpLiveGamePrepareFragment.this.uiHandler.sendEmptyMessage(260);
                                        }
                                    }
                                });
                            }
                        }
                    };
                    // The 2 sent here is the gameCoverType value for which initGameViews shows the
                    // game flag. A successful result shows the flag right away.
                    HttpManager.getInstance().sendMessage(new AttribEditMessages.UseGameScreenCoverMessage(true, 2, callback));
                }
            }
        };
        this.coverSelectDialog.show();
    }

    @Override
    public void startLiveWithGameCheck() {
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this.act) && !this.overlayTipShown && AppConfig.getInstance().getBoolean("config_uplive_game_float", true)) {
            this.overlayTipShown = true;
            this.overlayTipDialog = new LiveGameOverlayTipDialog(this.act);
            this.overlayTipDialog.setCanceledOnTouchOutside(true);
            this.overlayTipDialog.requestWindowFeature(1);
            this.overlayTipDialog.show();
        } else if (TextUtils.isEmpty(this.gameName)) {
            this.topicArrow.performClick();
        } else if (!this.isPcMode || this.isPcObsConnected) {
            TagCache tagCache = TagCache.getInstance();
            String title = this.titleEdit.getText().toString();
            // Stays empty when the title has no tag matching a cached name.
            String gameId = "";
            // The first "#" tag in the title that names a known tag gives the game id
            if (!TextUtils.isEmpty(title) && title.contains("#") && !tagCache.tagInfos.isEmpty()) {
                // Every match of the tag pattern is collected with its span and text before the
                // lock is taken.
                Matcher matcher = new TagMatcher().tagPattern.matcher(title);
                List<TagMatcher.Tag> tags = new ArrayList<>();
                while (matcher.find()) {
                    TagMatcher.Tag tag = new TagMatcher.Tag();
                    tag.start = matcher.start();
                    tag.end = matcher.end();
                    tag.text = matcher.group();
                    tags.add(tag);
                }
                // The cached list is walked under its lock. The outer loop runs over tagInfos, so
                // with two known tags in the title, the one earlier in tagInfos supplies the id.
                // Names are compared exactly with String.equals.
                synchronized (TagCache.LOCK) {
                    search:
                    for (int i = 0; i < tagCache.tagInfos.size(); i++) {
                        TagInfo info = tagCache.tagInfos.get(i);
                        for (int j = 0; j < tags.size(); j++) {
                            TagMatcher.Tag tag = tags.get(j);
                            if (info != null && tag != null && !TextUtils.isEmpty(info.name)
                                    && !TextUtils.isEmpty(tag.text) && info.name.equals(tag.text)) {
                                gameId = TextUtils.isEmpty(info.id) ? "" : info.id;
                                break search;
                            }
                        }
                    }
                }
            }
            // Stored before the base start runs, so the started live carries this topic id.
            this.selectedGameId = gameId;
            super.startLiveWithGameCheck();
        } else {
            ((InputMethodManager) this.titleEdit.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.titleEdit.getWindowToken(), 0);
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
            animator.setDuration(400);
            animator.addUpdateListener(new GamePrepareAnimatorUpdate(this, this.contentView.getWidth()));
            animator.addListener(new GamePrepareAnimatorListener(this));
            animator.start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1 && CropHelper.isCropRequest(requestCode)) {
            this.gameFlagImage.setVisibility(8);
        }
    }

    /**
     * One listener tells the views apart by identity. As an instance field initializer it exists
     * before initGameViews attaches it.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == UpLiveGamePrepareFragment.this.landLayout) {
                UpLiveGamePrepareFragment.this.landLayout.setAlpha(1.0f);
                UpLiveGamePrepareFragment.this.portraitLayout.setAlpha(0.3f);
                UpLiveGamePrepareFragment.this.orientationMode = 1;
                UpLiveGamePrepareFragment.this.reportAction(203);
            } else if (v == UpLiveGamePrepareFragment.this.portraitLayout) {
                UpLiveGamePrepareFragment.this.landLayout.setAlpha(0.3f);
                UpLiveGamePrepareFragment.this.portraitLayout.setAlpha(1.0f);
                UpLiveGamePrepareFragment.this.reportAction(204);
                UpLiveGamePrepareFragment.this.orientationMode = 2;
            } else if (v == UpLiveGamePrepareFragment.this.pcLiveImage) {
                UpLiveGamePrepareFragment.this.pcTipText.setVisibility(0);
                UpLiveGamePrepareFragment.this.gameSelectorRoot.setVisibility(8);
                UpLiveGamePrepareFragment.this.phoneLiveImage.setBackgroundResource(0);
                UpLiveGamePrepareFragment.this.pcLiveImage.setBackgroundResource(R.drawable.uplive_prepare_game_pc_bg);
                UpLiveGamePrepareFragment.this.isPcMode = true;
                UpLiveGamePrepareFragment.this.isPcLiveFlow = false;
                UpLiveGamePrepareFragment.this.reportAction(201);
                UpLiveGamePrepareFragment.this.reportPageButton(11);
            } else if (v == UpLiveGamePrepareFragment.this.phoneLiveImage) {
                UpLiveGamePrepareFragment.this.pcTipText.setVisibility(8);
                UpLiveGamePrepareFragment.this.gameSelectorRoot.setVisibility(0);
                UpLiveGamePrepareFragment.this.pcLiveImage.setBackgroundResource(0);
                UpLiveGamePrepareFragment.this.phoneLiveImage.setBackgroundResource(R.drawable.uplive_prepare_game_pc_bg);
                UpLiveGamePrepareFragment.this.isPcMode = false;
                UpLiveGamePrepareFragment.this.reportAction(202);
                UpLiveGamePrepareFragment.this.reportPageButton(10);
            } else if (v == UpLiveGamePrepareFragment.this.pcBackButton) {
                UpLiveGamePrepareFragment.this.toggleView(UpLiveGamePrepareFragment.this.pcTipRoot);
            } else if (v == UpLiveGamePrepareFragment.this.pcShareImage) {
                // Clicks within 500 ms of the last accepted one are ignored
                boolean isFastClick;
                // A rejected click does not update the time. With an accepted click at 1000, a
                // click at 1300 is ignored (300 < 500), and one at 1600 is accepted (600 from
                // 1000). Math.abs also rejects a click when the clock has gone back less than 500
                // ms.
                if (Math.abs(System.currentTimeMillis() - UpLiveGamePrepareFragment.this.lastShareClickTime) < 500) {
                    isFastClick = true;
                } else {
                    UpLiveGamePrepareFragment.this.lastShareClickTime = System.currentTimeMillis();
                    isFastClick = false;
                }
                if (!isFastClick) {
                    // The email goes to the account's own address, with the push URL in the body.
                    String[] TO = new String[]{AccountHelper.findAccountEmail(UpLiveGamePrepareFragment.this.activity)};
                    Intent emailIntent = new Intent("android.intent.action.SENDTO");
                    emailIntent.setData(Uri.parse("mailto:" + AccountHelper.findAccountEmail(UpLiveGamePrepareFragment.this.activity)));
                    emailIntent.putExtra("android.intent.extra.EMAIL", TO);
                    emailIntent.putExtra("android.intent.extra.SUBJECT", "URL address");
                    emailIntent.putExtra("android.intent.extra.TEXT", "URL address : " + UpLiveGamePrepareFragment.this.pushUrl);
                    // It is started only when some app handles mailto, so no exception is thrown
                    // on a device without a mail app.
                    if (emailIntent.resolveActivity(UpLiveGamePrepareFragment.this.activity.getPackageManager()) != null) {
                        UpLiveGamePrepareFragment.this.startActivity(emailIntent);
                    }
                }
            } else if (v == UpLiveGamePrepareFragment.this.pcStartLiveText) {
                // A live start needs both a connected OBS source and fragmentState 260. isPcLiveFlow
                // must be set before the start click, because getTabCount reads it.
                if (UpLiveGamePrepareFragment.this.isPcObsConnected && UpLiveGamePrepareFragment.this.fragmentState == 260) {
                    UpLiveGamePrepareFragment.this.isPcLiveFlow = true;
                    UpLiveGamePrepareFragment.this.startLiveButton.performClick();
                } else if (UpLiveGamePrepareFragment.this.waitProgress.getVisibility() != 0) {
                    UpLiveGamePrepareFragment.this.waitProgress.setVisibility(0);
                    // With a known source address the probe runs on a worker thread. Without one,
                    // the address is first requested from the server for liveId.
                    if (!TextUtils.isEmpty(UpLiveGamePrepareFragment.this.pcVideoSourceUrl)) {
                        ThreadPools.startThread(new UpLiveGamePrepareRunnable(UpLiveGamePrepareFragment.this), "getVideoSource", 0);
                    } else {
                        HttpManager.getInstance().sendMessage(new VideoSourceRequest(UpLiveGamePrepareFragment.this.liveId, new GamePrepareResultCallback(UpLiveGamePrepareFragment.this)));
                    }
                }
            } else if (v == UpLiveGamePrepareFragment.this.detailUrlText) {
                ActivityAct.launchWithTitleText(UpLiveGamePrepareFragment.this.activity, GamePcInstrutionsAct.FAQ_URL, "");
            } else if (v == UpLiveGamePrepareFragment.this.pushUrlText) {
                // Copies the text shown rather than the field; setPushUrl and initGameViews write
                // both. The clip label is empty.
                String url = UpLiveGamePrepareFragment.this.pushUrlText.getText().toString();
                ((ClipboardManager) UpLiveGamePrepareFragment.this.getContext().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("", url));
                ToastUtils.showText(UpLiveGamePrepareFragment.this.activity, ResourceProvider.getInstance().getString(R.string.clipped), 0);
            } else if (v == UpLiveGamePrepareFragment.this.gameInstructionImage) {
                // The instruction image opens the FAQ in PC mode and the guide in phone mode. Both
                // report the same action and button.
                if (UpLiveGamePrepareFragment.this.isPcMode) {
                    ActivityAct.launchWithTitleText(UpLiveGamePrepareFragment.this.activity, GamePcInstrutionsAct.FAQ_URL, "");
                } else {
                    ActivityAct.launchWithTitleText(UpLiveGamePrepareFragment.this.activity, GamePcInstrutionsAct.GUIDE_URL, "");
                }
                UpLiveGamePrepareFragment.this.reportAction(207);
                UpLiveGamePrepareFragment.this.reportPageButton(12);
            }
        }
    };

    /**
     * Returns whether the stream at the given address yields data; on an I/O error
     * the failure is posted to the main handler.
     */
    public static boolean isUrlReachable(UpLiveGamePrepareFragment upLiveGamePrepareFragment, String str) {
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(5000);
            return -1 != httpURLConnection.getInputStream().read();
        } catch (IOException e) {
            upLiveGamePrepareFragment.mBaseHandler.post(new GamePrepareRunnable(upLiveGamePrepareFragment));
            return false;
        }
    }

    /**
     * The progress bar is hidden on every call, even when no dialog follows. The null check keeps
     * at most one error dialog. fragmentState 260 limits it to the same state the PC start button
     * checks.
     */
    public static void showObsErrorDialog(UpLiveGamePrepareFragment upLiveGamePrepareFragment) {
        // Reached with the fragment passed in, so all state is read through that parameter.
        upLiveGamePrepareFragment.waitProgress.setVisibility(8);
        if (upLiveGamePrepareFragment.obsErrorDialog == null && upLiveGamePrepareFragment.isActivityAlive() && upLiveGamePrepareFragment.fragmentState == 260) {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(upLiveGamePrepareFragment.activity);
            builder.setMessage(R.string.live_game_pc_obs_error);
            // The retry and cancel handlers, and the dismiss listener below, each receive this
            // fragment instance.
            builder.setPositiveButton(R.string.live_game_pc_obs_dialog_retry, new GamePrepareDialogClick(upLiveGamePrepareFragment));
            builder.setNegativeButton(R.string.live_game_pc_obs_dialog_cancle, new GamePrepareDismissClick(upLiveGamePrepareFragment));
            upLiveGamePrepareFragment.obsErrorDialog = builder.create();
            // Set after create, directly on the CustomAlertDialog's own field, before the dialog
            // is shown.
            upLiveGamePrepareFragment.obsErrorDialog.dismissListener = new GamePrepareDismissListener(upLiveGamePrepareFragment);
            upLiveGamePrepareFragment.obsErrorDialog.show();
        }
    }
}
