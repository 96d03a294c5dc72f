/*
 * Queues danmaku messages, assigns each to a free display row, and separately sends danmaku over
 * HTTP. start() creates DanmakuHandler on the CPU handler's looper and sends message 1, which
 * inflates config.getRowCount() rows into container on the UI side and sets running. enqueue adds
 * to pendingMessages and sends message 2. That message takes the first non-busy row, polls one
 * message into it under queueLock and posts a DanmakuViewBuilder to uiHandler. Message 3 removes a
 * view from its row. sendDanmaku validates its input, picks one of three requests and turns the
 * result into a DanmakuMsgContent for its callback.
 */
package com.torrovex.video.chat;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.common.http.HttpManager;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.torrovex.video.chat.msgcontent.DanmakuMsgContent;

import app.callback.DensityUtil;
import app.api.ResultCallback;
import app.config4.AppConfig;
import app.livegift.GiftToVideoRequest;
import app.livegift.SendFreeDanmakuRequest;
import app.bag.ProductEffectManager;
import app.gift.GiftListManager;
import app.common.helper.AppHelper;
import app.context.AppState;
import app.ui.toast.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DanmakuManager {

    /**
     * sendDanmaku calls onSent instead of sending when shouldCancel is set. Otherwise a result
     * maps to onSuccess when the status is 1, onCancel for any other status, and onError when the
     * result is missing. Input that fails validation gets no callback at all.
     */
    public interface DanmakuSendCallback {
        void onCancel();

        void onError();

        void onSuccess(DanmakuMsgContent danmakuMsg, int followers, int giftId);

        void onSent();
    }

    /**
     * busy becomes true when message 2 assigns a message. Both fields are written under queueLock,
     * and a row is picked only while busy is false.
     */
    public static class DanmakuRow {
        public boolean busy;
        public DanmakuMsgContent message;
        public ViewGroup view;

        public DanmakuRow() {
        }
    }

    /**
     * Within this class only getRowCount is read, to size the row list. A DanmakuConfigLite
     * instance also makes message 1 set a 100 px top margin on each inflated row.
     */
    public interface DanmakuConfig {
        long getDuration();

        int getLineHeight();

        int getRowCount();

        double getSpeedA();

        double getSpeedB();

        double getSpeedC();
    }

    /**
     * Attached as the tag of a message view. Message 3 uses row to find the parent row view, and
     * rowClickListener reads message.
     */
    public static class DanmakuRowTag {
        public DanmakuRow row;
        public DanmakuMsgContent message;
        public float progress;

        public DanmakuRowTag() {
        }
    }

    public interface DanmakuClickListener {
        void onDanmakuClick(DanmakuMsgContent danmakuMessage);
    }

    /**
     * Runs on the work looper. Message 1 builds rows, 2 assigns a pending message to a free row,
     * and 3 detaches a view; any other value is ignored.
     */
    public class DanmakuHandler extends Handler {
        public DanmakuHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            int i = message.what;
            if (i == 1) {
                // Inflating and adding views happens through uiHandler on the main thread, because
                // Android views may only be touched there.
                CommonsSDK.runOnMainThread(DanmakuManager.this.uiHandler, new Runnable() {
                    public void run() {
                        DanmakuRow row;
                        DanmakuManager danmakuManager = DanmakuManager.this;
                        LayoutInflater inflater = (LayoutInflater) danmakuManager.context.getSystemService("layout_inflater");
                        int rows = danmakuManager.config.getRowCount();
                        if (danmakuManager.container != null && rows > 0 && inflater != null) {
                            // Rows are added and running is set under queueLock, so message 2
                            // never sees running as true while the row list is half built.
                            synchronized (danmakuManager.queueLock) {
                                for (int i = 0; i < rows; i++) {
                                    ViewGroup view = (ViewGroup) inflater.inflate(R.layout.danmaku_row_layout, danmakuManager.container, false);
                                    if (danmakuManager.config instanceof DanmakuConfigLite) {
                                        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(view.getLayoutParams());
                                        layoutparams.setMargins(0, 100, 0, 0);
                                        layoutparams.setMarginStart(0);
                                        layoutparams.setMarginEnd(0);
                                        view.setLayoutParams(layoutparams);
                                    }
                                    LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(view.getLayoutParams());
                                    // Every row gets a fixed 55 dp height and 2000 dp width;
                                    // config.getLineHeight is not consulted here.
                                    layoutparams.height = DensityUtil.dpToPx(55.0f);
                                    layoutparams.width = DensityUtil.dpToPx(2000.0f);
                                    danmakuManager.container.addView(view, layoutparams);

                                    row = new DanmakuRow();
                                    row.view = view;
                                    row.message = null;
                                    row.busy = false;

                                    danmakuManager.rows.add(row);

                                }
                                danmakuManager.running = true;
                            }
                        }
                    }
                });
            } else if (i != 2) {
                // Detaches the view from its row's view on the UI thread and clears its tag. It
                // does nothing if the view, its tag, the row or the row view is missing.
                if (i == 3) {
                    final View view = (View) message.obj;
                    if (view != null) {
                        DanmakuRow row;
                        final DanmakuRowTag tag = (DanmakuRowTag) view.getTag();
                        if (tag != null) {
                            row = tag.row;
                            if (row != null && row.view != null) {
                                CommonsSDK.runOnMainThread(uiHandler, new Runnable() {
                                    public void run() {
                                        view.setTag(null);
                                        tag.row.view.removeView(view);
                                    }
                                });
                            }
                        }
                    }
                }
            } else {
                // Picking a row and polling a message take separate lock sections. All message 2
                // handling runs on the single work looper, so two runs can't claim the same row at
                // once. For example, with three rows where row 0 is busy, row 1 is chosen. If
                // every row is busy, the message stays queued until a later message 2.
                DanmakuRow row = null;
                DanmakuManager view = DanmakuManager.this;
                synchronized (view.queueLock) {
                    if (view.running) {
                        // Take the first row that is not showing a message
                        Iterator<DanmakuRow> iterator1 = view.rows.iterator();
                        while (iterator1.hasNext()) {
                            DanmakuRow next = iterator1.next();
                            if (!next.busy) {
                                row = next;
                                break;
                            }
                        }
                    }
                }
                if (row != null) {
                    view = DanmakuManager.this;
                    // The size check outside the lock is only a shortcut. If the poll under the
                    // lock returns null, the row stays free.
                    if (view.pendingMessages.size() > 0) {
                        DanmakuMsgContent danmakuMsgContent;
                        synchronized (view.queueLock) {
                            danmakuMsgContent = view.pendingMessages.poll();
                            if (danmakuMsgContent != null) {
                                row.message = danmakuMsgContent;
                                row.busy = true;
                            }
                        }
                        if (danmakuMsgContent != null) {
                            // The message and its row go to DanmakuViewBuilder on the UI handler.
                            view.uiHandler.post(new DanmakuViewBuilder(view, danmakuMsgContent, row));
                        }
                    }
                }
            }
        }
    }

    /**
     * Each field is set in the constructor or start(), except clickListener, which is assigned by
     * the caller, and lastTime.
     */
    public int displayWidth;
    public ViewGroup container;
    public Context context;
    public DanmakuConfig config;
    public List<DanmakuRow> rows;
    /**
     * False until message 1 finishes building rows. Until then message 2 assigns nothing and
     * messages simply wait in pendingMessages.
     */
    public boolean running;
    public Queue<DanmakuMsgContent> pendingMessages;
    public Handler uiHandler;
    public Handler workHandler;
    public DanmakuClickListener clickListener;
    public long lastTime;

    /**
     * Before start() there is no work handler, so the message is only queued. start() does not
     * send message 2, so it stays undisplayed until a later enqueue triggers one.
     */
    public void enqueue(DanmakuMsgContent danmakuMessage) {
        danmakuMessage.getMessage();
        synchronized (queueLock) {
            pendingMessages.add(danmakuMessage);
        }
        Handler handler = this.workHandler;
        if (handler != null) {
            handler.sendEmptyMessage(2);
        }
    }


    /**
     * Rows are not built here; start() must be called before anything is displayed.
     */
    public DanmakuManager(Context context, ViewGroup container, DanmakuConfig config, Handler handler) {
        rows = new ArrayList<>();
        running = false;
        pendingMessages = new ConcurrentLinkedQueue<>();
        // Forwards the tapped view's DanmakuRowTag message to clickListener. Views without such a
        // tag, or with a null message, are ignored, as are taps when no clickListener is set.
        rowClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                if (v != null && clickListener != null) {
                    Object vTag = v.getTag();
                    if (vTag != null && vTag instanceof DanmakuRowTag) {
                        DanmakuMsgContent danmakuMsg = ((DanmakuRowTag) vTag).message;
                        if (danmakuMsg != null) {
                            DanmakuManager.this.clickListener.onDanmakuClick(danmakuMsg);
                        }
                    }
                }
            }
        };
        this.config = config;
        this.context = context;
        this.container = container;
        this.uiHandler = handler;
        this.displayWidth = (int) AppState.launchTime;
    }

    public DanmakuManager(Context context, ViewGroup container, Handler handler) {
        this(context, container, getDefaultConfig(), handler);
    }

    // Lazily creates the shared default config
    private static DanmakuConfig getDefaultConfig() {
        // Double use is guarded by the lock, so every manager built without a config shares one
        // DanmakuDefaultConfig.
        synchronized (DanmakuDefaultConfig.lock) {
            if (DanmakuDefaultConfig.instance == null) {
                DanmakuDefaultConfig.instance = new DanmakuDefaultConfig();
            }
            return DanmakuDefaultConfig.instance;
        }
    }

    /**
     * Each call makes a new work handler and sends message 1 again, which appends another
     * getRowCount() rows, because this class never clears rows.
     */
    public void start() {
        workHandler = new DanmakuHandler(ThreadUtils.getCpuHandler().getLooper());
        workHandler.sendEmptyMessage(1);
    }

    /**
     * Guards the rows list, running, each row's busy and message fields, and polling of
     * pendingMessages.
     */
    public final Object queueLock = new Object();

    public View.OnClickListener rowClickListener;


    /**
     * Returns 3020 when bit 2 of levelRights is set, otherwise 1. The result becomes the display
     * type for non-VIP senders whose danmakuStyle isn't 1.
     */
    public static int getDanmakuLevel(String levelRights) {
        if (AccountInfo.isBitSet(levelRights, 2)) {
            return 3020;
        }
        return 1;
    }


    /**
     * 发送弹幕
     */
    public void sendDanmaku(final String userId, final String userName, final String icon, String message,
                            String vid, String requestId, final int type, boolean shouldCancel,
                            final ProductEffectManager.EffectStyle style, final DanmakuSendCallback callback) {
        // An empty userId, userName, icon, vid or requestId ends the call silently, with no
        // callback.
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        if (TextUtils.isEmpty(userName)) {
            return;
        }

        if (TextUtils.isEmpty(icon)) {
            return;
        }

        if (TextUtils.isEmpty(vid)) {
            return;
        }

        if (TextUtils.isEmpty(requestId)) {
            return;
        }

        // shouldCancel skips the request entirely and reports onSent.
        if (shouldCancel) {
            callback.onSent();
            return;
        }

        // A null message becomes an empty string, so the built DanmakuMsgContent always has text.
        message = (message == null ? "" : message);
        final String text = message;
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onResult(int resultCode, Object obj) {
                if (resultCode == 1 && obj != null) {
                    // Every request type's result is cast to GiftToVideoRequest.GiftResult.
                    GiftToVideoRequest.GiftResult result = (GiftToVideoRequest.GiftResult) obj;
                    if (result != null) {
                        if (result.status == 1) {
                            // count is the gold spent. For example, preGold 500 and remainGold 480
                            // give 20; a preGold of -1 leaves it at 0.
                            int count = 0;
                            if (result.preGold != -1) {
                                count = result.preGold - result.remainGold;
                            }
                            int bandagedangmuType = type;
                            // Types 175 and 176 keep their value. Other types are replaced by a
                            // value derived from ProductEffectManager's count for "1": the listed
                            // values pass through, and 0 and 3010 become 1. Any other count gives
                            // 3003 for VIP accounts. For non-VIP accounts it gives 3 when
                            // danmakuStyle is 1 (after saving a per-user flag), and otherwise
                            // getDanmakuLevel. For example, count 42, non-VIP, style 0 and bit 2
                            // set yields 3020.
                            if (bandagedangmuType != 175 && bandagedangmuType != 176) {
                                int level = ProductEffectManager.getInstance().getCount("1");
                                switch (level) {
                                    case 3003:
                                        bandagedangmuType = 3003;
                                        break;
                                    case 3020:
                                        bandagedangmuType = 3020;
                                        break;
                                    case 3040:
                                        bandagedangmuType = 3040;
                                        break;
                                    case 3030:
                                        bandagedangmuType = 3030;
                                        break;
                                    case 3050:
                                        bandagedangmuType = 3050;
                                        break;
                                    case 3060:
                                        bandagedangmuType = 3060;
                                        break;
                                    case 1401:
                                        bandagedangmuType = 1401;
                                        break;
                                    case 0:
                                    case 3010:
                                        bandagedangmuType = 1;
                                        break;
                                    default:
                                        if (!AccountManager2.INSTANCE.getCurrentAccount().isVip()) {
                                            if (result.danmakuStyle == 1) {
                                                if (!AppConfig.getInstance().getBoolean("config_danmaku_isthink" + AccountManager2.INSTANCE.getUserId(), false)) {
                                                    AppHelper.saveBoolSetting("config_danmaku_isthink" + AccountManager2.INSTANCE.getUserId(), true);
                                                }
                                                bandagedangmuType = 3;
                                            } else {
                                                bandagedangmuType = getDanmakuLevel(AccountManager2.INSTANCE.getCurrentAccount().levelRight);
                                            }
                                            break;
                                        }
                                        bandagedangmuType = 3003;
                                        break;
                                }
                            }
                            DanmakuMsgContent msgContent = null;
                            AccountInfo info = AccountManager2.INSTANCE.getCurrentAccount();
                            // Only type 1401 carries the effect style's colors, so style must be
                            // non-null when that type is chosen.
                            if (bandagedangmuType == 1401) {
                                msgContent = new DanmakuMsgContent(text, userId, userName, icon, count, bandagedangmuType, info.nftFlag,
                                        style.primaryColorHex, style.gradientHexes == null ? null : Arrays.asList(style.gradientHexes),
                                        style.secondaryColorHex);
                            } else {
                                msgContent = new DanmakuMsgContent(text, userId, userName, icon, count, bandagedangmuType, info.nftFlag);
                            }
                            // The spent gold is recorded on GiftListManager only when the original
                            // type is zero or negative.
                            if (type <= 0) {
                                GiftListManager.getInstance().danmakuGold = count;

                            }

                            // A remainGold of -1 leaves the account's stored count unchanged.
                            if (result.remainGold != -1) {
                                AccountManager2.INSTANCE.setLevelCount(result.remainGold);
                            }
                            // onSuccess receives the original type, while the remapped display
                            // type lives inside msgContent.
                            callback.onSuccess(msgContent, result.remain, type);

                            ContentValues cv = new ContentValues();
                            cv.put("op", 1);//发送成功
                        } else {
                            callback.onCancel();
                            ContentValues cv = new ContentValues();
                            cv.put("op", 2);//取消发送
                        }
                    } else {
                        callback.onError();
                    }
                } else {
                    callback.onError();
                }
            }
        };
        // Types 175 and 176 send a free request with type, userId and requestId. Type 1 sends a
        // free request with no arguments. Any other type sends a gift request for vid.
        SessionManager.SessionHttpMsg request = null;

        if (type == 175 || type == 176) {
            request = new SendFreeDanmakuRequest(type, userId, requestId, resultCallback);
        } else if (type == 1) {
            request = new SendFreeDanmakuRequest(resultCallback);
        } else {
            request = new GiftToVideoRequest(vid, resultCallback);
        }


        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * Removes pending work-handler messages and callbacks only. Rows, the pending queue and
     * running stay as they are, and runnables already posted to uiHandler still run.
     */
    public void stop() {
        if (workHandler != null) {
            workHandler.removeCallbacksAndMessages(null);
        }
    }


}
