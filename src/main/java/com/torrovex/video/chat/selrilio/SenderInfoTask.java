/*
 * Runs when a gift starts showing and sets up what goes with it. For a join gift, it first asks
 * the join presenter to show the entrance video. Types 6700 and 67000 build a new PopupHolder on
 * the animator's container. When the current gift has text or a logo, they show a sender popup
 * that slides in. Combo types 1000 and 1001 instead read an index and type from indexInfo,
 * schedule message 1002 for that index and post a GiftCounterIncrementTask. That task is the
 * counterpart of the decrement posted by GiftShowTask.
 */
package com.torrovex.video.chat.selrilio;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.view.FrescoImageWarpper;
import com.app.view.LMCommonImageView;
import com.app.view.RTLPopupWindow;
import app.callback.DensityUtil;
import app.context.AppState;
import com.torrovex.video.chat.R;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.gift.GiftShowItemBean;
import com.torrovex.video.chat.presenter.join.IJoinPresenter;
import com.live.immsgmodel.JoinChatroomMsgContent;

import app.params.ParamEncoder;

import app.gift.anim2.GiftCounterIncrementTask;

public class SenderInfoTask implements Runnable {
    private final GiftAnimator owner;

    private final GiftShowItemBean giftBean;

    public SenderInfoTask(GiftAnimator owner, GiftShowItemBean item) {
        this.owner = owner;
        this.giftBean = item;
    }

    @Override
    public void run() {
        GiftShowItemBean bean = giftBean;
        if (bean == null) {
            return;
        }

        // 显示入场动画
        if (owner.callback != null) {
            // The callback must be a ChatFraBase, and a join gift's payload a
            // JoinChatroomMsgContent; other types throw ClassCastException.
            ChatFraBase base = (ChatFraBase) owner.callback;
            if (base.isJoinGift(bean)) {
                IJoinPresenter presenter = base.joinPresenter;
                if (presenter != null) {
                    presenter.showVideoEnter((JoinChatroomMsgContent) bean.payload);
                }
            }
        }
        int animationType = giftBean.animationType;
        if (animationType != 1000 && animationType != 1001) {
            // Any other non-combo type gets no popup.
            if (animationType == 6700 || animationType == 67000) {
                // 显示用户信息
                GiftShowItemBean current = owner.currentGift;
                // The popup is built from owner.currentGift, not from this task's gift, and only
                // while the animator is alive.
                if (current != null && owner.isAlive()) {
                    ViewGroup parent = owner.container;
                    GiftAnimator.PopupHolder popup = new GiftAnimator.PopupHolder(parent);
                    // The new holder replaces owner.popupHolder even when no popup is shown below.
                    owner.popupHolder = popup;
                    if (parent != null && (!TextUtils.isEmpty(current.showContent) || !TextUtils.isEmpty(current.showLogo))) {
                        showSenderInfo(current, popup);
                    }
                }
            }
        } else {
            // indexInfo 的格式为 "index,type"
            String[] parts = null;
            if (!TextUtils.isEmpty(giftBean.indexInfo)) {
                parts = giftBean.indexInfo.split(",");
            }
            if (parts != null && parts.length == 2) {
                int index = Integer.parseInt(parts[0]);
                int type = Integer.parseInt(parts[1]);
                // Both parts must parse as integers. For "3,1000", message 1002 with arg1 3 is
                // sent after 1800 ms, and an increment task for index 3 is posted at once. A
                // second part other than 1000 or 1001 does nothing.
                if (type == 1000 || type == 1001) {
                    Message message = owner.handler.obtainMessage(1002);
                    message.arg1 = index;
                    owner.handler.sendMessageDelayed(message, 1800L);
                    owner.handler.post(new GiftCounterIncrementTask(owner, index));
                }
            }
        }
    }

