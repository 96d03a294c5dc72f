/*
 * Holds waiting HTTP messages in two structures: a PriorityQueue ordered by
 * OrderComparator.HTTP_PRIORITY decides what poll hands out next, and a SparseArray keyed by id
 * gives lookup and duplicate rejection. offer, poll, remove and removeByTag each change both
 * structures together.
 */
package com.app.common.http;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import app.task.queue.OrderComparator;

import java.util.ArrayList;
import java.util.PriorityQueue;
import java.util.Queue;

public class HttpMsgQueue implements app.task.queue.HttpMsgQueue {

    public Queue<HttpMsg> msgQueue;
    public SparseArray<HttpMsg> msgMap;

    public HttpMsgQueue() {
        msgMap = new SparseArray<HttpMsg>();
        msgQueue = new PriorityQueue<HttpMsg>(11, OrderComparator.HTTP_PRIORITY);
    }

    @Override
    public void clear() {
        // Only flags each message canceled; nothing leaves the queue or map, so size, contains and
        // poll behave as before.
        for (HttpMsg msg : msgQueue) {
            msg.setCanceled(true);
        }
    }

    @Override
    public boolean contains(int id) {
        return msgMap.get(id) != null;
    }

    @Override
    public boolean isEmpty() {
        return msgQueue.isEmpty();
    }

    @Override
    public HttpMsg poll() {
        HttpMsg msg = msgQueue.poll();
        if (msg != null) {
            msgMap.remove(msg.getId());
        }
        return msg;
    }

    @Override
    public void remove(int id) {
        // PriorityQueue.remove matches by equals, which HttpMsg does not override, so this exact
        // object is taken out.
        HttpMsg msg = msgMap.get(id);
        if (msg != null) {
            msgMap.remove(id);
            msgQueue.remove(msg);
        }
    }

    @Override
    public void removeByTag(@NonNull String tag) {
        // Matches are gathered first and removed afterwards, since removing from the PriorityQueue
        // inside its own for-each would throw ConcurrentModificationException.
        ArrayList<HttpMsg> needRemoveList = new ArrayList<HttpMsg>();
        for (HttpMsg msg : msgQueue) {
            if (msg != null && msg.matchTag(tag)) {
                needRemoveList.add(msg);
            }
        }
        int size = needRemoveList.size();
        for (HttpMsg msg : needRemoveList) {
            msgMap.remove(msg.getId());
            msgQueue.remove(msg);
            HttpMsg.HttpListener listener = msg.getListener();
            if (listener != null) {
                // Each removed message's listener hears onCancel2, while the message's canceled
                // flag is left unchanged.
                listener.onCancel2();
            }
        }
    }

    @Override
    public boolean offer(int id, @NonNull HttpMsg msg) {
        HttpMsg _msg = msgMap.get(id);
        if (_msg != null) {
            return false;
        }
        msgMap.put(id, msg);
        msgQueue.add(msg);
        return true;
    }

    @Override
    public int size() {
        return msgQueue.size();
    }

    @Override
    public boolean isPaused() {
        return false;
    }
}
