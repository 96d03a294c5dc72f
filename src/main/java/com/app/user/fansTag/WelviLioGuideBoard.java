/*
 * Shows a dialog about the fan group of targetUid, filled from data that FansTagUtil loads.
 * onCreate binds the views, registers dataCallback and starts the load. Each change notice copies
 * FansTagUtil's result into guideInfo and posts a main-thread update. That update picks one of
 * four states from hostHasTag, isHaveTag and the active tag: privileges only, a join offer, a
 * welvilio_wear button, or a welvilio_unload button. bindHeader, bindLevel and bindPrivileges fill
 * their sections from guideInfo, toggleFollow flips whether the viewer's tag is chosen, and
 * onClick sends taps to the caller's GuideListener or to a new activity.
 */
package com.app.user.fansTag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.contribution.TopContributionAct;
import com.app.livesdk.R;
import com.app.user.view.UserAvartView;
import com.app.view.FrescoImageWarpper;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import app.callback.DensityUtil;
import app.fans.tag.FanTagsRequest;
import app.ui.toast.ToastUtils;
import app.letter.listener2.LetterViewUtils;
import live.tag.UserTag;
import live.tag.UserTagDetail;
import live.tag.BadgeWidget;
import fanstag.GuideBoardImageListener;
import app.resources.ResourceProvider;
import app.params.ParamEncoder;

import java.util.ArrayList;
import java.util.List;
import fanstag.GuideBoardLayoutListener;

public class WelviLioGuideBoard extends LMDialogFragmentProxy implements View.OnClickListener {

    /**
     * The latest result copied from FansTagUtil; bindHeader, bindLevel and bindPrivileges each
     * return at once while it is null.
     */
    public FanTagsRequest.FanTagsResult guideInfo;

    public FrescoImageWarpper topBgImage;
    public View defaultBgView;
    public View ruleImage;
    public UserAvartView avatarView;
    public TextView descText, groupNameText,
            memberCountText, rankCountText, levelText, secondProgressText, secondTotalText, fanProgressText, fanTotalText;
    public ProgressBar levelProgress;
    public View infoLayout, memberLayout, rankLayout, privilegeLayout, detailLayout;
    public View bottomView;
    public TextView bottomButton;
    public HorizontalScrollView horizontalScroll;
    public LinearLayout itemContainer;

    public FansTagView fansTagView;

    /**
     * Width available to the privilege row; bindPrivileges adds nothing while it is zero or less.
     */
    public int containerWidth;

