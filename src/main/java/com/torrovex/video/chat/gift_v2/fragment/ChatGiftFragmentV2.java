package com.torrovex.video.chat.gift_v2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.context.AppState;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;
import android.animation.AnimatorSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.app.common.http.HttpManager;
import com.app.livesdk.GiftSelectedInfo;
import com.app.livesdk.R;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentStateProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.activity.GiftRoomCallback;
import com.torrovex.video.chat.gift.SendGiftTargetInfo;
import com.torrovex.video.chat.grouplive.view.UnionGiftTopView;
import com.torrovex.video.chat.gift_v2.hand.JalviVelBusiness;
import app.live.ui2.BannerController;
import java.util.concurrent.atomic.AtomicBoolean;
import com.torrovex.video.chat.vcall.host.VCallUser;
import com.torrovex.video.chat.guide.GuideManager;
import com.torrovex.video.chat.recycler.HeadIcon;
import com.torrovex.video.chat.vcall.basebeam.BaseVcallControl;

import app.api.ResultCallback;
import app.config3.ChatRequest;
import app.util2.PrefsStore;
import com.ralviria.recordlib.service.util.LogHelper;
import app.gift.GiftListManager;
import app.gift.QuadeLioModel;
import app.gift.SendGiftRequest;
import app.gift2.GiftGroup;
import app.gift2.GiftInfo;
import app.gift2.GiftItem;
import app.gift2.SendNum;
import app.livegame.PendingGift;
import quadelio.QuadeLioParams;
import lib.kit.live.chat.gift.model.ComboGiftInfo;
import core.live.chat.room.gift.GiftItems;
import live.meldelor.MeldeLorController;
import com.live.immsgmodel.GuardinMsgContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The live room's gift panel: the gift groups of the room's area, the viewer's bag, the send-count
 * grades and the combo button. The room screen fills in its ids, targets and listeners before it
 * preloads the panel, and shows it on the gift button.
 */
public class ChatGiftFragmentV2 extends LMDialogFragmentStateProxy implements View.OnClickListener {
    public static final String TAG = "ChatGiftFragmentV2";
    public static final String aid = "ChatGiftFragmentV2";

    /** Send from the gift grid, the combo button, the bag. */
    public static final int SOURCE_PANEL = 1;

    // ---- room ----
    public String roomId;
    public String liveId;
    public String vid;
    public int roomType;
    public String contentType;
    public int giftListVersion;
    public int giftListType;
    public int giftBoxType;
    public boolean isHost;

    // ---- targets ----
    public SendGiftTargetInfo targetInfo;
    public SendGiftTargetInfo defaultTargetInfo;
    /** The target the last send went to. */
    public SendGiftTargetInfo sendTargetInfo;
    /** A target picked in the head row, while one is picked. */
    public SendGiftTargetInfo selectedTarget;
    public SendGiftTargetInfo defaultTarget;

    // ---- listeners set by the room ----
    public GiftRoomCallback roomCallback;
    public GuideManager guideManager;
    public Object actionListener;
    public EmptyListener emptyListener;
    public ExtraListener extraListener;
    public Callback giftCallback;
    public OnQuadeLioListener panelListener;
    public GuideListener guideListener;
    public HeadListener headListener;
    public HeadIconListener headIconListener;
    public Object giftSendListener;
    public Object gameCallback;
    public com.torrovex.video.chat.activity.PanelListener closeListener;
    public GiftCountListener countListener;
    /** Told when a send that should close the panel has gone out. */
    public FinishListener finishListener;
    /** Listeners told of each send, by key, e.g. the wish list's. */
    public Map<String, SendGiftListener> sendGiftListeners = new HashMap<>();
    /** Extra values sent along with each gift, by key. */
    public Map<String, String> params = new HashMap<>();

    // ---- state ----
    public List<GiftGroup> y = new ArrayList<>();
    public List<GiftInfo> giftList = new ArrayList<>();
    public QuadeLioModel quadeLioModel = new QuadeLioModel();
    public MeldeLorController meldeLorController;
    /** The panel's bag tab. */
    public ChatMeldeLorFragmentV2 bagFragment;
    public QuadeLioModel.PanelHost selectedGift;
    public QuadeLioModel.PanelHost selectedItem;
    public QuadeLioModel.PanelHost pendingGift;
    /** The selected panel item when it is a gift of the grid (null for a bag item or none). */
    public GiftInfo selectGift;
    public SendNum selectedSendNum;
    public int selectedGradeCount = 1;
    public PendingGift pendingEvent;
    /** How the room asked the panel to open (tab, gift, source). */
    public QuadeLioParams openParams;
    /** The request the gift list was last asked for with. */
    public ChatRequest chatRequest;
    public int source;
    public int openSource;
    public int sendSource = SOURCE_PANEL;
    public int comboState;
    public String comboTag = "";
    public String comboSessionId = "";
    public boolean showRank;
    public String rankTip;
    public BaseVcallControl.GiftVcallHostCallback.UserListBean vcallUsers;
    public LMDialogItem loadingDialog;
    /** The seat users' top bar of a multi-guest live (shown while the room hands the panel its vcall). */
    public UnionGiftTopView unionGiftTopView;
    /** The combo button that repeats the last gift sent. */
    public app.gift.ComboGiftView comboView;
    /** The host's vcall, while the panel sends to a vcall guest. */
    public BaseVcallControl.GiftVcallHostCallback vcallCallback;
    /** The PK opponent, while the room is in a PK; gifts may go to either side. */
    public SendGiftTargetInfo pkTarget;
    /** The tab to open on, or null for the first. */
    public GiftGroup selectedTab;
    /** Where the panel is shown from, as the room laid it out; -1 for its default place. */
    public int showWidth = -1;
    public int showHeight = -1;
    public boolean sending;
    /** The panel's layout mode (1 while the new-user guide mask shows) and whether it is laid out landscape. */
    public int layoutMode;
    public boolean landscape;
    /** The last panel action told through notifyGiftAction, and its count. */
    public int lastAction;
    public int lastActionCount;
    /** The id and price of the last gift sent from the panel. */
    public String lastGiftId;
    public String lastGiftPrice;
    /** True until the viewer's first bag gift has gone out (the "first_send_gift_bag" setting). */
    public boolean firstSendMeldeLor = true;

