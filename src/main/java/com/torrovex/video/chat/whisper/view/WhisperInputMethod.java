/*
 * Builds the chat input bar of a whisper conversation: a text field, an emoji button, a send
 * button, and a function entry that flips between a gift icon and a keyboard icon. A gift panel
 * fragment is shown in container_func_panel. The int state tracks the active panel (-1 none, 0
 * keyboard, 1 gift panel), and FuncClickListener, restoreGiftIcon and hidePanels move it between
 * those values. Outgoing messages, whether typed text or gifts picked in the panel, are built by
 * sendWhisperMessage and handed to the WhisperInputListener.
 */
package com.torrovex.video.chat.whisper.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import app.util4.ConfigHelper;
import app.conversation2.ConversationState;
import app.context.AppState;
import app.gift2.GiftInfo;
import app.jsbridge.DailyEventTracker;
import app.jsbridge.StatReporter;
import app.letter.chat.LetterMsgFactory;
import app.resources.ResourceProvider;
import app.whisper.chat.WhisperChatPresenterApi;
import chat.WhisperInputListener;

import com.app.game.match.dao.GameBean;
import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.BaseMsg;
import com.app.letter.message.rong.MessageJsonHelper;
import com.app.letter.view.chat.ChatGiftTabFragment;
import com.app.letter.view.chat.LetterChatKeyboardView;
import com.app.letter.view.chat.LetterChatPresenter;
import com.app.letter.view.emoji.EmojiPopup;
import com.app.live.activity.VideoDataInfo;
import com.app.live.uicommon.R;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.fra.BaseFra;
import com.app.view.BaseImageView;
import com.app.view.KeyboardVisibilityHelper;
import com.app.view.LowMemImageView;

import whisper.listeners.WhisperEditorActionListener;
import whisper.listeners.WhisperInputTextWatcher;
import whisper.listeners.WhisperInputTouchListener;
import whisper.listeners.WhisperKeyboardListener;
import whisper.listeners.WhisperLengthFilter;

public class WhisperInputMethod extends FrameLayout implements View.OnClickListener {

    public EditText editInput;
    public LowMemImageView emjView;
    public FrameLayout funcEntry;
    public LowMemImageView sendButton;
    public BaseImageView giftIcon;
    public BaseImageView keyboardIcon;

    /**
     * -1 means no panel is open, 0 means keyboard mode with the gift icon shown, and 1 means the
     * gift panel is open with the keyboard icon shown.
     */
    public int state = -1;

    /**
     * Null whenever the gift panel is closed; toggleQuadeLio creates it on show and drops it on
     * hide.
     */
    public ChatGiftTabFragment quadeLioFragment;
    public EmojiPopup emjPopup;

    public Context context;
    public AccountInfo accountInfo;
    public VideoDataInfo videoInfo;
    public BaseFra parentFra;
    public WhisperInputListener onInputListener;
    public WhisperChatPresenterApi presenter;
    public LetterChatPresenter.ResultListener chatTarget;

    public KeyboardVisibilityHelper keyboardListener = null;
    /**
     * One shared instance, so setKeyboardVisible(false) can cancel a show that is still pending.
     */
    public ShowKeyboardTask showKeyboardTask = new ShowKeyboardTask();