    @Override
    public LMDialogItem createDialog(Context mContext) {
        final LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(mContext);
        builder.id = "FanGroup";
        builder.setContentLayoutSized(R.layout.dialog_fans_group_guide,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Passes the base builder on with an int argument of 2. With alpha at 0 the window
        // behind the sheet is not darkened.
        final LMDialogItem.Builder dialogBuilder = new LMDialogItem.Builder(builder, 2);
        dialogBuilder.alpha = 0.0f;
        final LMDialogItem itemDialog = dialogBuilder.build();
        return itemDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        topBgImage = (FrescoImageWarpper) findViewById(R.id.topBg);
        defaultBgView = findViewById(R.id.defaultBg);
        ruleImage = findViewById(R.id.ruleImage);
        ruleImage.setOnClickListener(this);
        avatarView = (UserAvartView) findViewById(R.id.avatar);
        descText = (TextView) findViewById(R.id.descText);
        infoLayout = findViewById(R.id.welvilioInfo);
        groupNameText = (TextView) findViewById(R.id.groupNameText);
        memberLayout = findViewById(R.id.memberLayout);
        memberLayout.setOnClickListener(this);
        memberCountText = (TextView) findViewById(R.id.memberTv);
        rankLayout = findViewById(R.id.rankLayout);
        rankLayout.setOnClickListener(this);
        rankCountText = (TextView) findViewById(R.id.rankTv);
        privilegeLayout = findViewById(R.id.privilegeLayout);
        detailLayout = findViewById(R.id.welvilioDetailLayout);
        fansTagView = (FansTagView) findViewById(R.id.fansTagView);
        levelText = (TextView) findViewById(R.id.fLevel);
        levelProgress = (ProgressBar) findViewById(R.id.progressBar);
        fanProgressText = (TextView) findViewById(R.id.fProgressTv);
        fanTotalText = (TextView) findViewById(R.id.fTotalTv);
        secondProgressText = (TextView) findViewById(R.id.sProgressTv);
        secondTotalText = (TextView) findViewById(R.id.sTotalTv);
        bottomView = findViewById(R.id.bottomTV);
        bottomButton = (TextView) findViewById(R.id.bottomBtn);
        horizontalScroll = (HorizontalScrollView) findViewById(R.id.hScrollView);
        horizontalScroll.getViewTreeObserver().addOnGlobalLayoutListener(
                new GuideBoardLayoutListener(this));
        itemContainer = (LinearLayout) findViewById(R.id.scrollView);


        // 请求粉丝团信息
        FansTagUtil.getInstance().addListener(dataCallback);
        // The listener is registered before loadTagInfo so that a result reported during or right
        // after the call still reaches dataCallback; targetUid and tagSource must already be set
        // by the caller.
        FansTagUtil.getInstance().loadTagInfo(targetUid, tagSource);


    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering stops further notices once the dialog stops; a runnable that was already
        // posted is still screened by isDestroyed.
        FansTagUtil.getInstance().removeListener(dataCallback);
    }


    public final void bindHeader() {
        if (guideInfo == null) {
            return;
        }

        // The name comes from the caller-set groupName, not from guideInfo. Names over 15
        // characters are cut to 12 plus "...", e.g. a 20-character name becomes 15 characters,
        // while a name of exactly 15 is kept whole.
        String subName = groupName;
        if (!TextUtils.isEmpty(subName) && subName.length() > 15) {
            subName = subName.substring(0, 12) + "...";
        }
        groupNameText.setText(ResourceProvider.getInstance().getString(R.string.welvilio_name, subName));
        memberCountText.setText(String.valueOf(guideInfo.fansNum));
        rankCountText.setText(String.valueOf(guideInfo.fRank));
    }

    public final void bindLevel() {
        if (guideInfo == null) {
            return;
        }

        UserTagDetail myTag = null;
        ArrayList<UserTagDetail> lstTag = guideInfo.myTags;
        if (lstTag == null || lstTag.isEmpty()) {
            return;
        }
        // Takes the first myTags entry whose uid equals targetUid; with a null list, an empty list
        // or no match, the level section keeps whatever it showed before.
        for (UserTagDetail tag : lstTag) {
            if (TextUtils.equals(tag.uid, targetUid)) {
                myTag = tag;
                break;
            }
        }

        if (myTag == null) {
            return;
        }

        fansTagView.bindTag(myTag);

        levelText.setText(ResourceProvider.getInstance().getString(R.string.fanstag_level,
                myTag.level + ""));
        // Progress is tagExpCur as a percentage of tagExpMax, e.g. 30 of 120 gives 25; a zero
        // maximum skips the division and shows an empty bar.
        if (myTag.tagExpMax != 0) {
            levelProgress.setProgress((int) (myTag.tagExpCur * 100.0f / myTag.tagExpMax));
            levelProgress.setMax(100);
        } else {
            levelProgress.setProgress(0);
        }


        // Total and daily experience are each shown as a current value followed by "/max", e.g.
        // "30" and "/120"; both current values are colored common_purple, the second through
        // LetterViewUtils.
        fanProgressText.setText("" + myTag.tagExpCur);
        fanTotalText.setText("/" + myTag.tagExpMax);
        secondProgressText.setText("" + myTag.dayExpCur);
        secondTotalText.setText("/" + myTag.dayExpMax);
        fanProgressText.setTextColor(ResourceProvider.getInstance().getColor(R.color.common_purple));
        LetterViewUtils.setTextColorRes(R.color.common_purple, secondProgressText);

    }


    public final void bindPrivileges() {
        if (guideInfo == null || guideInfo.welfare == null
                || containerWidth <= 0) {
            return;
        }

        // 10dp is both the gap between items and the amount taken off before halving, e.g. a 700px
        // container at 3x density gives (700 - 30) / 2 = 335px per item, so two items and one gap
        // fill the width.
        int width = DensityUtil.dpToPx(10);
        // 平分两个item位置
        int itemWidth = (containerWidth - width) / 2;

        List<BadgeWidget> badgeWidgets = guideInfo.welfare;

        // Only type 1 and type 2 badges add an item, and other types are skipped; every item
        // except the one at the last list position gets the 10dp end margin.
        for (int i = 0; i < badgeWidgets.size(); i++) {
            BadgeWidget badgeWidget = badgeWidgets.get(i);
            if (badgeWidget.type == 1) {

                // Inflating with a null parent drops the item root's XML layout params, so its
                // size comes from the LinearLayout.LayoutParams built below.
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.welvilio_guide_item1, null);
                FansTagView fanstagViewP = itemView.findViewById(R.id.fanstagViewP);
                TextView fanstagTv = itemView.findViewById(R.id.fanstagTv);

                UserTag userTag = null;
                ArrayList<UserTagDetail> lstTag = guideInfo.myTags;
                // A null or empty tag list returns from the whole method, so no later badge item
                // is added either.
                if (lstTag == null || lstTag.isEmpty()) {
                    return;
                }
                // With no break, the last matching tag wins. Its colors, border and icon are
                // overwritten with the badge's values, and since the object sits in
                // guideInfo.myTags, anything that reads that list afterwards sees the change,
                // bindLevel included.
                for (UserTag tag : lstTag) {
                    if (TextUtils.equals(tag.uid, targetUid)) {
                        userTag = tag;
                    }
                }
                if (userTag != null) {
                    userTag.colorStart = badgeWidget.colorStart;
                    userTag.colorEnd = badgeWidget.colorEnd;
                    userTag.borderColor = badgeWidget.borderColor;
                    userTag.url = badgeWidget.url;
                    // The preview badge is fixed at 35dp high, so FansTagView.onMeasure scales it
                    // by 35/54.
                    int heightPx = DensityUtil.dpToPx(35);
                    fanstagViewP.getLayoutParams().height = heightPx;
                    fanstagViewP.measure(ViewGroup.LayoutParams.WRAP_CONTENT, heightPx);
                    fanstagViewP.bindTag(userTag);
                }

                fanstagTv.setText(badgeWidget.name);


                // 构造布局参数来设置宽度
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                if (i != (badgeWidgets.size() - 1)) {
                    layoutParams.setMarginEnd(width);
                }
                itemContainer.addView(itemView, layoutParams);
            } else if (badgeWidget.type == 2) {

                View itemView = LayoutInflater.from(mContext).inflate(R.layout.welvilio_guide_item2, null);
                FrescoImageWarpper privilegeImg = itemView.findViewById(R.id.privilegeImg);
                TextView privilegeTv = itemView.findViewById(R.id.privilegeTv);

                // A type 2 item shows only the badge's image and its name.
                privilegeImg.displayImage(badgeWidget.url, 0);
                privilegeTv.setText(badgeWidget.name);

                // 构造布局参数来设置宽度
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                if (i != (badgeWidgets.size() - 1)) {
                    layoutParams.setMarginEnd(width);
                }
                itemContainer.addView(itemView, layoutParams);
            }
        }


    }