    // ---- views ----
    public LinearLayout mContentLayout;
    public View contentView;
    /** The currency icon before the balance: coin, diamond or star, as the last send paid. */
    public View balanceIcon;
    public TextView balanceText;
    public TextView countText;
    public TextView gradeCountText;
    public View gradeArrowView;
    /** The grade selector: a tap opens the list of send counts of the selected gift. */
    public View gradeButton;
    /** The open grade list, null while it is closed. */
    public PopupWindow gradePopup;
    public TextView rankTipText;
    /** Sends the selected gift or bag item. */
    public View sendButton;
    /** Holds a gift tab page per gift group; giftTabs are those pages. */
    public LinearLayout giftPages;
    /** The row of the groups' tabs above the pages: a tap shows its group's page. */
    public com.torrovex.video.chat.gift_v2.view.ScrollLineTab giftTabRow;
    public List<ChatGiftTabFragmentV2> giftTabs = new ArrayList<>();
    /** The panel's background; the loaded background image is set on it. */
    public View backgroundView;
    /**
     * The two looping animations of the panel: each restarts 500 ms after it ends, the one
     * usePrimaryAnimator names.
     */
    public AnimatorSet primaryAnimator;
    public AnimatorSet secondaryAnimator;
    public boolean usePrimaryAnimator = true;
    /** Set while a panel event waits; the event handler clears it once the page is refreshed. */
    public final AtomicBoolean guardFlag = new AtomicBoolean(false);
    /**
     * The room as the panel asks it whether the viewer may send fans-group gifts (lock type 5);
     * null (no room has said so) leaves those gifts dimmed.
     */
    public LockedGiftHost panelHost;
    /** The hand-painted gift business of the panel (its frame zips are loaded for it). */
    public JalviVelBusiness mJalviVelBusiness;
    /** The panel's banner; hidden in the landscape layout. */
    public BannerController bannerController;

    public Handler handler = new Handler(Looper.getMainLooper());
    /** Where the selected gift sits: its page in the tab and its position on the page. */
    public int selectedPage;
    public int selectedPosition;
    /** How the current selection was made (2: picked from a tab). */
    public int selectSource;

    /** Whether the activity the panel sits on is still there. */
    public boolean isActivityAlive() {
        return getActivity() != null && !getActivity().isFinishing();
    }

    /** The handler a coin gift's send result is posted to: the panel's main-thread handler. */
    /**
     * A gift send failed with a result that is no handled SendGiftResult status: the generic "send
     * failed" toast. A failed request's result is its error or its unparsed reply, not a message.
     */
    public static void showSendGiftError(Object result) {
        ToastUtils.showText(AppState.getContext(), ResourceProvider.getInstance().getString(R.string.chat_gift_send_failure), 1000);
    }

    public static Handler getGiftHandler(ChatGiftFragmentV2 fragment) {
        return fragment.handler;
    }

    /** The handler a star gift's send result is posted to: the panel's main-thread handler. */
    public static Handler getStarHandler(ChatGiftFragmentV2 fragment) {
        return fragment.handler;
    }

    /** Told when the panel opens or closes (e.g. the send-gift guide mask), by their tags. */
    public Map<String, IQuadeLioCallback> panelCallbacks = new HashMap<>();

    public void addPanelCallback(String tag, IQuadeLioCallback callback) {
        panelCallbacks.put(tag, callback);
    }

