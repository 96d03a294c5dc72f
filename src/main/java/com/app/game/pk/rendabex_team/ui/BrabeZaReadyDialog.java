/*
 * Shows the team PK ready dialog, which switches between a main page, a matching page with a
 * countdown, and an end page according to the state held in the shared BrabeZaReadyData. onCreate
 * registers the dialog as a state listener, and showing state 1 registers timerListener as a
 * countdown listener; onDestroy removes one entry of each. Taps on the match, retry, back, loading
 * and teammate views start an invite, cancel the pool request, open the invite list or quit the
 * team, depending on readyData.
 */
package com.app.game.pk.rendabex_team.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import app.callback.DensityUtil;


import app.jsbridge.StatReporter;

import app.pay.CommonUtils2;

import com.app.common.http.HttpManager;
import com.app.game.pk.rendabex.data.RendaBexUserData;
import com.app.game.pk.rendabex_team.match.BrabeZaQuitCallback;
import com.app.game.pk.rendabex_team.match.BrabeZaReadyData;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.notification.H5DialogFragment;
import com.app.user.account.AccountManager;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.torrovex.video.chat.activity.ChatFraBase;

import brabeza.BrabeZaCancelListener;
import brabeza.BrabeZaCancelPoolMessage;
import brabeza.BrabeZaDismissListener;
import brabeza.BrabeZaInviteSelectListener;

import java.util.Iterator;

/** 团队PK：开始PK。 */
public class BrabeZaReadyDialog extends LMDialogProxy implements View.OnClickListener, BrabeZaReadyData.BrabeZaStateListener {
    /**
     * Battle id given at construction; it is passed to invites and to pool cancellation.
     */
    public String matchId;

    public Context context;
    public BaseImageView closeButton;//关闭窗口
    public TextView  tryAgainButton;//再来一次，重新匹配
    public LowMemImageView backButton;//返回，取消匹配

    public ViewGroup mainPageLayout; //主页面布局
    public ViewGroup titleLayout; //主页面标题布局

    public LMCommonImageView selfTeamAvatar;//队友头像：未匹配时为添加图标，匹配后为其头像
    public LowMemImageView quitIcon;//取消匹配图标，匹配到队员时展示，未匹配到隐藏
    public LMCommonImageView selfAvatar;//自己头像
    public TextView startButton;//开始按钮

    // 匹配中的布局
    public CardView matchLayout; //匹配按钮布局
    public ViewGroup matchTitleLayout; //标题布局
    public ViewGroup loadingLayout;// 匹配中展示
    public ViewGroup loadingButton;//loading的点击
    public ViewGroup endLayout;//匹配结束时展示
    public LMCommonImageView myTeamHead; //  我方队友头像
    public LMCommonImageView teamShead; //  自己头像
    public TextView loadingTimeText;
    /**
     * State shared with the other dialogs: match state, matched user, countdown and listener
     * lists. onCreate reads it without a null check, so it must be non-null by then.
     */
    public BrabeZaReadyData readyData;

    public BrabeZaReadyDialog(@NonNull Context context, String battleId,BrabeZaReadyData readyData) {
        super(context);
        this.context = context;
        this.matchId=battleId;
        this.readyData=readyData;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        // Builds the dialog item with the id BrabeZaReady and the ready layout, passing the size
        // values -1 and -2 as given.
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "BrabeZaReady";
        builder.setContentLayoutSized(R.layout.brabeza_dialog_ready_layout, -1, -2);
        return new LMDialogItem.Builder(builder, 2).build();
    }

