/*
 * A chat follow button that switches between a not-followed and a following look for the current
 * page type, and on tap sends a follow request through the hosting LetterChatAct. The current
 * state is kept only as the FollowStatus tag on followView, which the click handler reads to
 * decide what to do. setPageType sets the size and background, setFollowStatus sets the look for a
 * state, and the click handler drives both the local toggle and the request.
 */
package com.app.user.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.letter.listeners.ChatFollowCallback;
import app.letter.listeners.ChatFollowRequestCallback;

import com.app.chatview.R;
import com.app.letter.data.UserInfo;
import com.app.letter.view.chat.LetterChatAct;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.activity.LoginMainAct;
import com.app.view.BaseImageView;

import app.context.AppState;
import app.callback.DensityUtil;
import app.dialog.bind.FollowManager;
import app.live.ui.AnalyticsReporter;
import app.resources.ResourceProvider;

/**
 * The icon and text views carry the same tag as followView, but only followView's tag is ever read
 * back.
 */
public class ChatFollowButton extends LinearLayout {
    /**
     * chat里使用的关注按钮, 该按钮有两种状态,关注和已关注
     * 该控件的业务逻辑和空间效果绑定在一起, 不可分割
     */

    public enum FollowStatus {
        /**
         * Values are stored with setTag, and the click handler compares followView's tag against
         * them.
         */
        FOLLOWING, NOT_FOLLOW
    };

    /**
     * Selects sizes and backgrounds in setPageType and looks in setFollowStatus; the two card
     * types also skip the local toggle on tap.
     */
    public enum PageType {
        ANCHOR_PAGE,
        ANCHOR_CARD,
        AUDIENCE_HOST_CARD,
        LETTER_CHAT,
        RECOMMEND_CARD,
    }

    /**
     * initView applies no size for this default, so sizing happens only after setPageType is
     * called.
     */
    public PageType pageType = PageType.ANCHOR_PAGE;

    public View followView = null;
    public BaseImageView followIcon = null;
    public TextView followText = null;

    /**
     * Although typed as the empty interface, both the click handler and setFollowStatus cast this
     * to ChatFollowCallback, so only that implementation works here.
     */
    public FollowButtonListener followListener = null;

    /**
     * 按钮的监听器
     */
    public interface FollowButtonListener {

    }

    public ChatFollowButton(Context context, AttributeSet attrs, int arg0) {
        super(context, attrs, arg0);
        // The inflater in initView uses this field, so it is assigned first; the field's null
        // initializer runs right after super returns, before this line.
        this.context = context;
        initView();
    }

    public ChatFollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public Context context = null;

