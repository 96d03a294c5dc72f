/*
 * Drives the message input bar of a live room: a fragment that inflates the bar, wires its views
 * in onViewCreated, and then moves among three keyboard states (closed, text input, fans board)
 * through changeKeyboardState. Touches on the edit text, the fans tag and the send key all lead
 * into that method or into onClick, which passes the typed text to the room through
 * sendClickListener or danmakuSendListener, depending on danmakuMode. The danmaku flag, the room
 * type from ChatCallback and the product effect from ProductEffectManager together pick the input
 * background, the switch icon, the text color and the hint. Fans tags from FansTagUtil fill the
 * tag view and a board of four tags per page, and admin quick messages from AdminDataProvider fill
 * a horizontal list while text input is open. Methods such as updateInputBackground and
 * refreshAdminMessages use the views without null checks, so they expect onViewCreated to have
 * run.
 */
package com.torrovex.video.chat.emoji;

import com.torrovex.video.chat.view.RecordDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.StatReporter;

import com.app.letter.view.adapter.AdminInputMsgListAdapter;
import com.app.letter.view.adapter.AdminMsgListAdapter;
import com.app.letter.view.emoji.EmojiPopup;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.fansTag.FansBoardView;
import com.app.user.fansTag.FansTagView;
import com.app.user.fansTag.FansTagUtil;
import com.app.user.fra.BaseFra;
import com.app.util.AppActionDispatcher;
import com.app.view.BaseImageView;
import com.app.view.FrescoImageWarpper;
import com.app.view.LowMemImageView;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.DanmakuManager;
import com.torrovex.video.chat.emoji.view.WorldMsgInputView;
import com.torrovex.video.chat.recycler.HeadIcon;

import app.callback.DensityUtil;

import app.context.AppState;
import logging.LogUtils;
import app.drawable.RoundedGradientDrawable;
import app.bag.ProductEffectManager;
import chat.emoji.EmojiKeyboardSwitcher;
import app.keyboard.SoftKeyboardListener;
import live.tag.UserTagDetail;
import app.gift.GiftListManager;
import app.resources.ResourceProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Most fields are public and set by the owning room. Some of them, such as showFansTag,
 * inputBarVisible, danmakuSwitchVisible and hostId, are read once in onViewCreated, so they must
 * be set before the view is made.
 */
public class MsgInputFragment extends BaseFra implements View.OnClickListener {
    public static final int pageFlag = 0;
    public View inputLayout;
    public View inputAreaLayout;
    public View inputArea;
    public WorldMsgInputView worldMsgInput;
    public ChatFraBase chatSdk;
    public EditText editText;
    public TextView sendButton;
    public LowMemImageView emojiToggle;
    public EmojiPopup emojiPanel;

    public CheckBox danmakuSwitch;
    public BaseImageView emojiThinkLeaf;
    /**
     * Written only by changeKeyboardState and by the reset to 0 in onViewCreated. isKeyboardShown
     * treats both 1 and 2 as shown.
     */
    public int keyboardState = 0;
    /**
     * Flipped only by toggleDanmaku. It decides which send listener fires and whether the danmaku
     * styling applies.
     */
    public boolean danmakuMode = false;
    public View.OnClickListener sendClickListener;
    public View.OnClickListener danmakuSendListener;
    /**
     * Epoch milliseconds of the last danmaku switch tap that was accepted. Taps less than 500 ms
     * after it are ignored.
     */
    public long lastClickTime = 0L;
    public WorldMsgInputView.MsgInputListener worldMsgListener;
    /**
     * Stays 1 unless the last configuration change reported landscape. changeKeyboardState brings
     * back the send button only while it is 1.
     */
    public int isPortrait = 1;
    /**
     * When it is 1, opening text input focuses and shows worldMsgInput instead of the main edit
     * text. Closing the keyboard resets it to 0.
     */
    public int inputTarget = 0;
    /**
     * Reset to 0 whenever changeKeyboardState moves to the closed state.
     */
    public int pendingState = 0;
    /**
     * When set, the plain chat_edittext_bg replaces whatever background updateInputBackground or a
     * keyboard state would otherwise pick.
     */
    public boolean transparentBackground = false;
    /**
     * Read once in onViewCreated. When false, the whole input layout is hidden as the view is
     * made.
     */
    public boolean inputBarVisible;
    public String hostId;
    public boolean emptyTextAllowed;

    public String pageTag;

    /**
     * Horizontal list of admin quick messages. It shows only while text input is open and the
     * provider has messages.
     */
    public RecyclerView msgRecycler = null;
    public AdminInputMsgListAdapter msgAdapter;
    /**
     * Read only in onViewCreated to show or hide the fans tag layout, so later changes do not
     * reach the view.
     */
    public boolean showFansTag;

    public View fansTagViewLayout;
    public FansTagView fansTagView;
    public FansBoardView fansBoardView;
    public FrescoImageWarpper fansTagDefault;
    public View fansBoardLine;

