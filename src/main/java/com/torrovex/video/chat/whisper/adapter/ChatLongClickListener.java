/*
 * Shows a translate popup above a text message's bubble on a long press, but only while the
 * message's extra1 is empty. The window is stored in the adapter's popupWindow field,
 * PopupDismissListener clears that field again, and the popup's translate button is handled by
 * TranslateClickListener.
 */
package com.torrovex.video.chat.whisper.adapter;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import app.callback.DensityUtil;
import com.app.letter.view.chat.LetterChatInfo;
import com.app.live.uicommon.R;
import com.app.view.RTLPopupWindow;

public class ChatLongClickListener implements View.OnLongClickListener {

    public final WhisperChatAdapter adapter;
    public final LetterChatInfo info;
    public final WhisperChatAdapter.TextViewHolder holder;

    public ChatLongClickListener(WhisperChatAdapter adapter, LetterChatInfo info, WhisperChatAdapter.TextViewHolder holder) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false when extra1 is already set lets the long press reach other handlers.
        // Returning true consumes the press even when the adapter has no activity and nothing is
        // shown.
        if (TextUtils.isEmpty(info.extra1)) {
            Activity activity = adapter.activity;
            if (activity != null) {
                View contentView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_layout, null, false);
                (adapter.popupWindow = new RTLPopupWindow(contentView, -2, -2, true)).setBackgroundDrawable(new BitmapDrawable());
                adapter.popupWindow.setTouchable(true);
                adapter.popupWindow.setOutsideTouchable(true);
                adapter.popupWindow.setFocusable(false);
                adapter.popupWindow.update();
                adapter.popupWindow.setOnDismissListener(new PopupDismissListener(adapter));
                contentView.findViewById(R.id.tv_trans).setOnClickListener(new TranslateClickListener(adapter, info, holder));
                // show the popup above the message view
                int offsetY = -holder.bubbleView.getHeight() - DensityUtil.dip2px(30.0F);
                // The y offset is the bubble's height plus 30 dp, upward from the anchor's bottom;
                // a 100 px bubble with 30 dp at 60 px gives -160. Gravity 17 is Gravity.CENTER.
                adapter.popupWindow.showAsDropDown(holder.bubbleView, 0, offsetY, 17);
            }

            return true;
        } else {
            return false;
        }
    }

}