    public final void initView() {
        // With a null parent the layout root's own layout params are not applied, so the view gets
        // default params from addView until setPageType replaces them.
        followView = LayoutInflater.from(context).inflate(R.layout.layout_follow, null);
        followView.setTag(FollowStatus.NOT_FOLLOW);

        followIcon = (BaseImageView) followView.findViewById(R.id.img_follow);
        followIcon.setTag(FollowStatus.NOT_FOLLOW);
        followIcon.setImageResource(R.drawable.follow_new);

        followText = (TextView) followView.findViewById(R.id.txt_follow_status);
        followText.setTag(FollowStatus.NOT_FOLLOW);
        followText.setText(R.string.anchor_follow);
        // This starting colour lasts only until setFollowStatus(NOT_FOLLOW), which uses
        // chat_msg_text_color instead.
        followText.setTextColor(Color.parseColor("#99FFFFFF"));

        addView(followView);

        followView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //卡片类页面不在这里切换状态
                if (pageType != PageType.ANCHOR_CARD && pageType != PageType.AUDIENCE_HOST_CARD) {
                    // A NOT_FOLLOW tag flips to FOLLOWING; any other tag, including none, flips to
                    // NOT_FOLLOW. The flip happens before any request is sent.
                    if (followView != null && followView.getTag() instanceof FollowStatus && (FollowStatus) followView.getTag() == FollowStatus.NOT_FOLLOW) {
                        setFollowStatus(FollowStatus.FOLLOWING);
                    } else {
                        setFollowStatus(FollowStatus.NOT_FOLLOW);
                    }
                }
                if (followListener != null) {
                    // On AUDIENCE_HOST_CARD while FOLLOWING the tap does nothing more; every other
                    // case goes on to the login check and the follow request.
                    if (pageType == PageType.AUDIENCE_HOST_CARD && followView != null && followView.getTag() instanceof FollowStatus && (FollowStatus) followView.getTag() == FollowStatus.FOLLOWING) {
                        //关注状态下:AUDIENCE_HOST_CARD
                    } else {
                        //非关注状态下:其他可关注页面
                        ChatFollowCallback chatFollowCallback = (ChatFollowCallback) followListener;
                        //未登录则先登录
                        if (!AccountManager2.INSTANCE.isLoggedIn()) {
                            // When logged out only the login screen opens and no request is sent,
                            // but on non-card pages the state has already been flipped above.
                            LoginMainAct.launchLoginMain(AppState.getContext(), 2, 4);
                        }
                        else {
                            //发关注请求
                            chatFollowCallback.activity.followButton.setEnabled(false);

                            LetterChatAct activity = chatFollowCallback.activity;
                            final ChatFollowButton followBtn = activity.followButton;

                            if (activity.chatUser != null) {
                                activity.showLoadingDialog();
                                UserInfo userInfo = activity.chatUser;
                                // The mapped code is written back into the shared UserInfo, so the
                                // check below and the request see the mapped value.
                                userInfo.followStatus = AccountInfo
                                        .mapStatusCode(userInfo.followStatus);

                                // Only follows where the status is not game cover type one are
                                // reported here.
                                if (!AccountInfo.isGameCoverTypeOne(activity.chatUser.followStatus)) {
                                    AnalyticsReporter.reportFollowAll(
                                            2,
                                            11,
                                            activity.chatUser.userId,
                                            AccountManager2.INSTANCE.getUserId(),
                                            -1);
                                }
                                String userId = activity.chatUser.userId;
                                boolean gameCoverTypeOne = AccountInfo.isGameCoverTypeOne(activity.chatUser.followStatus);
                                // The callback receives the activity and the button so the
                                // response can act on both.
                                ChatFollowRequestCallback requestCallback = new ChatFollowRequestCallback(
                                        activity, followBtn
                                );
                                // An exception from sendFollowDefault is only printed, so the
                                // loading dialog stays shown and the button stays disabled.
                                try {
                                    FollowManager.sendFollowDefault(
                                            userId,
                                            gameCoverTypeOne,
                                            requestCallback
                                    );
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Tags and looks are set per status and page type; a null status changes nothing on screen but
     * still reports when a listener is set. For example, LETTER_CHAT with FOLLOWING hides the
     * whole button.
     */
    public void setFollowStatus(FollowStatus status) {
        if (status == FollowStatus.NOT_FOLLOW) {
            followView.setTag(FollowStatus.NOT_FOLLOW);
            followView.setVisibility(View.VISIBLE);

            // The two branches together cover every PageType, so a background is always set for
            // NOT_FOLLOW.
            if (pageType == PageType.ANCHOR_PAGE)
                followView.setBackgroundResource(R.drawable.bg_btn_not_follow_anchor_page);
            else if (pageType == PageType.ANCHOR_CARD || pageType == PageType.AUDIENCE_HOST_CARD || pageType == PageType.LETTER_CHAT || pageType == PageType.RECOMMEND_CARD) {
                followView.setBackgroundResource(R.drawable.bg_btn_not_follow_anchor_dialog);
            }

            // In LETTER_CHAT the not-followed button shows only the icon.
            if (pageType == PageType.LETTER_CHAT) {
                followText.setVisibility(View.GONE);
            } else {
                followText.setVisibility(View.VISIBLE);
            }

            followIcon.setTag(FollowStatus.NOT_FOLLOW);
            followIcon.setImageResource(R.drawable.follow_new);
            followIcon.setAlpha(1f);

            followText.setTag(FollowStatus.NOT_FOLLOW);
            followText.setText(R.string.anchor_follow);
            followText.setTextColor(ResourceProvider.getInstance().getColor(R.color.chat_msg_text_color));
        } else if (status == FollowStatus.FOLLOWING) {
            followView.setTag(FollowStatus.FOLLOWING);

            // On this card the following state shows an entry icon and label rather than
            // "following", and it keeps the not-follow background.
            if (pageType == PageType.AUDIENCE_HOST_CARD) {
                followIcon.setAlpha(1f);
                followText.setTextColor(Color.parseColor("#FFFFFFFF"));
                followView.setBackgroundResource(R.drawable.bg_btn_not_follow_anchor_dialog);

                followIcon.setTag(FollowStatus.FOLLOWING);
                followIcon.setImageResource(R.drawable.welvilio_entry_white);

                followText.setTag(FollowStatus.FOLLOWING);
                followText.setText(R.string.welvilio_entry);
            } else {
                if (pageType == PageType.ANCHOR_PAGE) {
                    followIcon.setAlpha(0.6f);
                    followText.setTextColor(Color.parseColor("#99FFFFFF"));
                    followView.setBackgroundResource(R.drawable.bg_btn_following_anchor_page);
                } else if (pageType == PageType.ANCHOR_CARD || pageType == PageType.LETTER_CHAT || pageType == PageType.RECOMMEND_CARD) {
                    followIcon.setAlpha(1f);
                    followText.setTextColor(Color.parseColor("#FFFFFFFF"));
                    followView.setBackgroundResource(R.drawable.bg_btn_following_anchor_dialog);
                }
                // In LETTER_CHAT the whole view goes GONE once followed, so only a later
                // NOT_FOLLOW call makes it visible again.
                if (pageType == PageType.LETTER_CHAT) {
                    followView.setVisibility(View.GONE);
                    followText.setVisibility(View.GONE);
                } else {
                    followView.setVisibility(View.VISIBLE);
                    followText.setVisibility(View.VISIBLE);
                }


                followIcon.setTag(FollowStatus.FOLLOWING);
                followIcon.setImageResource(R.drawable.icon_following);
                followText.setTag(FollowStatus.FOLLOWING);
                followText.setText(R.string.following);
            }
        }

        // This runs on every call, including the one from a tap, and reads chatUser.userId with no
        // null check, so chatUser must be set whenever a listener is present.
        if (followListener != null) {
            ChatFollowCallback chatFollowCallback = (ChatFollowCallback) followListener;
            AnalyticsReporter.reportFollowAll(
                    1,
                    11,
                    chatFollowCallback.activity.chatUser.userId,
                    AccountManager2.INSTANCE.getUserId(),
                    -1);
        }
    }

    /**
     * The listener must be a ChatFollowCallback because of the casts in the click handler and
     * setFollowStatus.
     */
    public void setOnFollowButtonListener(FollowButtonListener listener) {
        this.followListener = listener;
    }

    /**
     * This sets size, minimum width, background and text size, but it does not reapply
     * setFollowStatus, so the background goes back to the not-follow look whatever the tag holds.
     */
    public void setPageType(PageType pageType) {
        this.pageType = pageType;

        // For LETTER_CHAT the height is 25dp and the minimum width 41dp; neither branch below
        // matches it, so the text size stays unchanged.
        if (pageType == PageType.LETTER_CHAT) {
            followView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(25f)));
            followView.setMinimumWidth(DensityUtil.dpToPx(41f));
            followView.setBackgroundResource(R.drawable.bg_btn_not_follow_anchor_page);
        }

        // ANCHOR_PAGE and RECOMMEND_CARD share the 36dp by 104dp size with 14sp text, while both
        // card types below use 40dp by 125dp with 16sp.
        if (this.pageType == PageType.ANCHOR_PAGE || this.pageType == PageType.RECOMMEND_CARD) {
            followView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(36f)));
            followView.setMinimumWidth(DensityUtil.dpToPx(104f));
            followView.setBackgroundResource(R.drawable.bg_btn_not_follow_anchor_page);
            followText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        } else if (this.pageType == PageType.ANCHOR_CARD || this.pageType == PageType.AUDIENCE_HOST_CARD) {
            followView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(40f)));
            followView.setMinimumWidth(DensityUtil.dpToPx(125f));
            followView.setBackgroundResource(R.drawable.bg_btn_not_follow_anchor_dialog);
            followText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        }
    }
}
