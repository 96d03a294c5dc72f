/*
 * The chat page of the whisper dialog reads the peer, anchor, video and source from its arguments
 * and constructs a WhisperChatPresenter, then wires the reversed message list, the emoji popup and
 * the input around that presenter. Every presenter callback (list change, item change, history,
 * send result, room ready, follow state) posts its work to mBaseHandler instead of touching views
 * at once. View and input listeners are attached in onStart and partly detached in onStop.
 * Presenter listeners go in onDestroyView, and the EventBus registration from onCreate is undone
 * in onDestroy. The back button writes the newest message into the matching shared conversation
 * list, removes this page from its dialog and asks the list page to redraw.
 */
package com.torrovex.video.chat.whisper.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.LetterRiskWarningMsg;
import com.app.letter.view.chat.ChatGiftTabFragment;
import com.app.letter.view.chat.LetterChatInfo;
import com.app.letter.view.chat.LetterChatRecyclerView;
import com.app.letter.view.emoji.EmojiPopup;
import com.app.live.activity.VideoDataInfo;
import com.app.live.uicommon.R;
import com.app.live.utils.LiveUtils;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.fra.BaseFra;
import com.app.user.login.view.activity.LoginMainAct;
import com.app.view.BaseImageView;
import com.app.view.KeyboardVisibilityHelper;
import com.app.view.LMCommonImageView;
import com.torrovex.video.chat.whisper.adapter.WhisperChatAdapter;
import com.torrovex.video.chat.whisper.presenter.WhisperContracts$SOURCE;

import app.jsbridge.AppHelper;
import app.context.AppState;
import chat.ChatPresenterHost;
import app.whisper.chat.WhisperChatPresenter;
import app.whisper.chat.WhisperChatPresenterApi;
import app.whisper.chat.WhisperChatView;
import chat.WhisperInputListener;
import com.app.letter.message.rong.BaseMsg;
import app.ui.toast.ThreadUtils;
import app.conversation2.ConversationItem;
import app.conversation2.ConversationList;
import core.debug.log.helper.Logger;
import de.greenrobot.event.EventBus;
import app.letter.chat2.MsgPresenter;
import whisper.listeners.HintRunnable;
import whisper.listeners.WhisperChatCallback;
import whisper.listeners.WhisperDeliverRunnable;
import whisper.listeners.WhisperLetterListener;
import whisper.listeners.WhisperRefreshListener;
import whisper.listeners.WhisperScrollListener;
import whisper.listeners.WhisperTaskRunnable;
import whisper.listeners.WhisperTouchListener;
import app.util4.ConfigHelper;
import app.resources.ResourceProvider;
import app.logging.MainHandler;

import java.util.List;

public class WhisperChatFra extends BaseFra implements WhisperChatView {

    public static final int DEFAULT_VALUE = 0;

    public BaseImageView backButton, closeButton;
    public LMCommonImageView avatarView;
    public TextView peerNameView;
    public TextView mutedView;
    public BaseImageView followButton;
    public FrameLayout followHintLayout;
    public SwipeRefreshLayout refreshLayout;
    public LetterChatRecyclerView chatRecyclerView;
    public WhisperInputMethod inputMethod;
    public EmojiPopup emojiPopup;

    public WhisperChatAdapter chatAdapter;

    /**
     * Assigned only through setPresenter in this class; onViewCreated uses it right after
     * constructing WhisperChatPresenter without keeping that object.
     */
    public WhisperChatPresenterApi presenter;
    public AccountInfo anchorInfo;
    public UserInfo peerInfo;
    public VideoDataInfo videoInfo;
    /**
     * Defaults to WHISPER; onViewCreated overwrites it from PARAM_SOURCE, and on back it selects
     * which shared conversation list and which list page are updated.
     */
    public WhisperContracts$SOURCE source = WhisperContracts$SOURCE.WHISPER;

    /**
     * The back and close handlers cast this to WhisperMainFra.ChatHost to reach the owning dialog,
     * so any other ChatPresenterHost throws ClassCastException there.
     */
    public ChatPresenterHost mainListener;

