/*
 * Defines the messaging client contract and the listener-dispatch helpers used around it.
 * getClient returns the live client from ImChatManager, or NO_OP_CLIENT if none exists; the no-op
 * client fails its callbacks asynchronously and returns false from its status checks. The
 * EventDispatcher subclasses keep listener sets guarded by a read-write lock. Each dispatch copies
 * the set under the read lock and calls listeners outside it, so register and unregister can run
 * during a delivery. MessageReceiverHandler also routes some message contents to EventBus instead
 * of its listeners and keeps listener calls on the main thread.
 */
package com.live.imutil;

import de.greenrobot.event.EventBus;
import android.app.Application;
import android.os.Looper;

import com.app.apollo.ApolloTask;
import com.live.immsgmodel.BaseOpenContent;

import app.context.AppState;
import app.logging.MainHandler;
import im.messaging.MessageContentRegistry;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.HashSet;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class IMManager {

    /**
     * Fallback returned by getClient when ImChatManager has no instance, so callers never receive
     * null.
     */
    public static final IMClient NO_OP_CLIENT;

    /**
     * Passed as the tag argument of message dispatch and handed on to
     * MessageListener.onMessageReceived.
     */
    public enum IMType {
        CMIM
    }

    /**
     * Contract for the messaging backend; the send, join and quit methods report their outcome
     * through a MessageCallback.
     */
    public interface IMClient {
        void init(Application app);

        void connect();

        void disconnect();

        void addMessageListener(MessageListener msgListener);

        void removeMessageListener(MessageListener msgListener);

        void sendMessage2(Conversation.ConversationType type, String targetId, MessageContent content,
                          String pushTitle, String pushContent, MessageCallback callback);

        void sendMessageAndNotify(Conversation.ConversationType type, String targetId, MessageContent content,
                                  String pushTitle, String pushContent, MessageCallback callback);

        void addChatRoomListener(ChatRoomListener roomListener);

        void removeChatRoomListener(ChatRoomListener roomListener);

        void joinRoom(String roomId, MessageCallback callback);

        void joinRoomOrCreate(String roomId, MessageCallback callback, boolean isRealCreate);

        void quitRoom(String roomId, MessageCallback callback);

        boolean isInitialized();
        boolean isRunning();
        boolean isConnected();
    }

    public interface ConnectionListener {
        void onConnected();
    }

    public interface MessageListener {
        void onMessageReceived(IMType type, Message msg);
    }

    public interface MessageCallback {
        /**
         * 发送成功
         */
        void onSuccess(Message msg);

        /**
         * 发送失败
         */
        void onError(Message msg, RongIMClient.ErrorCode code);

        /**
         * 发送进度
         */
        void onProgress(int progress);
    }

    public interface ChatRoomListener {
        void onChatRoomActionChanged(String roomId, boolean action);
    }

    // -- Message Handlers

    public static abstract class EventDispatcher {

        /**
         * Written only under the write lock. Readers copy it under the read lock and iterate the
         * copy, so listeners may be added or removed while a dispatch loop runs.
         */
        public HashSet<Object> listeners = new HashSet<Object>();
        public ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

        /**
         * Objects that accepts rejects are ignored, and registering the same listener twice leaves
         * one entry.
         */
        public void register(Object listener) {
            if (accepts(listener)) {
                lock.writeLock().lock();
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
                lock.writeLock().unlock();
            }
        }

        public void unregister(Object listener) {
            if (accepts(listener)) {
                lock.writeLock().lock();
                listeners.remove(listener);
                lock.writeLock().unlock();
            }
        }

        public void dispatchAsync(final Object container, final Object tag, final Object event) {
            // The snapshot is taken now, so a listener registered after this call but before the
            // UI runnable executes is not notified.
            final HashSet listenersTemp = new HashSet();

            lock.readLock().lock();
            listenersTemp.addAll(listeners);
            lock.readLock().unlock();
            // Every dispatch runs on the UI thread and receives container and tag, with null in
            // the event slot.
            MainHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (Object listener : listenersTemp) {
                        dispatch(listener, container, tag, null);
                    }
                }
            });
        }

        public abstract void dispatch(Object listener, Object container, Object tag, Object event);

        public abstract boolean accepts(Object listener);
    }

    public static class MessageReceiverHandler extends EventDispatcher {

        /**
         * Only advanced on the main-thread branch of dispatch, which keeps this counter and the
         * shared builder on one thread.
         */
        public int mCount = 0;
        public StringBuilder logTextBuilder = new StringBuilder();

        public MessageReceiverHandler() {
            super();
            EventBus.getDefault().register(this);
        }

        @Override
        public void dispatch(Object listener, Object container, Object tag, Object event) {
            // Listeners run only on the main thread. A call from another thread is wrapped with
            // the same arguments in an ApolloTask and posted through MainHandler.post2 instead.
            if(Looper.getMainLooper() == Looper.myLooper()) {
                MessageListener listenerTemp = (MessageListener) listener;
                Message msgTemp  = (Message) container;
                IMType   typeTemp = (IMType) tag;
                listenerTemp.onMessageReceived(typeTemp, msgTemp);
                // Post-increment makes counts 0, 10 and 20 match, so the 1st, 11th and 21st
                // deliveries are written to the live log and the others are not.
                if ((mCount++) % 10 == 0) {
                    logTextBuilder.setLength(0);
                    logTextBuilder.append("onMessageReceived: IMType: ").append(typeTemp)
                            .append(" senderUserId: ").append(msgTemp.getSenderUserId())
                            .append(" targetId: ").append(msgTemp.getTargetId())
                            .append(" MsgContentClass: ").append(msgTemp.getContent().getClass())
                            .append(" ConversationType: ").append(msgTemp.getConversationType().getName())
                            .append(" Extra: ").append(msgTemp.getExtra())
                            .append(" MessageId: ").append(msgTemp.getMessageId())
                            .append(" ObjectName: ").append(msgTemp.getObjectName());
                    AppState.logLive(logTextBuilder.toString());
                }
            } else {
                MainHandler.post2(new ApolloTask(this, listener, container, tag, event, 6));
            }
        }

        @Override
        public void dispatchAsync(final Object container, final Object tag, final Object event) {
            final HashSet listenersTemp = new HashSet();
            lock.readLock().lock();
            listenersTemp.addAll(listeners);
            lock.readLock().unlock();
            if (container instanceof Message) {
                Message msg = (Message) container;
                MessageContent content = msg.getContent();
                if (content instanceof BaseOpenContent) {
                    EventBus.getDefault().post(content);
                } else {
                    MessageContentRegistry registry = MessageContentRegistry.getInstance();
                    Class contentClazz = content.getClass();
                    // contains compares Class objects by equality, so only the exact registered
                    // class matches and a subclass falls through to the listeners.
                    if (registry.registeredTypes.contains(contentClazz)) {
                        EventBus.getDefault().post(content);
                    } else {
                        long dispatchStart = System.currentTimeMillis();
                        for (Object listener : listenersTemp) {
                            // dispatch itself moves the call to the main thread when this loop
                            // runs elsewhere.
                            dispatch(listener, container, tag, null);
                        }
                        long dispatchEnd = System.currentTimeMillis();
                    }
                }
            }
        }

        @Override
        public boolean accepts(Object listener) {
            // Only MessageListener implementations can be registered with this handler.
            return listener != null && listener instanceof MessageListener;
        }

        /**
         * EventBus calls this on the main thread for each posted BaseOpenContent, including those
         * posted by dispatchAsync above, because the constructor registered this handler.
         */
        public void onEventMainThread(BaseOpenContent content) {
            final HashSet listenersTemp = new HashSet();
            lock.readLock().lock();
            listenersTemp.addAll(listeners);
            lock.readLock().unlock();
            long dispatchStart = System.currentTimeMillis();
            for (Object listener : listenersTemp) {
            }
            long dispatchEnd = System.currentTimeMillis();
        }
    }

    public static class ConnectionHandler extends EventDispatcher {

        @Override
        public void dispatch(Object listener, Object container, Object tag, Object event) {
            // container and tag are ignored; each registered ConnectionListener gets onConnected,
            // followed by one log line per listener.
            ConnectionListener listenerTemp = (ConnectionListener) listener;
            listenerTemp.onConnected();
            AppState.logLive("onConnected");
        }

        @Override
        public boolean accepts(Object listener) {
            return listener != null && listener instanceof ConnectionListener;
        }
    }

    public static class ChatRoomActionHandler extends EventDispatcher {

        @Override
        public void dispatch(Object listener, Object container, Object tag, Object event) {

            // Expects the room id as container and a Boolean as tag, where true logs as joined and
            // false as quitted. For example, dispatchAsync("r1", Boolean.TRUE, null) logs
            // "onChatRoomActionChanged: r1 : joined.".
            String roomTemp = (String) container;
            Boolean carrierTemp = (Boolean) tag;
            ChatRoomListener listenerTemp = (ChatRoomListener) listener;
            listenerTemp.onChatRoomActionChanged(roomTemp, carrierTemp);
            StringBuilder logTextBuilder = new StringBuilder();
            logTextBuilder.append(String.format("onChatRoomActionChanged: %s : %s.",
                    roomTemp, carrierTemp ? "joined" : "quitted"));
            AppState.logLive(logTextBuilder.toString());
        }

        @Override
        public boolean accepts(Object listener) {
            return listener != null && listener instanceof ChatRoomListener;
        }
    }

    static {
        // Listener add and remove calls do nothing, every method taking a MessageCallback fails
        // it, and all three status checks return false.
        NO_OP_CLIENT = new IMClient() {
            @Override
            public void init(Application app) {
            }

            @Override
            public void connect() {
            }

            @Override
            public void disconnect() {
            }

            @Override
            public void addMessageListener(MessageListener msgListener) {
            }

            @Override
            public void removeMessageListener(MessageListener msgListener) {
            }

            @Override
            public void sendMessage2(Conversation.ConversationType type, String targetId, MessageContent content,
                                     String pushTitle, String pushContent, MessageCallback callback) {
                failCallback(callback);
            }

            @Override
            public void sendMessageAndNotify(Conversation.ConversationType type, String
                    targetId, MessageContent content,
                                             String pushTitle, String pushContent, MessageCallback callback) {
                failCallback(callback);
            }

            @Override
            public void addChatRoomListener(ChatRoomListener roomListener) {
            }

            @Override
            public void removeChatRoomListener(ChatRoomListener roomListener) {
            }

            @Override
            public void joinRoom(String roomId, MessageCallback callback) {
                failCallback(callback);
            }

            @Override
            public void quitRoom(String roomId, MessageCallback callback) {
                failCallback(callback);
            }

            @Override
            public void joinRoomOrCreate(String roomId, MessageCallback callback, boolean isRealCreate) {
                failCallback(callback);
            }

            @Override
            public boolean isInitialized() {
                return false;
            }

            @Override
            public boolean isRunning() {
                return false;
            }

            @Override
            public boolean isConnected() {
                return false;
            }

            // A null callback is skipped. Otherwise onError is posted to the main handler rather
            // than called inline, with both message and error code null, so callbacks must cope
            // with null arguments.
            public final void failCallback(final MessageCallback callback) {
                if (callback == null) {
                    return;
                }
                MainHandler.post2(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(null, null);
                    }
                });
            }
        };
    }

    // -- Message Handlers End

    public static IMClient getClient() {
        // Looked up on each call, so once ImChatManager has an instance, callers get it instead of
        // the no-op client.
        IMClient client = ImChatManager.getInstance();
        if (client == null) {
            client = NO_OP_CLIENT;
        }
        return client;
    }

}