    /**
     * Bound to the main looper, so the view updates in dataCallback run on the UI thread whichever
     * thread calls onChanged.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public FansTagUtil.OnChangedListener dataCallback = new FansTagUtil.OnChangedListener() {
        @Override
        public void onChanged() {
            // guideInfo is replaced before the post, so the runnable uses whatever result was
            // stored last when it runs.
            guideInfo = FansTagUtil.getInstance().tagInfoCallback;

            mainHandler.post(new Runnable() {
                @Override
                public void run() {

                    if (isDestroyed()) { // dialog已关闭
                        return;
                    }

                    if (guideInfo == null) {
                        return;
                    }

                    // UI处理
                    topBgImage.displayImage(guideInfo.pBgUrl,
                            0, new GuideBoardImageListener(WelviLioGuideBoard.this), false);

                    avatarView.loadAvatar(avatarUrl, R.drawable.default_icon,
                            isHive ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);

                    // Example: hostHasTag 1 and isHaveTag 1, with an active tag whose uid differs
                    // from targetUid, leads to the third branch and a welvilio_wear button. The
                    // last branch's isActive test is always true when it is reached.
                    boolean isHost = guideInfo.hostHasTag == 1;
                    boolean isMember = guideInfo.isHaveTag == 1;
                    boolean isActive = false;
                    UserTag myTag = FansTagUtil.getInstance().getActiveTag();
                    if (myTag != null && TextUtils.equals(myTag.uid, targetUid)) {
                        isActive = true;
                    }
                    // When hostHasTag is not 1, only the description and privileges are shown and
                    // there is no button.
                    if (!isHost) {
                        descText.setVisibility(View.VISIBLE);
                        infoLayout.setVisibility(View.GONE);
                        privilegeLayout.setVisibility(View.VISIBLE);
                        detailLayout.setVisibility(View.GONE);
                        bindPrivileges();
                        bottomView.setVisibility(View.GONE);
                        bottomButton.setVisibility(View.GONE);
                    } else if (!isMember) {
                        descText.setVisibility(View.GONE);
                        infoLayout.setVisibility(View.VISIBLE);
                        bindHeader();
                        privilegeLayout.setVisibility(View.VISIBLE);
                        detailLayout.setVisibility(View.GONE);
                        bindPrivileges();
                        bottomView.setVisibility(View.VISIBLE);
                        bottomButton.setVisibility(View.VISIBLE);
                        bottomButton.setTextColor(ResourceProvider.getInstance().getColor(R.color.white));
                        bottomButton.setText(R.string.welvilio_join_in);
                        bottomButton.setBackgroundResource(R.drawable.btn_dialog_upload_photo);
                        // The join tap reports and hands off to listener.onJoinClick; the dialog
                        // is dismissed only when a listener is set.
                        bottomButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The report's last argument marks the button: "1" join, "2" wear,
                                // "3" unload, "4" rule.
                                ParamEncoder.report(targetUid,
                                        statSource, "2", "0", "1");
                                if (listener != null) {
                                    listener.onJoinClick();
                                    dismiss();
                                }
                            }
                        });
                    } else if (!isActive) {
                        descText.setVisibility(View.GONE);
                        infoLayout.setVisibility(View.VISIBLE);
                        bindHeader();
                        privilegeLayout.setVisibility(View.GONE);
                        detailLayout.setVisibility(View.VISIBLE);
                        bindLevel();
                        bottomView.setVisibility(View.GONE);
                        bottomButton.setVisibility(View.VISIBLE);
                        bottomButton.setTextColor(ResourceProvider.getInstance().getColor(R.color.white));
                        bottomButton.setText(R.string.welvilio_wear);
                        bottomButton.setBackgroundResource(R.drawable.btn_dialog_upload_photo);
                        bottomButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ParamEncoder.report(targetUid,
                                        statSource, "2", "0", "2");
                                // The dialog stays open after a wear tap; toggleFollow only asks
                                // FansTagUtil to change the chosen state.
                                toggleFollow(WelviLioGuideBoard.this);
                            }
                        });
                    } else if (isActive) {
                        descText.setVisibility(View.GONE);
                        infoLayout.setVisibility(View.VISIBLE);
                        bindHeader();
                        privilegeLayout.setVisibility(View.GONE);
                        detailLayout.setVisibility(View.VISIBLE);
                        bindLevel();
                        bottomView.setVisibility(View.GONE);
                        bottomButton.setVisibility(View.VISIBLE);
                        // Same sections as the wear state, but with common_purple text on
                        // bg_blockade_negative and welvilio_unload; here toggleFollow runs before
                        // the report, the reverse of the other buttons.
                        bottomButton.setTextColor(ResourceProvider.getInstance().getColor(R.color.common_purple));
                        bottomButton.setText(R.string.welvilio_unload);
                        bottomButton.setBackgroundResource(R.drawable.bg_blockade_negative);
                        bottomButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toggleFollow(WelviLioGuideBoard.this);
                                ParamEncoder.report(targetUid,
                                        statSource, "2", "0", "3");

                            }
                        });

                    }


                }
            });

        }
    };


    /**
     * Reads board.guideInfo without a null check, so it is reached only from buttons that are
     * wired after data has arrived. It takes the last myTags entry that matches targetUid and asks
     * FansTagUtil to enable it when it is not chosen and to disable it when it is.
     */
    public static void toggleFollow(WelviLioGuideBoard board) {

        ArrayList<UserTagDetail> lstTag = board.guideInfo.myTags;
        if (lstTag == null || lstTag.isEmpty()) {
            return;
        }

        UserTagDetail myTag = null;
        for (UserTagDetail tag : lstTag) {
            if (TextUtils.equals(tag.uid, board.targetUid)) {
                myTag = tag;
            }
        }

        if (myTag == null) {
            return;
        }

        if (!TextUtils.equals(myTag.uid, board.targetUid)) {
            return;
        }

        FansTagUtil.getInstance().setTagEnabled(myTag.uid, !myTag.isChosen());

    }