    /** Tells every registered callback that the panel is now shown or hidden. */
    public void notifyPanelCallbacks(boolean show) {
        for (IQuadeLioCallback callback : new ArrayList<>(panelCallbacks.values())) {
            if (callback != null) {
                callback.onQuadeLioToggle(show);
            }
        }
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "GiftPanel";
        builder.setContentLayout(R.layout.chat_gift_fragment_v2);
        LMDialogItem.Builder dialogBuilder = new LMDialogItem.Builder(builder, 2);
        dialogBuilder.showListener = new LMDialogItem.OnDialogShowListener() {
            @Override
            public void onShow(LMDialogItem dialog) {
                notifyPanelCallbacks(true);
                // The room's show listener runs next (its receiver and vcall for this showing); the top bar after it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshTopView();
                    }
                });
            }
        };
        dialogBuilder.dismissListener = new LMDialogItem.OnDialogDismissListener() {
            @Override
            public void onDismiss(LMDialogItem dialog) {
                notifyPanelCallbacks(false);
            }
        };
        return dialogBuilder.build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentLayout = findViewById(R.id.gift_content_layout);
        contentView = mContentLayout;
        balanceIcon = findViewById(R.id.gift_balance_icon);
        balanceText = findViewById(R.id.gift_balance_text);
        countText = findViewById(R.id.gift_count_text);
        backgroundView = mContentLayout;
        gradeCountText = findViewById(R.id.gift_grade_count);
        gradeArrowView = findViewById(R.id.gift_grade_arrow);
        gradeButton = gradeCountText;
        if (gradeButton != null) {
            gradeButton.setOnClickListener(this);
        }
        firstSendMeldeLor = PrefsStore.getInstance(AppState.getContext()).getBoolean("first_send_gift_bag", true);
        rankTipText = findViewById(R.id.gift_rank_tip);
        sendButton = findViewById(R.id.gift_send_btn);
        if (sendButton != null) {
            sendButton.setOnClickListener(this);
        }
        giftPages = findViewById(R.id.gift_pages);
        giftTabRow = findViewById(R.id.gift_tabs);
        View comboLayout = findViewById(R.id.gift_combo_view);
        if (comboLayout != null) {
            comboView = new app.gift.ComboGiftView(new FragmentRefListener(this), this);
            comboView.bindViews(comboLayout);
        }
        unionGiftTopView = findViewById(R.id.union_gift_top);
        if (unionGiftTopView != null) {
            unionGiftTopView.setOnModelClickListener(new GiftTopModelClickListener(this));
        }
        com.torrovex.video.chat.gift_v2.GiftUtils.dispatchOrientation(null, new quadelio.GiftLayoutModeCallback(this));
        if (meldeLorController == null) {
            meldeLorController = new MeldeLorController(roomId, 1, getHostUid(), this);
        }
        initMeldeLorTab();
        meldeLorController.requestGifts();
        loadGifts();
        refreshBalance();
        refreshTip();
    }

    /**
     * The bag tab (gift_bag_container): the viewer's bag items from the bag controller, sharing the panel's
     * selection; an item tapped there becomes the panel's selected bag item, as the letter chat's gift tab
     * makes its bag page. It hears the panel's model (a sent item's count left, under the bag's key).
     */
    public void initMeldeLorTab() {
        quadeLioModel.deleteObserver(bagFragment);
        bagFragment = new ChatMeldeLorFragmentV2();
        quadeLioModel.addObserver(bagFragment);
        bagFragment.giftManager = meldeLorController;
        bagFragment.listener = new ChatGiftFragmentImpl();
        bagFragment.itemClickListener = new MeldeLorGridView.GiftClickListener() {
            @Override
            public void onGiftClick(int position, MeldeLorGridView.GiftClickEvent event, String key) {
                if (event != null && event.gift != null && event.gift.status == 18) {
                    // A gift's piece (the bag's piece cell): its compound dialog.
                    showCompoundDialog(event.gift);
                } else if (event != null && event.gift != null) {
                    selectMeldeLor(event.gift, true);
                }
            }
        };
        getDialogFragmentManager().beginTransaction().replace(R.id.gift_bag_container, bagFragment)
                .commitAllowingStateLoss();
    }

    /** The bag's open compound dialog, null before a piece was tapped. */
    public com.torrovex.video.chat.gift.bag.FragmentCompundDialog compoundDialog;

    /** Opens the compound dialog of a bag piece: merge the pieces into their gift, or (too few) close the panel. */
    public void showCompoundDialog(GiftItem piece) {
        compoundDialog = new com.torrovex.video.chat.gift.bag.FragmentCompundDialog(getContext(), piece, handler,
                new MeldeLorDialogListener(this));
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(getContext());
        builder.id = "GiftCompound";
        builder.setContentLayout(R.layout.dialog_gift_compound);
        builder.createListener = new app.meldelor.CompoundCreateListener(compoundDialog);
        compoundDialog.dialog = builder.build();
        compoundDialog.dialog.show();
    }

    /** Asks for the gift groups of the room's area; the panel shows them once they come. */
    public void loadGifts() {
        GiftListManager.getInstance().fetchGiftList(vid != null ? vid : roomId, null,
                new GiftListManager.GiftsLoadedCallback() {
                    @Override
                    public void onGiftsLoaded(Map<String, List<GiftGroup>> giftsByArea, String area, int action,
                                              double starToExp, GiftSelectedInfo info, ChatRequest request) {
                        setGroups(giftsByArea == null ? null : giftsByArea.get(area));
                        // The list's panel image becomes the panel's background.
                        String panelImage = GiftListManager.getInstance().panelImage;
                        if (!TextUtils.isEmpty(panelImage)) {
                            com.app.live.utils.ImageUtils.loadBitmap(panelImage, 0, 0,
                                    new quadelio.GiftBackgroundImageListener(ChatGiftFragmentV2.this));
                        }
                    }
                }, null, false, null, chatRequest);
    }

    public void setGroups(List<GiftGroup> groups) {
        y = groups == null ? new ArrayList<GiftGroup>() : groups;
        giftList = new ArrayList<>();
        for (GiftGroup group : y) {
            if (group != null && group.items != null) {
                giftList.addAll(group.items);
            }
        }
        if (giftList.isEmpty() && emptyListener != null) {
            emptyListener.onEmpty();
        }
        initGiftTabs();
        refreshPage();
    }

    /**
     * A gift tab page (ChatGiftTabFragmentV2) per group with gifts, in gift_pages, and its tab in the tab row:
     * one page shows at a time (the selected tab's, else the first), a tapped tab shows its own; a tapped cell
     * selects its gift through the grid listener, and each page follows the panel's selection.
     */
    public void initGiftTabs() {
        FragmentManager manager = giftPages == null ? null : getDialogFragmentManager();
        if (manager == null) {
            return;
        }
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        for (ChatGiftTabFragmentV2 old : giftTabs) {
            quadeLioModel.deleteObserver(old);
            transaction.remove(old);
        }
        giftTabs.clear();
        giftPages.removeAllViews();
        List<GiftGroup> shown = new ArrayList<>();
        for (GiftGroup group : y) {
            if (group == null || group.items == null || group.items.isEmpty()) {
                continue;
            }
            shown.add(group);
            android.widget.FrameLayout page = new android.widget.FrameLayout(giftPages.getContext());
            page.setId(View.generateViewId());
            giftPages.addView(page, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ChatGiftTabFragmentV2 tab = new ChatGiftTabFragmentV2();
            tab.tabInfo = group;
            tab.gifts = group.items;
            tab.gridListener = new GiftGridListenerImpl();
            tab.selectionListener = new ChatGiftFragmentV2Listener(this);
            quadeLioModel.addObserver(tab);
            transaction.add(page.getId(), tab);
            giftTabs.add(tab);
        }
        transaction.commitAllowingStateLoss();
        int current = Math.max(0, shown.indexOf(selectedTab));
        if (giftTabRow != null) {
            giftTabRow.setOnTabClickListener(new com.torrovex.video.chat.gift_v2.view.ScrollLineTab.OnTabClickListener() {
                @Override
                public void onTabClick(int position) {
                    showGiftPage(position);
                }
            });
            giftTabRow.setTabs(shown, current);
        }
        showGiftPage(current);
    }

    /** Shows the gift page of this tab alone; its group becomes the selected tab. */
    public void showGiftPage(int position) {
        for (int i = 0; i < giftPages.getChildCount(); i++) {
            giftPages.getChildAt(i).setVisibility(i == position ? View.VISIBLE : View.GONE);
        }
        if (position >= 0 && position < giftTabs.size()) {
            selectedTab = giftTabs.get(position).tabInfo;
        }
    }

    // ---- lookup ----

    public GiftInfo findGift(String giftId, List<GiftInfo> gifts) {
        if (TextUtils.isEmpty(giftId) || gifts == null) {
            return null;
        }
        for (GiftInfo gift : gifts) {
            if (gift != null && TextUtils.equals(gift.giftId, giftId)) {
                return gift;
            }
        }
        return null;
    }

    /** The bag item holding the gift with this id, if the bag has one. */
    public GiftItem findGiftItem(String giftId) {
        if (meldeLorController == null || TextUtils.isEmpty(giftId)) {
            return null;
        }
        for (GiftItem item : meldeLorController.gifts) {
            if (item != null && item.gift != null && TextUtils.equals(item.gift.giftId, giftId)) {
                return item;
            }
        }
        return null;
    }

    public GiftItem findGiftById(String giftId) {
        return findGiftItem(giftId);
    }

    // ---- selection ----

    public void setReceiver(SendGiftTargetInfo target) {
        selectedTarget = target;
        targetInfo = target != null ? target : defaultTargetInfo;
    }

    public boolean hasSelectedTarget() {
        return selectedTarget != null;
    }

    public void selectGift(GiftInfo gift) {
        select(gift);
        quadeLioModel.selectGift(gift);
    }

    public void selectGift(GiftItem item, boolean fromUser) {
        select(item);
        quadeLioModel.show(item, vid, fromUser);
    }

    public void selectMeldeLor(GiftItem item, boolean fromUser) {
        selectGift(item, fromUser);
    }

    public void onGiftSelected(QuadeLioModel.PanelHost gift, String tabId, boolean fromUser) {
        select(gift);
        // Tagged with the tab's id: the tab pages redraw for their own tab's events.
        quadeLioModel.show(gift, tabId, !fromUser);
    }

    public void refreshSelection(String tabId) {
        refreshSelection(selectedGift, false);
    }

    public void refreshSelection(QuadeLioModel.PanelHost gift, boolean keep) {
        if (gift != null) {
            quadeLioModel.updatePanel(gift);
        }
    }

    public void refreshSelectedGift() {
        refreshSelection(selectedGift, true);
    }

    public final void select(QuadeLioModel.PanelHost gift) {
        selectedGift = gift;
        selectGift = gift instanceof GiftInfo ? (GiftInfo) gift : null;
        selectedItem = gift;
        selectedSendNum = null;
        selectedGradeCount = 1;
        refreshSendState();
    }

    // ---- sending ----

    public int sendGift(GiftInfo gift) {
        return sendGift(gift, "", sendSource, null);
    }

    /**
     * Sends one gift of the selected grade to the current target; listenerKey names the listener
     * of sendGiftListeners that hears the result. Answers 0 when the request went out.
     */
    public int sendGift(final GiftInfo gift, final String offset, int source, final String listenerKey) {
        if (gift == null || sending) {
            return 1;
        }
        SendGiftTargetInfo target = targetInfo != null ? targetInfo : defaultTargetInfo;
        if (target == null) {
            return 2;
        }
        sending = true;
        sendSource = source;
        sendTargetInfo = target;
        selectedItem = gift;
        final int count = selectedGradeCount > 0 ? selectedGradeCount : 1;
        SendGiftRequest request = new SendGiftRequest(count, gift.giftId, roomId, String.valueOf(roomType),
                String.valueOf(source), gift.isFinanSpecial() ? "102" : "101", target.uid, null,
                new ResultCallback() {
                    @Override
                    public void onResult(final int code, final Object result) {
                        // The answer goes to the panel's send-result handler (balance, toasts,
                        // combo), as the reply it reads: status, balance left and its currency.
                        Object reply = result;
                        if (code == 1 && result instanceof SendGiftRequest.SendGiftResult) {
                            SendGiftRequest.SendGiftResult sent = (SendGiftRequest.SendGiftResult) result;
                            core.live.chat.room.gift.GiftSendResponse.Result response = new core.live.chat.room.gift.GiftSendResponse.Result();
                            response.status = sent.status;
                            response.remainValue = sent.remainValue;
                            response.currencyType = sent.finanType;
                            reply = response;
                        }
                        new GiftSendCallback(ChatGiftFragmentV2.this, gift, target, count).onResult(code, reply);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                sending = false;
                                int status = code == 1 && result instanceof SendGiftRequest.SendGiftResult
                                        ? ((SendGiftRequest.SendGiftResult) result).status : code;
                                if (comboOnAccept == gift) {
                                    comboOnAccept = null;
                                    if (result instanceof SendGiftRequest.SendGiftResult && status == 1 && comboView != null) {
                                        comboView.bind(gift);
                                    }
                                }
                                SendGiftListener listener = listenerKey == null ? null : sendGiftListeners.get(listenerKey);
                                if (listener != null) {
                                    listener.onGiftSent(status, gift, offset);
                                }
                            }
                        });
                    }
                }, "", "", false);
        HttpManager.getInstance().sendMessage(request);
        return 0;
    }

    /** Sends one bag item; running tells whether a combo series is going on. */
    public int sendItem(final GiftItem item, boolean running) {
        if (item == null || item.gift == null || sending) {
            return 1;
        }
        SendGiftTargetInfo target = targetInfo != null ? targetInfo : defaultTargetInfo;
        if (target == null) {
            return 2;
        }
        sending = true;
        sendTargetInfo = target;
        selectedItem = item;
        int source = running ? 4 : sendSource;
        final ResultCallback answer = new SendGiftResultCallback(this, item, item.index, item.gift, target, "bag_tab_id_local", false);
        // A bag item goes out as the gift it holds, with the bag's pay type; its answer (the count
        // left, shown in the bag's cell under the bag's key, the bag refreshed when it ran out) goes
        // to SendGiftResultCallback, then shows the combo of an accepted panel send.
        SendGiftRequest request = new SendGiftRequest(selectedGradeCount > 0 ? selectedGradeCount : 1,
                item.gift.giftId, roomId, String.valueOf(roomType), String.valueOf(source),
                String.valueOf(item.gift.getFinanType()), target.uid, null,
                new ResultCallback() {
                    @Override
                    public void onResult(final int code, final Object result) {
                        answer.onResult(code, result);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (comboOnAccept == item) {
                                    comboOnAccept = null;
                                    if (code == 1 && result instanceof SendGiftRequest.SendGiftResult
                                            && ((SendGiftRequest.SendGiftResult) result).status == 1 && comboView != null) {
                                        comboView.bind(item);
                                    }
                                }
                            }
                        });
                    }
                }, "", "", false);
        HttpManager.getInstance().sendMessage(request);
        return 0;
    }

    /** Sends the pending gift of the room's request, or the selected one. */
    public void performSend(boolean fromCombo, String at, GiftInfo gift, String listenerKey) {
        GiftInfo toSend = gift;
        if (toSend == null && selectedGift instanceof GiftInfo) {
            toSend = (GiftInfo) selectedGift;
        }
        if (toSend != null && sendGift(toSend, at, fromCombo ? 4 : sendSource, listenerKey) == 0) {
            // Once the server accepts it, the combo button shows, to repeat the gift.
            comboOnAccept = toSend;
        }
    }

    /** The gift or bag item of the panel's send that shows the combo button once the server accepts it; null when none waits. */
    public QuadeLioModel.PanelHost comboOnAccept;

    public void sendGiftRequest(GiftSelectedInfo info, ChatRequest request) {
        chatRequest = request;
        loadGifts();
    }

    public void removeSendGiftListener(String key) {
        sendGiftListeners.remove(key);
    }

    public void resetSendState() {
        sending = false;
        comboState = 0;
        comboSessionId = "";
        refreshSendState();
    }

    public void refreshSendState() {
        if (gradeCountText != null) {
            gradeCountText.setText(String.valueOf(selectedGradeCount));
        }
    }

    public void updateJalviVelCount(GiftInfo gift, int count, int minCount) {
        if (gift == null) {
            return;
        }
        selectedGradeCount = Math.max(count, minCount);
        refreshSendState();
    }

    // ---- combo ----

    public void onComboClicked() {
        comboState = 1;
    }

    /** The combo button was tapped (ComboManagerV2). */
    public void onComboClick() {
        onComboClicked();
    }

    public void setComboState(int state) {
        comboState = state;
        refreshViews();
    }

    public void updateComboTip(String tip) {
        if (countText != null) {
            countText.setText(tip);
        }
    }

    /** The panel's current item of each tab; a bag gift's use result updates the bag tab's (BagTabResultRunnable). */
    public GiftItems giftItems = new GiftItems();

    /** The combo series' id, stamped with the time of its first click (ComboManagerV2); "" outside a series. */
    public String comboId = "";
    /** The panel state the combo's end brings the panel back to. */
    public int quadeLioState;

    /** Sends a combo bag item again; true when the request went out. */
    public boolean sendComboGift(ComboGiftInfo info) {
        return sendItem(info, true) == 0;
    }

    /** Brings the panel back to a state after a combo series. */
    public void applyPanelState(int state) {
        quadeLioState = state;
        refreshViews();
    }

    /** A combo series ended: its state and ids are cleared. */
    public void resetCombo() {
        comboState = 0;
        comboId = "";
        comboSessionId = "";
    }

    public static void setComboText(ChatGiftFragmentV2 fragment, String text) {
        fragment.updateComboTip(text);
    }

    /** Whether a combo series is going on (the combo button was tapped or a state was set). */
    public boolean isComboEnabled() {
        return comboState != 0;
    }

    /** Keeps the id and price of the gift that just went out. */
    public void recordLastGift(String giftId, String price) {
        lastGiftId = giftId;
        lastGiftPrice = price;
    }

    /** Keeps the last panel action and its count (23: the send-gift guide changed). */
    public void notifyGiftAction(int action, int count, boolean fromUser) {
        lastAction = action;
        lastActionCount = count;
    }

    // ---- report ----

    public String getSenderId() {
        return com.app.user.account.AccountManager.instance.getUid();
    }

    public String getGroupKey() {
        return comboSessionId;
    }

    public int getGroupCount() {
        return selectedGradeCount;
    }

    public int getReportSource() {
        return sendSource;
    }

    public String getReportRoomId() {
        return roomId;
    }

    public String getReportHostId() {
        return getHostUid();
    }

    public int getReportPosition() {
        return openSource;
    }

    public String getHostUid() {
        SendGiftTargetInfo target = defaultTargetInfo != null ? defaultTargetInfo : targetInfo;
        return target == null ? null : target.hostId;
    }

    // ---- views ----

    public void refreshBalance() {
        if (balanceText != null) {
            balanceText.setText(String.valueOf(com.app.user.account.AccountManager.instance.getCurrentAccount().gold));
        }
    }

    public void refreshTip() {
        if (rankTipText != null) {
            rankTipText.setVisibility(showRank && !TextUtils.isEmpty(rankTip) ? View.VISIBLE : View.GONE);
            rankTipText.setText(rankTip);
        }
    }

    public void refreshPage() {
        if (selectedGift != null) {
            quadeLioModel.updatePanel(selectedGift);
        }
    }

    public void refreshViews() {
        refreshSendState();
        refreshBalance();
    }

    /** Folds the panel back to the gift grid. */
    public void collapse() {
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public void setPkTarget(SendGiftTargetInfo target) {
        pkTarget = target;
    }

    /** Shows the panel sized to the room's free space. */
    public void showAtPosition(FragmentManager fragmentManager, int width, int height) {
        showWidth = width;
        showHeight = height;
        show(fragmentManager, TAG);
    }

    /** Shows the panel on the tab of this id; auctionId picks the auction gift, -1 none. */
    public void showTab(FragmentManager fragmentManager, int tabId, int auctionId) {
        selectedTab = null;
        for (GiftGroup group : y) {
            if (group != null && TextUtils.equals(group.groupId, String.valueOf(tabId))) {
                selectedTab = group;
                break;
            }
        }
        show(fragmentManager, TAG);
    }

    /** Loads the gift groups again, e.g. after the room's gift list changed. */
    public void refreshData() {
        loadGifts();
    }

    /**
     * The top bar shows the seat users while the room has handed the panel its vcall, the target picked among them; a
     * host's panel shows its seat's mute and hang-up.
     */
    public void refreshTopView() {
        if (unionGiftTopView == null) {
            return;
        }
        unionGiftTopView.setVisibility(vcallCallback != null ? View.VISIBLE : View.GONE);
        if (vcallCallback != null) {
            unionGiftTopView.setNineBeamCallback(vcallCallback);
            unionGiftTopView.setHost(isHost);
            unionGiftTopView.setData(targetInfo);
        }
    }

    public void setVcallUsers(BaseVcallControl.GiftVcallHostCallback.UserListBean users) {
        vcallUsers = users;
    }

    /** The room's vcall the panel sends to (its guests become targets in the top bar). */
    public void setVcallControl(BaseVcallControl.GiftVcallHostCallback control) {
        vcallCallback = control;
        if (unionGiftTopView != null) {
            unionGiftTopView.setNineBeamCallback(control);
        }
        refreshVcallUsers();
    }

    /** Reads the vcall's seat users again, e.g. after a guest's mic state changed. */
    public void refreshVcallUsers() {
        if (vcallCallback != null) {
            setVcallUsers(vcallCallback.getUserList());
        }
    }

    /** The handler a bag item's use result is posted to: the panel's main-thread handler. */
    public static Handler getBagHandler(ChatGiftFragmentV2 fragment) {
        return fragment.handler;
    }

    /** A bag item ran out: a bag item picked in the panel is no longer selected. */
    public static void clearBagSelection(ChatGiftFragmentV2 fragment) {
        if (fragment.selectedGift instanceof GiftItem) {
            fragment.select(null);
        }
    }

    /** Fetches the bag again, so an item that ran out leaves the bag tab. */
    public void refreshMeldeLor() {
        if (meldeLorController != null) {
            meldeLorController.requestGifts();
        }
    }

    /** A send result as the send log keeps it: its text, "" when there is none. */
    public static String getResultMessage(ChatGiftFragmentV2 fragment, Object result) {
        return result == null ? "" : result.toString();
    }

    /** Writes a send's outcome to the app log: the action, the gift, the result code and text, the bag index. */
    public void logSendResult(String action, String giftId, int code, String message, int index) {
        LogHelper.d(TAG, action + " gift=" + giftId + " code=" + code + " index=" + index + " " + message);
    }

    /** Opens the recharge page through the room's gift callback. */
    public void showRecharge(short type, int tabId, String source) {
        if (giftCallback != null) {
            giftCallback.onRecharge(type, tabId, source);
        }
    }

    // ---- send results (GiftSendResultRunnable, StarSendResultRunnable, SendGiftResultCallback) ----

    /** The live the panel sends in, as the gift send tracking reads it; the room sets it. */
    public interface LiveInfo {
        String getRoomId();

        String getHostId();

        String getAreaId();

        int getSource();

        int getSubSource();

        String getCountry();

        String getLanguage();

        /** 1 for a video live, anything else for the other kinds. */
        int getLiveType();
    }

    public LiveInfo liveInfo;

    /** Hears that a send went out. */
    public interface SendResultListener {
        void onSendSuccess();
    }

    public SendResultListener sendListener;

    /** The feed a feed gift is sent for, kept until the send's answer came. */
    public static class FeedGiftHelper {
        public String pendingFeedId;

        public String getPendingFeedId() {
            return pendingFeedId;
        }

        public void clearPendingFeed() {
            pendingFeedId = null;
        }
    }

    public FeedGiftHelper feedHelper = new FeedGiftHelper();
    /** The feed the last feed gift went to. */
    public String lastFeedGiftId;

    /** The union (family) the room's union live runs for; null outside a union live. */
    public static class UnionRoomInfo {
        public String name;
    }

    public UnionRoomInfo unionInfo;

    public boolean isUnionMode() {
        return unionInfo != null;
    }

    /** The combo button's state; GONE hides it. */
    public enum ComboState {
        GONE,
        SHOWN
    }

    public static void setComboState(ChatGiftFragmentV2 fragment, ComboState state) {
        fragment.setComboState(state == ComboState.GONE ? 0 : 1);
    }

    /** The send's page, tab, source and scene as the send tracking reads them. */
    public int getTrackPage() {
        return layoutMode;
    }

    public String getTrackTab() {
        return selectedTab != null ? selectedTab.groupId : "";
    }

    public int getTrackSource() {
        return openSource;
    }

    public int getTrackScene() {
        return roomType;
    }

    /** Writes a send's server answer to the send log, with the answer's extra text. */
    public static void recordSendResult(ChatGiftFragmentV2 fragment, String action, String giftId, int code, String message, String extra) {
        fragment.logSendResult(action, giftId, code, TextUtils.isEmpty(extra) ? message : message + " " + extra, 0);
    }

    public boolean hasHint(String hint) {
        return !TextUtils.isEmpty(hint);
    }

    /** Shows the hint the server sent with a send's answer. */
    public static void showHint(ChatGiftFragmentV2 fragment, GiftInfo gift, core.live.chat.room.gift.GiftSendResponse.Result response) {
        if (fragment.getActivity() != null && response != null && !TextUtils.isEmpty(response.hint)) {
            ToastUtils.show(fragment.getActivity(), response.hint, 1000);
        }
    }

    /** A send of the combo series went out: the combo keeps the gift and the panel shows it. */
    public static void updateCombo(ChatGiftFragmentV2 fragment, GiftInfo gift, boolean star) {
        if (gift != null) {
            fragment.comboTag = gift.giftId;
        }
        fragment.refreshViews();
    }

    /** A gift that needs VIP was refused: the VIP page opens, as the host's card opens it. */
    public void showVipRequired(String giftId) {
        com.app.user.vip.VipActivity.start(getActivity(), 1000, null);
    }

    /** A coin or diamond gift went out: the target and gift are kept as the last send, and the balance shown again. */
    public void onGiftSent(GiftInfo gift, core.live.chat.room.gift.GiftSendResponse.Result response, SendGiftTargetInfo target) {
        sendTargetInfo = target;
        sending = false;
        refreshBalance();
    }

    /** A star gift went out. */
    public void onStarSent(GiftInfo gift, core.live.chat.room.gift.GiftSendResponse.Result response, SendGiftTargetInfo target) {
        sendTargetInfo = target;
        sending = false;
        refreshBalance();
    }

    /** Too few stars: the send ends, and the balance is shown again. */
    public static void onStarInsufficient(ChatGiftFragmentV2 fragment) {
        fragment.refreshBalance();
    }

    public void onFeedGiftSent(String feedId) {
        lastFeedGiftId = feedId;
    }

    /** After a send: the send tip is refreshed. */
    public static void afterGiftSent(ChatGiftFragmentV2 fragment, GiftInfo gift) {
        fragment.refreshTip();
    }

    /** A bag gift went out (SendGiftResultCallback). */
    public static void onGiftSent(ChatGiftFragmentV2 fragment, GiftInfo gift, SendGiftRequest.SendGiftResult result, SendGiftTargetInfo target) {
        fragment.sendTargetInfo = target;
        fragment.sending = false;
    }

    /** A special (star) bag gift went out. */
    public static void onSpecialGiftSent(ChatGiftFragmentV2 fragment, GiftInfo gift, SendGiftRequest.SendGiftResult result, SendGiftTargetInfo target) {
        onGiftSent(fragment, gift, result, target);
    }

    /** Whether a send's answer carries trans data. */
    public static boolean hasTrans(ChatGiftFragmentV2 fragment, String trans) {
        return !TextUtils.isEmpty(trans);
    }

    /** The trans data of a send's answer; no use of it is named, so it is only logged. */
    public static void handleTrans(ChatGiftFragmentV2 fragment, GiftInfo gift, SendGiftRequest.SendGiftResult result) {
        fragment.logSendResult("trans", gift != null ? gift.giftId : "", result.status, result.trans, 0);
    }

    /** The union gift top bar shows the seat users again after a union send. */
    public static void updateUnionGift(ChatGiftFragmentV2 fragment, GiftInfo gift, boolean star) {
        fragment.refreshVcallUsers();
    }

    /**
     * A bag gift went out: the bag's selection shows its new count, and the first bag gift is behind (its answer
     * cleared the "first_send_gift_bag" setting, which the flag follows).
     */
    public static void onMeldeLorSent(ChatGiftFragmentV2 fragment, GiftInfo gift) {
        fragment.refreshSelectedGift();
        fragment.firstSendMeldeLor = false;
    }

    /** A delayed gift selection still applies: the panel is not sending and its activity is there. */
    public boolean canSelectGift() {
        return !sending && isActivityAlive();
    }

    public void setPanelMode(int mode) {
        layoutMode = mode;
    }

    public int getCurrentLayoutMode() {
        return layoutMode;
    }

    /** Applies a layout mode (again, e.g. on an orientation change) and redraws the panel. */
    public void applyLayoutMode(int mode, boolean landscape) {
        layoutMode = mode;
        refreshPage();
    }

    @Override
    public void onClick(View v) {
        if (v == gradeButton) {
            showGradePopup();
        } else if (v == sendButton) {
            if (selectedGift instanceof GiftItem) {
                if (sendItem((GiftItem) selectedGift, false) == 0) {
                    comboOnAccept = selectedGift;
                }
            } else {
                performSend(false, "", null, null);
            }
        }
    }

    /**
     * Opens the selected gift's send counts above the grade button (GiftUtils' grade list; a pick
     * becomes the grade). The button takes no taps while the list is open (GiftPopupDismissListener
     * gives them back).
     */
    public void showGradePopup() {
        QuadeLioModel.PanelHost gift = selectedGift;
        if (gift == null || gradeButton == null || gift.getSendNums() == null) {
            return;
        }
        android.util.Pair<PopupWindow, int[]> popup = com.torrovex.video.chat.gift_v2.GiftUtils.showGradePopup(
                gradeButton, gift.getSendNums(), getContext(), selectedSendNum, new quadelio.GiftFragmentCallback(this));
        if (popup == null) {
            return;
        }
        gradePopup = popup.first;
        gradePopup.setOnDismissListener(new quadelio.GiftPopupDismissListener(this));
        gradeButton.setOnClickListener(null);
        if (gradeArrowView != null) {
            gradeArrowView.setBackgroundResource(R.drawable.grade_arrow_open);
        }
        gradePopup.showAsDropDown(gradeButton, popup.second[0], popup.second[1]);
    }

    // ---- listener types ----

    /** Actions of the panel that the watching viewer's screen carries out. */
    public interface ActionListener {
        void onShare(String text);

        boolean checkSend(int giftId, String sid);

        void onSendText(String text);

        void onOpenUrl(String url);

        void onClose();
    }

    /** Actions of the panel that the host's screen carries out. */
    public interface GiftActionListener {
        boolean onTabAction(int direction, String hostId);

        void onOpenH5(String platform);

        void onOpenActH5(String tabId);

        void onPanelReady();

        void onCountryChanged(String countryCode);
    }

    public interface EmptyListener {
        void onEmpty();
    }

    public interface ExtraListener {
    }

    public interface GuideListener {
    }

    public interface Callback {
        void onRecharge(short type, int tabId, String source);

        void onFailInterval(int type, int maxDisplay, int interval);

        void onSwitchScreen();

        void onOpenStarlight();

        void onPanelShown();
    }

    public interface HeadListener {
        void onHeadClick(HeadIcon head, boolean isSelf);

        void onUserTypeChange(int userType);

        void onGuardHit(GuardinMsgContent hitGuardMessage);
    }

    public interface HeadIconListener {
        void onHeadIconClick(HeadIcon icon, boolean selected);

        void onGiftDataChanged(GiftGroup tabInfo);

        void onTabSelected(int tab);
    }

    /** The room's answer on the fans-group gifts (lock type 5) of the panel. */
    public interface LockedGiftHost {
        boolean isLockType5Available();
    }

    /**
     * Whether the viewer may send guardian gifts (lock type 3). The panel keeps no guardian state
     * of the viewer, so the gifts stay dimmed, as the bonus gift picker answers.
     */
    public boolean hasLockType3Permission() {
        return false;
    }

    /** Whether the viewer may send high-guardian gifts (lock type 4); as above, no. */
    public boolean hasLockType4Permission() {
        return false;
    }

    /** Hears the panel open and close. */
    public interface OnQuadeLioListener {
    }

    public interface PanelListener extends OnQuadeLioListener {
        void onPanelClosed();
    }

    /** Hears each send made under its key in sendGiftListeners. */
    public interface SendGiftListener {
        void onGiftSent(int status, GiftInfo giftInfo, String queryMap);
    }

    /** Hears the counts of the bag's timed items change. */
    public interface GiftCountListener {
        void onCountsChanged(int total, int kind13, int kind24);
    }

    /** Host-side hooks of the panel. */
    public interface QuadeLioCallback {
        void setPendingInfo(int count, int type, int offset);

        void onPanelShown();

        void onPanelHidden();

        void onPanelRefresh();

        void onGiftSelected(short type, int position, String tabId);
    }

    /** The bag tab's view of the panel: the selection it shares. */
    public class ChatGiftFragmentImpl implements ChatMeldeLorFragmentV2.MeldeLorListener {
        public QuadeLioModel.PanelHost getSelectedGift() {
            return selectedGift;
        }

        public void clearSelect() {
            select(null);
        }
    }

    /** Told when a send that should close the panel has gone out. */
    public interface FinishListener {
        void onFinish();
    }

    /**
     * The panel's top bar of seat users (a multi-guest live): the seat user picked there, or the
     * bar's current target found in a new seat list, becomes the gift's receiver.
     */
    public static class GiftTopModelClickListener implements UnionGiftTopView.OnModelClickListener {
        public final ChatGiftFragmentV2 fragment;

        public GiftTopModelClickListener(ChatGiftFragmentV2 fragment) {
            this.fragment = fragment;
        }

        public void onUserSelected(VCallUser user) {
            if (user == null) {
                return;
            }
            SendGiftTargetInfo target = new SendGiftTargetInfo();
            target.uid = user.uid;
            target.name = user.nickname;
            target.headUrl = user.face;
            fragment.setReceiver(target);
        }
    }

    /** The gift grids' view of the panel: the panel their picks go to. */
    public class GiftGridListenerImpl implements GiftGridView.GiftGridListener {
        public ChatGiftFragmentV2 getUI() {
            return ChatGiftFragmentV2.this;
        }
    }

    /** The panel as its gift tab pages call back to it (page changes, delayed gift selection). */
    public static class ChatGiftFragmentV2Listener implements ChatGiftTabFragmentV2.GiftSelectionListener {
        public final ChatGiftFragmentV2 fragment;

        public ChatGiftFragmentV2Listener(ChatGiftFragmentV2 fragment) {
            this.fragment = fragment;
        }
    }
}
