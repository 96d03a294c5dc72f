/*
 * Decides whether a message of a given type goes out, using a per-type count held in a lazily
 * created shared instance. setCount records the counts. shouldSend refuses null content or an
 * empty type, always sends when the count is zero or below, and otherwise sends with the
 * probability MessageProbabilityRegistry gives for that content at that count.
 */
package app.gift.anim;

import android.text.TextUtils;

import app.chat.sticker.MessageProbabilityRegistry;

import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class MessageSendLimiter {

    /**
     * Guards counts; creation of the instance uses instanceLock instead.
     */
    public final Object lock = new Object();

    public Map<String, Integer> counts = new HashMap<>();

    public static final Object instanceLock = new Object();
    public static MessageSendLimiter instance;

    public static MessageSendLimiter getInstance() {
        synchronized (instanceLock) {
            if (instance == null) {
                instance = new MessageSendLimiter();
            }
            return instance;
        }
    }

    public int getCount(String type) {
        synchronized (lock) {
            // Types that were never set, including null, read as 0.
            Integer i = this.counts.get(type);
            if (i != null) {
                return i;
            }
            return 0;
        }
    }

    public void setCount(String type, int count) {
        if (type == null) {
            return;
        }
        synchronized (lock) {
            this.counts.put(type, count);
        }
    }

    public boolean shouldSend(String type, MessageContent content) {
        if (content == null || TextUtils.isEmpty(type)) {
            return false;
        }
        int count = getCount(type);
        // 没有计数信息时允许发送
        if (count <= 0) {
            return true;
        }
        double test = MessageProbabilityRegistry.getProbability(content).probabilityOfSend(count);
        Random random = new Random();
        // For example, a probability of 0.25 lets about one call in four through; a new Random is
        // created on each call.
        return random.nextDouble() < test;
    }
}
