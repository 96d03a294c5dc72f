/*
 * Takes a raw push payload, parses it into a PushMessage, and either delivers it to a
 * PushMessageListener or drops it. The channel extra picks the listener from the PushMessageCache
 * entries. When a pushid extra is present, push_msg_table is checked under PushMsgDbHelper.LOCK:
 * the first sighting is stored, and a repeat is reported instead of delivered. Payloads that are
 * not a non-empty, parsable String are reported as illegal.
 */
package push;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.analytics.AnalyticsUtils;
import app.context.AppState;
import com.app.notification.NotificationHelper;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.push.common.bean.PushMessage;
import app.push.fcm.FcmManager;
import app.push4.PushConfigPrefs;
import app.push4.PushMessageCache;
import pushdb.PushMsgDbHelper;
import app.push.listener.PushMessageListener;

import java.util.ArrayList;

public class PushMessageHandler {

    /**
     * Set only by getInstance; it is a different object from sharedInstance, which is built
     * eagerly.
     */
    public static PushMessageHandler instance;
    public static final PushMessageHandler sharedInstance = new PushMessageHandler();

    public static final PushMessageHandler getInstance() {
        if (instance == null) {
            instance = new PushMessageHandler();
        }

        return instance;
    }

    /**
     * A null payload returns without any report. A non-String payload goes on with message null
     * and ends in the illegal report.
     */
    public void onMessageReceived(final Object object) {
        if (object == null) {
            return;
        }

        com.ralviria.recordlib.service.util.LogHelper.d("FcmPushMessageHandler", "onMsgReceive -> msg = " + object);

        PushMessage message = null;

        if (object instanceof String) {
            String content = (String) object;
            PushMessage parsedMessage = null;
            boolean parsed = false;
            if (!TextUtils.isEmpty(content)) {
                parsedMessage = new PushMessage();
                // The type is set to 5 before parsing; an empty string skips parsing, so parsed
                // stays false.
                parsedMessage.type = 5;
                parsed = parsedMessage.parseJson(content);
            }
            LogHelper.d("FcmPushMessageParser", "parseMessage(" + parsed + ") ->content = " + content);
            message = parsed ? parsedMessage : null;
        }

        if (message != null) {
            message.flag = 0;

            PushConfigPrefs.getInstance(AppState.getContext());
            PushMessageCache reporter = PushMessageCache.getInstance(AppState.getContext());
            // With no cache instance, the message is dropped without a report.
            if (reporter != null) {
                PushMessageListener listener = null;
                String channel = message.getExtra("channel");
                if (channel != null) {
                    long channelValue = 0L;
                    try {
                        // A non-numeric channel stays 0 and so matches an entry whose count is 0.
                        // Narrowing to int keeps the low 32 bits, so "4294967297" becomes 1, and a
                        // negative result finds no listener.
                        channelValue = Long.valueOf(channel);
                    } catch (Exception e) {
                        // not a number, channel stays 0
                    }
                    int channelId = (int) channelValue;
                    if (channelId >= 0) {
                        for (PushMessageCache.CacheEntry item : reporter.entries) {
                            // The first entry with a matching count wins.
                            if (item.count == channelId) {
                                listener = item.message;
                                break;
                            }
                        }
                    }
                }
                // With no matching listener, the message is neither delivered nor reported.
                if (listener != null) {
                    Context context = AppState.getContext();
                    PushMsgDbHelper dbHelper;
                    synchronized (PushMsgDbHelper.class) {
                        // With a null context the helper stays null, so the query below throws
                        // inside the try and queried stays false. The message is then delivered
                        // without being stored.
                        if (PushMsgDbHelper.instance == null && context != null) {
                            PushMsgDbHelper.instance = new PushMsgDbHelper(context);
                        }
                        dbHelper = PushMsgDbHelper.instance;
                    }

                    ArrayList<PushMessage> savedMessages = null;
                    String pushId = message.getExtra("pushid");
                    // Without a pushid there is no duplicate check, and the message is always
                    // delivered.
                    if (!TextUtils.isEmpty(pushId)) {
                        // The lock is held across both the query and the save, so two calls here
                        // with the same pushid can't both find it absent and both deliver.
                        synchronized (PushMsgDbHelper.LOCK) {
                            SQLiteDatabase database = null;
                            Cursor cursor = null;
                            boolean queried = false;
                            try {
                                database = dbHelper.getReadableDatabase();
                                if (database != null) {
                                    cursor = database.query("push_msg_table", new String[]{"push_content"},
                                            "push_id = ?", new String[]{pushId}, null, null, null);
                                    if (cursor != null) {
                                        ArrayList<PushMessage> found = new ArrayList<>();
                                        while (cursor.moveToNext()) {
                                            byte[] blob = cursor.getBlob(0);
                                            // Rows with empty content are neither parsed nor
                                            // counted, so they don't mark the message as seen.
                                            if (blob != null && blob.length > 0) {
                                                PushMessage stored = new PushMessage();
                                                stored.parseJson(new String(blob));
                                                found.add(stored);
                                            }
                                        }
                                        savedMessages = found;
                                    }
                                    // Set only when the database opened and the query finished
                                    // without throwing, so a failed read never leads to a save.
                                    queried = true;
                                }
                            } catch (Exception e) {
                                // read failed, the message is treated as not stored yet
                            } finally {
                                if (database != null) {
                                    database.close();
                                }
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                            // store the message the first time its push id is seen
                            if (queried && (savedMessages == null || savedMessages.size() == 0)) {
                                dbHelper.savePushMsg(message);
                            }
                        }
                    }

                    // A repeated pushid is reported with -1 and a fixed reason text, and it is not
                    // passed to the listener.
                    if (savedMessages != null && savedMessages.size() > 0) {
                        PushConfigPrefs.getInstance(AppState.getContext());
                        NotificationHelper.reportPushEvent(message.getExtra("pushid"), -1, message.type, message, 1, "push id 相同不展示");
                    } else {
                        // A new message goes to the listener first and is then reported as action
                        // 1.
                        listener.onPushMessage(message);
                        FcmManager.InstanceHolder.INSTANCE.reportAction(1, message, 0, "");
                    }
                }
            }
        } else {
            // Reached when the payload was not a String, was empty, or failed to parse.
            AnalyticsUtils.reportPushIllegal(20, "FcmPushMessageHandler:解析msg失败");
        }
    }

    /**
     * Asked by the recharge page once its product list has arrived (RechargePresenter). What the
     * query does is shown nowhere in the tree, so nothing is asked.
     */
    public void processFacebookQuery(Activity activity) {
    }
}
