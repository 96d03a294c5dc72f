/*
 * Icon-only follow toggle for live dialogs, working like the text follow button but with a single
 * image. State sits in the tag of followView. Clicks either flip it locally or, on the two card
 * page types, only report to the LiveDialogFollowListener. CommonsSDK.isMainApp gates the
 * alternate followed icon and the onDialogFollowingClick path on the audience host card.
 */
package com.app.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.view.BaseImageView;

public class LiveDialogFollowButton extends LinearLayout {
    public enum PageType {
        ANCHOR_PAGE,
        ANCHOR_CARD,
        AUDIENCE_HOST_CARD, // 观众卡片上显示
        LETTER_CHAT,
        RECOMMEND_CARD
    }
    public View followView = null;
    public BaseImageView followImage = null;
    public PageType pageType = PageType.ANCHOR_PAGE;
    public LiveDialogFollowListener listener = null;
    public Context context = null;

    public LiveDialogFollowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }
    public LiveDialogFollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public final void initView(){
        // Inflated without a parent and then added, so the XML root's layout attributes don't
        // apply here.
        followView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_follow, null);
        followView.setTag(FollowStatus.NOT_FOLLOW);
        followImage = followView.findViewById(R.id.img_follow);
        followImage.setTag(FollowStatus.NOT_FOLLOW);
        followImage.setImageResource(R.drawable.follow_new);

        addView(followView);

        followView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Card types leave the state to the caller. Elsewhere the toggle runs first, and
                // its status-changed callback comes before the click callback.
                if (!(pageType == PageType.ANCHOR_CARD || pageType == PageType.AUDIENCE_HOST_CARD)){
                    if (followView != null && followView.getTag() instanceof FollowStatus
                            && followView.getTag() == FollowStatus.NOT_FOLLOW) {
                        setFollowStatus(FollowStatus.FOLLOWING);
                    } else {
                        setFollowStatus(FollowStatus.NOT_FOLLOW);
                    }
                }

                if (listener != null) {
                    // onDialogFollowingClick needs all three conditions: main app, audience host
                    // card and a FOLLOWING tag; any other combination reports onDialogFollowClick.
                    if (CommonsSDK.isMainApp() && pageType == PageType.AUDIENCE_HOST_CARD && followView != null && followView.getTag() instanceof FollowStatus
                            && followView.getTag() == FollowStatus.FOLLOWING) {
                        listener.onDialogFollowingClick();
                    } else {
                        listener.onDialogFollowClick();
                    }
                }
            }
        });
    }

    /**
     * Taps are handled by followView's own listener, so the flag is passed down, because changing
     * only this container would leave taps active. followView is null until initView runs, hence
     * the check.
     */
    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        if (followView != null) {
            followView.setClickable(clickable);
        }
    }

    /**
     * Always notifies the listener afterwards; a null status skips both branches and changes no
     * image.
     */
    public void setFollowStatus(FollowStatus followStatus) {

        if (followStatus == FollowStatus.NOT_FOLLOW) {
            followView.setTag(FollowStatus.NOT_FOLLOW);
            followImage.setTag(FollowStatus.NOT_FOLLOW);
            followImage.setImageResource(R.drawable.dialog_icon_follow);
        } else if (followStatus == FollowStatus.FOLLOWING) {
            followView.setTag(FollowStatus.FOLLOWING);
            // Both conditions must hold for the alternate icon; otherwise FOLLOWING shows the
            // standard following icon.
            if (pageType == PageType.AUDIENCE_HOST_CARD && CommonsSDK.isMainApp()) {
                followImage.setTag(FollowStatus.FOLLOWING);
                followImage.setImageResource(R.drawable.dialog_icon_welvilio);
            } else {
                followImage.setTag(FollowStatus.FOLLOWING);
                followImage.setImageResource(R.drawable.dialog_icon_following);
            }
        }

        if (listener != null) {
            listener.onDialogFollowStatusChanged(followStatus);
        }
    }

    public void setOnFollowButtonListener(LiveDialogFollowListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the type; nothing is redrawn until the next click or setFollowStatus call reads
     * it.
     */
    public void setPageType(PageType pageType) {
        this.pageType = pageType;
    }

    public enum FollowStatus{
        FOLLOWING,
        NOT_FOLLOW
    }

    public interface LiveDialogFollowListener {
        void onDialogFollowStatusChanged(FollowStatus followStatus);
        void onDialogFollowClick();
        void onDialogFollowingClick();
    }
}
