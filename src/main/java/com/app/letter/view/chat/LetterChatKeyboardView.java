/*
 * A chat input bar that inflates its tool-box layout and routes every button tap through one click
 * handler. The handler first checks the follow-off flag, the activity's send limit (gift taps skip
 * this check) and the account state, then acts on the view id. Results go out through
 * KeyboardCallBack or straight to the hosting LetterChatAct. The hosting context must be that
 * activity, since many paths cast it. A quick-input strip shows either configured quick texts or
 * type-28 gifts for the chatted user, and is hidden once that user's id is in a comma-separated
 * history kept in AppConfig. Voice mode is saved per user, but only after setDefaultKeyboard has
 * created keyboardPrefs.
 */
package com.app.letter.view.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.PermissionUtils;
import app.jsbridge.StatReporter;
import app.context.AppState;
import crop.CropHelper;
import app.image3.ChatPhotoCropper;
import app.letter.chat.LetterDispatcher;
import app.gallery.data.ImageFolderStore;
import app.gift2.GiftInfo;
import app.ui.callback.QuadeLioPresenter;
import app.ui.callback.ResultCallback;
import app.common.helper.AppHelper;
import app.letter.listeners.KeyboardItemClickListener;
import app.letter.listeners.KeyboardTouchListener;
import app.letter.listeners.KeyboardTryLaterTask;
import app.letter.listeners.LetterChatBottomAdapter;
import app.letter.listeners.MaxLengthInputFilter;
import ui.listener.OnItemClickListener;
import app.gallery.loader.MediaStoreObserver;
import app.config4.AppConfig;
import app.util4.ConfigHelper;
import app.resources.ResourceProvider;
import app.storage.MmkvStore;
import app.pay.CommonUtils2;
import app.logging.MainHandler;
import app.ui.toast.ToastUtils;

