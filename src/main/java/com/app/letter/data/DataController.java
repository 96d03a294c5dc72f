/*
 * Routes the letter module's local data requests to DataOperService. Most public methods pack
 * their arguments into an Intent, set a numeric "request_type" and post it through
 * StringUtils.postIntent on the service's handler. Requests that expect an answer also carry a
 * ResultReceiver under "result_call_back", whose onReceiveResult treats result code 1 as success,
 * reads "result_data" and hands it to the caller's listener. The singleton also owns three event
 * queues, built in the constructor, and a map of registered DataListener objects that
 * notifyListUpdate broadcasts to. When the service has no handler, a request is dropped and no
 * callback ever runs.
 */
package com.app.letter.data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.app.letter.message.rong.LetterMsg;
import com.app.letter.message.rong.LetterSysMsgContent;
import com.app.letter.view.BO.GroupDetailBo;

import app.analytics.EventQueue;
import app.context.AppState;
import app.global.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 数据加载控制器(单例)
public class DataController {

    // 单例
    public static volatile DataController instance = null;

    // 双重检查锁单例实现
    public static DataController getInstance() {
        // Double-checked locking. The unsynchronized first check keeps later calls lock-free. The
        // second check inside the lock stops two threads that both saw null from each creating an
        // instance. Because the field is volatile, other threads can only read the reference once
        // construction has finished.
        if (instance == null) {
            synchronized (DataController.class) {
                if (instance == null) {
                    instance = new DataController();
                }
            }
        }
        return instance;
    }

    // 已注册的数据监听器(列表更新时通知)
    public interface DataListener {
        void onUserLoaded(int op, UserInfo user);
        void onListChanged(int op, ArrayList<String> userList);
        void onStatusChanged(String fbid, int code);
        void onUserSaved(UserInfo user);
        void onUserUpdated(UserInfo user);
        void onMessageSent(UserInfo user);
        /** A received message was stored unread (ReceiveMsgConsumer, message status 2). */
        void onUnreadMessage(UserInfo user);
        /** A received message was stored as read (status 1); type is the message kind (1, 2, 4 or 7). */
        void onReadMessage(int type, UserInfo user);
    }

    public Context context = null;
    /**
     * Every request built here is posted to this service, and its handler field decides whether a
     * post happens at all.
     */
    public DataOperService connection;
    /**
     * Maps each registered listener to the id list given at registration. Values are never null
     * because addListener stores an empty list in place of null, so a null get means the listener
     * is not registered. addListener, removeListener and notifyListUpdate all lock on this map.
     */
    public final Map<DataListener, List<String>> listeners = new HashMap<>();

    // 加载队列
    public EventQueue msgLoader = null, pureMsgLoader = null;
    /**
     * msgListLoader takes whole lists of PureMsg through OfflineMsgConsumer, while the other two
     * queues take single PureMsg items.
     */
    public EventQueue msgListLoader = null;
    public EventQueue.Builder<PureMsg> msgLoaderBuilder = new EventQueue.Builder<PureMsg>();
    public EventQueue.Builder<ArrayList<PureMsg>> pureMsgListBuilder = new EventQueue.Builder<>();

    public DataController() {
        context = AppState.application;
        connection = new DataOperService();
        // One builder is reused for two queues, so the order matters. Timeout and consumer are set
        // right before each build call: msgLoader is built with ReceiveMsgConsumer and
        // pureMsgLoader with SendMsgConsumer.
        msgLoaderBuilder.setTimeout(60000);
        msgLoaderBuilder.consumer = new ReceiveMsgConsumer(this);
        msgLoader = msgLoaderBuilder.build();
        msgLoaderBuilder.setTimeout(60000);
        msgLoaderBuilder.consumer = new SendMsgConsumer(this);
        pureMsgLoader = msgLoaderBuilder.build();
        pureMsgListBuilder.setTimeout(60000);
        pureMsgListBuilder.consumer = new OfflineMsgConsumer(this);
        msgListLoader = pureMsgListBuilder.build();
    }

