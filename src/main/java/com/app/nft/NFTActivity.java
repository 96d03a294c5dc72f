/*
 * Shows a user's NFT cards in a paged carousel. On the viewer's own profile it also lets them link
 * a crypto wallet over WalletConnect, set a pinned card as their avatar, and buy a subscription
 * through Google Play Billing. Each request goes out through HttpManager with an NFTViewModel
 * LiveData attached, and replies reach NftStateObserver instances that hold this activity and a
 * mode number from 0 to 4. pageState decides what the wallet and detail buttons do: 1 opens the
 * wallet dialog, 2 resends the bind, and 3 loads the list. Billing is created on first use, and
 * onDestroy closes it, resets the wallet session and unregisters from EventBus.
 */
package com.app.nft;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.SkuDetails;
import com.app.apollo.ext.CallbackRouter;
import com.app.common.http.HttpManager;
import com.app.live.activity.BaseActivity;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.nft.view.LMDiscordDialog;
import com.app.nft.view.LMNftPrivilegeShowDialog;
import com.app.nft.view.LMNftSubscribeDialog;
import com.app.nft.view.LMSubscribeRuleDialog;
import com.app.nft.view.LMWalletDialog;
import com.app.nft.view.NFTDetailDialog;
import com.app.nft.view.NFTItemAdapter;
import com.app.nft.view.NFTUnbindDialog;
import com.app.nft.viewmodel.NFTViewModel;
import com.app.pay.subs.excetion.ConnectionCloseExcetion;
import com.app.user.account.AccountManager2;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;

import app.analytics.EventReporter;
import app.pay.billing.BillingConfig;
import app.pay.billing.BillingError;
import app.pay.billing.BillingManager;
import app.pay.billing.QuerySubsDetailsTask;
import app.nft.callbacks.NftPageChangeListener;
import app.nft.callbacks.NftStateObserver;
import app.nft.callbacks.NftSubscribeCallback;
import app.nft.callbacks.RotatePageTransformer;
import app.callback.DensityUtil;
import de.greenrobot.event.EventBus;
import app.nft2.CreateEthereumRequest;
import app.nft2.NftListRequest;
import app.nft2.SetAvatarRequest;
import app.nft2.SubscribeStatusRequest;
import app.nft.NftCard;
import app.nft.NftResources;
import nftcallback.NftUnbindHandler;
import purchase.OrderCreator;
import purchase.OrderVerifier;
import app.api.ResultCallback;
import app.resources.ResourceProvider;
import app.network.ResponseContext;
import app.letter.chat.StatsReporter;
import app.user.subscribe.SubscribeVerifyRequest;
import wallet.WalletCallback;
import wallet.WalletManager;
import wallet.WalletSessionCallback;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.UUID;

import org.walletconnect.Session;
import org.walletconnect.impls.MoshiPayloadAdapter;
import org.walletconnect.impls.OkHttpTransport;
import org.walletconnect.impls.WCSession;