    /**
     * Optional. When it is null, the room type counts as 0 and no danmaku change is reported.
     */
    public ChatCallback chatCallback;
    /** The room that hears this input's keyboard open and close (the audio watch room hands itself). */
    public SoftKeyboardListener keyboardListener;
    /** The room's record callback, as the host room hands itself to the input; the input calls nothing on it. */
    public RecordDialog.RecordCallback recordListener;
    /** The input's settings as the watch room hands them over; nothing in the input reads them yet. */
    public InputConfig inputConfig;
    /**
     * Optional source of admin quick messages. Without one, refreshAdminMessages always hides the
     * list.
     */
    public AdminDataProvider adminDataProvider;
    /**
     * Kept so that onViewCreated can apply a value set before the view exists.
     */
    public boolean danmakuSwitchVisible = true;
    /** The room the input belongs to (its vid and room id), and whether the user is its host. */
    public String vid;
    public String roomId;
    public boolean isHost;
    /** Whether the user watches the room (a viewer, not its host). */
    public boolean watching;
    /** Whether the input bar shows the gift entry, and whether the level game may be started from it. */
    public boolean showGiftEntry = true;
    public boolean levelGameEnabled;
    /** Whether the emoji toggle shows beside the input (set by the room before the view is made). */
    public boolean showEmoji = true;

    /**
     * Redraws the tag view and the board whenever FansTagUtil reports a change, and does nothing
     * once the activity is no longer alive. It is registered in onViewCreated and removed in
     * onDestroy.
     */
    public FansTagUtil.OnChangedListener fansChangeListener = new FansTagUtil.OnChangedListener() {
        @Override
        public void onChanged() {
            if (!isActivityAlive()) {
                return;
            }
            updateFansBoard();
        }
    };

    /**
     * Removes every "\n" and then trims the surrounding whitespace, so " hi\nthere " becomes
     * "hithere". A "\r" inside the text stays. A null input comes back as null.
     */
    public static String cleanInputText(String input) {
        return input == null ? input : input.replace("\n", "").trim();
    }

    /**
     * Returns the cleaned text of the main edit text only; the world-message input is not read.
     * Before the fragment is added, or while the edit text is missing, the result is an empty
     * string.
     */
    public String getInputText() {
        if (this.isAdded()) {
            if (this.editText == null) {
                return "";
            }

            String msg = this.editText.getText().toString();
            if (!this.emptyTextAllowed && !TextUtils.isEmpty(msg)) {
                return cleanInputText(msg);
            }
            return cleanInputText(msg);
        }
        return "";
    }

    /** A tapped admin quick message goes into the room input, with the cursor after it. */
    public void onAdminMessageSelected(String text) {
        if (this.editText == null || text == null) {
            return;
        }
        this.editText.setText(text);
        // Moves the cursor to the end, so typing continues after the inserted message.
        this.editText.setSelection(this.editText.getText().length());
    }

    /**
     * Ignores a null content or a missing edit text. Unlike onAdminMessageSelected, it leaves the
     * cursor wherever setText puts it.
     */
    public void setInputText(String content) {
        if (this.editText == null || content == null) {
            return;
        }
        this.editText.setText(content);
    }

