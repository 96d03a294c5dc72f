/*
 * Builds and shows the floating action bar that appears when a chat message is long-pressed. The
 * message type and sender choose which action items, labelled from string resources, go into a
 * ChatInfoBuilder; some branches do this by refilling the shared MessageMenuBuilder options list,
 * and types with no menu return early without a popup. Each item becomes a LetterTipView in a
 * horizontal strip, and its click goes to a LetterTipListener holding the builder and the item.
 * The strip and an arrow image are stacked in an RTLPopupWindow placed above the anchor by width
 * bands, kept on the activity until dismissed, and then a click event is logged.
 */
package com.app.letter.view.chat;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.app.chatview.R;
import com.app.user.account.AccountManager2;
import com.app.view.BaseImageView;
import com.app.view.RTLPopupWindow;

import java.util.Objects;

import app.callback.DensityUtil;
import app.letter.listeners.ActionItem;
import app.letter.listeners.MessageMenuBuilder;
import app.letter.listener2.LetterViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatItemMenuListener implements LetterChatAdapter.OnItemLongClickListener {
    public final LetterChatAct activity;

    public ChatItemMenuListener(LetterChatAct act) {
        this.activity = act;
    }

    @Override
    public boolean onItemLongClick(View anchorView, LetterChatInfo info) {
        // The builder carries the message, the activity's keyboardListener as callback and the
        // collected items; each LetterTipListener created below gets the same builder.
        ChatInfoBuilder builder = new ChatInfoBuilder(this.activity);
        builder.callback = this.activity.keyboardListener;
        builder.info = info;
        // Report is offered only when positionType is 1.
        boolean reportAvailable = info.positionType == 1;
        // Collect is offered only when the message's sid is not the current user's id and the
        // current account's collectSwitch equals 1.
        boolean collectAvailable = (info.sid.equalsIgnoreCase(AccountManager2.INSTANCE.getUserId()) || AccountManager2.INSTANCE.getCurrentAccount().collectSwitch != 1) ? false : true;
        // The option of type 5 is added only for messages from someone else of type 1 or 1048577
        // whose extra1 is still empty; LetterChatResultListener fills extra1 with translated
        // content, so after that the option is no longer offered.
        boolean isTrue = !info.sid.equalsIgnoreCase(AccountManager2.INSTANCE.getUserId()) && (info.type == 1 || info.type == 1048577) && TextUtils.isEmpty(info.extra1);
        if (info.type == 1 || info.type == 1048577 || info.type == 1048584) {
            MessageMenuBuilder menuBuilder = MessageMenuBuilder.getInstance();
            // The options list is cleared before refilling so items from an earlier long press do
            // not carry over.
            menuBuilder.options.clear();
            menuBuilder.options.add(menuBuilder.createItem(1, R.string.letter_copy));
            menuBuilder.options.add(menuBuilder.createItem(2, R.string.letter_delete));
            if (isTrue) {
                menuBuilder.options.add(menuBuilder.createItem(5, R.string.letter_trans));
            }
            if (reportAvailable) {
                menuBuilder.options.add(menuBuilder.createItem(3, R.string.report_small));
            }
            if (collectAvailable) {
                menuBuilder.options.add(menuBuilder.createItem(4, R.string.letter_collect));
            }
            builder.addItems(MessageMenuBuilder.defaultInstance.options);
        } else if (info.type == 5 || info.type == 1048581 || info.type == 1048592 || info.type == 1048595) {
            builder.addItems(MessageMenuBuilder.getInstance().buildFullMenu(reportAvailable, collectAvailable).options);
        } else if (info.type == 20 || info.type == 1048596) {
            MessageMenuBuilder menuBuilder = MessageMenuBuilder.getInstance();
            LetterChatAct chatAct = this.activity;
            // Message types 20 and 1048596 read extra1 as JSON; the flag passed to buildDeleteMenu
            // is true only when it holds a non-empty httpaudioUrl, and empty or malformed JSON
            // counts as no URL.
            String jsonStr = info.extra1;
            Objects.requireNonNull(chatAct);
            boolean hasAudioUrl;
            if (TextUtils.isEmpty(jsonStr)) {
                hasAudioUrl = false;
            } else {
                String audioUrl;
                try {
                    audioUrl = new JSONObject(jsonStr).optString("httpaudioUrl");
                } catch (JSONException e) {
                    e.printStackTrace();
                    audioUrl = "";
                }
                hasAudioUrl = !TextUtils.isEmpty(audioUrl);
            }
            builder.addItems(menuBuilder.buildDeleteMenu(hasAudioUrl).options);
        } else if (info.type == 24) {
            builder.addItems(MessageMenuBuilder.getInstance().buildDeleteMenu(false).options);
        } else if (info.type == 14 || info.type == 1048590) {
            MessageMenuBuilder menuBuilder = MessageMenuBuilder.getInstance();
            menuBuilder.options.clear();
            if (reportAvailable) {
                menuBuilder.options.add(menuBuilder.createItem(3, R.string.report_small));
            }
            menuBuilder.options.add(menuBuilder.createItem(1, R.string.letter_save));
            builder.addItems(MessageMenuBuilder.defaultInstance.options);
        } else if (this.activity.getChatType() == 2 && info.type == 2 && collectAvailable) {
            MessageMenuBuilder menuBuilder = MessageMenuBuilder.getInstance();
            menuBuilder.options.clear();
            if (collectAvailable) {
                menuBuilder.options.add(menuBuilder.createItem(4, R.string.letter_collect));
            }
            builder.addItems(MessageMenuBuilder.defaultInstance.options);
        } else {
            // Any other type consumes the long press without showing a menu.
            return true;
        }
        HorizontalScrollView horizontalScrollView = new LetterTipViewGroup(builder.context);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout linearLayout = new LinearLayout(builder.context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // With a null context no tip views are created and the scroll view stays empty, but the
        // popup below is still built.
        if (builder.context != null) {
            int size = builder.items.size();
            for (int i = 0; i < size; i++) {
                ActionItem actionItem = builder.items.get(i);
                if (actionItem != null) {
                    LetterTipView letterTipView = new LetterTipView(builder.context);
                    letterTipView.setText(actionItem.labelRes);
                    letterTipView.setTag(Integer.valueOf(actionItem.type));
                    letterTipView.setTextColor(Color.parseColor("#FFFFFF"));
                    letterTipView.setTextSize(12.0f);
                    letterTipView.setGravity(17);
                    letterTipView.setPaddingRelative(DensityUtil.dpToPx(12.0f), 0, DensityUtil.dpToPx(12.0f), 0);
                    // Backgrounds give the strip rounded ends: with three items they are left,
                    // common and right; a single item uses the common background and the row is
                    // centred.
                    int i2 = R.drawable.letter_tip_view_bg_common;
                    if (i == 0) {
                        i2 = R.drawable.letter_tip_view_bg_left;
                    } else if (i == size - 1) {
                        i2 = R.drawable.letter_tip_view_bg_right;
                    }
                    if (size == 1) {
                        i2 = R.drawable.letter_tip_view_bg_common;
                        linearLayout.setGravity(17);
                    }
                    letterTipView.setBackgroundResource(i2);
                    // Width wraps the text and height is LetterTipView.defaultSize; every item
                    // after the first gets a 1dp start margin as a separator.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, LetterTipView.defaultSize);
                    if (i != 0) {
                        layoutParams.setMarginStart(DensityUtil.dpToPx(1.0f));
                    }
                    layoutParams.gravity = 17;
                    letterTipView.setOnClickListener(new LetterTipListener(builder, actionItem));
                    linearLayout.addView(letterTipView, layoutParams);
                }
            }
            horizontalScrollView.addView(linearLayout);
        }
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(-2, -2);
        LinearLayout linearLayout2 = new LinearLayout(this.activity);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.addView(horizontalScrollView, linearParams);
        LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(-2, -2);
        // Only the anchor's measured width is used; the height call has no effect on placement.
        int anchorWidth = anchorView.getMeasuredWidth();
        anchorView.getMeasuredHeight();
        int screenWidth = DensityUtil.getScreenWidth();
        int[] loc = new int[2];
        anchorView.getLocationOnScreen(loc);
        int anchorLeft = loc[0];
        int anchorTop = loc[1];
        int popupX = anchorLeft;
        // The popup sits above the anchor by the tip height plus 12dp, starting at the anchor's
        // left edge before the horizontal adjustments below.
        int popupY = anchorTop - LetterTipView.defaultSize - DensityUtil.dpToPx(12.0f);
        // chatBottomHeight is used as the popup's width throughout this placement math.
        int chatWidth = this.activity.chatBottomHeight;
        // Horizontal offset of the arrow below the tip bar
        int arrowMargin;
        // When the anchor is at least as wide as the popup, the popup is centred over it; for
        // anchorWidth 300 and chatWidth 200 popupX moves right by 50 and the arrow sits at 100
        // minus 10dp.
        if (chatWidth <= anchorWidth) {
            popupX += (anchorWidth - chatWidth) / 2;
            arrowMargin = chatWidth / 2 - DensityUtil.dpToPx(10.0f);
        } else {
            // actionSpace is the distance from the anchor's left edge to the right screen edge; if
            // the popup fits there it stays at the anchor's left and the arrow points at the
            // anchor's centre.
            int actionSpace = screenWidth - anchorLeft;
            if (actionSpace >= chatWidth) {
                arrowMargin = anchorWidth / 2;
            } else if (anchorWidth <= (chatWidth / 4)) {
                // Narrow anchors shift the popup left by twice their width; for chatWidth 400,
                // actionSpace 300 and anchorWidth 80 the arrow margin is 400 − 300 − 20 = 80 and
                // popupX moves left by 160.
                arrowMargin = chatWidth - actionSpace - anchorWidth / 4;
                anchorWidth *= 2;
                popupX -= anchorWidth;
            } else if (anchorWidth > (chatWidth / 4) && anchorWidth <= DensityUtil.dpToPx(50.0f)) {
                arrowMargin = this.activity.chatBottomHeight - actionSpace;
                anchorWidth = anchorWidth * 4 / 3;
                popupX -= anchorWidth;
            } else if (anchorWidth > DensityUtil.dpToPx(50.0f) && anchorWidth <= this.activity.chatBottomHeight / 3) {
                arrowMargin = this.activity.chatBottomHeight - actionSpace;
                popupX -= anchorWidth;
            } else if (anchorWidth <= this.activity.chatBottomHeight / 3 || anchorWidth > DensityUtil.dpToPx(70.0f)) {
                if (anchorWidth > DensityUtil.dpToPx(70.0f) && anchorWidth <= this.activity.chatBottomHeight / 2) {
                    arrowMargin = this.activity.chatBottomHeight - (actionSpace - anchorWidth / 4);
                    anchorWidth /= 3;
                    popupX -= anchorWidth;
                } else if (anchorWidth > this.activity.chatBottomHeight / 2 && anchorWidth <= DensityUtil.dpToPx(100.0f)) {
                    arrowMargin = this.activity.chatBottomHeight - (actionSpace - anchorWidth / 3) + DensityUtil.dpToPx(10.0f);
                } else if (anchorWidth <= DensityUtil.dpToPx(100.0f) || anchorWidth > DensityUtil.dpToPx(120.0f)) {
                    arrowMargin = this.activity.chatBottomHeight / 2 - DensityUtil.dpToPx(10.0f);
                } else {
                    arrowMargin = anchorWidth / 2 + DensityUtil.dpToPx(10.0f);
                }
            } else {
                // Reached only for anchors wider than a third of the popup and at most 70dp; the
                // popup is shifted left by a fixed 35dp.
                arrowMargin = this.activity.chatBottomHeight - (actionSpace - anchorWidth / 4);
                anchorWidth = DensityUtil.dpToPx(35.0f);
                popupX -= anchorWidth;
            }
        }
        tipParams.setMarginStart(arrowMargin);
        ImageView arrowView = new BaseImageView(this.activity);
        arrowView.setImageResource(R.mipmap.live_message_copy_icon);
        arrowView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The arrow uses the computed start margin only for message types that took the
        // margin-based menus above; for types 20, 1048596, 24, 14, 1048590 and the collect-only
        // case it is added without the margin and centred horizontally.
        if (info.type != 20 && info.type != 1048596 && info.type != 24 && info.type != 14 && info.type != 1048590 && (this.activity.getChatType() != 2 || info.type != 2 || !collectAvailable)) {
            linearLayout2.addView(arrowView, tipParams);
        } else {
            linearLayout2.addView(arrowView);
            linearLayout2.setGravity(1);
        }
        // The popup is stored on the activity so it can be reached later; the dismiss listener
        // clears the field again so a stale window is not kept.
        this.activity.popupWindow = new RTLPopupWindow(linearLayout2, -2, -2, true);
        LetterViewUtils.setTransparentBackground(this.activity.popupWindow);
        this.activity.popupWindow.setTouchable(true);
        this.activity.popupWindow.setOutsideTouchable(true);
        this.activity.popupWindow.setFocusable(false);
        this.activity.popupWindow.update();
        this.activity.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                activity.popupWindow = null;
            }
        });
        // showAtLocation uses top-start gravity, so popupX and popupY are absolute screen
        // coordinates.
        this.activity.popupWindow.showAtLocation(anchorView, 8388659, popupX, popupY);
        // The logged value is 1 when the chat user's userType is 4, otherwise 2.
        LetterChatAct.logClickEvent(this.activity, 0, this.activity.chatUser.userType == 4 ? 1 : 2, 0, 1);
        return true;
    }
}
