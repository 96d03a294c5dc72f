/*
 * Shows short-video gift notices from the shared NoticeRepository and lets the user send a text
 * reply to a gift's sender. Paged loading works as in the other notice tabs: it starts once the
 * view exists and the page is visible, handler fills the adapter on message code 51, and page
 * advances after a non-empty batch. When the adapter calls setGiftTarget, the gift, target, sender
 * and video ids are stored and the input area opens with the keyboard. Sending checks the text for
 * blocked words before passing it to GiftSender. Back and pause close the input and hand the
 * target and sender to the adapter, and reportAction fills a stat event at several of these steps.
 */
package com.app.dynamic.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import base.app.account.session.UserSession;
import lib.shared.stat.NamedStatEvent;
import base.app.stat.StatEvent;
import lib.shared.gift.GiftSender;
import app.ui.toast.ToastUtils;
import lib.shared.dynamic.data.NoticeRepository;
import lib.shared.dynamic.view.adapter.GiftAdapter;
import lib.shared.dynamic.view.listener.GiftInputListener;
import lib.shared.dynamic.view.listener.GiftLoadCallback;
import lib.shared.dynamic.view.listener.GiftRefreshListener;
import lib.shared.dynamic.view.listener.SendGiftCallback;

import com.app.live.uicommon.R;
import com.app.user.fra.BaseFra;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torrovex.video.chat.wordcheck.WordChecker;

public class LetterNoticeGiftFra extends BaseFra implements GiftAdapter.Listener {
    public boolean loading;

    public PullToRefreshListView giftList;

    public FrameLayout emptyLayout;

    public GiftAdapter giftAdapter;

    public NoticeRepository noticeManager;

    public RelativeLayout inputArea;
    public RelativeLayout sendButton;
    public TextView inputEdit;

    /**
     * All four are set together by setGiftTarget. senderUid receives the reply, and with videoId
     * it is written into stat events, with "0" used when empty.
     */
    public String targetUid, giftId, senderUid, videoId;

    public boolean viewCreated;
    public boolean userVisible;

    public int page = 1;

    /**
     * Parsed from the "unread_gift_count" argument and reported as shownum.
     */
    public long unreadCount = 0;

    /**
     * These static accessors expose the base fragment's activity and handler to other classes.
     * actOf and currentAct return the same field, as do the two handler accessors.
     */
    public static Activity actOf(LetterNoticeGiftFra fra) {
        return fra.act;
    }

    public static Handler baseHandlerOf(LetterNoticeGiftFra fra) {
        return fra.mBaseHandler;
    }

    public static Activity currentAct(LetterNoticeGiftFra fra) {
        return fra.act;
    }