    /**
     * Resets the text color and hint through updateInputTextStyle, then asks the input method to
     * hide the window of the main edit text. Any exception is printed and swallowed, for example
     * the null activity of a detached fragment.
     */
    public final void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) this.getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            updateInputTextStyle();
            imm.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * keyboard shown or not
     */
    public boolean isKeyboardShown() {
        // States 1 and 2 both count. So this is true while the fans board is open, even though the
        // soft keyboard is hidden then.
        return this.keyboardState != 0;
    }

    /**
     * 切换透明背景模式
     *
     * @param transparent
     */
    public void setTransparentMode(boolean transparent) {
        this.transparentBackground = transparent;

        // Switches the outer layout between the transparent drawable and the dialog-title
        // drawable. The fans board separator line is hidden in transparent mode.
        if (this.inputLayout != null) {
            this.inputLayout.setBackgroundResource(transparent ? R.drawable.transparent_drawable : R.drawable.letter_act_dialog_title_bg);
        }

        if (this.fansBoardLine != null) {
            this.fansBoardLine.setVisibility(transparent ? View.GONE : View.VISIBLE);
        }

        // Only the transparent case touches the input area. Leaving transparent mode keeps its
        // current background until a keyboard state change or updateInputBackground repaints it.
        if (transparent && this.inputAreaLayout != null) {
            this.inputAreaLayout.setBackgroundResource(R.drawable.chat_edittext_bg);
        }

        // The send button is hidden here but not brought back when transparent mode ends. Opening
        // text input in portrait shows it again.
        if (transparent && this.sendButton != null && sendButton.getVisibility() == View.VISIBLE) {
            this.sendButton.setVisibility(View.GONE);
        }
    }

    /** Whether the input bar is up (setInputVisibility shows and hides it). */
    /** Shows or hides the emoji toggle of the input bar. */
    public void setShowEmoji(boolean show) {
        this.showEmoji = show;
        if (emojiToggle != null) {
            emojiToggle.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** Whether the emoji panel is open over the input. */
    public boolean isPanelShowing() {
        return emojiPanel != null && emojiPanel.isShowing();
    }

    /**
     * True only when the input layout exists and is VISIBLE. INVISIBLE and GONE both count as
     * hidden.
     */
    public boolean isInputShowing() {
        return this.inputLayout != null && this.inputLayout.getVisibility() == View.VISIBLE;
    }

    public void setInputVisibility(int visibility) {
        boolean viewNull;
        if (this.inputLayout != null) {
            this.inputLayout.setVisibility(visibility);
            viewNull = false;
        } else {
            viewNull = true;
        }
        // The log records the requested visibility and whether the layout was still missing,
        // because before onViewCreated this call changes nothing.
        LogUtils.log(androidx.constraintlayout.core.widgets.analyzer.a_2.t("MsgInputFragment.setVisible >> visible: ", visibility,
                " | view null : "), viewNull ? "true" : "false", "MsgInputFragment");
    }

    /**
     * Stores the flag so onViewCreated can reapply it. It also sets a 6 dp left margin on the edit
     * text when its params are RelativeLayout params, whether the switch is shown or not. In
     * onViewCreated this runs before the edit text is looked up, so on a first view the margin
     * step finds no edit text.
     */
    public void setDanmakuSwitchVisible(boolean danmakuSwitchVisible) {
        this.danmakuSwitchVisible = danmakuSwitchVisible;
        if (danmakuSwitch != null) {
            danmakuSwitch.setVisibility(danmakuSwitchVisible ? View.VISIBLE : View.GONE);
        }
        if (editText != null && editText.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) editText.getLayoutParams()).leftMargin = DensityUtil.dpToPx(6.0f);
        }
    }

    public final void refreshAdminMessages(boolean show) {
        // The list shows only when show is true and the provider has an admin manager and a
        // non-empty message list. Otherwise it is hidden and emptied. It needs msgRecycler and
        // msgAdapter from onViewCreated.
        boolean hasMsg = show && adminDataProvider != null && adminDataProvider.hasAdminManager() && adminDataProvider.getAdminMessages() != null && adminDataProvider.getAdminMessages().size() > 0;
        if (hasMsg) {
            this.msgRecycler.setVisibility(View.VISIBLE);
            List<AdminMsgListAdapter.AdminMsgItem> messages = adminDataProvider.getAdminMessages();
            // The items are rebuilt from scratch each time, and a message equal to one already
            // added is skipped. So messages A, B, A show as A and B.
            this.msgAdapter.items.clear();
            for (int i = 0; i < messages.size(); i++) {
                if (!this.msgAdapter.items.contains(messages.get(i))) {
                    this.msgAdapter.items.add(messages.get(i));
                }
            }
            this.msgAdapter.notifyDataSetChanged();
        } else {
            this.msgRecycler.setVisibility(View.GONE);
            this.msgAdapter.items.clear();
            this.msgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Picks the input background, the danmaku switch drawable and the leaf visibility; every
     * branch hides the leaf image. Room types 175 and 176 get their own drawables without reading
     * the effect. For other rooms, getCount("1") picks the style. An unmatched value falls back to
     * the account in this order: VIP, then the danmaku level from levelRight, then room type 1,
     * then the default danmaku background.
     */
    public final void updateInputBackground() {
        int type = 0;
        if (this.chatCallback != null) {
            type = this.chatCallback.getLiveRoomType();
        }
        if (type != 175 && type != 176) {
            int effectModel = ProductEffectManager.getInstance().getCount("1");
            if (effectModel == 3003) {
                inputAreaLayout.setBackgroundResource(R.drawable.chat_edittext_bg_vip_danmaku);
                danmakuSwitch.setButtonDrawable(R.drawable.vip_live_input_barrage_open);
                emojiThinkLeaf.setVisibility(View.GONE);
            } else if (effectModel == 3020) {
                danmakuSwitch.setButtonDrawable(R.drawable.live_chat_horn_on_normal);
                emojiThinkLeaf.setVisibility(View.GONE);
                inputAreaLayout.setBackgroundResource(R.drawable.chat_edittext_bg_lv9_danmaku);
            } else if (effectModel == 3030) {
                danmakuSwitch.setButtonDrawable(R.drawable.live_chat_horn_on_normal);
                emojiThinkLeaf.setVisibility(View.GONE);
                inputAreaLayout.setBackgroundResource(R.drawable.chat_edittext_bg_lv100_danmaku);
            } else if (effectModel == 3050) {
                danmakuSwitch.setButtonDrawable(R.drawable.live_chat_horn_on_normal);
                emojiThinkLeaf.setVisibility(View.GONE);
                inputAreaLayout.setBackgroundResource(R.drawable.chat_edittext_bg_lv115_danmaku);
            } else if (effectModel == 3040) {
                danmakuSwitch.setButtonDrawable(R.drawable.live_chat_horn_on_normal);
                emojiThinkLeaf.setVisibility(View.GONE);
                inputAreaLayout.setBackgroundResource(R.drawable.chat_edittext_bg_fans_danmaku);
            } else if (effectModel == 0 || effectModel == 3010) {
                danmakuSwitch.setButtonDrawable(R.drawable.live_chat_horn_on_colorful);
                emojiThinkLeaf.setVisibility(View.GONE);
                inputAreaLayout.setBackgroundResource(R.drawable.chat_edittext_bg_danmaku);
            } else if (effectModel == 3060) {
                danmakuSwitch.setButtonDrawable(R.drawable.live_chat_horn_on_normal);
                emojiThinkLeaf.setVisibility(View.GONE);
                inputAreaLayout.setBackgroundResource(R.drawable.chat_edittext_bg_artifact_danmaku);
            } else if (effectModel == 1401) {
                danmakuSwitch.setButtonDrawable(R.drawable.live_chat_horn_on_normal);
                emojiThinkLeaf.setVisibility(View.GONE);
                // This branch builds a rounded gradient from the effect style's colors, sized to
                // the layout's current width and height.
                inputAreaLayout.setBackground(
                        new RoundedGradientDrawable(ProductEffectManager.getInstance().style.gradientColors, inputAreaLayout.getWidth(), inputAreaLayout.getHeight()));
            } else {
                if (AccountManager2.INSTANCE.getCurrentAccount().isVip()) {
                    inputAreaLayout.setBackgroundResource(R.drawable.chat_edittext_bg_vip_danmaku);
                    danmakuSwitch.setButtonDrawable(R.drawable.vip_live_input_barrage_open);
                    emojiThinkLeaf.setVisibility(View.GONE);
                } else if (DanmakuManager.getDanmakuLevel(AccountManager2.INSTANCE.getCurrentAccount().levelRight) == 3020) {
                    danmakuSwitch.setButtonDrawable(R.drawable.live_chat_horn_on_normal);
                    emojiThinkLeaf.setVisibility(View.GONE);
                    inputAreaLayout.setBackgroundResource(R.drawable.chat_edittext_bg_lv9_danmaku);
                } else if (type == 1) {
                    danmakuSwitch.setButtonDrawable(R.drawable.live_chat_horn_on_colorful);
                    inputAreaLayout.setBackgroundResource(transparentBackground ? R.drawable.chat_edittext_bg : R.drawable.chat_edittext_bg_1);
                    emojiThinkLeaf.setVisibility(View.GONE);
                } else {
                    danmakuSwitch.setButtonDrawable(R.drawable.live_chat_horn_on_colorful);
                    emojiThinkLeaf.setVisibility(View.GONE);
                    inputAreaLayout.setBackgroundResource(R.drawable.chat_edittext_bg_danmaku);
                }
            }
        } else if (type == 175) {
            danmakuSwitch.setButtonDrawable(R.drawable.live_chat_horn_on_normal);
            emojiThinkLeaf.setVisibility(View.GONE);
            inputAreaLayout.setBackgroundResource(R.drawable.chat_edittext_bg_valentine1_danmaku);
        } else if (type == 176) {
            danmakuSwitch.setButtonDrawable(R.drawable.live_chat_horn_on_normal);
            emojiThinkLeaf.setVisibility(View.GONE);
            inputAreaLayout.setBackgroundResource(R.drawable.chat_edittext_bg_valentine2_danmaku);
        }

        // Transparent mode overrides the background chosen above. For example, room type 0 with
        // effect 3020 first gets the lv9 background and the horn_on_normal icon, and then only the
        // background becomes chat_edittext_bg. For types 175 and 176 the switch icon also goes
        // back to the colorful horn.
        if (transparentBackground) {
            if (type == 175
                    || type == 176) {
                danmakuSwitch.setButtonDrawable(R.drawable.live_chat_horn_on_colorful);
            }
            inputAreaLayout.setBackgroundResource(R.drawable.chat_edittext_bg);
        }
    }

    /**
     * 键盘输入框的状态切换
     * <p>
     * state: 键盘的状态，0 关闭, 1 显示输入框, 2 显示粉丝团面板
     */
    public final void changeKeyboardState(int state) {
        LogUtils.logWithCode("MsgInputFragment.changeKeyBoardState >> state: ", state, "MsgInputFragment");
        // Asking for the current state does nothing, so the listener callbacks fire only on real
        // transitions. Values other than 0, 1 and 2 are only logged.
        if (this.keyboardState == state) {
            return;
        }
        switch (state) {
            case 0:
                hideKeyboard();
                this.keyboardState = 0;
                // Going back to 0 means the next opening uses the main edit text, even if the
                // world-message input was used before.
                this.inputTarget = 0;
                if (danmakuMode) {
                    updateInputBackground();
                } else {
                    this.inputAreaLayout.setBackgroundResource(transparentBackground ? R.drawable.chat_edittext_bg : R.drawable.chat_edittext_bg_1);
                }
                this.pendingState = 0;
                if (fansBoardView != null) {
                    fansBoardView.setVisibility(View.GONE);
                }
                refreshAdminMessages(false);
                if (keyboardListener != null) {
                    keyboardListener.onKeyboardHidden();
                }
                break;

            case 1:
                // The style is refreshed before focus moves. showKeyboardFor only requests focus
                // now and shows the soft input about 100 ms later, so keyboardState is already 1
                // before the keyboard appears.
                updateInputTextStyle();
                if (this.inputTarget == 1 && worldMsgInput != null) {
                    showKeyboardFor(worldMsgInput.getEditText());
                } else {
                    showKeyboardFor(this.editText);
                }
                this.keyboardState = 1;

                // With inputTarget 1, only the world-message view is shown. The background and
                // send button of the main input are left as they were.
                if (this.inputTarget == 1) {
                    if (this.inputArea != null) {
                        this.inputArea.setVisibility(View.GONE);
                    }
                    if (this.worldMsgInput != null) {
                        this.worldMsgInput.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (this.inputArea != null) {
                        this.inputArea.setVisibility(View.VISIBLE);
                    }

                    if (this.worldMsgInput != null) {
                        this.worldMsgInput.setVisibility(View.GONE);
                    }

                    if (danmakuMode) {
                        updateInputBackground();
                    } else if (this.inputAreaLayout != null) {
                        this.inputAreaLayout.setBackgroundResource(transparentBackground ? R.drawable.chat_edittext_bg : R.drawable.chat_edittext_bg_1);
                    }

                    // Brings back a send button hidden by transparent mode, but only in portrait.
                    // sendButton must already exist here.
                    if (this.sendButton.getVisibility() == View.GONE && this.isPortrait == 1) {
                        this.sendButton.setVisibility(View.VISIBLE);
                    }
                }
                if (fansBoardView != null) {
                    fansBoardView.setVisibility(View.GONE);
                }
                // The admin list refresh and a fresh fans tag load, keyed by hostId and pageTag,
                // run every time text input opens.
                refreshAdminMessages(true);
                FansTagUtil.getInstance().loadTagInfo(hostId, pageTag);
                if (keyboardListener != null) {
                    keyboardListener.onKeyboardShown();
                }
                break;

            case 2:
                // The fans board takes the keyboard's place: the soft input is hidden and the
                // state becomes 2. Unlike states 0 and 1, the keyboard listener is not told.
                hideKeyboard();
                this.keyboardState = 2;
                if (fansBoardView != null) {
                    fansBoardView.setVisibility(View.VISIBLE);
                }
                refreshAdminMessages(false);
                break;
        }
    }

    /**
     * Does nothing until both tag views exist. It shows the active tag from FansTagUtil in the tag
     * view, or the default image when there is no active tag. Then it rebuilds the board's pages
     * from FansTagUtil's tag list.
     */
    public final void updateFansBoard() {
        if (fansTagDefault == null || fansTagView == null) {
            return;
        }

        UserTagDetail tagDetail = FansTagUtil.getInstance().getActiveTag();
        if (tagDetail == null) {
            fansTagDefault.setVisibility(View.VISIBLE);
            fansTagView.setVisibility(View.GONE);
        } else {
            fansTagDefault.setVisibility(View.GONE);
            fansTagView.setVisibility(View.VISIBLE);
            // The 36 dp height is written into the layout params and also passed as the measure
            // height before the tag is bound.
            int tagHeight = fansTagView.getLayoutParams().height = DensityUtil.dpToPx(36.0f);
            fansTagView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, tagHeight);
            fansTagView.bindTag(tagDetail);
        }
        FansBoardView board = this.fansBoardView;
        if (board != null) {
            // Pages are cleared first, so a null or empty tag list leaves the board with no pages
            // and only the empty view.
            board.pages.clear();
            ArrayList<UserTagDetail> tags = FansTagUtil.getInstance().tags;
            if (tags != null && !tags.isEmpty()) {
                board.emptyView.setVisibility(View.GONE);
                board.recyclerView.setVisibility(View.VISIBLE);
                ArrayList<UserTagDetail> currentTags = FansTagUtil.getInstance().tags;
                if (currentTags != null && !currentTags.isEmpty()) {
                    // The first tag marked chosen fills the bottom host row with its avatar and
                    // name, and it is set as the tag of both views. With none chosen, the default
                    // bottom row shows instead.
                    UserTagDetail activeTag = null;
                    for (UserTagDetail tag : currentTags) {
                        if (tag.isChosen()) {
                            activeTag = tag;
                            break;
                        }
                    }
                    if (activeTag != null) {
                        board.bottomHost.setVisibility(View.VISIBLE);
                        board.bottomDefault.setVisibility(View.GONE);
                        HeadIcon headIcon = activeTag.userIcon;
                        if (headIcon != null) {
                            board.avatarView.displayImage(headIcon.avatarUrl, 0);
                            board.hostNameView.setText(headIcon.name);
                        }
                        board.avatarView.setTag(activeTag);
                        board.hostNameView.setTag(activeTag);
                    } else {
                        board.bottomHost.setVisibility(View.GONE);
                        board.bottomDefault.setVisibility(View.VISIBLE);
                    }
                }
                // four tags per page
                int pageCount;
                // Ceiling division by four: 8 tags give 2 pages, and 10 tags give 10 / 4 + 1 = 3.
                if (tags.size() % 4 == 0) {
                    pageCount = tags.size() / 4;
                } else {
                    pageCount = tags.size() / 4 + 1;
                }
                if (board.dotGroup != null) {
                    board.dotGroup.removeAllViews();
                }
                // Each page adds one 5 dp dot with an 8 dp end margin, plus its slice of tags. For
                // 10 tags the slices are 0 to 4, 4 to 8 and 8 to 10, because the last end is
                // clamped to the list size.
                for (int page = 0; page < pageCount; page++) {
                    View dot = new View(board.getContext());
                    dot.setBackgroundResource(R.drawable.dot_gray_selector);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dpToPx(5.0f), DensityUtil.dpToPx(5.0f));
                    params.setMarginEnd(DensityUtil.dpToPx(8.0f));
                    dot.setEnabled(false);
                    dot.setLayoutParams(params);
                    if (board.dotGroup != null) {
                        board.dotGroup.addView(dot);
                    }
                    int size = tags.size();
                    int end = (page + 1) * 4;
                    if (size <= end) {
                        end = tags.size();
                    }
                    List<UserTagDetail> pageTags = tags.subList(page * 4, end);
                    // The slice is copied because subList is a view backed by the shared tag list.
                    // The copy keeps the page from following later changes to that list.
                    ArrayList<UserTagDetail> pageItems = new ArrayList<>();
                    pageItems.addAll(pageTags);
                    board.pages.add(pageItems);
                }
                if (board.dotGroup != null) {
                    // Only the dot at the board's currentPage is enabled; all the others are
                    // disabled.
                    for (int i = 0; i < board.dotGroup.getChildCount(); i++) {
                        View child = board.dotGroup.getChildAt(i);
                        if (child != null) {
                            if (i == board.currentPage) {
                                child.setEnabled(true);
                            } else {
                                child.setEnabled(false);
                            }
                        }
                    }
                }
                if (board.recyclerView != null) {
                    board.recyclerView.scrollToPosition(board.currentPage);
                }
                // A single page needs no indicator, so the dots show only when there are at least
                // two pages.
                if (pageCount <= 1) {
                    if (board.dotGroup != null) {
                        board.dotGroup.setVisibility(View.GONE);
                    }
                } else {
                    if (board.dotGroup != null) {
                        board.dotGroup.setVisibility(View.VISIBLE);
                    }
                }
                board.adapter.notifyDataSetChanged();
            } else {
                board.emptyView.setVisibility(View.VISIBLE);
                board.recyclerView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Updates the input text color and hint for the current mode.
     */
    public final void updateInputTextStyle() {
        // Starts from the dark default color on each call, so a color from an earlier danmaku
        // style does not stay.
        editText.setTextColor(0xff171717);

        if (!danmakuMode) {
            editText.setHint(R.string.chat_hint);
            return;
        }

        //hint and text color change
        int type = 0;
        if (this.chatCallback != null) {
            type = this.chatCallback.getLiveRoomType();
        }

        // Room types 175 and 176 use white text. Other rooms take the color from the product
        // effect, and an effect not listed keeps the default color. Effect 1401 uses the style's
        // primaryColor only when a style exists.
        if (type == 175
                || type == 176) {
            editText.setTextColor(0xffffffff);
        } else {
            int effect = ProductEffectManager.getInstance().getCount("1");
            if (effect == 3030) {
                editText.setTextColor(0xff171717);
            } else if (effect == 3060) {
                editText.setTextColor(0xff8d4c0e);
            } else if (effect == 1401 && ProductEffectManager.getInstance().style != null) {
                editText.setTextColor(ProductEffectManager.getInstance().style.primaryColor);
            }
        }

        //hint
        if (type > 0) {
            editText.setHint(R.string.danmaku_hint_free);
        } else {
            editText.setHint(ResourceProvider.getInstance().getString(R.string.danmaku_hint,
                    Integer.valueOf(GiftListManager.getInstance().danmakuGold)));
        }
    }


    /**
     * Does nothing unless the fragment is added to an activity. Focus moves to the target at once,
     * while showSoftInput with SHOW_FORCED runs 100 ms later on mBaseHandler, and a failure there
     * is only logged. The target must not be null.
     */
    public final void showKeyboardFor(final View target) {
        if (!this.isAdded()) {
            return;
        }

        if (this.getActivity() == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        target.requestFocus();

        this.mBaseHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    imm.showSoftInput(target, InputMethodManager.SHOW_FORCED);
                } catch (Exception e) {
                    KewlLiveLogger.log("show soft Input failed");
                }
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {
        // This local view id shadows the vid field.
        int vid = v.getId();
        if (vid == R.id.send_button) {
            // In danmaku mode an open keyboard is hidden before the danmaku listener runs. A
            // normal send leaves the keyboard open.
            if (danmakuMode && keyboardState != 0) {
                hideKeyboard();
            }

            // At most one of the two listeners is called, chosen by danmakuMode. With neither
            // listener set, a tap only clears text.
            if (!danmakuMode && this.sendClickListener != null) {
                this.sendClickListener.onClick(this.sendButton);
            }

            if (danmakuMode && this.danmakuSendListener != null) {
                this.danmakuSendListener.onClick(this.sendButton);
            }

            // edit text clear
            if (!danmakuMode || TextUtils.isEmpty(getInputText())) {
                this.editText.setText("");
            }
        } else if (vid == R.id.danmaku_switch_checkbox) {
            // A tap less than 500 ms after the last accepted one is dropped without updating
            // lastClickTime. For example, taps at 1000 ms and 1300 ms toggle once, and a third tap
            // at 1600 ms toggles again.
            if (System.currentTimeMillis() - this.lastClickTime < 500L) {
                return;
            }
            this.lastClickTime = System.currentTimeMillis();
            toggleDanmaku();
        } else if (vid == R.id.fans_tag_view || vid == R.id.fans_tag_default) {
            // Either fans tag view opens the fans board state.
            changeKeyboardState(2);
        } else if (vid == R.id.emoji_toggle_iv) {
            if (this.emojiPanel != null) {
                this.emojiPanel.toggle();
            }
            // Throws NullPointerException if the app-state instance is missing, before the
            // statistic is reported.
            Objects.requireNonNull((AppActionDispatcher) AppState.sInstance);
            StatReporter.reportActivity(8001);
        }
    }

    /**
     * Does nothing before the fragment is added. It flips danmakuMode and reports the new value to
     * chatCallback before restyling the input.
     */
    public void toggleDanmaku() {
        if (!isAdded()) {
            return;
        }

        this.danmakuMode = !danmakuMode;
        if (this.chatCallback != null) {
            this.chatCallback.onDanmmakuSwitchChanged(danmakuMode);
        }

        if (danmakuMode) {
            updateInputBackground();
            // Entering danmaku mode while this input's keyboard is closed also calls hideKeyboard
            // on chatSdk.
            if (this.keyboardState == 0 && this.chatSdk != null) {
                this.chatSdk.hideKeyboard();
            }
            //切换输入hint
            updateInputTextStyle();
        } else {
            // Leaving danmaku mode restores the normal horn icon, the plain hint and the plain or
            // transparent background. The leaf is hidden only when the input area exists.
            danmakuSwitch.setButtonDrawable(R.drawable.live_chat_horn_on_normal);
            updateInputTextStyle();

            if (this.inputAreaLayout != null) {
                this.inputAreaLayout.setBackgroundResource(transparentBackground ? R.drawable.chat_edittext_bg : R.drawable.chat_edittext_bg_1);
                this.emojiThinkLeaf.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only LANDSCAPE sets isPortrait to 0; portrait and every other orientation set it to 1.
        // Nothing on screen changes here by itself.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.isPortrait = 0;
        } else {
            this.isPortrait = 1;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the activity as context and no parent. The container is ignored, so no
        // layout params from it are applied during inflation.
        return View.inflate(getActivity(), R.layout.emoj_input_view_constraint, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onViewCreated, so FansTagUtil stops calling back into
        // this fragment.
        FansTagUtil.getInstance().removeListener(fansChangeListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests fresh tag info for hostId and pageTag on every resume. The board is redrawn
        // when FansTagUtil reports a change through fansChangeListener.
        FansTagUtil.getInstance().loadTagInfo(hostId, pageTag);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.emojiThinkLeaf = (BaseImageView) view.findViewById(R.id.emoji_think_leaf);
        this.emojiThinkLeaf.setAlpha(20);
        this.danmakuSwitch = (CheckBox) view.findViewById(R.id.danmaku_switch_checkbox);
        this.danmakuSwitch.setOnClickListener(this);
        setDanmakuSwitchVisible(danmakuSwitchVisible);
        this.fansBoardLine = view.findViewById(R.id.fansBoardLine);

        this.inputAreaLayout = view.findViewById(R.id.emoji_input_area_layout);
        this.editText = (EditText) view.findViewById(R.id.emoji_input_view);

        // Any finger down on the edit text opens text input state 1. Returning false lets the edit
        // text still handle the touch for focus and cursor placement.
        this.editText.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                    long currentTime = System.currentTimeMillis();
                    changeKeyboardState(1);
                }
                return false;
            }
        });
        this.editText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Action 4 is EditorInfo.IME_ACTION_SEND. Unlike the send button, this path never
                // hides the keyboard, and normal mode clears the text only when sendClickListener
                // is set. The final check still clears text that cleans to empty. Returning false
                // leaves the action unconsumed.
                if (actionId == 4) {
                    if (!danmakuMode && sendClickListener != null) {
                        sendClickListener.onClick(sendButton);
                        editText.setText("");
                    }

                    if (danmakuMode && danmakuSendListener != null) {
                        danmakuSendListener.onClick(sendButton);
                    }

                    if (TextUtils.isEmpty(getInputText())) {
                        editText.setText("");
                    }
                }
                return false;
            }
        });

        // Focus goes to the edit text when the view is built, while keyboardState is still 0.
        this.editText.requestFocus();

        this.sendButton = (TextView) view.findViewById(R.id.send_button);
        this.sendButton.setOnClickListener(this);
        this.emojiToggle = (LowMemImageView) view.findViewById(R.id.emoji_toggle_iv);
        this.emojiToggle.setOnClickListener(this);
        this.emojiToggle.setVisibility(showEmoji ? View.VISIBLE : View.GONE);

        // Fans tag
        this.fansTagViewLayout = view.findViewById(R.id.fans_tag_view_layout);
        this.fansTagViewLayout.setVisibility(showFansTag ? View.VISIBLE : View.GONE);
        this.fansTagView = (FansTagView) view.findViewById(R.id.fans_tag_view);
        this.fansTagDefault = (FrescoImageWarpper) view.findViewById(R.id.fans_tag_default);
        this.fansBoardView = (FansBoardView) view.findViewById(R.id.fans_board_view);
        this.fansBoardView.setOnFansBoardListener(new FansBoardView.OnFansBoardListener() {
            @Override
            public void onAboutClick(String url) {
                // The about page is opened by the room through the world-message listener.
                if (MsgInputFragment.this.worldMsgListener != null) {
                    MsgInputFragment.this.worldMsgListener.onFansTagWebClick(url);
                }
            }
        });
        // The board gets the hostId held at view creation; later changes to the field are not
        // passed on here.
        this.fansBoardView.setHostId(hostId);

        fansTagView.setOnClickListener(this);
        fansTagDefault.setOnClickListener(this);
        // The board is drawn once from the current tag data before the change listener is added.
        updateFansBoard();
        FansTagUtil.getInstance().addListener(fansChangeListener);

        this.inputLayout = view.findViewById(R.id.emoji_input_view_layout);
        // The state restarts at 0 for each new view, so the first touch always gets past the
        // same-state check in changeKeyboardState.
        this.keyboardState = 0;
        // This runs only after inputLayout is assigned. Calling setInputVisibility any earlier
        // would find no view to change.
        if (!inputBarVisible) {
            setInputVisibility(View.GONE);
        }

        //世界消息
        inputArea = view.findViewById(R.id.input_area);
        worldMsgInput = view.findViewById(R.id.worldmsg_input);
        // Each callback reads worldMsgListener when it fires, so the room may set or replace that
        // listener after the view exists.
        worldMsgInput.setMsgListener(new WorldMsgInputView.MsgInputListener() {
            @Override
            public void onTextChanged2(String s) {
                if (MsgInputFragment.this.worldMsgListener != null) {
                    MsgInputFragment.this.worldMsgListener.onTextChanged2(s);
                }
            }

            @Override
            public void onMessageSend(String s) {
                if (MsgInputFragment.this.worldMsgListener != null) {
                    MsgInputFragment.this.worldMsgListener.onMessageSend(s);
                }
            }

            @Override
            public void onFansTagWebClick(String url) {
                if (MsgInputFragment.this.worldMsgListener != null) {
                    MsgInputFragment.this.worldMsgListener.onFansTagWebClick(url);
                }
            }
        });

        // Admin msgs
        this.msgRecycler = view.findViewById(R.id.recycler_msg);
        // The list scrolls horizontally. The adapter gets an AdminInputSelectHost wrapping this
        // fragment as its select listener.
        this.msgRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        this.msgAdapter = new AdminInputMsgListAdapter(getContext(), new AdminInputSelectHost(this));
        this.msgRecycler.setAdapter(this.msgAdapter);

        // The emoji popup is anchored on the input area and built for the main edit text, so this
        // block must stay after both are looked up. Each listener slot gets its own
        // EmojiKeyboardSwitcher for this fragment.
        EmojiPopup.Builder popupBuilder = new EmojiPopup.Builder(this.inputArea);
        popupBuilder.showListener = new EmojiKeyboardSwitcher(this);
        popupBuilder.dismissListener = new EmojiKeyboardSwitcher(this);
        popupBuilder.hideListener = new EmojiKeyboardSwitcher(this);
        popupBuilder.keyboardShownListener = new EmojiKeyboardSwitcher(this);
        popupBuilder.animationStyle = R.style.emj_fade_animation_style;
        this.emojiPanel = popupBuilder.build(this.editText);
    }

    /**
     * Holds only the fragment reference, and is handed to the admin message adapter as its select
     * listener.
     */
    public static class AdminInputSelectHost implements AdminInputMsgListAdapter.AdminInputSelectListener {
        public final MsgInputFragment fragment;

        public AdminInputSelectHost(MsgInputFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * The settings a room gives its message input (the watch room passes its own). No setting of it
     * is read or named anywhere in the tree, so it carries none.
     */
    public static class InputConfig {
    }

    /**
     * updateInputBackground and updateInputTextStyle read getLiveRoomType. toggleDanmaku passes
     * the new mode to onDanmmakuSwitchChanged.
     */
    public interface ChatCallback {

        int getLiveRoomType();

        void onDanmmakuSwitchChanged(boolean enabled);
    }

    /**
     * refreshAdminMessages checks hasAdminManager first, then calls getAdminMessages more than
     * once during the same refresh.
     */
    public interface AdminDataProvider {

        boolean hasAdminManager();

        List<AdminMsgListAdapter.AdminMsgItem> getAdminMessages();
    }
}