    /**
     * 本地私信消息更新<br/>
     *
     * @param op         数据库参数
     * @param tag        用户ID
     * @param time       消息时间
     * @param sendTime   在线时间
     * @param resultTime 本地时间
     * @param content    消息内容
     * @param msgType    请求参数
     * @param listener   更新结果回调
     */
    public void fetchMessages(int op, String tag, long time, long sendTime,
                              long resultTime, String content, int msgType, com.app.letter.data.DataListener listener) {
        // Request 23. Only result code 1 produces a callback, and the listener learns only whether
        // anything changed. For example, a result_data of 3 gives onUpdateFinished(true) and 0
        // gives false; any other code leaves the listener uncalled.
        Intent intent = new Intent();
        intent.putExtra("request_database", op);
        intent.putExtra("result_local_time", resultTime);
        intent.putExtra("time_online", sendTime);
        intent.putExtra("request_userid", tag);
        intent.putExtra("result_time", time);
        intent.putExtra("request_param", msgType);
        intent.putExtra("request_msg_content", content);
        // ResultReceiver(null) has no handler, so onReceiveResult runs directly on whatever thread
        // sends the result, not necessarily the main thread. The same holds for every receiver in
        // this class.
        intent.putExtra("result_call_back", new ResultReceiver(null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                if (resultCode == 1) {
                    int count = resultData.getInt("result_data");
                    if (listener != null) {
                        listener.onUpdateFinished(count > 0);
                    }
                }
            }
        });
        intent.putExtra("request_type", 23);
        // Shared tail of every request. Without a handler the Intent is discarded silently, so the
        // caller gets neither data nor a failure callback.
        Handler handler = connection.handler;
        if (handler != null) {
            StringUtils.postIntent(connection, intent, handler);
        }
    }

    /**
     * 会话列表加载(结果不回调)
     *
     * @param tag 请求参数
     */
    public void fetchConversations(String tag) {
        final Intent intent = new Intent();
        intent.putExtra("request_param", tag);
        intent.putExtra("result_call_back", new ResultReceiver(null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                if (resultCode == 1) {
                    // The fetched list is read and then dropped, so callers of request 35 get no
                    // data back.
                    resultData.getParcelableArrayList("result_data");
                }
            }
        });
        intent.putExtra("request_type", 35);
        Handler handler = connection.handler;
        if (handler != null) {
            StringUtils.postIntent(connection, intent, handler);
        }
    }

    /**
     * 用户信息列表加载
     *
     * @param list     用户ID列表
     * @param listener 加载结果回调
     */
    public void fetchUserInfos(ArrayList<String> list, com.app.letter.data.DataListener listener) {
        // A null list returns without calling the listener. A non-empty list is copied so later
        // edits by the caller cannot change the ids carried by the Intent; an empty list is sent
        // as is.
        if (list == null) {
            return;
        }
        if (!list.isEmpty()) {
            list = new ArrayList<>(list);
        }
        final Intent intent = new Intent();
        intent.putExtra("request_param", list);
        intent.putExtra("request_type", 67);
        intent.putExtra("result_call_back", new ResultReceiver(null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                // With no listener the answer is ignored. Otherwise any code other than 1 is
                // reported as a null list.
                if (listener == null) {
                    return;
                }
                if (resultCode == 1) {
                    ArrayList<UserInfo> users = resultData.getParcelableArrayList(
                            "result_data");
                    listener.onFollowListLoaded(users);
                } else {
                    listener.onFollowListLoaded(null);
                }
            }
        });
        Handler handler = connection.handler;
        if (handler != null) {
            StringUtils.postIntent(connection, intent, handler);
        }
    }

    /**
     * Request 55 takes no parameters. The listener receives the full user list on code 1 and null
     * otherwise.
     */
    public void fetchAllConversations(com.app.letter.data.DataListener listener) {
        final Intent intent = new Intent();
        intent.putExtra("result_call_back", new ResultReceiver(null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                if (listener == null) {
                    return;
                }
                if (resultCode == 1) {
                    ArrayList<UserInfo> users = resultData.getParcelableArrayList(
                            "result_data");
                    listener.onUserListLoaded(users);
                } else {
                    listener.onUserListLoaded(null);
                }
            }
        });
        intent.putExtra("request_type", 55);
        Handler handler = connection.handler;
        if (handler != null) {
            StringUtils.postIntent(connection, intent, handler);
        }
    }

    public void fetchGroupMembers(String tag, com.app.letter.data.DataListener listener) {
        final Intent intent = new Intent();
        intent.putExtra("request_param", tag);
        intent.putExtra("result_call_back", new ResultReceiver(null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                if (listener == null) {
                    return;
                }
                if (resultCode == 1) {
                    ArrayList<UserInfo> members = resultData.getParcelableArrayList(
                            "result_data");
                    // tag is echoed with the members so a listener can match each answer to the
                    // query that produced it when several lookups overlap.
                    listener.onSearchResult(tag, members);
                } else {
                    listener.onSearchResult(tag, null);
                }
            }
        });
        intent.putExtra("request_type", 52);
        Handler handler = connection.handler;
        if (handler != null) {
            StringUtils.postIntent(connection, intent, handler);
        }
    }

    /**
     * 用户数据(信息)加载
     *
     * @param tag      用户信息检索条件
     * @param op       数据库参数
     * @param listener 用户信息加载结果回调
     */
    public void fetchUserInfo(final String tag, final int op, final com.app.letter.data.DataListener listener) {
        // A null or empty tag returns before any request, and the listener is never told.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        final Intent intent = new Intent();
        intent.putExtra("request_param", tag);
        intent.putExtra("request_database", op);
        intent.putExtra("result_call_back", new ResultReceiver(null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                if (resultCode == 1) {
                    UserInfo user = resultData.getParcelable(
                            "result_data");
                    if (listener != null) {
                        // op and tag are passed back unchanged, together with the user on success
                        // or null on any other code.
                        listener.onUserInfoChanged(op, user, tag);
                    }
                } else {
                    if (listener != null) {
                        listener.onUserInfoChanged(op, null, tag);
                    }
                }
            }
        });
        intent.putExtra("request_type", 1);
        Handler handler = connection.handler;
        if (handler != null) {
            StringUtils.postIntent(connection, intent, handler);
        }
    }


    /**
     * 列表更新,成功后通知所有已注册的监听器
     *
     * @param opr        列表操作类型
     * @param ids        待更新ID列表
     * @param targetType 会话类型
     */
    public void notifyListUpdate(final int opr, ArrayList<String> ids, final Integer targetType) {
        // The copy isolates the list given to the service and to listeners from later edits by the
        // caller. A null or empty list is passed through unchanged.
        if (ids != null && !ids.isEmpty()) {
            ids = new ArrayList<>(ids);
        }
        final Intent intent = new Intent();
        // The anonymous receiver needs an effectively final reference, and ids may have been
        // reassigned above.
        final ArrayList<String> finalIds = ids;
        intent.putExtra("request_userid", ids);
        intent.putExtra("request_param", opr);
        intent.putExtra("request_type", 5);
        // targetType is a boxed Integer, so it is stored as a Serializable extra and a null value
        // stays null rather than being unboxed.
        intent.putExtra("request_conv_type", targetType);
        intent.putExtra("result_call_back", new ResultReceiver(null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                if (resultCode == 1) {
                    // Notifies every registered listener while holding the map lock. Listeners
                    // must not call addListener or removeListener from inside onListChanged,
                    // because the map would then change during this iteration.
                    synchronized (listeners) {
                        for (DataListener listener : listeners.keySet()) {
                            if (listener != null) {
                                listener.onListChanged(opr, finalIds);
                            }
                        }
                    }
                }
            }
        });
        Handler handler = connection.handler;
        if (handler != null) {
            StringUtils.postIntent(connection, intent, handler);
        }
    }

    /**
     * Deletes the stored letters and conversations of these peers (request 36, DataOperService.E),
     * or of these groups when userType is 4 (request 37, DataOperService.A).
     *
     * @param userType 会话类型
     * @param ids      待删除ID列表
     */
    public void deleteConversations(int userType, ArrayList<String> ids) {
        Intent intent = new Intent();
        // ids is copied without a null check, so a null list throws before anything is posted. No
        // receiver is attached, so the caller never learns the outcome.
        intent.putStringArrayListExtra("request_param", new ArrayList<>(ids));
        intent.putExtra("request_type", userType == 4 ? 37 : 36);
        Handler handler = connection.handler;
        if (handler != null) {
            StringUtils.postIntent(connection, intent, handler);
        }
    }

    /**
     * 用户列表分页加载
     *
     * @param follow   列表类型
     * @param page     页码
     * @param offset   偏移量
     * @param pageNum  每页数量
     * @param listener 列表加载结果回调
     */
    public void fetchFollowList(final int follow, int page, int offset, int pageNum, com.app.letter.data.DataListener listener) {
        final Intent intent = new Intent();
        intent.putExtra("request_follow", follow);
        intent.putExtra("request_page", page);
        intent.putExtra("request_offset", offset);
        intent.putExtra("request_page_num", pageNum);
        intent.putExtra("result_call_back", new ResultReceiver(null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                if (resultCode == 1) {
                    // follow is echoed back with the page of users, or with null on any code other
                    // than 1.
                    ArrayList<UserInfo> list = resultData.getParcelableArrayList("result_data");
                    if (listener != null) {
                        listener.onGroupMembersLoaded(follow, list);
                    }
                } else {
                    if (listener != null) {
                        listener.onGroupMembersLoaded(follow, null);
                    }
                }
            }
        });
        intent.putExtra("request_type", 6);
        Handler handler = connection.handler;
        if (handler != null) {
            StringUtils.postIntent(connection, intent, handler);
        }
    }

    /**
     * 判断信息是否已保存至本地
     *
     * @param msg      信息对象
     * @param listener 消息保存状态回调
     */
    public void isMsgSaved(LetterMsg msg, final com.app.letter.data.DataListener listener) {
        Intent intent = new Intent();
        intent.putExtra("request_type", 32);
        // Request 32 keys the check on the message's type and sid, so msg must be non-null.
        intent.putExtra("result_msg_type", msg.type);
        intent.putExtra("request_userid", msg.sid);
        intent.putExtra("result_call_back", new ResultReceiver(null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                // Unlike the other callbacks, this one ignores resultCode. Any non-null bundle is
                // reported, and a missing result_data key reads as false.
                if (resultData != null && listener != null) {
                    boolean isSaved = resultData.getBoolean("result_data");
                    listener.onLoadStateChanged(isSaved);
                }
            }
        });
        Handler handler = connection.handler;
        if (handler != null) {
            StringUtils.postIntent(connection, intent, handler);
        }
    }

    /**
     * 分页加载消息记录
     *
     * @param requestType 数据库参数
     * @param userId      用户ID
     * @param page        页码
     * @param offset      偏移量
     * @param pageNum     每页数量
     * @param listener    消息记录加载结果回调
     */
    public void fetchMessageRecord(final int requestType, final String userId,
                                   int page, int offset, int pageNum, com.app.letter.data.DataListener listener) {
        Intent intent = new Intent();
        intent.putExtra("request_database", requestType);
        intent.putExtra("request_param", userId);
        intent.putExtra("request_page", page);
        intent.putExtra("request_offset", offset);
        intent.putExtra("request_page_num", pageNum);
        intent.putExtra("result_call_back", new ResultReceiver(null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                if (resultCode == 1) {
                    if (listener != null) {
                        MessageRecord record = resultData.getParcelable("result_data");
                        // The record arrives as a MessageRecord parcel. requestType, userId, page
                        // and offset are echoed so the listener can tell which conversation and
                        // page the answer belongs to.
                        listener.onMessageRecordLoaded(requestType, userId, page, offset, record);
                    }
                } else {
                    if (listener != null) {
                        listener.onMessageRecordLoaded(requestType, userId, page, offset, null);
                    }
                }
            }
        });
        intent.putExtra("request_type", 20);
        Handler handler = connection.handler;
        if (handler != null) {
            StringUtils.postIntent(connection, intent, handler);
        }
    }

    /**
     * 加载系统消息列表
     *
     * @param content  系统消息内容
     * @param listener 消息加载回调
     */
    public void fetchSysMessages(LetterSysMsgContent content, final com.app.letter.data.DataListener listener) {
        Intent intent = new Intent();
        intent.putExtra("request_param", content);
        // Request 82 uses the system message content as the query. The listener gets the matching
        // messages, or null on failure.
        intent.putExtra("request_type", 82);
        intent.putExtra("result_call_back", new ResultReceiver(null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                if (listener == null) {
                    return;
                }
                if (resultCode == 1) {
                    ArrayList<BaseMessage> list = resultData.getParcelableArrayList(
                            "result_data");
                    listener.onMessagesLoaded(list);
                } else {
                    listener.onMessagesLoaded(null);
                }
            }
        });
        Handler handler = connection.handler;
        if (handler != null) {
            StringUtils.postIntent(connection, intent, handler);
        }
    }

    /**
     * 数据库用户信息加载
     *
     * @param requestType 数据库参数
     * @param list        用户id列表
     * @param listener    用户列表加载回调
     */
    public void fetchUserInfosFromDb(final int requestType,
                                     ArrayList<String> list, final com.app.letter.data.DataListener listener) {
        // Null or empty input is answered synchronously with a null list before returning. The
        // listener is called here without a null check, so it must be non-null on this path.
        if (list == null || list.isEmpty()) {
            listener.onUnReadMsgLoaded(requestType, null);
            return;
        }
        // This copy is unconditional because empty and null lists have already returned above.
        list = new ArrayList<>(list);
        final Intent intent = new Intent();
        intent.putExtra("request_database", requestType);
        intent.putStringArrayListExtra("request_param", list);
        intent.putExtra("result_call_back", new ResultReceiver(null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                if (resultCode == 1) {
                    ArrayList<UserInfo> data = resultData.getParcelableArrayList(
                            "result_data");
                    if (listener != null) {
                        listener.onUnReadMsgLoaded(requestType, data);
                    }
                } else {
                    if (listener != null) {
                        listener.onUnReadMsgLoaded(requestType, null);
                    }
                }
            }
        });
        intent.putExtra("request_type", 3);
        Handler handler = connection.handler;
        if (handler != null) {
            StringUtils.postIntent(connection, intent, handler);
        }
    }

    /**
     * Sends the same request 3 as fetchUserInfosFromDb, but holds the listener weakly so a pending
     * request does not keep it reachable. Once the listener is collected, the answer is dropped.
     */
    public void fetchUserInfosWeak(final int requestType,
                                   ArrayList<String> list, final WeakReference<com.app.letter.data.DataListener> listenerRef) {
        if (list == null || list.isEmpty()) {
            // listenerRef must be non-null, because this early path dereferences it directly.
            if (listenerRef.get() != null) {
                listenerRef.get().onUnReadMsgLoaded(requestType, null);
            }
            return;
        }
        list = new ArrayList<>(list);
        final Intent intent = new Intent();
        intent.putExtra("request_database", requestType);
        intent.putStringArrayListExtra("request_param", list);
        intent.putExtra("result_call_back", new ResultReceiver(null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                if (resultCode == 1) {
                    ArrayList<UserInfo> data = resultData.getParcelableArrayList(
                            "result_data");
                    if (listenerRef != null && listenerRef.get() != null) {
                        listenerRef.get().onUnReadMsgLoaded(requestType, data);
                    }
                } else {
                    if (listenerRef != null && listenerRef.get() != null) {
                        listenerRef.get().onUnReadMsgLoaded(requestType, null);
                    }
                }
            }
        });
        intent.putExtra("request_type", 3);
        Handler handler = connection.handler;
        if (handler != null) {
            StringUtils.postIntent(connection, intent, handler);
        }
    }

    /**
     * 数据监听器添加<br/>
     * 监听器添加至列表{@link DataController#listeners}
     *
     * @param listener 数据监听器
     * @param idList   数据监听列表
     */
    public void addListener(DataListener listener, List<String> idList) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            // A listener already in the map keeps its original id list. A later call with a
            // different list does not replace it.
            if (listeners.get(listener) != null) {
                return;
            }
            if (idList == null) {
                // An empty list is stored in place of null so that the presence test above stays
                // valid.
                idList = new ArrayList<>();
                listeners.put(listener, idList);
            } else {
                listeners.put(listener, idList);
            }
        }
    }

    /**
     * 用户信息更新请求
     *
     * @param ids 待更新用户ID列表
     */
    public void updateUsers(ArrayList<String> ids) {
        // Request 17 is fire-and-forget. A null ids is forwarded as a null extra.
        if (ids != null && !ids.isEmpty()) {
            ids = new ArrayList<>(ids);
        }
        Intent intent = new Intent();
        intent.putExtra("request_param", ids);
        intent.putExtra("request_type", 17);
        Handler handler = connection.handler;
        if (handler != null) {
            StringUtils.postIntent(connection, intent, handler);
        }
    }

    /**
     * 信息状态更新
     *
     * @param ids      待更新信息ID
     * @param status   待更新信息状态
     * @param listener 更新结果回调
     */
    public void setMessagesRead(ArrayList<String> ids, final boolean status, final com.app.letter.data.DataListener listener) {
        if (ids != null && !ids.isEmpty()) {
            ids = new ArrayList<>(ids);
        }
        Intent intent = new Intent();
        // The boolean status travels under request_msg_content, the same key other requests use
        // for message text.
        intent.putExtra("request_msg_content", status);
        intent.putExtra("request_param", ids);
        intent.putExtra("result_call_back", new ResultReceiver(null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                // Code 1 becomes onFirstStateChanged(true); every other code becomes false.
                if (resultCode == 1) {
                    if (listener != null) {
                        listener.onFirstStateChanged(true);
                    }
                } else {
                    if (listener != null) {
                        listener.onFirstStateChanged(false);
                    }
                }
            }
        });
        intent.putExtra("request_type", 38);
        Handler handler = connection.handler;
        if (handler != null) {
            StringUtils.postIntent(connection, intent, handler);
        }
    }

    /**
     * 信息状态同步
     *
     * @param ids      待更新信息ID
     * @param status   待更新信息状态
     * @param listener 同步结果回调
     */
    public void setConversationsFlag(ArrayList<String> ids, final boolean status,
                                     final com.app.letter.data.DataListener listener) {
        if (ids != null && !ids.isEmpty()) {
            ids = new ArrayList<>(ids);
        }
        Intent intent = new Intent();
        intent.putExtra("request_msg_content", status);
        intent.putExtra("request_param", ids);
        intent.putExtra("result_call_back", new ResultReceiver(null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                if (resultCode == 1) {
                    if (listener != null) {
                        listener.onSyncChanged(true);
                    }
                } else {
                    if (listener != null) {
                        listener.onSyncChanged(false);
                    }
                }
            }
        });
        // This method matches setMessagesRead except for request type 9 and reporting through
        // onSyncChanged.
        intent.putExtra("request_type", 9);
        Handler handler = connection.handler;
        if (handler != null) {
            StringUtils.postIntent(connection, intent, handler);
        }
    }

    /**
     * 群组消息保存
     *
     * @param op       请求参数
     * @param groupId  群组ID
     * @param userId   用户ID
     * @param msgTime  消息时间
     * @param content  信息内容
     * @param listener 保存成功回调
     */
    public void addGroupMessage(int op, String groupId, String userId, long msgTime, String content,
                                final com.app.letter.data.DataListener listener) {
        Intent intent = new Intent();
        intent.putExtra("request_param", op);
        intent.putExtra("request_userid", userId);
        intent.putExtra("request_msg_time", msgTime);
        intent.putExtra("request_msg_content", content);
        intent.putExtra("request_gid", groupId);
        intent.putExtra("result_call_back", new ResultReceiver(null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                // Request 21 calls back only on success, echoing userId, msgTime and content. On
                // failure the listener hears nothing.
                if (resultCode == 1) {
                    if (listener != null) {
                        listener.onStatusUpdated(userId, msgTime, content);
                    }
                }
            }
        });
        intent.putExtra("request_type", 21);
        Handler handler = connection.handler;
        if (handler != null) {
            StringUtils.postIntent(connection, intent, handler);
        }
    }

    /**
     * 查询用户关系状态
     *
     * @param id       指定用户ID
     * @param listener 异步回调
     */
    public void isFriend(String id, final com.app.letter.data.DataListener listener) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("request_userid", id);
        intent.putExtra("result_call_back", new ResultReceiver(null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                // Request 8 carries no data back. The result code alone is the answer: 1 means
                // true, and any other code means false.
                if (resultCode == 1) {
                    if (listener != null) {
                        listener.onConnectionChanged(true);
                    }
                } else {
                    if (listener != null) {
                        listener.onConnectionChanged(false);
                    }
                }
            }
        });
        intent.putExtra("request_type", 8);
        Handler handler = connection.handler;
        if (handler != null) {
            StringUtils.postIntent(connection, intent, handler);
        }
    }

    /**
     * 数据监听器移除
     *
     * @param listener 数据监听器
     */
    public void removeListener(DataListener listener) {
        if (listener == null) {
            return;
        }
        // Uses the same lock as addListener and notifyListUpdate. Removing a listener that is not
        // registered does nothing.
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Request 56 has no null check, unlike saveUserInfo, so a null user goes into the Intent as
     * is.
     */
    public void updateUserInfo(UserInfo user) {
        Intent intent = new Intent();
        intent.putExtra("request_type", 56);
        intent.putExtra("request_param", user);
        Handler handler = connection.handler;
        if (handler != null) {
            StringUtils.postIntent(connection, intent, handler);
        }
    }

    public void saveUserInfo(UserInfo user) {
        if (user == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("request_param", user);
        intent.putExtra("request_type", 80);
        Handler handler = connection.handler;
        if (handler != null) {
            StringUtils.postIntent(connection, intent, handler);
        }
    }

    /**
     * Generic fire-and-forget post. The caller supplies both the parcel and the request type, and
     * no receiver is attached.
     */
    public void sendRequest(Parcelable parcel, int actionType) {
        Intent intent = new Intent();
        intent.putExtra("request_param", parcel);
        intent.putExtra("request_type", actionType);
        Handler handler = connection.handler;
        if (handler != null) {
            StringUtils.postIntent(connection, intent, handler);
        }
    }

    public void saveGroupDetail(GroupDetailBo detail) {
        Intent intent = new Intent();
        intent.putExtra("request_type", 49);
        // detail must be non-null. Request 49 carries the value returned by saveExtraInfo, not the
        // detail object itself.
        intent.putExtra("request_param", detail.saveExtraInfo());
        Handler handler = connection.handler;
        if (handler != null) {
            StringUtils.postIntent(connection, intent, handler);
        }
    }

    public void sendSysMessage(LetterSysMsgContent content) {
        Intent intent = new Intent();
        intent.putExtra("request_param", content);
        intent.putExtra("result_call_back", new ResultReceiver(null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                // The result list for request 81 is read and discarded, so sendSysMessage never
                // reports back.
                if (resultCode == 1) {
                    resultData.getParcelableArrayList("result_data");
                }
            }
        });
        intent.putExtra("request_type", 81);
        Handler handler = connection.handler;
        if (handler != null) {
            StringUtils.postIntent(connection, intent, handler);
        }
    }
}
