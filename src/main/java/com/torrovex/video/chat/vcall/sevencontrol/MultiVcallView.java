/*
 * Lays out the seats of a multi-guest video call as absolutely placed views inside a frame.
 * setViewAdapter and reloadItems walk the binder's seat list in index order and call setItemView
 * for each index, while updateItem refreshes one index. setItemView reuses the view cached for an
 * index or creates a SevenInformationGroupView. It fills that view from the seat data and the
 * binder's callback, then sizes and places it from the layout config's big window and slot ratios.
 * Every use casts the binder to VcallInviteAdapter2, and the itemViews map decides whether a seat
 * view is reused or newly added.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.DensityUtil;
import app.vcall.invite.VcallInviteAdapter2;
import app.layout.LayoutConfig;
import app.layout.LayoutSlot;
import app.layout.WindowRect;
import app.ui.toast.ThreadUtils;
import app.vcall.AvatarLoadTask;
import app.vcall.SevenVcallData;

import com.app.livesdk.R;
import com.app.user.view.UserAvartView;
import com.app.user.account.AccountManager;
import com.torrovex.video.chat.vcall.host.VCallUser;

import java.util.ArrayList;
import java.util.HashMap;

public class MultiVcallView extends FrameLayout implements SevenVcallViewBinder.MultiVcallViewCallback{

    /**
     * Maps a seat index to its view; filled when a seat view is first added and emptied by
     * reloadItems.
     */
    public final HashMap<Integer, View> itemViews = new HashMap<>();

    public SevenVcallViewBinder adapter;

    public MultiVcallView(@NonNull Context context) {
        super(context);
    }

    public MultiVcallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiVcallView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Creates or refreshes the seat view at this position; the cast assumes the bound adapter is
     * always a VcallInviteAdapter2.
     */
    private void setItemView(int position) {
        View memberView = itemViews.get(position);
        boolean isAddView = memberView == null ;
        VcallInviteAdapter2 seatAdapter = (VcallInviteAdapter2) adapter;
        SevenVcallData seatData = seatAdapter.items.get(position);
        SevenInformationGroupView groupView;
        if (memberView != null) {
            groupView = (SevenInformationGroupView) memberView;
        } else {
            groupView = new SevenInformationGroupView(seatAdapter.context);
            groupView.setOnModelClickListener(seatAdapter.audienceGroupListener);
        }
        groupView.setPostion(position);
        // Writing the index back into the seat data lets other code, such as the gift top adapter,
        // read a seat's number from its data.
        seatData.position = position;
        // Without a callback the view's content is left as it was, and its bounds end up empty
        // below.
        if (seatAdapter.callback != null) {
            groupView.setisShowHostLayout(seatData.showHostLayout);
            groupView.setIsAudienceClient(seatAdapter.callback.isAudienceMode());
            // Host mode shows the closed or free seat image depending on isClosed; any other mode
            // shows the default chair.
            groupView.setImageNoUserRes(seatAdapter.callback.isHostMode()
                    ? (seatData.isClosed ? R.drawable.nine_free_closeuser : R.drawable.nine_free_nouser)
                    : R.drawable.multi_chairs_def);
            groupView.setSeatStyle(seatData.seatStyle);
            groupView.setNum(position + 1);
            VCallUser user = seatData.vCallUser;
            if (seatData.hasUser && user != null) {
                groupView.setImageNoUserVis(false);
                groupView.setSeatVisible(true);
                groupView.setUserName(user.nickname);
                groupView.setUid(user.uid);
                groupView.setNumShow(!seatData.showHostLayout);
                groupView.setTalking(!seatData.isSilent);
                // Shows the larger of the seat score and the user's score truncated to int; for
                // example, 120 and 99.7 give 120.
                groupView.setScore(Math.max(seatData.score, (int) user.score), user.scoreUnit);
                String face = user.face;
                boolean verified = user.isVerified;
                // reload the avatar only when the face url changed
                if (TextUtils.isEmpty(groupView.faceUrl) || !groupView.faceUrl.equalsIgnoreCase(face)) {
                    groupView.faceUrl = face;
                    ThreadUtils.post(new AvatarLoadTask(groupView, face, verified));
                    // Head views change only inside this face-change branch; an audience client
                    // with the overlay flag on sees the head with its blur whenever the seat has a
                    // uid.
                    if (groupView.audienceClient && VCallUser.showHeadOverlay && !TextUtils.isEmpty(groupView.uid)) {
                        groupView.headLayout.setVisibility(View.VISIBLE);
                        groupView.headView.setVisibility(View.VISIBLE);
                        groupView.headBlur.setVisibility(View.VISIBLE);
                    } else if (groupView.audienceClient
                            && groupView.uid.equals(AccountManager.instance.getCurrentUid())) {
                        // Reached for an audience client whose seat uid, set just above, is the
                        // current account: the head shows without blur and loads the avatar
                        // directly.
                        groupView.headLayout.setVisibility(View.VISIBLE);
                        groupView.headBlur.setVisibility(View.GONE);
                        groupView.headView.setVisibility(View.VISIBLE);
                        groupView.headView.loadAvatar(face, R.drawable.default_icon, UserAvartView.Scene.DEFAULT);
                    } else {
                        groupView.headLayout.setVisibility(View.GONE);
                        groupView.headBlur.setVisibility(View.GONE);
                    }
                }
                groupView.setSelectState(false);
                groupView.setAudioShow(seatData.audioShow);
                groupView.setMuteViewEnable(seatData.muteViewEnable);
            } else {
                // An empty seat, or a seat flagged as having a user but holding none, is reset to
                // the no-user image with its uid cleared to an empty string.
                groupView.setImageNoUserVis(true);
                groupView.setSeatVisible(false);
                groupView.setNumShow(false);
                groupView.setAudioShow(false);
                groupView.setTalking(true);
                groupView.setShowHeadView(false);
                groupView.setSelectState(false);
                groupView.setMuteViewEnable(true);
                groupView.setUid("");
                groupView.headLayout.setVisibility(View.GONE);
            }
        }

        // seat bounds: layout slot ratios scaled to the screen-sized window
        Rect seatRect = new Rect();
        VcallInviteAdapter2.VcallInviteCallback provider = seatAdapter.callback;
        if (provider != null) {
            LayoutConfig layoutConfig = provider.getSeatInfo() == null ? null : provider.getSeatInfo().layout;
            if (layoutConfig != null && layoutConfig.bigWindow != null) {
                WindowRect window = layoutConfig.bigWindow;
                // Example: on a 1080 by 1920 screen with window top 0.1, left 0, width 1 and
                // aspect ratio 0.75, the window starts at y 192 and x 0 and is 1080 wide and 1440
                // high.
                float windowTop = DensityUtil.getScreenHeight() * window.top;
                float windowLeft = DensityUtil.getScreenWidth() * window.left;
                float windowWidth = DensityUtil.getScreenWidth() * window.width;
                float windowHeight = windowWidth / window.aspectRatio;
                ArrayList<LayoutSlot> slots = layoutConfig.bigLayoutItems;
                // With no callback, seat info, big window or slot for this index, seatRect stays
                // all zeros, so the seat is sized 0 by 0 at the top-left corner.
                if (slots != null && slots.size() > position) {
                    LayoutSlot slot = slots.get(position);
                    if (slot != null) {
                        // Slot ratios are relative to the window; in the example above, a slot
                        // with top 0.5, height 0.5, left 0.5 and width 0.5 gives top 912, bottom
                        // 1632, left 540 and right 1080.
                        seatRect.top = (int) (slot.top * windowHeight + windowTop);
                        seatRect.bottom = (int) (slot.height * windowHeight + seatRect.top);
                        seatRect.left = (int) (slot.left * windowWidth + windowLeft);
                        seatRect.right = (int) (slot.width * windowWidth + seatRect.left);
                    }
                }
            }
        }
        seatAdapter.items.get(position).rect = seatRect;

        FrameLayout.LayoutParams layoutParams = (LayoutParams) groupView.getLayoutParams();
        if (null == layoutParams) {
            layoutParams = new FrameLayout.LayoutParams(seatRect.width(), seatRect.height());
        } else {
            layoutParams.height = seatRect.height();
            layoutParams.width = seatRect.width();
        }
        layoutParams.topMargin = seatRect.top;
        layoutParams.setMarginStart(seatRect.left);
        if (isAddView) {
            // addView at index position needs that many children already; the ascending loops in
            // reloadItems and setViewAdapter add seats 0, 1, 2 in order, which keeps the index
            // valid.
            addView(groupView, position, layoutParams);
            itemViews.put(position, groupView);
        }
    }
    public void reloadItems() {
        removeAllViews();
        itemViews.clear();
        // Rebuilds every seat from scratch; the items list is reread on each pass, and a null list
        // adds nothing.
        for (int i = 0; ; i++) {
            ArrayList<SevenVcallData> items = ((VcallInviteAdapter2) adapter).items;
            if (i >= (items == null ? 0 : items.size())) {
                return;
            }
            setItemView(i);
        }
    }

    public void updateItem(int index) {
        setItemView(index);
    }
    public void setViewAdapter(SevenVcallViewBinder viewAdapter) {
        this.adapter = viewAdapter;
        viewAdapter.host = this;
        removeAllViews();
        for (int i = 0; ; i++) {
            ArrayList<SevenVcallData> items = ((VcallInviteAdapter2) viewAdapter).items;
            if (i >= (items == null ? 0 : items.size())) {
                return;
            }
            setItemView(i);
        }
    }
}