public class NFTActivity extends BaseActivity implements WalletCallback, View.OnClickListener,
        LMNftSubscribeDialog.SubscribeListener, LMWalletDialog.WalletDialogListener, LMDiscordDialog.DiscordListener {

    /**
     * Value 0, the same default onCreate uses when the intent carries no nft_source extra.
     */
    public static final int NO_SOURCE = 0;

    public LowMemImageView backButton;
    public LowMemImageView walletButton;
    public LowMemImageView privilegeButton;
    public TextView titleText;
    public TextView editDoneText;
    public TextView detailText;
    public TextView numText;

    public TextView noDataTitleText;
    public TextView noDataText;

    public ViewPager2 nftPager;

    public Group noDataGroup;
    public Group detailBtnGroup;

    public LMCommonImageView subscribeButton;

    public String uid;
    public int source;
    public String userName;

    public NftCard detailInfo;

    /**
     * Stays -1 until setPageState is first called, and onClick ignores the wallet button while it
     * is -1. setPageState updates views for 1 and 3, and connectWallet also acts on 2.
     */
    public int pageState = -1;

    public Group subscribeGroup;
    public Group subscribeNoGroup;
    public TextView priceText;
    public LMCommonImageView ruleButton;
    public View ownerActionLayout;
    public View setAvatarLayout;
    public View guestTipView;
    public TextView myNftButton;

    public NFTItemAdapter itemAdapter;
    public NFTViewModel viewModel;

    /**
     * The card currently chosen in the carousel. The done button sends it as the new avatar only
     * when it is pinned, and setPageState(1) clears it along with the list.
     */
    public NftCard selectedInfo;

    public LMNftSubscribeDialog subscribeDialog;

    /**
     * Created on first use by connectBilling through initBilling. onDestroy casts it to
     * BillingManager to end the connection.
     */
    public BillingConfig billingService;
    /** Set by the subscribe dialog when the user starts a subscription purchase. */
    public boolean pendingSubscribe;

    public ResultCallback<String> stringCallback;
    /**
     * The callback from the latest orderVerifier.verify call; this class only stores it.
     */
    public ResultCallback<Boolean> signCallback;

    public String skuId;

    public SkuDetails skuDetails;

    /**
     * Bound wallet details. In state 2, connectWallet passes bindUid and bindUserName to
     * bindWallet, and when bindUid is set, the wallet button offers to unbind it.
     */
    public String bindUid;
    public int bindType;
    public String bindUserName;

    /**
     * The privilege button does nothing until this is set and subscribed is true.
     */
    public SubscribeStatusRequest.SubscribeStatusResult privilegeInfo;

    public LMDiscordDialog discordDialog;
    public String pendingUid;
    /** The subscription's start and end time as the NFT list reply gives them (NftStateObserver). */
    public String subscribeStartTime;
    public String subscribeEndTime;

    /**
     * When true, the next verify call reports stat 105 once and then clears the flag.
     */
    public boolean pendingReport = false;

    /**
     * When set, the next onResume reruns initData once and clears it again.
     */
    public boolean needRefresh = false;

    /**
     * Empty anonymous implementation; initBilling refuses a null creator, and this one meets that
     * requirement.
     */
    public OrderCreator orderCreator = new OrderCreator() {
    };

    /**
     * Billing calls verify with the purchase signature and order id. It sends a
     * SubscribeVerifyRequest whose reply goes to statusLiveData and so reaches bindObserver.
     */
    public OrderVerifier orderVerifier = new OrderVerifier() {
        @Override
        public void verify(String sign, String orderId, ResultCallback<Boolean> callback) {
            // Once the activity is no longer alive it skips everything, including the stats report
            // and storing the callback.
            if (!isAlive()) {
                return;
            }

            if (pendingReport) {
                StatsReporter.reportActivity(105);
                pendingReport = false;
            }

            signCallback = callback;
            // Without a view model no request is sent, but the callback has already been stored.
            if (viewModel != null) {
                SubscribeVerifyRequest request = new SubscribeVerifyRequest(sign, orderId);
                request.setNetworkLiveData(viewModel.statusLiveData);
                HttpManager.getInstance().sendMessage(request);
            }
        }
    };

    /**
     * The extra keys uid, user_name and nft_source must match the ones onCreate reads.
     */
    public static void start(Context context, String uid, String userName, int source) {
        Intent intent = new Intent(context, NFTActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("user_name", userName);
        intent.putExtra("nft_source", source);
        context.startActivity(intent);
    }

    /**
     * Callers that pass source 4 get RESULT_OK when the user leaves with the back button.
     */
    public static void startForResult(Activity activity, String uid, String userName,  int source, int reqCode) {
        Intent intent = new Intent(activity, NFTActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("nft_source", source);
        intent.putExtra("user_name", userName);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * Stores the state first so that connectWallet and onClick see it, then updates views only for
     * 1 and 3; any other value changes pageState alone.
     */
    public final void setPageState(int state) {
        pageState = state;
        switch (state) {
            // State 1 means no wallet is linked. The detail button becomes a link-wallet action,
            // the list is emptied, and the counter reads 0/0.
            case 1:
                detailText.setText(R.string.nft_wallet_link);
                detailBtnGroup.setVisibility(View.VISIBLE);

                if (itemAdapter != null) {
                    selectedInfo = null;
                    // Size is read before clear so that notifyItemRangeRemoved covers exactly the
                    // removed rows; with 5 items, rows 0 to 4 are reported.
                    int size = itemAdapter.items.size();
                    itemAdapter.items.clear();
                    itemAdapter.notifyItemRangeRemoved(0, size);
                }

                numText.setText("0/0");
                noDataGroup.setVisibility(View.VISIBLE);
                noDataText.setText(R.string.nft_link_wallet_status);
                break;
            case 3:
                detailText.setText(R.string.nft_detail);
                detailBtnGroup.setVisibility(View.INVISIBLE);
                noDataTitleText.setVisibility(View.VISIBLE);

                // Visitors see only the no-data title, while the owner also gets the description.
                noDataText.setVisibility(!isOwnProfile() ? View.GONE : View.VISIBLE);
                noDataText.setText(R.string.nft_no_data_desc);

                // State 3 also starts a fresh list load for the viewed uid, which shows the
                // loading dialog.
                loadNfts(uid);

                break;
            default:
                break;
        }
    }

    /**
     * Always stores nft as the selection. With isSelect false it restores the default title and
     * hides the done button. With isSelect true, a pinned card switches to the select title, shows
     * the done button and hides subscribeNoGroup; an unpinned card gets the default title.
     */
    public final void updateNftInfo(NftCard nft, boolean isSelect) {
        selectedInfo = nft;

        if(!isSelect) {
            titleText.setText(getString(R.string.nft_title, userName));
            editDoneText.setVisibility(View.GONE);
            subscribeNoGroup.setVisibility(View.VISIBLE);
        }else{
            // Whenever the select title is shown, select is "1", because that title is used only
            // for pinned cards.
            String select = "0";
            if (nft.pinned) {
                select = "1";
            }

            titleText.setText(nft.pinned ? getString(R.string.nft_select_title, select) : getString(R.string.nft_title, userName));
            editDoneText.setVisibility(nft.pinned ? View.VISIBLE : View.GONE);
            subscribeNoGroup.setVisibility(nft.pinned ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_nft);

        // If the extras are missing, uid and userName stay null and source falls back to 0.
        Intent intent = getIntent();
        if (intent != null) {
            uid = intent.getStringExtra("uid");
            source = intent.getIntExtra("nft_source", 0);
            userName = intent.getStringExtra("user_name");
        }

        EventReporter reporter = EventReporter.createDefault("lm_activity");
        reporter.addParam("page_action", "pageshow");
        // source goes straight into the params map as an Integer, not through addParam.
        reporter.params.put("source", Integer.valueOf(source));
        reporter.addParam("name", "NFT NOVA STREAM GOLD");
        reporter.report();

        // The check avoids a second registration if onCreate runs again. Registration is what
        // delivers NftResources.Placeholder events to onEventMainThread.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        backButton = (LowMemImageView) findViewById(R.id.iv_nft_back);
        backButton.setOnClickListener(this);

        walletButton = (LowMemImageView) findViewById(R.id.iv_nft_wallet);
        walletButton.setOnClickListener(this);

        privilegeButton = (LowMemImageView) findViewById(R.id.iv_nft_privilege);
        privilegeButton.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.tv_nft_title);

        editDoneText = (TextView) findViewById(R.id.tv_nft_edit_done);
        editDoneText.setOnClickListener(this);

        detailText = (TextView) findViewById(R.id.tv_nft_detail);
        detailText.setOnClickListener(this);

        numText = (TextView) findViewById(R.id.tv_nft_num);

        noDataTitleText = (TextView) findViewById(R.id.tv_no_data_title);

        noDataText = (TextView) findViewById(R.id.tv_no_data);

        nftPager = (ViewPager2) findViewById(R.id.nft_list);
        nftPager.setOffscreenPageLimit(1);
        // ViewPager2's first child is its internal RecyclerView. Padding it by 40dp on each side
        // lets the neighbouring cards show at the edges.
        RecyclerView childAt = (RecyclerView) nftPager.getChildAt(0);
        childAt.setPadding(DensityUtil.dpToPx(40.0F), 0, DensityUtil.dpToPx(40.0F), 0);
        // 这个属性是设置是否剪切此View的padding区域内的内容
        childAt.setClipToPadding(false);
        nftPager.setPageTransformer(RotatePageTransformer.INSTANCE);
        // Page changes go to NftPageChangeListener, which is given this activity.
        nftPager.registerOnPageChangeCallback(new NftPageChangeListener(this));

        noDataGroup = (Group) findViewById(R.id.group_no_data);
        detailBtnGroup = (Group) findViewById(R.id.group_detail_btn);

        subscribeButton = (LMCommonImageView) findViewById(R.id.iv_btn);

        subscribeGroup = (Group) findViewById(R.id.group_subscribe);
        // The price block stays hidden until updateSubscribeState(true, ...) shows it.
        subscribeGroup.setVisibility(View.GONE);
        priceText = (TextView) findViewById(R.id.tv_prise);
        subscribeButton.setOnClickListener(this);

        subscribeNoGroup = (Group) findViewById(R.id.group_subscribe_no);

        ruleButton = (LMCommonImageView) findViewById(R.id.iv_subscribe_rule);
        ruleButton.setOnClickListener(this);

        ownerActionLayout = findViewById(R.id.layout_nft_owner_action);
        setAvatarLayout = findViewById(R.id.layout_nft_set_avatar);
        guestTipView = findViewById(R.id.tv_nft_guest_tip);
        myNftButton = (TextView) findViewById(R.id.tv_nft_my);

        // Runs last because initData uses the views looked up above.
        initData();
    }

    /**
     * Also called from onResume and from the EventBus handler, so each call builds a new view
     * model and registers the observers again.
     */
    public final void initData() {
        titleText.setText(getString(R.string.nft_title, userName));

        noDataTitleText.setText(getString(R.string.nft_no_data_title));

        // NewInstanceFactory instantiates a fresh NFTViewModel on every call instead of taking one
        // from a ViewModelStore, so the model is not kept across configuration changes.
        viewModel = new ViewModelProvider.NewInstanceFactory().create(NFTViewModel.class);
        viewModel.detailLiveData.observe(this, balanceObserver);
        viewModel.listLiveData.observe(this, walletObserver);
        viewModel.statusLiveData.observe(this, bindObserver);

        // Every path through initData leaves subscribeNoGroup hidden: visitors hide it here and
        // owners hide it below. Only updateNftInfo shows it again.
        if(!isOwnProfile()){
            subscribeNoGroup.setVisibility(View.GONE);
        }

        // When CommonsSDK.isLmproOrAthena() is false, the list is loaded at once; otherwise only
        // the detail is fetched here.
        if (!CommonsSDK.isLmproOrAthena()) {
            // 订阅状态隐藏
            subscribeNoGroup.setVisibility(View.GONE);

            // 获取NFT列表
            loadNfts(uid);
        }else{
            viewModel.fetchNftDetail(uid);
        }

        // 自己的主页
        if (isOwnProfile()) {
            // Only the owner observes priceLiveData, which also carries the reply to the
            // set-avatar request sent from onClick.
            viewModel.priceLiveData.observe(this, privilegeObserver);
            subscribeNoGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {

            // Only callers that opened the screen with source 4 get RESULT_OK.
            if(source == 4){
                setResult(RESULT_OK);
            }

            finish();
        } else if (v == walletButton) {
            // The wallet button is ignored until some page state has been set.
            boolean show = pageState != -1;
            if (!show) {
                return;
            } else {
                // connectWallet returns true in states 1 and 2 after it has already acted.
                // Otherwise, if a wallet is bound, the unbind dialog is offered.
                if (connectWallet()) {

                } else if (!TextUtils.isEmpty(bindUid)) {
                    new NFTUnbindDialog(this, bindUid, bindType, new NftUnbindHandler(this)).show();
                }
            }

        } else if (v == privilegeButton) {

            // Without a subscription, tapping the privilege button does nothing.
            if (privilegeInfo == null || !privilegeInfo.subscribed) {
                return;
            }

            LMNftPrivilegeShowDialog.PrivilegeDialogBuilder builder =
                    new LMNftPrivilegeShowDialog.PrivilegeDialogBuilder(this);
            builder.expireDate = privilegeInfo.subscribeEndTime;
            new LMNftPrivilegeShowDialog(builder).show();

        } else if (v == detailText) {
            // In states 1 and 2 the detail button links or binds the wallet instead of showing
            // details.
            if (connectWallet()) {
                // 链钱包中
                return;
            }

            // A visitor looking at an empty list is sent to their own NFT page with source 107,
            // and this screen closes.
            if(!isOwnProfile() && itemAdapter != null && itemAdapter.getItemCount() == 0){

                start(this, AccountManager2.INSTANCE.getUserId(),
                        AccountManager2.INSTANCE.getCurrentAccount().nickname, 107);
                finish();
                return ;
            }

            new NFTDetailDialog(this, detailInfo, isOwnProfile()).show();

        } else if (v == editDoneText) {
            // Only a pinned selection can become the avatar.
            if (viewModel == null || selectedInfo == null || !selectedInfo.pinned) {
                return;
            }

            // The address stays empty when the card has no contract.
            String address = "";
            if (selectedInfo.contract != null) {
                address = selectedInfo.contract.address;
            }

            showLoadingDialog();
            SetAvatarRequest request = new SetAvatarRequest(selectedInfo.imageUrl,
                    selectedInfo.index, selectedInfo.title, address);
            // The reply is delivered through priceLiveData to privilegeObserver.
            request.setNetworkLiveData(viewModel.priceLiveData);
            HttpManager.getInstance().sendMessage(request);

        } else if (v == subscribeButton) {

            showSubscribeDialog();

        } else if (v == ruleButton) {

            new LMSubscribeRuleDialog(this).show();

        }
    }

    /**
     * Returns true when it handled the tap: state 1 opens the wallet dialog and state 2 resends
     * the bind. Any other state does nothing and returns false.
     */
    public final boolean connectWallet() {
        if (pageState == 1) {
            StatsReporter.reportActionWithValue("", 102);

            WalletManager.getInstance().reset();

            WalletManager walletManager = WalletManager.getInstance();
            // A new WalletConnect session is built only when the manager has no session callback
            // and moshi, httpClient and sessionStore are all present. Otherwise no session or URI
            // is created here, and the dialog gets whatever callback the manager holds.
            if (walletManager.callback == null) {
                if (walletManager.moshi == null || walletManager.httpClient == null
                        || walletManager.sessionStore == null) {
                    // 不生成二维码
                } else {
                    // WC创建会话
                    // 生成随机的 hex string
                    byte[] randomBytes = new byte[32];
                    SecureRandom random = new SecureRandom();
                    random.nextBytes(randomBytes);

                    StringBuilder keyBuilder = new StringBuilder();
                    char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                            'a', 'b', 'c', 'd', 'e', 'f'};
                    // Each of the 32 random bytes becomes two lowercase hex digits, giving a
                    // 64-character key. For example, byte 0xA7 is -89; (-89 >> 4) & 0xf = 10 gives
                    // 'a', and -89 & 0xf = 7 gives '7'. The mask removes sign extension, so every
                    // index stays in 0 to 15.
                    for (int j = 0; j < randomBytes.length; j++) {
                        byte topFour = (byte) (randomBytes[j] >> 4 & 0xf);
                        byte bottomFour = (byte) (randomBytes[j] & 0xf);
                        keyBuilder.append(hexArray[topFour]).append(hexArray[bottomFour]);
                    }

                    String key = keyBuilder.toString();
                    // A random UUID serves as this session's handshake topic.
                    String handshakeTopic = UUID.randomUUID().toString();
                    String bridge = "https://safe-walletconnect.gnosis.io/";
                    // The config holds the topic, bridge URL, key, protocol "wc" and version 1,
                    // and toWCUri renders them into the URI that the session callback carries.
                    Session.Config wcConfig = new Session.Config(handshakeTopic, bridge, key, "wc", 1);

                    String uri = wcConfig.toWCUri();

                    MoshiPayloadAdapter payloadAdapter = new MoshiPayloadAdapter(walletManager.moshi);
                    OkHttpTransport.Builder transport = new OkHttpTransport.Builder(walletManager.httpClient,
                            walletManager.moshi);
                    Session.PeerMeta peerMeta = new Session.PeerMeta(walletManager.meta.url,
                            "Nova Stream Pro", "Nova Stream Pro WalletConnect Developer App",
                            Arrays.asList(walletManager.meta.iconUrl));
                    Session session = new WCSession(wcConfig, payloadAdapter, walletManager.sessionStore,
                            transport, peerMeta, null);

                    WalletSessionCallback sessionCallback = new WalletSessionCallback();
                    // Stored on the shared manager, so a later call that finds a non-null callback
                    // skips building a session, and the dialog below reads the same object back.
                    walletManager.callback = sessionCallback;
                    sessionCallback.listener = this;
                    sessionCallback.uri = uri;
                    sessionCallback.session = session;

                    // The callback is added before offer() starts the handshake, so events from
                    // the offer reach it.
                    session.addCallback(sessionCallback);

                    session.offer();
                }
            }

            WalletSessionCallback callback = WalletManager.getInstance().callback;

            LMWalletDialog dialog = new LMWalletDialog();
            dialog.listener = this;
            dialog.sessionCallback = callback;
            dialog.walletCallback = this;
            walletDialog = dialog;
            dialog.show(getSupportFragmentManager(), "");
            return true;
        } else if (pageState == 2) {
            // Retries the bind with the stored address and name.
            bindWallet(bindUid, bindUserName);
            return true;
        }

        return false;
    }

    /**
     * Only resets the shared WalletManager; onDestroy calls it.
     */
    public final void disconnectWallet() {
        WalletManager.getInstance().reset();
    }

    /**
     * Sets state 2 before sending, so a later wallet or detail tap resends this bind. The reply
     * goes through a CallbackRouter given code 16.
     */
    public void bindWallet(String address, String shortAddress) {
        setPageState(2);
        CallbackRouter callbackRouter = new CallbackRouter(this, 16);
        CreateEthereumRequest req = new CreateEthereumRequest(address, shortAddress, callbackRouter);
        HttpManager.getInstance().sendMessage(req);
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null uid matches only a null current user
     * id.
     */
    public final boolean isOwnProfile() {
        return TextUtils.equals(uid, AccountManager2.INSTANCE.getUserId());
    }

    @Override
    public void onDestroy() {
        disconnectWallet();
        // Billing is torn down only if connectBilling ever created it. Queued tasks and the
        // pending callback are dropped, and connectionState is set to 3 directly on the manager.
        if(billingService != null) {
            BillingManager manager = (BillingManager) billingService;
            manager.billingClient.endConnection();
            manager.connectionState = 3;
            manager.pendingTasks.clear();
            manager.pendingCallback = null;
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The refresh runs once each time needRefresh is set.
        if (needRefresh) {
            initData();
            needRefresh = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * EventBus calls this on the main thread, and any Placeholder event reloads the whole screen
     * through initData.
     */
    public void onEventMainThread(NftResources.Placeholder event) {
        initData();
    }

    /**
     * Field initializers run when the object is built, before onCreate, so these observers exist
     * when initData registers them. Mode numbers: 0 detail, 1 list, 2 status, 3 owner list, 4
     * price.
     */
    public final Observer<ResponseContext> balanceObserver = new NftStateObserver(this, 0);

    public final Observer<ResponseContext> walletObserver = new NftStateObserver(this, 1);

    public final Observer<ResponseContext> bindObserver = new NftStateObserver(this, 2);

    public final Observer<ResponseContext> subscribeObserver = new NftStateObserver(this, 3);

    public final Observer<ResponseContext> privilegeObserver = new NftStateObserver(this, 4);

    /**
     * Shows the loading dialog, then sends the list request, whose reply goes to ownerLiveData.
     * Observing after sending still works, because LiveData hands its latest value to a new
     * observer. Repeat calls observe the same observer with the same owner, which LiveData
     * ignores.
     */
    public final void loadNfts(String uid) {
        showLoadingDialog();
        NftListRequest request = new NftListRequest(uid, isOwnProfile());
        request.setNetworkLiveData(viewModel.ownerLiveData);
        HttpManager.getInstance().sendMessage(request);

        viewModel.ownerLiveData.observe(this, subscribeObserver);
    }

    public final void showSubscribeDialog() {
        // The price stays empty until skuDetails has been loaded.
        String price = "";
        if (skuDetails != null) {
            price = skuDetails.getPrice();
        }

        // A new dialog is built only when none is showing, so repeated taps do not stack dialogs.
        if (subscribeDialog == null || !subscribeDialog.isShow()) {
            LMNftSubscribeDialog.SubscribeDialogBuilder builder =
                    new LMNftSubscribeDialog.SubscribeDialogBuilder(this);
            builder.customPrice = price;
            builder.listener = this;
            subscribeDialog = new LMNftSubscribeDialog(builder);
            subscribeDialog.show();
        }
    }

    public LMWalletDialog walletDialog;

    public final void dismissDiscordDialog() {
        if (discordDialog != null && discordDialog.isShow()) {
            discordDialog.dismiss();
        }
    }

    public void initBilling() {
        BillingConfig.ConfigBuilder configBuilder = new BillingConfig.ConfigBuilder(this);
        // A single fixed subscription SKU.
        configBuilder.skuList = Arrays.asList(new String[]{"liveme_nft_gold_001"});

        OrderCreator creator = configBuilder.orderCreator = orderCreator;
        OrderVerifier verifier = configBuilder.orderVerifier = orderVerifier;
        // Both hooks come from the fields above and are non-null, so these exceptions fire only if
        // those fields have been set to null.
        if (creator == null) {
            throw new IllegalStateException("\u672a\u8bbe\u7f6e\u521b\u5efa\u8ba2\u5355\u5b9e\u73b0");
        }
        if (verifier == null) {
            throw new IllegalStateException("\u672a\u8bbe\u7f6e\u6821\u9a8c\u8ba2\u5355\u5b9e\u73b0");
        }

        billingService = new BillingManager(configBuilder);
    }

    /**
     * hideLoading is passed on to NftSubscribeCallback. If the manager reports a closed
     * connection, the same callback immediately gets BillingError(1, 0, "connect_gp_service") with
     * null details.
     */
    public final void connectBilling(boolean hideLoading) {
        if (billingService == null) {
            initBilling();
        }

        NftSubscribeCallback callback = new NftSubscribeCallback(this, hideLoading);

        BillingManager manager = (BillingManager) billingService;
        try {
            manager.executeWhenReady(new QuerySubsDetailsTask(manager, callback));
        } catch (ConnectionCloseExcetion e) {
            callback.onSkuDetailsResult(new BillingError(1, 0, "connect_gp_service"), null);
        }
    }

    public final void updateSubscribeState(boolean isShow, String price) {
        if (isShow) {
            // An empty or null price shows nft_subscribe_price formatted with "US$2.99"; any other
            // value, such as "$4.99", is shown as given.
            priceText.setText(TextUtils.isEmpty(price) ? ResourceProvider.getInstance()
                    .getFormattedString(R.string.nft_subscribe_price, "US$2.99") : price);
            subscribeGroup.setVisibility(View.VISIBLE);

            noDataTitleText.setText(getString(R.string.nft_no_subscribe));

            // INVISIBLE keeps the description's space in the layout.
            noDataText.setVisibility(View.INVISIBLE);
        } else {
            subscribeGroup.setVisibility(View.GONE);

            noDataTitleText.setText(getString(R.string.nft_no_data_title));

            noDataText.setVisibility(View.VISIBLE);
        }
    }
}