    @Override
    public void refreshChatState() {
        // Two hops: first onto this page's handler, then a HintRunnable for the input onto
        // MainHandler; nothing is posted if the input view was never found.
        mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (inputMethod != null) {
                    Context context = inputMethod.context;
                    String tag = LiveUtils.TAG;
                    MainHandler.post(new HintRunnable(inputMethod));
                }
            }
        });
    }

    /**
     * Runs on a back click and does nothing unless both mainListener and presenter are set.
     * Element 0 of the presenter's list is taken as the newest message, which matches the reversed
     * layout where position 0 sits at the bottom. An empty or null list still detaches the page
     * but leaves all conversation entries unchanged.
     */
    public void updateConversationState() {
        if (mainListener != null && presenter != null) {
            List<LetterChatInfo> chatList = presenter.getChatInfos();
            LetterChatInfo lastestChatMsg = null;
            if (chatList != null && chatList.size() != 0) {
                lastestChatMsg = chatList.get(0);
            }

            ChatPresenterHost listener = mainListener;
            ConversationList dataList = null;
            WhisperContracts$SOURCE curSource = source;
            UserInfo peerInfo = presenter.getChatUser();
            WhisperMainFra owner = ((WhisperMainFra.ChatHost) listener).owner;
            // detach the chat page and remove it from the dialog
            WhisperChatFra chatFra = owner.chatFra;
            // mainListener is cleared even when removal is skipped (owner destroyed or no fragment
            // manager), so later back clicks on that page return at once; owner.chatFra then keeps
            // its reference.
            if (chatFra != null) {
                chatFra.mainListener = null;
                if (!owner.isDestroyed()) {
                    FragmentManager fragmentManager = owner.getDialogFragmentManager();
                    if (fragmentManager != null) {
                        // commitAllowingStateLoss lets the removal go through even after the owner
                        // has saved its state, at the cost of it possibly not being restored.
                        fragmentManager.beginTransaction().remove(owner.chatFra).commitAllowingStateLoss();
                        owner.chatFra = null;
                    }
                }
            }
            // copy the latest message into the matching conversation entry
            if (lastestChatMsg != null) {
                if (curSource == WhisperContracts$SOURCE.WHISPER) {
                    dataList = MsgPresenter.Holder.INSTANCE.secondaryMsgList;
                } else if (curSource == WhisperContracts$SOURCE.GREET) {
                    dataList = MsgPresenter.Holder.INSTANCE.tertiaryMsgList;
                }
                if (dataList != null) {
                    // Looks the peer up by user id, with 1 as the first argument; a peer without
                    // an entry leaves the list and the list pages untouched.
                    ConversationItem item = dataList.findEntry(1, peerInfo.userId);
                    if (item != null) {
                        UserInfo itemUser = item.convInfo;
                        itemUser.lastMsg = lastestChatMsg.content;
                        itemUser.lastMsgTime = lastestChatMsg.localTime;
                        itemUser.lastMsgType = lastestChatMsg.type;
                        // The entry's last-message fields are written on the shared object first,
                        // then the entry is removed at its current index.
                        dataList.removeAt(dataList.indexOfEntry(item));
                        if (curSource != null) {
                            // Off the main thread the redraw goes to the owner's main handler as a
                            // WhisperTaskRunnable; on it, the list page for the same source is
                            // refreshed directly if the owner still holds one.
                            if (!ThreadUtils.isMainThread()) {
                                owner.mainHandler.post(new WhisperTaskRunnable(owner, curSource, 0));
                            } else if (curSource == WhisperContracts$SOURCE.WHISPER) {
                                ConvBaseFra whisperConvFra = owner.whisperConvFra;
                                if (whisperConvFra != null) {
                                    whisperConvFra.refreshContent();
                                }
                            } else if (curSource == WhisperContracts$SOURCE.GREET) {
                                ConvBaseFra greetConvFra = owner.greetConvFra;
                                if (greetConvFra != null) {
                                    greetConvFra.refreshContent();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void notifyListChanged() {
        // Stops the pull-to-refresh spinner, redraws every row and scrolls to position 0, where
        // the reversed layout shows the newest message; isAdded is checked only when the post
        // runs.
        mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (chatAdapter != null) {
                        chatAdapter.notifyDataSetChanged();
                    }
                    chatRecyclerView.scrollToPosition(0);
                }
            }
        });
    }

    @Override
    public void notifyItemChanged(final int position) {
        // position is final so the posted runnable can capture it; nothing happens if the page was
        // removed before the post ran.
        mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    if (chatAdapter != null) {
                        chatAdapter.notifyItemChanged(position);
                    }
                }
            }
        });
    }

    @Override
    public void onHistoryLoaded() {
        // Same as notifyListChanged except that it leaves the scroll position alone.
        mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (chatAdapter != null) {
                        chatAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onSendResult(final Object object, final boolean success, final int errcode) {
        // A successful result with a null object only rewrites the gift tab's coin text from the
        // current account's gold, and only while that tab is resumed. Every other combination of
        // object and success goes to a WhisperDeliverRunnable on MainHandler, with the flag,
        // object and error code.
        mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (inputMethod != null) {
                    if (object == null && success) {
                        ChatGiftTabFragment giftTab = inputMethod.quadeLioFragment;
                        if (giftTab != null && giftTab.resumed) {
                            TextView balanceView = giftTab.coinsText;
                            if (balanceView != null) {
                                Logger.appendAndSetText(Logger.start(""), AccountManager2.INSTANCE.getCurrentAccount().gold, balanceView);
                            }
                        }
                    } else {
                        Context context = inputMethod.context;
                        String tag = LiveUtils.TAG;
                        MainHandler.post(new WhisperDeliverRunnable(inputMethod, success, object, errcode));
                    }
                }
            }
        });
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast throws if given anything other than a WhisperChatPresenterApi.
        this.presenter = (WhisperChatPresenterApi) presenter;
    }

    @Override
    public void onRoomReady() {
        mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                // Returns early once the activity is gone. When the chat room is not visible, a
                // local type 54 notice with the follow-time warning text is added to the list. The
                // follow hint is shown unless the peer's followStatus passes
                // AccountInfo.isGameCoverTypeOne.
                if (!isActivityAlive()) {
                    return;
                }

                UserInfo peerInfo = presenter.getChatUser();
                // warning for User Without Follow
                if (!presenter.getChatRoom().visible) {
                    LetterChatInfo info = new LetterChatInfo();
                    // The notice's sid comes from the argument peer, while the follow check below
                    // uses the presenter's chat user.
                    info.sid = WhisperChatFra.this.peerInfo.userId;
                    info.type = 54;
                    info.content = ResourceProvider.getInstance().getString(R.string.letter_chat_fllow_time_warn);
                    presenter.addChatInfo(info);
                }

                boolean follow = AccountInfo.isGameCoverTypeOne(peerInfo.followStatus);
                if (!follow) {
                    followHintLayout.setVisibility(View.VISIBLE);
                } else {
                    followHintLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void setFollowButton(final boolean visible) {
        // Only ever hides the hint: true hides it, false leaves it as it was.
        mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isActivityAlive() || !isAdded()) {
                    return;
                }

                if (visible) {
                    followHintLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public Activity getActivity2() {
        return getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After the base handling, every result is passed on to the input's getQuadeLioFra()
        // fragment when one exists.
        if (inputMethod != null) {
            if (inputMethod.getQuadeLioFra() != null) {
                inputMethod.getQuadeLioFra().onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pairs with the unregister in onDestroy; risk warnings reach onEventMainThread only while
        // registered.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the container and its layout params are not used here.
        mRootView = inflater.inflate(R.layout.fra_whisper_chat, null);
        backButton = mRootView.findViewById(R.id.img_back);
        closeButton = mRootView.findViewById(R.id.img_close);
        peerNameView = mRootView.findViewById(R.id.txt_peer_name);
        avatarView = mRootView.findViewById(R.id.lm_letter_avatar);
        followButton = mRootView.findViewById(R.id.btn_follow);
        followHintLayout = mRootView.findViewById(R.id.layout_follow_hint);
        refreshLayout = mRootView.findViewById(R.id.layout_refresh);
        chatRecyclerView = mRootView.findViewById(R.id.whisper_chat_list_msg);
        inputMethod = mRootView.findViewById(R.id.input_whisper);

        mutedView = mRootView.findViewById(R.id.whisper_muted);

        // The builder needs the inflated input, so this must follow its findViewById. The four
        // popup callbacks are separate WhisperChatCallback instances bound to this page.
        EmojiPopup.Builder builder = new EmojiPopup.Builder(inputMethod);
        builder.keyboardShownListener = new WhisperChatCallback(this);
        builder.hideListener = new WhisperChatCallback(this);
        builder.showListener = new WhisperChatCallback(this);
        builder.dismissListener = new WhisperChatCallback(this);
        builder.animationStyle = com.app.chatview.R.style.emj_fade_animation_style;
        // The built popup is kept in emojiPopup and handed to the input, built on the input's
        // emoji edit text.
        inputMethod.setEmjPopup(emojiPopup = builder.build(inputMethod.getEmjIconEditText()));
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the keyboard listener, drops the input's links to this page and its presenter
        // and calls toggleQuadeLio(false) before leaving the EventBus.
        if (inputMethod != null) {
            KeyboardVisibilityHelper keyboardHelper = inputMethod.keyboardListener;
            if (keyboardHelper != null) {
                keyboardHelper.removeListener();
            }
            inputMethod.parentFra = null;
            inputMethod.presenter = null;
            inputMethod.toggleQuadeLio(false);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Only the presenter's listeners are dropped here; the presenter reference itself stays.
        if (presenter != null) {
            presenter.unregisterListeners();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * EventBus delivers these on the main thread. Warning type 1 adds a low alert notice of type
     * 54, and type 2 adds a high alert of type 55. Other types are ignored, as are events before a
     * presenter exists or after the activity is gone.
     */
    public void onEventMainThread(LetterRiskWarningMsg msg) {
        if (presenter == null) {
            return;
        }
        if (!isActivityAlive()) {
            return;
        }
        if (msg.warningType == 1) {
            LetterChatInfo info = new LetterChatInfo();
            info.sid = peerInfo.userId;
            info.type = 54;
            info.content = ResourceProvider.getInstance().getString(R.string.letter_chat_alert_low);
            presenter.addChatInfo(info);
        } else if (msg.warningType == 2) {
            LetterChatInfo info = new LetterChatInfo();
            info.type = 55;
            info.content = ResourceProvider.getInstance().getString(R.string.letter_chat_alert_high);
            info.sid = peerInfo.userId;
            presenter.addChatInfo(info);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        // Attaches the click, refresh, touch and scroll listeners and the input listener; onStop
        // takes away only the adapter and input listeners.
        super.onStart();
        // A click listener that does nothing still makes the hint clickable, so taps stop at it.
        followHintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateConversationState();
            }
        });

        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users go to login with arguments 2 and 4. Otherwise follow is toggled
                // and a chat click is reported with peer type 1 when the peer is the user and 2
                // otherwise, plus the peer uid and the video id, each an empty string when
                // missing.
                if (!AccountManager2.INSTANCE.isLoggedIn()) {
                    Application application = AppState.application;
                    LoginMainAct.launchLoginMain(application, 2, 4);
                } else {
                    presenter.toggleFollow();
                    if (presenter != null) {
                        int peer_type = presenter.isPeerSelf()? 1 : 2;
                        String peer_uid = presenter.getPeerAccount() != null? presenter.getPeerAccount().uid : "";
                        ConfigHelper.reportChatClick(
                                3,
                                11,
                                peer_type,
                                peer_uid,
                                AccountManager2.INSTANCE.getUserId(),
                                presenter.getVideoData() != null? presenter.getVideoData().vid : ""
                        );
                    }
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole dialog through its owner, not just this page; does nothing once
                // mainListener has been cleared.
                ChatPresenterHost listener = mainListener;
                if (listener != null) {
                    ((WhisperMainFra.ChatHost) listener).owner.close();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new WhisperRefreshListener(this));

        refreshLayout.setOnTouchListener(new WhisperTouchListener(this));

        chatRecyclerView.addOnScrollListener(new WhisperScrollListener(this));

        chatRecyclerView.setOnTouchEventCallBack(new WhisperLetterListener(this));

        // The adapter's callback and the input's listener share the single inputListener.
        if (chatAdapter != null) {
            chatAdapter.chatCallback = inputListener;
        }

        inputMethod.setOnInputListener(inputListener);
    }

    @Override
    public void onStop() {
        // Also clears unread state and hides the keyboard; presenter is dereferenced here without
        // a null check.
        super.onStop();

        if (chatAdapter != null) {
            chatAdapter.chatCallback = null;
        }

        inputMethod.setOnInputListener(null);

        presenter.clearUnread();
        inputMethod.setKeyboardVisible(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments or a missing peer throw only when AppHelper.sDebugEnabled; otherwise
        // the code goes on and relies on presenter being already set.
        boolean lackParams = false;
        {
            Bundle args = getArguments();
            if (args != null) {
                anchorInfo = args.getParcelable("PARAM_ANCHOR_INFO");
                peerInfo = args.getParcelable("PARAM_PEER_INFO");
                // PARAM_SOURCE holds an enum ordinal: a missing key gives 0, which is WHISPER, and
                // an out-of-range value throws ArrayIndexOutOfBoundsException.
                source = WhisperContracts$SOURCE.values()[args.getInt("PARAM_SOURCE")];
                videoInfo = args.getParcelable("PARAM_VIDEO_INFO");
                if (peerInfo != null) {
                    // The new object is not stored here; the presenter field must be assigned
                    // through setPresenter during this construction for the following lines to
                    // work.
                    new WhisperChatPresenter(this, peerInfo, anchorInfo, videoInfo);
                } else {
                    lackParams = true;
                }
            } else {
                lackParams = true;
            }
        }
        if (lackParams) {
            if (AppHelper.sDebugEnabled) {
                throw new IllegalArgumentException("lackParams");
            }
        }
        chatRecyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager manager = new LinearLayoutManager(act);
        // Reverse layout puts adapter position 0 at the bottom next to the input, so element 0 of
        // the chat list is drawn lowest.
        manager.setReverseLayout(true);
        manager.setStackFromEnd(false);
        chatRecyclerView.setLayoutManager(manager);

        // The adapter gets the presenter's chat infos and user map, the video, the activity and
        // this page's handler.
        chatAdapter = new WhisperChatAdapter(presenter.getChatInfos(), presenter.getUserInfoMap(), videoInfo, getActivity(), mBaseHandler);
        chatAdapter.listener = new WhisperChatCallback(this);
        chatRecyclerView.setAdapter(chatAdapter);

        peerNameView.setText(presenter.getChatUser().userNickName);

        avatarView.loadImageWithCallback(presenter.getChatUser().icon, 0, null);

        // Unread is cleared first, then history and then the chat user are requested from the
        // presenter.
        presenter.clearUnread();
        presenter.loadHistory();
        presenter.loadChatUser();

        inputMethod.setPresenter(presenter);
        inputMethod.setParentFra(this);
        if (videoInfo != null) {
            if (inputMethod != null) {
                inputMethod.setVideoInfo(videoInfo);
            }
        }

        AccountInfo currentAccount = AccountManager2.INSTANCE.getCurrentAccount();
        // When the current account has danmaku closed, the muted notice takes the place of the
        // input.
        if (currentAccount.isDanmakuClosed()) {
            inputMethod.setVisibility(View.GONE);
            mutedView.setVisibility(View.VISIBLE);
        } else {
            inputMethod.setVisibility(View.VISIBLE);
            mutedView.setVisibility(View.GONE);
        }
    }

    /**
     * One listener per page, created with it, and given to the input and, while started, to the
     * adapter.
     */
    public WhisperInputListener inputListener = new ChatCallbackImpl(this);

    /**
     * The chat page as its input's listener (set on the input and, while the page is started, on
     * the message list, whose resend goes to the page's presenter through {@link #outer}).
     */
    public static class ChatCallbackImpl implements WhisperInputListener {
        public final WhisperChatFra outer;

        public ChatCallbackImpl(WhisperChatFra fragment) {
            this.outer = fragment;
        }

        /** A message the input built (text or gift) goes to the peer through the page's presenter. */
        @Override
        public void onSendMessage(BaseMsg msg) {
            // A message is dropped without notice when the page has no presenter.
            if (outer.presenter != null) {
                outer.presenter.sendMessage(msg);
            }
        }
    }
}