    public WhisperInputMethod(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public WhisperInputMethod(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    /**
     * Runs from both constructors, after field initializers such as chatKeyboardCallback have run.
     * The entry starts in gift mode with the send button hidden. The text field's listeners and
     * filter all receive this view so they can reach its fields.
     */
    public final void initViews(Context context) {
        setClickable(true);

        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.layout_whisper_input, this);
        editInput = (EditText) findViewById(R.id.edit_input);
        sendButton = (LowMemImageView) findViewById(R.id.txt_send);
        funcEntry = (FrameLayout) findViewById(R.id.container_func_entry0);
        FrameLayout funcPanel = (FrameLayout) findViewById(R.id.container_func_panel);

        emjView = (LowMemImageView) findViewById(R.id.liv_emj);
        emjView.setOnClickListener(this);

        giftIcon = new BaseImageView(context);
        // -1 is MATCH_PARENT, so the gift icon fills the function entry.
        FrameLayout.LayoutParams lp = new LayoutParams(-1, -1);
        giftIcon.setLayoutParams(lp);
        giftIcon.setImageResource(R.drawable.chat_gift_ico);

        keyboardIcon = new BaseImageView(context);
        keyboardIcon.setImageResource(R.drawable.keyboard);

        funcEntry.addView(giftIcon, 0);

        sendButton.setVisibility(GONE);

        accountInfo = AccountManager2.INSTANCE.getCurrentAccount();

        editInput.setOnEditorActionListener(new WhisperEditorActionListener(this));
        editInput.setOnTouchListener(new WhisperInputTouchListener(this));
        editInput.addTextChangedListener(new WhisperInputTextWatcher(this));
        editInput.setFilters(new InputFilter[]{new WhisperLengthFilter(this)});

        sendButton.setOnClickListener(new SendClickListener(this));
        funcEntry.setOnClickListener(new FuncClickListener(this));

        // Keyboard visibility is watched only when the view has an Activity context; otherwise
        // keyboardListener stays null.
        if (this.context != null && this.context instanceof Activity) {
            keyboardListener = KeyboardVisibilityHelper.attach((Activity) this.context, new WhisperKeyboardListener(this));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Only the emoji button is registered here, and setEmjPopup must have been called before
        // it is tapped.
        if (id == R.id.liv_emj) {
            emjPopup.toggle();
            StatReporter.report(8001);
        }
    }

    public void setEmjPopup(EmojiPopup popup) {
        this.emjPopup = popup;
    }

    public void setOnInputListener(WhisperInputListener whisperInputListener) {
        this.onInputListener = whisperInputListener;
    }

    public void setVideoInfo(VideoDataInfo videoDataInfo) {
        this.videoInfo = videoDataInfo;
    }

    public void setParentFra(BaseFra baseFra) {
        this.parentFra = baseFra;
    }

    /**
     * Besides storing the presenter, this sets the input hint. toggleQuadeLio and
     * sendWhisperMessage read the presenter, so it must be set before the entry or send controls
     * are used.
     */
    public void setPresenter(WhisperChatPresenterApi presenterApi) {
        this.presenter = presenterApi;
        this.editInput.setHint(R.string.say_something);
    }

    public EditText getEmjIconEditText() {
        return this.editInput;
    }

    public LowMemImageView getEmjView() {
        return emjView;
    }

    public ChatGiftTabFragment getQuadeLioFra() {
        return quadeLioFragment;
    }

    public int getState() {
        return state;
    }

    /**
     * Returns to keyboard mode: state 0, the gift icon back as the only entry child, and the gift
     * panel closed. When showKeyboard is true, the keyboard is shown after a delay.
     */
    public static void restoreGiftIcon(WhisperInputMethod that, boolean showKeyboard) {
        that.state = 0;
        that.funcEntry.removeAllViews();
        that.funcEntry.addView(that.giftIcon, 0);
        that.toggleQuadeLio(false);
        if (showKeyboard) {
            that.setKeyboardVisible(true);
        }

        if (that.presenter != null) {
            ConfigHelper.reportChatAction(3, 22, that.presenter.isPeerSelf() ? 1 : 2,
                    that.presenter.getPeerAccount() != null? that.presenter.getPeerAccount().uid : "",
                    AccountManager2.INSTANCE.getUserId(),
                    that.presenter.getVideoData() != null? that.presenter.getVideoData().vid : "");
        }
    }

    /**
     * Nothing is sent when there is no listener or the presenter has no chat user. For type 24 the
     * context should be a GiftInfo and for type 1 a String. Type 24 without a GiftInfo still gets
     * the bracketed content but no gift extra. Other types carry only what LetterMsgFactory set.
     */
    public static void sendWhisperMessage(WhisperInputMethod that, int type, Object context) {
        if (that.onInputListener == null) {
            return;
        }

        BaseMsg letterMsg = null;
        UserInfo peer = that.presenter.getChatUser();
        ConversationState state = that.presenter.getChatRoom();

        if (peer != null) {
            letterMsg = LetterMsgFactory.createLetterMsg(type, peer);
            if (type == 24) {
                letterMsg.content = "[" + ResourceProvider.getInstance().getString(R.string.gift_sent) + "]";
                if (context != null && context instanceof GiftInfo) {
                    GiftInfo gift = (GiftInfo) context;

                    MessageJsonHelper.GiftMsgInfo giftExtra = new MessageJsonHelper.GiftMsgInfo();
                    giftExtra.restCoin = that.accountInfo.gold;
                    // The gift expires one day after its local time: 24 * 3600 * 1000 = 86,400,000
                    // ms, so a localTime of 1,000 gives the string "86401000".
                    giftExtra.expire = letterMsg.localTime + 24 * 3600 * 1000L + "";
                    // Gifts that are neither type-103 nor special carry their gold text as the
                    // added value; the others carry their experience text.
                    giftExtra.addExg = !gift.isFinanType103View() && !gift.isFinanSpecial() ? gift.getGoldTextView() : gift.getExpAddText();
                    MessageJsonHelper.GiftMsgInfo.GiftDetail giftDetail = new MessageJsonHelper.GiftMsgInfo.GiftDetail();

                    giftExtra.giftInfo = giftDetail;
                    giftDetail.id = gift.giftId;
                    giftDetail.name = gift.giftName;
                    giftDetail.gold = gift.getGoldTextView();
                    giftDetail.animationType = gift.animationType;
                    giftDetail.img = gift.img;
                    giftDetail.giftImage = gift.giftImage;
                    giftDetail.giftType = gift.getFinanType();

                    giftExtra.giftInfo.sourceType = gift.sourceType;
                    letterMsg.extra = MessageJsonHelper.buildGiftExtra(giftExtra, letterMsg);
                }

                if (that.presenter != null) {
                    ConfigHelper.reportChatAction(3, 42, that.presenter.isPeerSelf() ? 1 : 2,
                            that.presenter.getPeerAccount() != null? that.presenter.getPeerAccount().uid : "",
                            AccountManager2.INSTANCE.getUserId(),
                            that.presenter.getVideoData() != null? that.presenter.getVideoData().vid : "");
                }
            } else if (type == 1) {
                if (context != null && context instanceof String) {
                    letterMsg.content = (String) context;
                }
            }
            if (state != null) {
                // Copied only when a conversation is known; otherwise offOn keeps whatever the
                // factory gave it.
                letterMsg.offOn = state.state;
            }
        }

        if (letterMsg != null) {
            that.onInputListener.onSendMessage(letterMsg);
        }
    }

    /**
     * Shows or hides the gift panel in the parent fragment's child fragment manager. A hide with
     * no panel open does nothing. Both directions are skipped, leaving quadeLioFragment unchanged,
     * while the parent fragment is detached, its activity is gone, or the presenter has no chat
     * user.
     */
    public final void toggleQuadeLio(boolean show) {
        if (this.quadeLioFragment != null || show) {
            if (this.parentFra == null || !this.parentFra.isAdded() || !this.parentFra.isActivityAlive()) {
                return;
            }

            final UserInfo peer = this.presenter.getChatUser();
            if (peer == null) {
                return;
            }

            final FragmentTransaction ft = this.parentFra.getChildFragmentManager().beginTransaction();

            if (show) {
                // The fragment is created once and reused until a hide discards it, so its gift
                // context is set only at creation.
                if (this.quadeLioFragment == null) {
                    this.quadeLioFragment = new ChatGiftTabFragment();
                    this.quadeLioFragment.setGiftContext(this.videoInfo, peer, this.chatKeyboardCallback);
                }
                ft.replace(R.id.container_func_panel, this.quadeLioFragment);
            } else {
                if (this.quadeLioFragment != null && this.quadeLioFragment.isAdded()) {
                    ft.remove(this.quadeLioFragment);
                }
                // Dropping the reference makes the next show build a fresh fragment with the
                // current video and peer.
                this.quadeLioFragment = null;
            }

            // commitAllowingStateLoss lets the transaction commit even after the activity has
            // saved its state, where commit would throw.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Showing is deferred 200 ms through showKeyboardTask and is skipped when the view has no
     * handler, as when detached. Hiding first cancels any pending show, so a hide right after a
     * show wins.
     */
    public void setKeyboardVisible(boolean visible) {
        Handler handler = this.getHandler();
        if (visible) {
            if (handler != null) {
                handler.postDelayed(showKeyboardTask, 200);
            }
        } else {
            if (handler != null) {
                handler.removeCallbacks(showKeyboardTask);
            }

            boolean hidden = false;
            if (this.editInput != null) {
                InputMethodManager imm = (InputMethodManager) AppState.application.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    hidden = imm.hideSoftInputFromWindow(this.editInput.getWindowToken(), 0);
                }
            }

            // If hiding through the text field's window token reported nothing hidden, it retries
            // with the activity's currently focused view.
            if (this.context != null && this.context instanceof Activity && !hidden) {
                View view = ((Activity) this.context).getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) AppState.application.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        }
    }

    /**
     * Closes whatever state names and resets state to -1; state -1 is a no-op. In state 1 only the
     * panel is closed, since the keyboard was already hidden when the panel opened.
     */
    public void hidePanels() {
        if (this.state >= 0) {
            switch (this.state) {
                case 0:
                    this.setKeyboardVisible(false);
                    this.state = -1;
                    break;
                case 1:
                    this.toggleQuadeLio(false);
                    this.state = -1;
            }
        }
    }

    /**
     * Handed to the gift panel fragment. Only onMessageSend and onGiftItemClick do any work, and
     * isGameAvailable always reports false.
     */
    public LetterChatKeyboardView.KeyboardCallBack chatKeyboardCallback = new LetterChatKeyboardView.KeyboardCallBack() {
        @Override
        public void onCameraClick() {
        }

        @Override
        public void onImageSelected(Uri filepath) {
        }

        @Override
        public void onMessageSend(Object context) {
            DailyEventTracker.getInstance(AppState.application.getApplicationContext()).reportPrivateLetterSent();
        }

        @Override
        public void onGameSelected(GameBean gameBean) {
        }

        @Override
        public void onGameClosed() {
        }

        @Override
        public boolean isGameAvailable() {
            return false;
        }

        @Override
        public void onKeyboardHidden() {
        }

        @Override
        public void onQuadeLioClosed() {
        }

        @Override
        public void onVoiceModeChanged(boolean voiceAutoPlay) {
        }

        @Override
        public void onGiftItemClick(GiftInfo gift, LetterChatPresenter.ResultListener listener) {
            // Each gift tap sends a type 24 message carrying the gift, then reports the same
            // private-letter event that SendClickListener reports for text.
            WhisperInputMethod.this.chatTarget = listener;

            sendWhisperMessage(WhisperInputMethod.this, 24, gift);

            DailyEventTracker.getInstance(AppState.application.getApplicationContext()).reportPrivateLetterSent();
        }
    };

    /**
     * Focuses the text field, then asks for the soft keyboard; flag 2 is
     * InputMethodManager.SHOW_FORCED.
     */
    public class ShowKeyboardTask implements Runnable {
        ShowKeyboardTask() { }

        @Override
        public void run() {
            WhisperInputMethod.this.editInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) AppState.application.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(WhisperInputMethod.this.editInput, 2);
        }
    }
}