import com.app.chatview.R;
import com.app.game.match.dao.GameBean;
import com.app.letter.Gallery.activity.FolderListActivity;
import com.app.letter.Gallery.adapter.ImageRecycleAdapter;
import com.app.letter.Gallery.bean.ImageFolderBean;
import com.app.letter.data.UserInfo;
import com.app.letter.view.adapter.IMQuickGiftAdapter;
import com.app.letter.view.adapter.IMQuickTextAdapter;
import com.app.letter.view.emoji.EmojiPopup;
import com.app.live.activity.ShortVideoRecorderActivity;
import com.app.user.account.AccountManager2;
import com.app.util.AppActionDispatcher;
import com.app.util.PermissionUtil;
import com.app.view.BaseImageView;
import com.app.view.KeyboardVisibilityHelper;
import com.app.view.LowMemImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LetterChatKeyboardView extends RelativeLayout implements View.OnClickListener, OnItemClickListener, QuadeLioPresenter {

    /**
     * Cast to LetterChatAct, Activity and FragmentActivity in several paths, so the view must be
     * inflated inside a LetterChatAct.
     */
    public Context context;
    public KeyboardCallBack callback;
    public ResultCallback giftNotifyCallBack;
    public EmojiconEditText inputEditText;
    public LetterChatAudioSendView audioSendView;
    public LinearLayout chooserGroup;
    public BaseImageView audioButton, giftButton;
    public View moreButton;
    public LowMemImageView emojiView, sendButton;
    public TextView sendCountText;
    public LinearLayout toolsMenu;
    public View gameMatchView;
    public View quadeLio;
    /**
     * Set only by setFollowoff. While it is true, every tap routed through onClick only shows the
     * rejected tip.
     */
    public boolean followOff;

    public boolean showKeyboard = false;

    public void setIsBlack(int isBlack) {
    }

    public static void applyShowKeyboard(LetterChatKeyboardView view, boolean showKeyboard) {
        view.setShowKeyboard(showKeyboard);
    }

    /**
     * Only stores the flag, and it changes nothing else in the view.
     */
    private void setShowKeyboard(boolean showKeyboard) {
        if (this.showKeyboard != showKeyboard) {
            this.showKeyboard = showKeyboard;
        }
    }

    /**
     * Implemented by the host screen. This view reports picked images, sent text, gift taps, game
     * events and voice mode through it, and asks it whether video recording must be refused.
     */
    public interface KeyboardCallBack {
        void onImageSelected(Uri uri);

        void onCameraClick();

        void onMessageSend(Object message);

        void onGameSelected(GameBean bean);

        void onGameClosed();

        void onKeyboardHidden();

        void onQuadeLioClosed();

        void onVoiceModeChanged(boolean isBeVoiceMode);

        void onGiftItemClick(GiftInfo gift, LetterChatPresenter.ResultListener resultListener);

        boolean isGameAvailable();
    }

    public LowMemImageView getEmjView() {
        return emojiView;
    }

    public ResultCallback getGiftNotifyCallBack() {
        return giftNotifyCallBack;
    }

    public void setEmjPopup(EmojiPopup emjPopup) {
        this.emojiPopup = emjPopup;
    }

    public EmojiconEditText getEmjIconEditText() {
        return inputEditText;
    }


    /**
     * Holds -1 until the first successful send. After that it holds the time of the last send,
     * used by the one-second repeat guard in onClick.
     */
    public long lastSendTime = -1;
    public ImageRecycleAdapter imageAdapter;
    public MediaStoreObserver imageSelector;

    /**
     * Quick gifts built by refreshQuickGifts. It is null when the cache has nothing for this user.
     * A non-empty list keeps the strip visible even when quick texts are empty or the user is
     * already in the history.
     */
    public List<Object> datas;
    /**
     * Copy of the quick recycler's tag: 1 when the text adapter is installed, 2 for the gift
     * adapter, -1 before either is installed.
     */
    public int quickType = -1;

    public IMQuickGiftAdapter giftAdapter;
    /**
     * A comma-separated list of quick texts, read once from config when the view is created.
     * updateQuickAdapter splits it on commas.
     */
    public String quickTexts = ConfigHelper.getString("im_msg_guide", "text", "");
    public RecyclerView quickRecycler;
    /**
     * User ids joined with commas. Loaded from and saved to the "live_quick_input" key, and capped
     * near 100 entries by updateQuickInputHistory.
     */
    public String quickInputHistory;

    /**
     * Taps on the quick-input strip: a quick text goes out as if typed and sent, a quick gift is
     * sent through the chat, and the close button hides the strip for this user.
     */
    public class QuickSelectListener implements IMQuickTextAdapter.QuickTextListener, IMQuickGiftAdapter.GiftSelectListener {

        @Override
        public void onCloseClick() {
            // The user joins the history, as after a send, so the strip stays hidden in this chat.
            updateQuickInputHistory();
            // Saved so the hidden state survives a restart, since initViews reads the same key
            // back.
            AppConfig.getInstance().putString("live_quick_input", quickInputHistory);
            if (quickRecycler != null) {
                quickRecycler.setVisibility(isQuickInputHidden() ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public void onTextClick(String text) {
            // Goes through the send button's path, with its login, limit and repeat checks.
            inputEditText.setText(text);
            onClick(sendButton);
        }

        @Override
        public void onGiftSelect(GiftInfo item) {
            if (callback != null) {
                // Passes no result listener, so nothing comes back to the strip after the gift is
                // sent.
                callback.onGiftItemClick(item, null);
            }
        }
    }

    /**
     * Builds the quick-gift list from GiftCache under this user's id, using an empty key for a
     * null id, and keeps only gifts of type 28. It needs userInfo to be set, because userInfo is
     * read without a null check. For example, cached types 28, 5 and 28 give two quick gifts. A
     * missing or empty entry sets datas to null. The strip's visibility is then recomputed and the
     * shared gift adapter is redrawn.
     */
    @Override
    public void refreshQuickGifts() {
        if (giftAdapter == null) {
            giftAdapter = new IMQuickGiftAdapter();
        }
        if (quickRecycler != null) {
            String userId = userInfo.userId;
            GiftCache giftCache = GiftCache.getInstance();
            ArrayList<Object> quickGifts = new ArrayList<>();
            String key = GiftCache.nullToEmpty(userId);
            Map<String, List<GiftInfo>> giftMap = giftCache.giftsByKey;
            List<GiftInfo> gifts;
            if (giftMap != null && giftMap.size() > 0 && giftCache.giftsByKey.containsKey(key)
                    && (gifts = giftCache.giftsByKey.get(key)) != null && gifts.size() > 0) {
                for (int j = 0; j < gifts.size(); j++) {
                    GiftInfo gift = gifts.get(j);
                    // only gifts of type 28 are offered as quick gifts
                    if (gift.giftType == 28) {
                        quickGifts.add(gift);
                    }
                }
            } else {
                // Null, not an empty list. isQuickInputHidden treats both the same, but the
                // adapter receives null.
                quickGifts = null;
            }
            datas = quickGifts;
            quickRecycler.setVisibility(isQuickInputHidden() ? View.GONE : View.VISIBLE);
            giftAdapter.items = datas;
            giftAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick3(View view, int i) {
        // Runs on each photo tap in the chooser. The label shows how many photos are selected, for
        // example 3 selected gives the send format filled with 3.
        sendCountText.setText(ResourceProvider.getInstance().formatString(R.string.letter_chat_send_format, imageAdapter.selectedList.size()));
    }

    /**
     * Opening the chooser also scrolls the chat to its newest message and redraws the thumbnails.
     * Closing it only hides it.
     */
    public void toggleChooserGroup() {
        if (chooserGroup.getVisibility() == View.VISIBLE) {
            chooserGroup.setVisibility(View.GONE);
        } else {
            chooserGroup.setVisibility(View.VISIBLE);
            LetterChatAdapter letterChatAdapter = ((LetterChatAct) context).chatAdapter;
            if (letterChatAdapter != null) {
                (letterChatAdapter).scrollToLatest();
            }
            if (imageAdapter != null) {
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The send and audio buttons share one slot, so exactly one of them is visible after this
     * call.
     */
    public final void toggleSendButton(boolean enabled) {
        if (enabled) {
            sendButton.setVisibility(View.VISIBLE);
            audioButton.setVisibility(View.GONE);
        } else {
            sendButton.setVisibility(View.GONE);
            audioButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the current user's id to the history, or starts the history with it. It does not check
     * for an existing entry, so an id can appear more than once. Once the list passes 100 ids, the
     * text up to and including the first comma is cut. For example, 101 ids become 100, with the
     * oldest dropped. Only one id is dropped per call. Without a userInfo the history is left
     * unchanged.
     */
    public final void updateQuickInputHistory() {
        if (quickInputHistory != null && userInfo != null) {
            quickInputHistory += "," + userInfo.userId;
        } else if (quickInputHistory == null && userInfo != null) {
            quickInputHistory = userInfo.userId;
        }
        if (quickInputHistory != null) {
            String[] userIds = quickInputHistory.split(",");
            if (userIds != null) {
                int len = userIds.length;
                if (len > 100) {
                    quickInputHistory = quickInputHistory.substring(quickInputHistory.indexOf(",") + 1, quickInputHistory.length());
                }
            }
        }
    }

    /**
     * Main-thread handler used to post the retry task when no camera intent can be built.
     */
    public Handler uiHandler;

    public boolean atModeEnabled;
    /**
     * Users picked for mentions. Entries stay here even after their text is deleted, and getAtList
     * filters them against the current input.
     */
    public List<AtUser> atList;
    public String atPrefix = "";

    /**
     * Stores the handler in the separate handler field, not in uiHandler.
     */
    public void setHandler(Handler mUiHanlder) {
        this.handler = mUiHanlder;
    }

    /**
     * Replaces the items of the "more" grid and redraws it. The adapter is created in initViews,
     * so this works on any constructed view.
     */
    public void setBottomIconList(ArrayList<BottomIconItem> bottomIconList) {
        if (bottomIconAdapter != null) {
            this.bottomIcons = bottomIconList;
            bottomIconAdapter.items = bottomIconList;
            bottomIconAdapter.notifyDataSetChanged();
        }
    }


    public void setILetterChatKeyboardViewCallBack(KeyboardCallBack callBack) {
        this.callback = callBack;
    }

    /**
     * A failure to reach the input method service is printed and swallowed. Focus then moves to
     * the parent either way, so the input stops holding focus.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppHelper.focusParent(inputEditText);
    }

    /**
     * Only hides the container. The game fragment stays attached until the next showGameMatch
     * replaces it.
     */
    public void hideGameMatch() {
        gameMatchView.setVisibility(GONE);
    }

    /** Closes the panels under the input bar: the photo chooser, the gift chooser (bringing the tools back) and the game match. */
    public void hidePanel() {
        chooserGroup.setVisibility(View.GONE);
        showQuadeLio();
        gameMatchView.setVisibility(View.GONE);
    }

    /**
     * Closes the gift panel and the photo chooser so that only the game panel is open. It then
     * puts a fresh GameMatchFragment into the game_match container, and the fragment reports back
     * through the same callback. The fragment transaction needs a FragmentActivity context, and
     * any exception from it is printed and swallowed.
     */
    public final void showGameMatch() {
        gameMatchView.setVisibility(View.VISIBLE);
            quadeLio.setVisibility(View.GONE);
            chooserGroup.setVisibility(View.GONE);
        hideKeyboard();
        try {
            GameMatchFragment fragment = new GameMatchFragment();
            fragment.keyboardListener = callback;
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().replace(R.id.game_match, fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the grid was open and has just been hidden, so a caller can tell
     * whether anything was closed.
     */
    public boolean hideMoreGrid() {
        boolean hasGridShown = false;
        if (moreGridShown) {
            bottomGrid.setVisibility(GONE);
            moreGridShown = false;
            hasGridShown = true;
        }
        return hasGridShown;
    }

    public LetterChatKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    public LetterChatKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public UserInfo userInfo;
    /**
     * Inflates the layout first, because every findViewById below depends on it. Both constructors
     * call this method, so each field it sets is non-null afterwards.
     */
    public final void initViews(Context context) {
        this.context = context;
        uiHandler = MainHandler.getMainHandler();
        atList = new ArrayList<>();

        View layout = View.inflate(this.context, R.layout.letter_chat_tool_box, null);
        this.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        audioButton = (BaseImageView) findViewById(R.id.iv_audio);
        giftButton = (BaseImageView) findViewById(R.id.iv_gift);
        moreButton = findViewById(R.id.iv_more);
        emojiView = (LowMemImageView) findViewById(R.id.liv_emoji);
        quickRecycler = findViewById(R.id.rv_quick);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        quickRecycler.setLayoutManager(linearLayoutManager);
        // Restores the quick-input history saved by the close button and by each text send.
        quickInputHistory = AppConfig.getInstance().getString("live_quick_input", null);
        // When the game switch is 1, the game entry keeps the visibility set by the layout. Any
        // other value hides it.
        if (ConfigHelper.getInt("message_H5game", "switch", 0) == 1) {
        } else {
            findViewById(R.id.ll_game).setVisibility(GONE);
        }

        audioButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        emojiView.setOnClickListener(this);
        toolsMenu = (LinearLayout) findViewById(R.id.ll_tools_menue);
        quadeLio = findViewById(R.id.fl_choose_gift);

        bottomGrid = (GridView) findViewById(R.id.groupbt_layout);
        bottomIconAdapter = new LetterChatBottomAdapter(getContext());
        //初始化GridView的适配器
        bottomGrid.setAdapter(bottomIconAdapter);
        bottomGrid.setOnItemClickListener(new KeyboardItemClickListener(this));
        gameMatchView = findViewById(R.id.game_match);
        chooserGroup = (LinearLayout) findViewById(R.id.ll_chooser_group);

        sendButton = (LowMemImageView) findViewById(R.id.toolbox_btn_send);
        sendButton.setOnClickListener(this);
        sendButton.setVisibility(GONE);

        sendCountText = (TextView) findViewById(R.id.tv_photo_send);
        sendCountText.setOnClickListener(this);

        inputEditText = (EmojiconEditText) findViewById(R.id.toolbox_et_message);

        inputEditText.setOnTouchListener(new KeyboardTouchListener(this));

        // Replaces any filters set in the layout, leaving only the length filter.
        inputEditText.setFilters(new InputFilter[]{
                new MaxLengthInputFilter(this)
        });

        inputEditText.addTextChangedListener(new MentionTextWatcher(this));
        // Needs an Activity context, so the view cannot be built from an application context.
        KeyboardVisibilityHelper.attach(((Activity) this.context), new KeyboardVisibilityListener(this));
        audioSendView = (LetterChatAudioSendView) findViewById(R.id.toolbox_audio);

        //图片
        RecyclerView recycler = (RecyclerView) findViewById(R.id.lv_photo_folder);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false);
        layoutManager.setAutoMeasureEnabled(false);
        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setHasFixedSize(true);
        this.findViewById(R.id.tv_photo).setOnClickListener(this);
        this.findViewById(R.id.tv_camera).setOnClickListener(this);

        // Shows every image folder with a selection limit of 9, the same 9 that is passed as
        // max_num to FolderListActivity.
        imageAdapter = new ImageRecycleAdapter(this.context, ImageFolderStore.getInstance().allFolders, 9);
        imageAdapter.itemClickListener = this;
        recycler.setAdapter(imageAdapter);
    }

    /**
     * Checks run in this order. The strip is hidden when there is no user, the user id is empty,
     * the user type is not 1, or the id is "1000000". It is also hidden when there are no quick
     * texts and no gifts, or when the id is in the history and there are no gifts. For example, a
     * type-1 user with empty quick texts and two quick gifts sees the strip.
     */
    public final boolean isQuickInputHidden() {
        boolean hasCPdata = false;
        if (datas != null && datas.size() > 0) {
            hasCPdata = true;
        }
        if (userInfo == null) {
            return true;
        }
        if (TextUtils.isEmpty(userInfo.userId)) {
            return true;
        }
        if (userInfo.userType != 1) {
            return true;
        }
        if ("1000000".equalsIgnoreCase(userInfo.userId)) {
            return true;
        }
        if (TextUtils.isEmpty(quickTexts) && !hasCPdata) {
            return true;
        }
        if (!TextUtils.isEmpty(quickInputHistory) && quickInputHistory.contains(userInfo.userId) && !hasCPdata) {
            return true;
        }
        return false;
    }

    public Handler handler;

    public boolean moreGridShown;

    /**
     * 隐藏更多菜单
     *
     * @return 点击更多或者列表是否已经弹出
     */
    public boolean hideMoreMenus() {
        // Also closes the photo chooser, and returns true when either the grid or the chooser was
        // open.
        boolean hasMenuShown = false;
        if (moreGridShown) {
            bottomGrid.setVisibility(GONE);
            moreGridShown = false;
            hasMenuShown = true;
        }
        if (chooserGroup.getVisibility() == View.VISIBLE) {
            chooserGroup.setVisibility(View.GONE);
            hasMenuShown = true;
        }
        return hasMenuShown;
    }

    public GridView bottomGrid;
    public LetterChatBottomAdapter bottomIconAdapter;
    public ArrayList<BottomIconItem> bottomIcons = new ArrayList<>();
    public EmojiPopup emojiPopup;

    /**
     * Hides the gift panel and brings the tools menu back. hidePanel and setDefaultKeyboard both
     * call it.
     */
    public void showQuadeLio() {
        quadeLio.setVisibility(GONE);
        toolsMenu.setVisibility(View.VISIBLE);
    }

    public List getAtList() {
        List<String> userIds = new ArrayList<>();
        for (int j = 0; j < atList.size(); j++) {
            if (!atList.get(j).userId.equals("-1") && !userIds.contains(atList.get(j).userId)) {
                if (inputEditText.getText().toString().contains(CommonUtils2.newBuilderWith("@").append(atList.get(j).name).append(spaceChar).toString())) {
                    userIds.add(atList.get(j).userId);
                }
            }

        }
        return userIds;
    }

    /**
     * Takes the current input as the text the mention watcher compares the next edit with, after
     * a mention was inserted from outside the watcher.
     */
    public void refreshMentionState() {
        atPrefix = inputEditText.getText().toString();
    }

    /**
     * Matches by userId alone, because AtUser equality ignores the name, so any entry with id "-1"
     * counts.
     */
    public boolean isAllAtSelected() {
        return atList.contains(new AtUser(ResourceProvider.getInstance().getString(R.string.all), "-1"));
    }

    /**
     * Accounts that are exempt from the rate limit are never blocked. For all other accounts the
     * dispatcher decides.
     */
    public static boolean isMessageBlocked() {
        if (AccountManager2.INSTANCE.getCurrentAccount().isRateLimitExempt()) {
            return false;
        }
        return LetterDispatcher.getInstance().isRateLimited();
    }

    @Override
    public void onClick(View v) {
        if (followOff) {
            ((LetterChatAct) context).showRejectedTip();
            return;
        }

        // The gift button bypasses the activity's send-count check. Every other button shows the
        // too-many tip and stops here.
        if (v.getId() != R.id.iv_gift) {
            if (!((LetterChatAct) context).canSendMessage(false)) {
                ToastUtils.showText(context, ResourceProvider.getInstance().getString(R.string.letter_chat_tip_too_many), 1000);
                return;
            }
        }

        // When hasValidAccount returns true, a login guide is shown and the tap goes no further.
        // Its flag is true only for the gift button.
        if (AccountManager2.INSTANCE.hasValidAccount()) {
            if (context instanceof Activity) {
                if (v.getId() == R.id.iv_gift) {
                    ((AppActionDispatcher) AppState.sessionListener).showLoginGuide((Activity) context, true);
                } else {
                    ((AppActionDispatcher) AppState.sessionListener).showLoginGuide((Activity) context, false);
                }
            }
            return;
        }
        if (v.getId() == R.id.toolbox_btn_send) {

            if (isMessageBlocked()) {
                ((LetterChatAct) context).showTooFrequentTip();
                return;
            }

            CharSequence text = inputEditText.getText();
            if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.toString().trim())) {
                if (callback != null) {
                    // The gap is divided by 1000 as integers, so any second send within 999 ms is
                    // refused. For example, last 10000 and now 10999 gives 0 and the toast
                    // appears, while now 11000 gives 1 and the message is sent.
                    if (lastSendTime != -1 && (System.currentTimeMillis() - lastSendTime) / 1000 < 1) {
                        ToastUtils.showText(context, ResourceProvider.getInstance().getString(R.string.send_repeat_tip), Toast.LENGTH_SHORT);
                        return;
                    } else {
                        callback.onMessageSend(text.toString());
                    }

                }
                // Updated even when no callback is set, so the repeat guard still applies to the
                // next attempt.
                lastSendTime = System.currentTimeMillis();
                inputEditText.setText("");
                // After a text send the user joins the history, and the strip switches to quick
                // gifts (type 2).
                if (quickRecycler != null) {
                    updateQuickInputHistory();
                    AppConfig.getInstance().putString("live_quick_input", quickInputHistory);
                    updateQuickAdapter(2);
                }
            }
            // Runs even when the input was blank and nothing was sent.
            saveKeyboardState();

        } else if (v.getId() == R.id.iv_photo) {
            showPhotoPanel();
        } else if (v.getId() == R.id.iv_video) {
            startVideoRecord();
        } else if (v.getId() == R.id.iv_audio) {
            // Leaving voice mode shows the send button only if text is waiting. Entering voice
            // mode always shows the audio button.
            if (voiceMode) {
                voiceMode = false;
                chooserGroup.setVisibility(GONE);
                inputEditText.setVisibility(VISIBLE);
                if (inputEditText.getText().toString().length() > 0) {
                    toggleSendButton(true);
                }

                audioSendView.setVisibility(View.GONE);
                audioButton.setImageResource(R.drawable.chat_letter_input_voice);
                emojiView.setVisibility(VISIBLE);
            } else {
                // Entering voice mode is gated by checkFirstType, but leaving it is not.
                if (((LetterChatAct) context).checkFirstType()) return;
                voiceMode = true;
                chooserGroup.setVisibility(GONE);
                inputEditText.setVisibility(GONE);
                toggleSendButton(false);

                audioSendView.setVisibility(View.VISIBLE);
                audioButton.setImageResource(R.drawable.chat_letter_keybord);
                emojiView.setVisibility(GONE);
            }
            saveKeyboardState();
            hideKeyboard();
        } else if (v.getId() == R.id.tv_camera) {
            if (((LetterChatAct) context).checkFirstType()) return;
            ChatPhotoCropper cropper = ((LetterChatAct) context).getImageCropper();
            // The output URI is set before the intent is built, because the builder reads it from
            // the same cropper.
            cropper.outputUri = CropHelper.getOutputUri("", "ChatPhotoCropper");
            Intent intent = CropHelper.buildTakePhotoIntent(((LetterChatAct) context).getImageCropper());
            if (intent != null) {
                // Camera permission is requested first. The photo result reaches the activity with
                // request code 128.
                PermissionUtil.startActivityForResultWithPermissions((LetterChatAct) context, intent, PermissionUtils.cameraPermissions, null, 128);
            } else {
                // When no capture intent could be built, the retry task is posted to the main
                // thread.
                uiHandler.post(new KeyboardTryLaterTask(this));
            }
        } else if (v.getId() == R.id.tv_photo) {
            if (((LetterChatAct) context).checkFirstType()) {
                return;
            }
            Activity activity = (Activity) context;
            // Sends the store's videoFolders as the "list" extra. The cast requires that list to
            // be an ArrayList at runtime.
            ArrayList<ImageFolderBean> folders = (ArrayList<ImageFolderBean>) ImageFolderStore.getInstance().videoFolders;
            Intent intent = new Intent(activity, FolderListActivity.class);
            intent.putExtra("list", folders);
            intent.putExtra("max_num", 9);
            PermissionUtil.startActivityForResultWithPermissions(activity, intent, PermissionUtils.storagePermissions, null, 1);

            // The chooser's selection and its send label are reset right after the picker is
            // launched.
            if (imageAdapter != null) {
                imageAdapter.clearSelection();
                sendCountText.setText(ResourceProvider.getInstance().getString(R.string.letter_chat_send));
            }
            hideMoreGrid();
        } else if (v.getId() == R.id.tv_photo_send) {
            if (((LetterChatAct) context).checkFirstType()) {
                return;
            }

            if (isMessageBlocked()) {
                ((LetterChatAct) context).showTooFrequentTip();
                return;
            }
            // Sends from the store's videoFolders list, not from the chooser adapter's selection,
            // and then clears both the adapter selection and recentFolders.
            sendSelectedPhotos(true);
            if (imageAdapter != null) {
                imageAdapter.clearSelection();
                sendCountText.setText(ResourceProvider.getInstance().getString(R.string.letter_chat_send));
            }
            hideMoreGrid();
        } else if (v.getId() == R.id.iv_gift) {
            // Shows the gift panel and closes the tools menu, chooser, game panel, keyboard and
            // grid. giftNotifyCallBack must be set, since it is called without a null check.
            quadeLio.setVisibility(View.VISIBLE);
            toolsMenu.setVisibility(GONE);
            chooserGroup.setVisibility(GONE);
            gameMatchView.setVisibility(GONE);
            hideKeyboard();
            giftNotifyCallBack.onCancelled();
            hideMoreGrid();
            if (userInfo != null) {
                ((AppActionDispatcher) AppState.sessionListener).reportLiveEvent(30, -1, 3, 1, "", "", -1, "", "-1", -1, "", "", userInfo.userId, -1L, userInfo.verifyType, userInfo.level, "", "", -1, 2);
            }
        } else if (v.getId() == R.id.iv_game) {
            if (((LetterChatAct) context).checkFirstType()) {
                return;
            }
            hideMoreGrid();

            ((AppActionDispatcher) AppState.sessionListener).logEvent2("0");
            if (gameMatchView.getVisibility() == VISIBLE) {
                hideGameMatch();
            } else {
                showGameMatch();
            }
        } else if (v.getId() == R.id.iv_more) {
            // If the grid is already shown, this tap brings the soft keyboard up. Otherwise it
            // hides the keyboard and opens the grid.
            if (moreGridShown) {
                chooserGroup.setVisibility(GONE);
                showSoftKeyboard();
            } else {
                chooserGroup.setVisibility(GONE);
                hideKeyboard();
                bottomGrid.setVisibility(VISIBLE);
                moreGridShown = true;
            }
        }else if (v.getId() == R.id.liv_emoji) {
            // emojiPopup must have been set through setEmjPopup before the first emoji tap.
            emojiPopup.toggle();
            StatReporter.report(8001);
        }
    }

    /**
     * Blocked by checkFirstType. It toggles the chooser and then closes the keyboard, the grid and
     * the game panel, so the chooser is the only panel open.
     */
    public final void showPhotoPanel() {
        if (((LetterChatAct) context).checkFirstType()) {
            return;
        }

        toggleChooserGroup();

        hideKeyboard();
        hideMoreGrid();
        hideGameMatch();
    }

    /**
     * Refused with a toast when the callback reports isGameAvailable as true. Otherwise it closes
     * the panels and opens the recorder, whose result returns with request code 205.
     */
    public final void startVideoRecord() {
        if (((LetterChatAct) context).checkFirstType()) {
            return;
        }

        if (callback != null && callback.isGameAvailable()) {
            ToastUtils.showResource(AppState.application, R.string.upgrade_frature_unavailable, Toast.LENGTH_SHORT);
            return;
        }

        chooserGroup.setVisibility(GONE);
        hideKeyboard();
        hideMoreGrid();
        ShortVideoRecorderActivity.startRecordingForResult((LetterChatAct) context, 205, 2);

    }

    public final void showSoftKeyboard() {
        // Focus is requested first so that the input method attaches to this field.
        AppHelper.requestFocusView(inputEditText);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Stays null until setDefaultKeyboard runs, and until then saveKeyboardState writes nothing.
     */
    public MmkvStore keyboardPrefs;
    public String keyboardKey = "live_keyboard";
    public boolean voiceMode = false;

    /**
     * Writes 1 for voice mode and 0 for text mode under the per-user key, so setDefaultKeyboard
     * can restore the mode on the next visit.
     */
    public final void saveKeyboardState() {
        if (keyboardPrefs != null) {
            if (voiceMode) {
                AppHelper.saveIntSetting(keyboardKey, 1);
            } else {
                AppHelper.saveIntSetting(keyboardKey, 0);
            }
        }
    }

    //在@功能中使用
    public char spaceChar = '\u2005';

    /**
     * @对象类
     */
    public static class AtUser {
        public AtUser(String name, String userId) {
            this.name = name;
            this.userId = userId;
        }

        public 
        String name;
        public 
        String userId;

        /**
         * Two users are equal when their userIds match, whatever their names. contains on atList
         * depends on this.
         */
        @Override
        public boolean equals(Object obj) {
            AtUser user = (AtUser) obj;
            return userId.equals(user.userId);
        }
    }

    public void setAudioViewMoveListener(LetterChatAudioSendView.AudioViewMoveListener listener) {
        audioSendView.setAudioViewMoveListener(listener);
    }

    public LetterChatAudioSendView getLetterChatAudioSendView() {
        return audioSendView;
    }

    /**
     * A null user only clears the field and leaves the buttons and strip as they were. A user
     * whose type is not 1 loses the gift and game entries. Otherwise the strip visibility is
     * recomputed for the new user.
     */
    public void setUserInfo(UserInfo user) {
        this.userInfo = user;
        if (userInfo == null) {
            return;
        }

        // gift and game entries are only offered to users of type 1
        if (userInfo.userType != 1) {
            giftButton.setVisibility(GONE);
            findViewById(R.id.ll_game).setVisibility(GONE);
        }
        quickRecycler.setVisibility(isQuickInputHidden() ? View.GONE : View.VISIBLE);
    }

    /**
     * The key becomes "live_keyboard" followed by the user id, for example "live_keyboard42".
     * Without a user it stays "live_keyboard".
     */
    public void setDefaultKeyboard(UserInfo userInfo) {
        keyboardPrefs = MmkvStore.fromName(getContext(), "live_keyboard");
        keyboardKey = "live_keyboard";
        if (userInfo != null) {
            keyboardKey += userInfo.userId;
        }
        // A stored 1 restores voice mode. This mirrors the voice branch of the audio-button click,
        // but it also calls showQuadeLio, which hides the gift panel and shows the tools menu.
        if (AppHelper.getIntSetting(keyboardPrefs, keyboardKey, 0) == 1) {
            voiceMode = true;
            chooserGroup.setVisibility(View.GONE);
            showQuadeLio();
            inputEditText.setVisibility(GONE);
            toggleSendButton(false);
            audioSendView.setVisibility(View.VISIBLE);
            hideKeyboard();
            audioButton.setImageResource(R.drawable.chat_letter_keybord);
            emojiView.setVisibility(GONE);
        }
    }

    /**
     * Only the value 1 turns the follow-off block on. Any other value turns it off.
     */
    public void setFollowoff(int follow) {
        if (follow == 1) {
            followOff = true;
        } else {
            followOff = false;
        }
    }

    /**
     * The recycler's tag records which adapter is installed, so asking for the same type twice
     * does nothing. Type 1 builds a new text adapter from quickTexts split on commas. Type 2
     * reuses or creates the gift adapter. For example, with tag 1, calling with 2 installs the
     * gift adapter and sets the tag to 2. Any other id changes nothing.
     */
    public final void updateQuickAdapter(int id) {
        if (quickRecycler == null) {
            return;
        }
        Object object = quickRecycler.getTag();
        if (object instanceof Integer) {
            quickType = (int) object;
        }
        switch (id) {
            case 1:
                if (quickType == 1) {
                    return;
                }
                quickRecycler.setTag(1);
                String[] quickTexts = this.quickTexts.split(",");
                IMQuickTextAdapter quickTextAdapter = new IMQuickTextAdapter(quickTexts);
                quickTextAdapter.listener = new QuickSelectListener();
                quickRecycler.setAdapter(quickTextAdapter);
                break;

            case 2:
                if (quickType == 2) {
                    return;
                }
                quickRecycler.setTag(2);
                if (giftAdapter == null) {
                    giftAdapter = new IMQuickGiftAdapter();
                }
                giftAdapter.listener = new QuickSelectListener();
                quickRecycler.setAdapter(giftAdapter);
                break;
        }
    }

    /**
     * With autoSend true it sends the store's videoFolders, otherwise recentFolders. Each URI goes
     * to onImageSelected in list order. recentFolders is cleared in both cases, even when no
     * callback is set.
     */
    public void sendSelectedPhotos(boolean autoSend) {
        List<ImageFolderBean> selectedList = new ArrayList<>();
        if (autoSend) {
            selectedList = ImageFolderStore.getInstance().videoFolders;
        } else {
            selectedList = ImageFolderStore.getInstance().recentFolders;
        }
        if (callback != null) {
            for (ImageFolderBean folderBean : selectedList) {
                callback.onImageSelected(folderBean.uri);
            }
        }

        ImageFolderStore.getInstance().recentFolders.clear();
    }
}
