/*
 * Two-state follow control whose icon, caption and background depend on the chosen PageType, and
 * which tells a FollowListener about clicks and state changes. The current state lives in the tag
 * of followView, and the icon and caption are tagged to match. onClick reads that tag,
 * setFollowStatus writes it and restyles all three views, and setPageType sizes the button. On
 * most page types a click flips the state itself. On the two card types the click only reports,
 * and the state changes when a caller passes the new value to setFollowStatus.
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

import app.callback.DensityUtil;
import com.app.live.uicommon.R;
import com.app.view.BaseImageView;

public class FollowButton extends LinearLayout {

    public enum PageType {
        ANCHOR_PAGE,
        ANCHOR_CARD,
        AUDIENCE_HOST_CARD, // 观众卡片上显示
        LETTER_CHAT,
        RECOMMEND_CARD
    }
    public View followView = null;
    public BaseImageView followImage = null;
    public TextView followText = null;

    /**
     * Defaults to ANCHOR_PAGE and is read on every click and restyle, so it needs to be set before
     * the first setFollowStatus.
     */
    public PageType pageType = PageType.ANCHOR_PAGE;
    public FollowListener listener = null;
    public Context context = null;

    public FollowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }
    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public final void initView(){
        // Inflated without a parent and then added, so the XML root's layout attributes are not
        // applied and LinearLayout defaults hold until setPageType replaces them.
        followView = LayoutInflater.from(context).inflate(R.layout.layout_follow, null);
        // Starts as NOT_FOLLOW with no background; a background appears only once setPageType or
        // setFollowStatus runs.
        followView.setTag(FollowStatus.NOT_FOLLOW);
        followImage = followView.findViewById(R.id.img_follow);
        followImage.setTag(FollowStatus.NOT_FOLLOW);
        followImage.setImageResource(R.drawable.follow_new);
        followText = followView.findViewById(R.id.txt_follow_status);
        followText.setTag(FollowStatus.NOT_FOLLOW);
        followText.setText(R.string.anchor_follow);
        followText.setTextColor(Color.parseColor("#99FFFFFF"));
        addView(followView);

        followView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Card types don't toggle locally. Elsewhere the toggle runs first, so
                // onFollowStatusChanged reaches the listener before onFollowClick.
                if (!(pageType == PageType.ANCHOR_CARD || pageType == PageType.AUDIENCE_HOST_CARD)){
                    if(followView != null && followView.getTag() instanceof FollowStatus && followView.getTag() == FollowStatus.NOT_FOLLOW){
                        setFollowStatus(FollowStatus.FOLLOWING);
                    }else{
                        setFollowStatus(FollowStatus.NOT_FOLLOW);
                    }
                }

                if(listener != null){
                    // Only AUDIENCE_HOST_CARD with a FOLLOWING tag takes the onFollowingClick
                    // path; every other click, including a followed anchor page, goes to
                    // onFollowClick.
                    if(pageType == PageType.AUDIENCE_HOST_CARD && followView != null && followView.getTag() instanceof FollowStatus
                            && followView.getTag() == FollowStatus.FOLLOWING){
                        listener.onFollowingClick();
                    }else{
                        listener.onFollowClick();
                    }
                }
            }
        });
    }

    /**
     * Every call ends by notifying the listener, even when the value is unchanged; a null status
     * matches neither branch, so nothing is restyled but the listener still receives null.
     */
    public void setFollowStatus(FollowStatus followStatus){

        if(followStatus == FollowStatus.NOT_FOLLOW){
            followView.setTag(FollowStatus.NOT_FOLLOW);
            if (pageType == PageType.ANCHOR_PAGE){
                followView.setBackgroundResource(R.drawable.bg_btn_not_follow_anchor_page);
            }else if(pageType == PageType. ANCHOR_CARD || pageType == PageType. AUDIENCE_HOST_CARD || pageType == PageType.LETTER_CHAT
                    || pageType == PageType.RECOMMEND_CARD){
                followView.setBackgroundResource(R.drawable.bg_btn_not_follow_anchor_dialog);
            }

            followImage.setTag(FollowStatus.NOT_FOLLOW);
            followImage.setImageResource(R.drawable.follow_new);
            followImage.setAlpha(1f);

            followText.setTag(FollowStatus.NOT_FOLLOW);
            followText.setText(R.string.anchor_follow);
            followText.setTextColor(Color.parseColor("#FFFFFFFF"));
        }else if(followStatus == FollowStatus.FOLLOWING){
            followView.setTag(FollowStatus.FOLLOWING);
            // On the audience host card the followed state keeps the not-followed dialog
            // background and swaps in its own icon and caption instead of the following ones.
            if (pageType == PageType.AUDIENCE_HOST_CARD){
                followImage.setAlpha(1f);
                followText.setTextColor(Color.parseColor("#FFFFFFFF"));
                followView.setBackgroundResource(R.drawable.bg_btn_not_follow_anchor_dialog);

                followImage.setTag(FollowStatus.FOLLOWING);
                followImage.setImageResource(R.drawable.welvilio_entry_white);

                followText.setTag(FollowStatus.FOLLOWING);
                followText.setText(R.string.welvilio_entry);
            }else{
                if (pageType == PageType.ANCHOR_PAGE){
                    // Only the anchor page dims the followed look, with the icon at 0.6 alpha and
                    // a fainter text color.
                    followImage.setAlpha(0.6f);
                    followText.setTextColor(Color.parseColor("#99FFFFFF"));
                    followView.setBackgroundResource(R.drawable.bg_btn_following_anchor_page);
                }else if(pageType == PageType.ANCHOR_CARD || pageType == PageType.LETTER_CHAT || pageType == PageType.RECOMMEND_CARD){
                    followImage.setAlpha(1f);
                    followText.setTextColor(Color.parseColor("#FFFFFFFF"));
                    followView.setBackgroundResource(R.drawable.bg_btn_following_anchor_dialog);
                }

                followImage.setTag(FollowStatus.FOLLOWING);
                followImage.setImageResource(R.drawable.icon_following);

                followText.setTag(FollowStatus.FOLLOWING);
                followText.setText(R.string.following);
            }
        }

        if(listener!= null){
            listener.onFollowStatusChanged(followStatus);
        }
    }

    public void setOnFollowButtonListener(FollowListener listener){
        this.listener = listener;
    }

    /**
     * Resets size, minimum width, text size and the not-followed background but leaves the icon,
     * caption and tags alone, so calling it after setFollowStatus(FOLLOWING) shows the
     * not-followed background behind the following icon.
     */
    public void setPageType(PageType pageType){
        this.pageType = pageType;
        if(pageType == PageType.ANCHOR_PAGE || pageType == PageType.LETTER_CHAT || pageType == PageType.RECOMMEND_CARD){
            // Anchor page, letter chat and recommend card share the 36dp-high,
            // 104dp-minimum-width, 14sp style; the two card types get 40dp, 125dp and 16sp.
            followView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(36)));
            followView.setMinimumWidth(DensityUtil.dpToPx(104));
            followView.setBackgroundResource(R.drawable.bg_btn_not_follow_anchor_page);
            followText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }else if(pageType == PageType.ANCHOR_CARD || pageType == PageType.AUDIENCE_HOST_CARD){
            followView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(40)));
            followView.setMinimumWidth(DensityUtil.dpToPx(125));
            followView.setBackgroundResource(R.drawable.bg_btn_not_follow_anchor_dialog);
            followText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    public enum FollowStatus{
        FOLLOWING,
        NOT_FOLLOW
    }

    public interface FollowListener {
        void onFollowStatusChanged(FollowStatus followStatus);
        void onFollowClick();
        void onFollowingClick();
    }
}