    private void showSenderInfo(GiftShowItemBean current, GiftAnimator.PopupHolder popup) {
        // Inflated without a parent, so the root's size comes from the popup window created below.
        ViewGroup root = (ViewGroup) LayoutInflater.from(AppState.application)
                .inflate(R.layout.layout_senderinfo_item2, null);
        popup.popupContent = (ViewGroup) root.findViewById(R.id.accountLayout);
        View headLayout = root.findViewById(R.id.head_layout);
        LMCommonImageView headView = (LMCommonImageView) root.findViewById(R.id.headView);
        FrescoImageWarpper headBg = (FrescoImageWarpper) root.findViewById(R.id.headBg);
        View contentLayout = root.findViewById(R.id.content_layout);
        TextView nameText = (TextView) root.findViewById(R.id.nameText);
        ViewGroup namingLayout = (ViewGroup) root.findViewById(R.id.naming_layout);
        FrescoImageWarpper contentBg = (FrescoImageWarpper) root.findViewById(R.id.content_bg);

        if (!TextUtils.isEmpty(current.showContent)) {
            // bizType 42 sets the name's margins to 20 dp at the start and 40 dp at the end.
            if (current.bizType == 42) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) nameText.getLayoutParams();
                layoutParams.setMarginEnd(DensityUtil.dp2px(40.0F));
                layoutParams.setMarginStart(DensityUtil.dp2px(20.0F));
                nameText.setLayoutParams(layoutParams);
            }
            // The suffix is appended after a space except for bizType 41 and 42; for example,
            // content "name" with suffix "x" shows "name x".
            if (!ParamEncoder.isEmpty(current.nameSuffix) && current.bizType != 42 && current.bizType != 41) {
                nameText.setText(current.showContent + " " + current.nameSuffix);
            } else {
                nameText.setText(current.showContent);
            }
            // 颜色解析失败时使用默认颜色
            int nameColor = -8704;
            // A missing or malformed showTxtColor makes parseColor throw; the exception is caught,
            // so the fixed value above stays.
            try {
                nameColor = Color.parseColor(current.showTxtColor);
            } catch (Exception e) {
            }
            nameText.setTextColor(nameColor);
            contentBg.displayImage(current.showContentBg, -1);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(current.showLogo)) {
            headView.displayImage(current.showLogo, R.drawable.default_icon, null);
            headBg.displayImage(current.showHeadBg, -1);
            headLayout.setVisibility(View.VISIBLE);
        } else {
            headLayout.setVisibility(View.GONE);
        }

        if (namingLayout != null) {
            // The naming layout is shown only when GiftAnimator.isSelfGift returns true for the
            // gift.
            namingLayout.setVisibility(GiftAnimator.isSelfGift(current) ? View.VISIBLE : View.GONE);
        }

        popup.popup = new RTLPopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // With touch, outside touch and focus all off, the popup takes no input from the screen
        // under it.
        popup.popup.setTouchable(false);
        popup.popup.setOutsideTouchable(false);
        popup.popup.setFocusable(false);
        popup.popup.update();
        popup.popup.setOnDismissListener(new PopupDismissListener(popup));
        // Placed at the top centre of the anchor's window, 73 dp down.
        popup.popup.showAtLocation(popup.anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, DensityUtil.dp2px(73.0F));

        // 从屏幕右侧滑入，略微越过后回弹到原位
        ViewGroup content = popup.popupContent;
        int contentWidth = GiftAnimator.PopupHolder.popupWidth;
        // Worked example: a 1080 px screen and a popupWidth of 900 give a sideMargin of 90 and a
        // startX of 990. The content then moves from 990 to -5 dp and back to 0 over 500 ms.
        int sideMargin = (DensityUtil.getScreenWidth() - contentWidth) / 2;
        int onePx = DensityUtil.dp2px(1.0F);
        int startX = DensityUtil.getScreenWidth() - sideMargin;
        ValueAnimator slideIn = new ValueAnimator();
        slideIn.setInterpolator(new AccelerateDecelerateInterpolator());
        slideIn.setDuration(500L);
        slideIn.setFloatValues(startX, onePx * -5, 0.0F);
        slideIn.addUpdateListener(new TranslateXUpdateListenerAlt(popup, content));
        slideIn.start();
    }
}