    public static Handler currentBaseHandler(LetterNoticeGiftFra fra) {
        return fra.mBaseHandler;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views, listeners and the adapter are set up once per root view; a recreated view reuses
        // them.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_notice_gift, container, false);

            emptyLayout = (FrameLayout) mRootView.findViewById(R.id.notice_no_layout);

            giftList = (PullToRefreshListView) mRootView.findViewById(R.id.gift_list);
            inputArea = (RelativeLayout) mRootView.findViewById(R.id.input_area);
            sendButton = (RelativeLayout) mRootView.findViewById(R.id.rl_send);
            inputEdit = (TextView) mRootView.findViewById(R.id.et_content);

            giftList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            giftList.setOnRefreshListener(new GiftRefreshListener(this));

            giftAdapter = new GiftAdapter(act, this);
            giftList.setAdapter(giftAdapter);

            // A click trims the text, sends it, hides the input and records action 3, in that
            // order, whatever the outcome of the send.
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String content = inputEdit.getText().toString().trim();
                    sendMessage(content);
                    hideInput();
                    reportAction(3);
                }
            });

            inputEdit.setOnEditorActionListener(new GiftInputListener(this));

        }

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        viewCreated = true;
        noticeManager = NoticeRepository.getInstance();
        if (getArguments() != null) {
            // The argument must be a decimal number string, since Long.parseLong throws on a
            // missing or non-numeric value.
            unreadCount = Long.parseLong(getArguments().getString("unread_gift_count"));
        }
        // Action 1 is recorded only when the page is already visible at view creation. Becoming
        // visible later through setUserVisibleHint starts the load but records nothing.
        if (getUserVisibleHint()) {
            loadIfReady();
            reportAction(1);
        }
    }

    public final void sendMessage(String info) {
        // Text that is empty after the click handler's trim is replaced by the default thanks text
        // from resources.
        if (TextUtils.isEmpty(info)) { //info default
            info = act.getResources().getString(R.string.short_video_gift_thanks_hint);
        }

        // Text that checkText flags is not sent and a toast is shown instead; the input still
        // closes because the click handler carries on after this method returns.
        if (WordChecker.getInstance().checkText(info)) {
            //有敏感词 禁止发送
            ToastUtils.show(act, act.getString(R.string.contain_bad_words), 1);
            return;
        }

        SendGiftCallback callback = new SendGiftCallback(this, info);
        // The reply goes to senderUid, and the callback is given the final text along with this
        // fragment.
        GiftSender.sendVideo(senderUid, 0, callback);
    }

    public void loadIfReady() {
        if (viewCreated && userVisible && !loading) {
            showLoading();
            // request data
            requestGifts(this);

            loading = true;
        }
    }

    public void bindTarget() {
        if (giftAdapter != null) {
            // Both ids must be non-empty. The single & evaluates both checks, which only read the
            // strings.
            if (!TextUtils.isEmpty(targetUid) & !TextUtils.isEmpty(senderUid)) {
                giftAdapter.bind(targetUid, senderUid);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;

        loadIfReady();
    }

    public static void setEmptyState(LetterNoticeGiftFra fra, boolean isEmpty) {
        if (isEmpty) {
            fra.giftList.setVisibility(View.GONE);
            fra.emptyLayout.setVisibility(View.VISIBLE);
        }
        else {
            fra.giftList.setVisibility(View.VISIBLE);
            fra.emptyLayout.setVisibility(View.GONE);
        }
    }

    public boolean onBack() {
        // Back is consumed only while the input area is showing: the target is handed to the
        // adapter, the input is closed, and true is returned.
        if (inputArea != null && inputArea.getVisibility() == View.VISIBLE) {
            bindTarget();
            hideInput();
            return true;
        }

        return false;
    }

    @Override
    public void hideInput() {
        if (inputArea != null && act != null) {
            inputArea.setVisibility(View.GONE);
            // Without a focused view there is no window token to close the keyboard with, so only
            // the input area is hidden.
            View view = act.getCurrentFocus();
            if (view == null) {
                return;
            }
            InputMethodManager manager = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager == null) {
                return;
            }
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void setGiftTarget(String giftId, String targetUid, String senderUid, String videoId) {
        this.targetUid = targetUid;
        this.giftId = giftId;
        this.senderUid = senderUid;
        this.videoId = videoId;
        // inputArea and inputEdit are used directly here, so this expects onCreateView to have run
        // first.
        inputArea.setVisibility(View.VISIBLE);
        showInput(inputEdit);
        reportAction(2);
    }

    public void showInput(View view) {
        if (act == null) {
            return;
        }

        if (view == null) { //no view to focus: ask for the keyboard through the window
            act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            return;
        }

        InputMethodManager manager = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }

        // Focus is requested first because showSoftInput works on the view that has focus.
        view.requestFocus();
        manager.showSoftInput(view, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page closes the keyboard and input area and passes the current target and
        // sender to the adapter.
        hideInput();
        bindTarget();
    }

    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            if (getActivity() == null
                    || getActivity().isFinishing()
                    || getActivity().isDestroyed()
                    || !LetterNoticeGiftFra.this.isAdded()) {
                return;
            }
            switch (msg.what) {
                // a page of gift notices has been loaded
                case 51: {
                    giftList.onRefreshComplete();
                    hideLoading();

                    // Success needs arg1 1 and a Result payload. On page 1, a null or empty gifts
                    // list counts as empty.
                    if (msg.arg1 == 1 && msg.obj != null && msg.obj instanceof NoticeRepository.Result) {
                        NoticeRepository.Result result = (NoticeRepository.Result) msg.obj;
                        if (page == 1) {
                            giftAdapter.items.clear();
                            setEmptyState(LetterNoticeGiftFra.this, result.gifts == null || result.gifts.size() == 0);
                        }
                        giftAdapter.addItems(result.gifts);
                        giftAdapter.notifyDataSetChanged();

                        // Example: page 1 returns 10 gifts, so page becomes 2. A null or empty
                        // gifts list leaves page unchanged, so the next pull repeats the same
                        // page.
                        if (result.gifts != null && result.gifts.size() > 0) {
                            page++;
                        }
                    }
                    else {
                        // A failed first page shows the empty layout; a failed later page keeps
                        // the gifts already shown.
                        if (page == 1) {
                            setEmptyState(LetterNoticeGiftFra.this, true);
                        }
                    }
                }
                break;
            }
        }
    };

    public static void requestGifts(LetterNoticeGiftFra fra) {
        // Gift notices are requested under the "short_video_gift" category, ten per page.
        fra.noticeManager.load("short_video_gift", fra.page,
                10, new GiftLoadCallback(fra));
    }

    /**
     * Fills a "kewl_video_notify" event. The action codes used in this class are 1 when the view
     * is created while visible, 2 when a gift target is set, and 3 when a reply is sent.
     */
    public final void reportAction(int action) {
        String uid = senderUid;
        if (TextUtils.isEmpty(uid)) {
            uid = "0";
        }

        String videoid = videoId;
        if (TextUtils.isEmpty(videoid)) {
            videoid = "0";
        }

        StatEvent event = new NamedStatEvent("kewl_video_notify");
        event.params.put("action", Integer.valueOf(action));
        event.params.put("shownum", Long.valueOf(unreadCount));
        event.putString("senduid", uid == null ? "" : uid);
        // secvuid comes from the current user session and becomes "" when absent.
        String secVuid = UserSession.current.getSecVuid();
        event.putString("secvuid", secVuid == null ? "" : secVuid);
        event.putString("videoid", videoid != null ? videoid : "");
    }
}