    @Override
    public void onClick(View view) {

        // The match card and the retry button both resend the invite, but only while readyData is
        // waiting for an invite. The reported event is 164104 for retry and 164101 for the match
        // card.
        if (view == matchLayout || view == tryAgainButton) {//再次匹配
            if (readyData.waitingForInvite) {
                readyData.inviteUser(matchId);
                StatReporter.reportActivity(view == tryAgainButton ? 164104 : 164101);
            }
        } else if (view == backButton || view == loadingButton) {
            // The back and loading buttons cancel the pool request. The type sent is 2 when a
            // teammate is already matched and 1 otherwise; BrabeZaQuitCallback handles the reply.
            if (readyData.waitingForInvite) {
                BrabeZaCancelPoolMessage msg = new BrabeZaCancelPoolMessage(
                        matchId, readyData.matchedUser != null ? 2 : 1, new BrabeZaQuitCallback(readyData, matchId));
                HttpManager.getInstance().sendMessage(msg);
                StatReporter.reportActivity(164103);
            }
        } else if (view == selfTeamAvatar || view == quitIcon){
            // With no matched teammate, the avatar or quit icon opens the invite list. Otherwise
            // it quits the team with that teammate's uid.
            RendaBexUserData otherUser = readyData.matchedUser;
            if (otherUser == null) {
                Context context = this.context;
                // The ready dialog stored in readyData is dismissed first. A new invite list is
                // built only if none is stored or the stored one is not showing, so repeated taps
                // do not stack dialogs.
                LMDialogProxy dialog = readyData.readyDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = readyData.inviteListDialog;
                if (dialog == null || !dialog.isShow()) {
                    BrabeZaInviteListDialog inviteListDialog = new BrabeZaInviteListDialog(
                            context, readyData.battleId, readyData);
                    readyData.inviteListDialog = inviteListDialog;
                    // The select, dismiss and cancel listeners all receive readyData, so the
                    // invite list reports back through the shared state.
                    BrabeZaInviteSelectListener listener = new BrabeZaInviteSelectListener(readyData, context);
                    inviteListDialog.selectListener = listener;
                    inviteListDialog.setOnDismissListener(new BrabeZaDismissListener(readyData));
                    inviteListDialog.setOnCancelListener(new BrabeZaCancelListener(readyData));
                    inviteListDialog.show();
                }
            } else {
                if (readyData != null) {
                    if (otherUser != null) {
                        readyData.quitTeam(otherUser.uid, true);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate() {
        // All view lookups happen here. showState and refreshButtons at the end write to these
        // fields, so any new view must be looked up before those calls.
        super.onCreate();

        //主页面
        titleLayout= (ViewGroup) findViewById(R.id.rendabex_dialog_select_title_layout);
        mainPageLayout= (ViewGroup) findViewById(R.id.brabeza_main_page);
        selfTeamAvatar= (LMCommonImageView) findViewById(R.id.rendabex_host_select_fullscreen_avator_self_team_image);
        matchLayout = (androidx.cardview.widget.CardView) findViewById(R.id.brabeza_match_layout);
        myTeamHead= (LMCommonImageView) findViewById(R.id.rendabex_dialog_myteam_shead);
        closeButton = (BaseImageView) findViewById(R.id.rendabex_dialog_close);
        startButton= (TextView) findViewById(R.id.rendabex_host_select_fullscreen_start_button);
        // The settings icon opens the rule page in an H5 dialog at 70% of screen height; a 1600 px
        // screen gives a height of 1120. It does nothing when readyData or its host listener is
        // null.
        findViewById(R.id.rendabex_dialog_setting).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 打开团队PK介绍页
                BrabeZaReadyData readyData = BrabeZaReadyDialog.this.readyData;
                if (readyData != null && readyData.hostListener != null) {
                    int heightPixels = DensityUtil.displayMetrics.heightPixels;
                    H5DialogFragment.WindowSize.Source builder = new H5DialogFragment.WindowSize.Source();
                    builder.height = (int) (heightPixels * 0.7F);
                    H5DialogFragment.WindowSize config = new H5DialogFragment.WindowSize(builder);
                    BrabeZaReadyData.BrabeZaHostListener callback = readyData.hostListener;
                    String url = BrabeZaReadyData.RULE_URL;
                    // This cast assumes the host callback is always a
                    // ChatFraBase.BrabeZaHostCallback; any other type throws ClassCastException.
                    ChatFraBase base = ((ChatFraBase.BrabeZaHostCallback) callback).fragment;
                    // isFastDoubleClick against the last show time suppresses quick repeat taps.
                    // The time is updated before the activity check, so a tap while the activity
                    // is not alive still resets the window.
                    if (!CommonsSDK.isFastDoubleClick(base.lastH5ShowTime)) {
                        base.lastH5ShowTime = System.currentTimeMillis();
                        if (base.isActivityAlive()) {
                            // The new fragment is stored on the host fragment, configured there,
                            // and shown in the child fragment manager with the tag
                            // rankListFraDialog.
                            H5DialogFragment fragment = new H5DialogFragment(null);
                            base.h5DialogFragment = fragment;
                            fragment.transparentBackground = true;
                            fragment.setUrl(url);
                            H5DialogFragment h5Dialog = base.h5DialogFragment;
                            h5Dialog.cancelable = true;
                            h5Dialog.hasBottomCorners = true;
                            h5Dialog.windowSize = config;
                            h5Dialog.tag = "BrabeZaIntroduction";
                            base.h5DialogFragment.show(base.getChildFragmentManager(), "rankListFraDialog");
                        }
                    }
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        quitIcon= (LowMemImageView) findViewById(R.id.quit_team_icon);
        selfAvatar= (LMCommonImageView) findViewById(R.id.rendabex_host_select_fullscreen_avator_self_image);
        // The own avatar loads from the current account's face URL with a default placeholder
        // drawable. Both avatars get a white border through setPaddingRadius(1, ...).
        selfAvatar.loadImageWithCallback(AccountManager.INSTANCE.getCurrentAccount().face, R.drawable.rendabex_host_select_random_default_avatar, null);
        selfAvatar.setPaddingRadius(1, Color.parseColor("#FFFFFFFF"));
        selfTeamAvatar.setPaddingRadius(1, Color.parseColor("#FFFFFFFF"));
        quitIcon.setOnClickListener(this);
        selfTeamAvatar.setOnClickListener(this);
        matchLayout.setOnClickListener(this);

        //匹配页面
        matchTitleLayout= (ViewGroup) findViewById(R.id.rendabex_dialog_match_title_layout);
        loadingLayout= (ViewGroup) findViewById(R.id.dialog_pk_loading);
        backButton= (LowMemImageView) findViewById(R.id.rendabex_dialog_back);
        teamShead = (LMCommonImageView) findViewById(R.id.team_match_dialog_shead);

        loadingButton = (ViewGroup) findViewById(R.id.bg_pk_dialog_loading_button);
        loadingTimeText = (TextView) findViewById(R.id.loading_tv);

        backButton.setOnClickListener(this);
        loadingButton.setOnClickListener(this);

        endLayout= (ViewGroup) findViewById(R.id.dialog_pk_end);
        tryAgainButton= (TextView) findViewById(R.id.brabeza_try_again);
        // Retry, back and loading are visible only while waiting for an invite. refreshButtons
        // applies the same rule again at the end of onCreate.
        if (readyData.waitingForInvite) {
            tryAgainButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            loadingButton.setVisibility(View.VISIBLE);
        } else {
            tryAgainButton.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
            loadingButton.setVisibility(View.GONE);
        }
        tryAgainButton.setOnClickListener(this);
        //根据不同的pk状态，初始化页面展示

        if (readyData.state == 2) {
            readyData.setState(0);
        }
        readyData.stateListeners.add(this);
        showState(readyData.state);
        refreshButtons();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes only the first entry equal to timerListener and the first equal to this dialog
        // from readyData's lists, so the shared data stops calling back into a destroyed dialog.
        if (readyData != null) {
            BrabeZaReadyData.BrabeZaCountdownListener listener = timerListener;
            for (Iterator<BrabeZaReadyData.BrabeZaCountdownListener> it = readyData.countdownListeners.iterator(); it.hasNext(); ) {
                BrabeZaReadyData.BrabeZaCountdownListener listener1 = it.next();
                if (listener1.equals(listener)) {
                    it.remove();
                    break;
                }
            }
            for (Iterator<BrabeZaReadyData.BrabeZaStateListener> it = readyData.stateListeners.iterator(); it.hasNext(); ) {
                BrabeZaReadyData.BrabeZaStateListener listener1 = it.next();
                if (listener1.equals(this)) {
                    it.remove();
                    break;
                }
            }
        }
    }

    /** 刷新按钮的配置 */
    public void refreshButtons() {
        // With a matched teammate, the teammate avatar shows the matched user's head URL and the
        // quit icon appears. Otherwise the add-avatar drawable shows and the quit icon is hidden.
        // The start button text also switches with waitingForInvite.
        RendaBexUserData otherUser = readyData.matchedUser;
        if (otherUser != null) {
            selfTeamAvatar.loadImageWithCallback(otherUser.headUrl, R.drawable.default_icon, null);
            quitIcon.setVisibility(View.VISIBLE);
        } else {
            quitIcon.setVisibility(View.GONE);
            selfTeamAvatar.setImageResource(R.drawable.rendabex_host_select_add_default_avatar);
        }
        if (readyData.waitingForInvite) {
            tryAgainButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            loadingButton.setVisibility(View.VISIBLE);
            startButton.setText(R.string.pk_game_host_select_random_start_button_text);
        } else {
            tryAgainButton.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
            loadingButton.setVisibility(View.GONE);
            startButton.setText(R.string.team_pk_invite_start_bt);
        }
    }

    /** 倒计时改变的回调 */
    public BrabeZaReadyData.BrabeZaCountdownListener timerListener = new BrabeZaReadyData.BrabeZaCountdownListener() {
        @Override
        public void onStateChanged(int state) {
            // The match countdown ended (state 0): the dialog shows that state.
            BrabeZaReadyDialog.this.onStateChanged(state);
        }

        // Uses the same formatting as onCountdownTick.
        public void onCountdownUpdate(int millis) {
            if (millis == 0) {
                loadingTimeText.setText("00:00");
            } else {
                if (millis >= 10000) {
                    loadingTimeText.setText(CommonUtils2.newBuilderWith("00:")
                            .append(millis / 1000).toString());
                } else {
                    loadingTimeText.setText(CommonUtils2.newBuilderWith("00:0")
                            .append(millis / 1000).toString());
                }
            }
        }

        @Override
        public void onCountdownTick(int millisUntilFinished) {
            // 0 shows 00:00, 10000 or more shows two digits, and smaller values get a padded zero.
            // 25000 gives 00:25, 3400 gives 00:03, and 500 also gives 00:00 through the padded
            // branch.
            if (millisUntilFinished == 0) {
                loadingTimeText.setText("00:00");
            } else {
                if (millisUntilFinished >= 10000) {
                    loadingTimeText.setText(CommonUtils2.newBuilderWith("00:")
                            .append(millisUntilFinished / 1000).toString());
                } else {
                    loadingTimeText.setText(CommonUtils2.newBuilderWith("00:0")
                            .append(millisUntilFinished / 1000).toString());
                }
            }
        }
    };

    /** pk状态发生变化的回调 */
    @Override public void onStateChanged(int stateType) {
        // readyData calls this when its state changes; the dialog redraws the matching page.
        showState(stateType);
    }

    /** 展示状态 */
    public final void showState(int stateType) {
        // State 0 shows the main page and title and cancels the countdown. State 1 shows the
        // matching page with the teammate avatar and current countdown, and registers
        // timerListener. State 2 shows the end page and cancels the countdown. Any other value
        // changes nothing.
        if (stateType == 0) {
            titleLayout.setVisibility(View.VISIBLE);
            mainPageLayout.setVisibility(View.VISIBLE);
            matchTitleLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            endLayout.setVisibility(View.GONE);
            readyData.cancelCountdown();
        } else if (stateType == 1) {
            titleLayout.setVisibility(View.GONE);
            mainPageLayout.setVisibility(View.GONE);
            matchTitleLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.VISIBLE);
            // Without a matched teammate, the matching page shows a placeholder drawable in the
            // teammate slot.
            RendaBexUserData user = readyData.matchedUser;
            if (user != null) {
                myTeamHead.loadImageWithCallback(user.headUrl, R.drawable.default_icon, null);
            } else {
                myTeamHead.setImageResource(R.drawable.rendabex_host_secrate_avatar_img);
            }
            endLayout.setVisibility(View.GONE);
            // The first text comes from readyData.countdown, so the page is correct before the
            // first tick; 12000 gives 00:12 and 7000 gives 00:07.
            int countdown = readyData.countdown;
            if (countdown == 0) {
                loadingTimeText.setText("00:00");
            } else {
                if (countdown >= 10000) {
                    loadingTimeText.setText(CommonUtils2.newBuilderWith("00:")
                            .append(countdown / 1000).toString());
                } else {
                    loadingTimeText.setText(CommonUtils2.newBuilderWith("00:0")
                            .append(countdown / 1000).toString());
                }
            }
            teamShead.setPaddingRadius(1, Color.parseColor("#EA3D80"));
            teamShead.loadImageWithCallback(AccountManager.INSTANCE.getCurrentAccount().face, R.drawable.rendabex_host_select_random_default_avatar, null);
            // Registration happens on every entry into state 1, while onDestroy removes only one
            // matching entry.
            readyData.countdownListeners.add(timerListener);
        } else if (stateType == 2) {
            titleLayout.setVisibility(View.GONE);
            mainPageLayout.setVisibility(View.GONE);
            matchTitleLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            endLayout.setVisibility(View.VISIBLE);
            teamShead.setPaddingRadius(1, Color.parseColor("#EA3D80"));
            teamShead.loadImageWithCallback(AccountManager.INSTANCE.getCurrentAccount().face, R.drawable.rendabex_host_select_random_default_avatar, null);
            // Leaving state 1 for the end page stops the countdown in readyData, the same as state
            // 0 does.
            readyData.cancelCountdown();
        }
    }
}