    /**
     * Inputs the caller fills in before the dialog is created: targetUid and tagSource feed the
     * request in onCreate, and targetUid also picks the viewer's entry in myTags.
     */
    public String avatarUrl;
    public String groupName;
    public String tagSource;
    public String targetUid;

    public boolean isHive;
    public String statSource;
    /**
     * When true, member and rank taps show a warning toast and return, leaving the dialog open.
     */
    public boolean isBeaming;
    public GuideListener listener;


    /**
     * Every tap is reported first. Rule and rank open a panel only when both guideInfo and
     * listener are set; member and rank are refused while isBeaming and otherwise dismiss the
     * dialog; the rule tap never dismisses it.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.ruleImage) {
            ParamEncoder.report(targetUid,
                    statSource, "2", "0", "4");

            if (guideInfo != null) {
                // The rule panel shows guideInfo.tagIntro with canceledOnTouchOutside true and
                // transparent false.
                if (listener != null) {
                    // 展示规则面板
                    listener.openPanel("WelviLioRule",
                            guideInfo.tagIntro, true, false);
                }
            }


        } else if (v.getId() == R.id.memberLayout) {
            ParamEncoder.report(targetUid,
                    statSource, "2", "1", "0");

            if (isBeaming) {
                ToastUtils.showResource(mContext, R.string.beam_leave_warning, 0);
                return;
            }
            // The contribution screen starts only when targetUid is non-empty, but the dialog is
            // dismissed either way.
            if (!TextUtils.isEmpty(targetUid)) {
                Intent intent = new Intent();
                intent.putExtra("uid", targetUid);
                intent.putExtra("name", groupName);
                intent.putExtra("url", avatarUrl);
                intent.putExtra("vcall", false);
                intent.putExtra("from", 3);
                intent.setClass(mContext, TopContributionAct.class);
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(mContext instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                mContext.startActivity(intent);
            }

            dismiss();
        } else if (v.getId() == R.id.rankLayout) {
            ParamEncoder.report(targetUid,
                    statSource, "2", "2", "0");
            if (isBeaming) {
                ToastUtils.showResource(mContext, R.string.beam_leave_warning, 0);
                return;
            }
            // The rank panel id becomes "FansClubRankPanel_2" and it loads guideInfo.fgUrl,
            // transparent and not closed by outside taps.
            if (guideInfo != null) {
                if (listener != null) {
                    // 展示排名面板
                    listener.openPanel("FansClubRankPanel_" + 2,
                            guideInfo.fgUrl, false, true);
                }
            }
            dismiss();
        }
    }

    /**
     * Callbacks the caller supplies through listener; while listener is null, join and panel taps
     * only report, and the rank tap still dismisses.
     */
    public interface GuideListener {
        /**
         * 点击加入粉丝团
         */
        void onJoinClick();

        /**
         * 打开面板
         */
        void openPanel(String dialogId, String args, boolean canceledOnTouchOutside, boolean transparent);
    }

}
