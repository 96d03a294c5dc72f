/*
 * Holds session messages that may be batched and hands them out one at a time or combined into a
 * BatchHttpMessage. Four structures are kept together under one ReentrantLock: an id index, a
 * priority queue, an insertion-ordered map of enqueue times, and a grouping by batch type that is
 * rebuilt on each take. offer adds to the first three and signals notEmpty. poll waits in
 * pollBatch until some batch type has 8 messages or the oldest message has waited out the timeout,
 * then builds the result through buildBatch, which removes the chosen messages from all three.
 */
package app.batch;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import app.common.helper.AppHelper;
import app.task.queue.HttpMsgQueue;
import app.task.queue.OrderComparator;

import com.app.common.http.HttpMsg;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class HttpBatchBlockingQueue implements HttpMsgQueue {
    public static final int INITIAL_FLAG = 0;
    /**
     * Maps the id given to offer to its message; contains reads only this index.
     */
    public final SparseArray<SessionManager.SessionHttpMsg> msgById = new SparseArray<>();

    /**
     * Ordered by OrderComparator.HTTP_PRIORITY_SUB; takeBatchByType walks it in iterator order.
     */
    public final Queue<SessionManager.SessionHttpMsg> pendingQueue = new PriorityQueue<>(11, OrderComparator.HTTP_PRIORITY_SUB);

    /**
     * Insertion-ordered, so the first entry is the oldest waiting message, which pollBatch and
     * takeBatchFallback both use. Values are System.nanoTime readings.
     */
    public final Map<SessionManager.SessionHttpMsg, Long> enqueueTimes = new LinkedHashMap<>();

    /**
     * Scratch grouping that is cleared at the start of each takeBatchByType.
     */
    public final SparseArray<List<SessionManager.SessionHttpMsg>> msgsByType = new SparseArray<>();

    public final ReentrantLock lock = new ReentrantLock();


    public final Condition notEmpty = lock.newCondition();

    /**
     * By default the wait is 10 milliseconds, measured from the oldest message's enqueue time.
     */
    public long pollTimeout = 10;

    public TimeUnit timeUnit = TimeUnit.MILLISECONDS;

    public HttpBatchBlockingQueue() {
    }

    /**
     * Catches the IllegalMonitorStateException that unlock throws when this thread does not hold
     * the lock, and prints its stack trace instead.
     */
    public static void unlockSafely(ReentrantLock lock) {
        try {
            lock.unlock();
        } catch (IllegalMonitorStateException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取队列大小
     */
    @Override
    public int size() {
        // Reads the queue without taking the lock, unlike isEmpty.
        return pendingQueue.size();
    }

    /**
     * 判断队列是否为空
     */
    @Override
    public boolean isEmpty() {
        lock.lock();
        try {
            return pendingQueue.isEmpty();
        } finally {
            unlockSafely(lock);
        }
    }

    /**
     * doc:
     * 检查队列中是否包含指定ID的消息
     * 该方法用于在添加新消息前防止重复添加
     * <p>
     * 参数：
     * target - 要检查的消息ID
     * 返回值：如果队列中存在该ID的消息返回true，否则返回false
     * <p>
     * 注意：
     * 该方法用于在队列添加消息时防止重复添加
     */
    @Override
    public boolean contains(final int target) {
        lock.lock();
        try {
            return msgById.get(target) != null;
        } finally {
            unlockSafely(lock);
        }
    }


    /**
     * 从队列中移除消息
     *
     * @param target 要移除的消息ID
     */
    @Override
    public void remove(final int target) {
        lock.lock();
        try {
            // Removes the message from the index, the queue and the time map together; an unknown
            // id does nothing, and the message is neither cancelled nor told.
            HttpMsg msg = msgById.get(target);
            if (msg != null) {
                msgById.remove(target);
                pendingQueue.remove(msg);
                enqueueTimes.remove(msg);
            }
        } finally {
            unlockSafely(lock);
        }
    }

    /**
     * 向队列中添加消息
     *
     * @param target  消息ID
     * @param httpMsg HTTP消息对象
     * @return 是否成功添加到队列
     */
    @Override
    public boolean offer(final int target, @NonNull final HttpMsg httpMsg) {
        // Messages are refused while CommonsSDK.canBatchMessages() is false, and so are messages
        // that are not SessionHttpMsg or have canBatch false. A false return means the message was
        // not taken.
        if (!CommonsSDK.canBatchMessages()) {
            return false;
        }

        if (!(httpMsg instanceof SessionManager.SessionHttpMsg) || !((SessionManager.SessionHttpMsg)httpMsg).isCanBatch()) {
            return false;
        }

        // An id that is already indexed is not added again, yet true is still returned.
        boolean contains = contains(target);
        if (contains) {
            return true;
        }

        lock.lock();
        try {
            msgById.put(target, (SessionManager.SessionHttpMsg)httpMsg);

            pendingQueue.add((SessionManager.SessionHttpMsg)httpMsg);
            enqueueTimes.put((SessionManager.SessionHttpMsg)httpMsg, System.nanoTime());
            // Wakes one thread waiting in pollBatch.
            notEmpty.signal();

            int msgId = httpMsg.getId();
        } finally {
            unlockSafely(lock);
        }
        return true;
    }

    /**
     * 从队列中取出消息
     *
     * @return HTTP消息对象
     */
    @Override
    public HttpMsg poll() {
        try {
            // An interrupt is swallowed and reported as null, the same value an empty queue gives
            // after the timeout.
            return pollBatch(pollTimeout, timeUnit);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean isPaused() {
        // Always throws on this queue.
        throw new RuntimeException("Don't call canWait for HttpBatchBlockingQueue.");
    }

    @Override
    public void clear() {
        lock.lock();
        try {
            // 仅标记取消，不从队列中移除
            for (SessionManager.SessionHttpMsg httpMsg : pendingQueue) {
                // Messages stay in all three structures after this, so pollBatch can still take
                // and batch them.
                httpMsg.setCanceled(true);
            }
            int count = pendingQueue.size();

        } finally {
            unlockSafely(lock);
        }
    }

    /**
     * doc:
     * 根据标签移除队列中的消息
     * <p>
     * 参数：
     * target - 标签值
     * <p>
     * 注意：
     * 该方法用于根据标签移除队列中对应的消息
     */
    @Override
    public void removeByTag(@NonNull final String target) {
        lock.lock();
        try {
            List<HttpMsg> removeList = new ArrayList<>();
            // Matches are collected first and removed in a second pass, because removing from
            // pendingQueue while iterating it would break the iterator.
            for (SessionManager.SessionHttpMsg httpMsg : pendingQueue) {
                if (httpMsg != null && httpMsg.matchTag(target)) {
                    removeList.add(httpMsg);
                }
            }
            for (HttpMsg msg : removeList) {
                msgById.remove(msg.getId());
                pendingQueue.remove(msg);
                enqueueTimes.remove(msg);

                HttpMsg.HttpListener listener = msg.getListener();
                if (listener != null) {
                    // onCancel2 runs while the lock is held, so a listener that calls back into
                    // this queue from another thread will block.
                    listener.onCancel2();
                }
            }
        } finally {
            unlockSafely(lock);
        }
    }

    /**
     * doc:
     * 构建批量请求
     * <p>
     * 参数：
     * msgs - 消息列表
     * 返回值：
     * 构建好的批量请求消息
     * <p>
     * 注意：
     * 该方法用于将消息列表转换为批量请求消息
     */
    public final HttpMsg buildBatch(final List<SessionManager.SessionHttpMsg> msgs) {
        // Runs with the lock already held by pollBatch, and every chosen message leaves all three
        // structures before the result is built. A null list gives null.
        if (msgs == null) {
            return null;
        }
        for (HttpMsg msg : msgs) {
            msgById.remove(msg.getId());
            pendingQueue.remove(msg);
            enqueueTimes.remove(msg);
        }

        HttpMsg httpMsg = null;
        if (msgs.size() == 1) {
            // A single message goes out as itself with canBatch false, so offer refuses it if it
            // is sent back.
            httpMsg = msgs.get(0);
            ((SessionManager.SessionHttpMsg)httpMsg).setCanBatch(false);
        } else {
            // Two or more messages get a new BatchHttpMessage with a fresh id. queueSize is the
            // count still indexed; for example, 10 indexed minus 8 taken gives 2.
            httpMsg = new BatchHttpMessage(true, msgs);
            ((BatchHttpMessage)httpMsg).queueSize = msgById.size();
            httpMsg.setId(AppHelper.nextId());

            int size = msgs.size();
        }
        return httpMsg;
    }

    /**
     * doc:
     * 根据类型批量取出消息并构建批量请求
     * <p>
     * 该方法遍历队列中所有消息，按批量类型进行分组，
     * 当某个类型的消息数量达到批量限制(8条)时，立即构建批量请求并返回
     */
    public final HttpMsg takeBatchByType() {
        // Groups pendingQueue by getBatchType and stops at the first group that reaches 8, which
        // becomes the batch. With fewer than 8 in every group, buildBatch(null) returns null.
        List<SessionManager.SessionHttpMsg> reachedBatchSize = null;
        msgsByType.clear();
        int reachedBatchCount = 0;
        for (SessionManager.SessionHttpMsg httpMsg : pendingQueue) {
            int batchType = httpMsg.getBatchType();
            List<SessionManager.SessionHttpMsg> msgs = msgsByType.get(batchType);
            if (msgs == null) {
                msgs = new LinkedList<>();
                msgsByType.put(batchType, msgs);
            }
            msgs.add(httpMsg);

            reachedBatchCount = Math.max(reachedBatchCount, msgs.size());

            if (reachedBatchCount >= 8) {
                reachedBatchSize = msgs;
                break;
            }
        }
        HttpMsg httpMsg = buildBatch(reachedBatchSize);
        return httpMsg;
    }

    /**
     * doc:
     * 批量获取请求的后备方法
     * <p>
     * 该方法在按类型批量获取消息失败时调用，
     * 按入队顺序取出与第一条消息同类型的消息，最多8条
     */
    public final HttpMsg takeBatchFallback() {
        // Uses the oldest message's batch type as the group and collects up to 8 messages of that
        // type in enqueue order, skipping others. For example, if the oldest is type 2 and 3 of 10
        // queued messages are type 2, the batch has 3. An empty map gives null.
        List<SessionManager.SessionHttpMsg> msgs = null;
        boolean empty = true;
        int groupServiceType = 0;  // 分组所属的类型
        for (Map.Entry<SessionManager.SessionHttpMsg, Long> entry : enqueueTimes.entrySet()) {
            if (empty) {
                msgs = new LinkedList<>();
                groupServiceType = entry.getKey().getBatchType();  // 获取消息类型作为分组依据
                empty = false;
            }
            SessionManager.SessionHttpMsg httpMsg = entry.getKey();

            if (httpMsg.getBatchType() != groupServiceType) {
                continue;
            }
            msgs.add(entry.getKey());

            if (msgs.size() >= 8) {
                break;
            }
        }

        HttpMsg httpMsg = buildBatch(msgs);
        return httpMsg;
    }

    /**
     * doc:
     * 批量消息的处理
     * <p>
     * 参数：
     * timeout - 超时时间
     * unit - 时间单位
     * 返回值：
     * 处理后的消息对象
     * <p>
     * 注意：
     * 该方法用于批量处理HTTP消息
     */
    public final HttpMsg pollBatch(long timeout, TimeUnit unit) throws InterruptedException {
        // Elapsed time is measured once, from the oldest enqueue time; for example, a 10 ms
        // timeout with the oldest message waiting 4 ms leaves 6 ms. An empty queue gets the full
        // timeout.
        long nanos = unit.toNanos(timeout);
        lock.lockInterruptibly();
        try {
            long elapsedTime = 0;  // 已等待的时间
            Iterator<Map.Entry<SessionManager.SessionHttpMsg, Long>> iterator = enqueueTimes.entrySet().iterator();
            if (iterator.hasNext()) {
                Map.Entry<SessionManager.SessionHttpMsg, Long> entry = iterator.next();
                long curTime = System.nanoTime();
                elapsedTime = curTime - entry.getValue();
                long elapsed = TimeUnit.NANOSECONDS.toMillis(elapsedTime);
            }
            long remainTime = nanos - elapsedTime;  // 剩余的超时时间

            while (true) {
                HttpMsg msg = takeBatchByType();
                if (msg != null) {
                    return msg;
                }
                // Once the budget is spent, a partial batch is taken instead of waiting for 8
                // messages.
                if (remainTime <= 0L) {
                    return takeBatchFallback();
                }
                // awaitNanos returns the time still left, so repeated wake-ups count down the same
                // budget.
                remainTime = notEmpty.awaitNanos(remainTime);
            }
        } finally {
            unlockSafely(lock);
        }
    }
}
