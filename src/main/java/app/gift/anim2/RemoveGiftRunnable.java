/*
 * Removes every entry whose rUid equals the given key from the animator's gift queue while holding
 * the animator's lock, then wakes one thread waiting on that lock. It returns without notifying
 * when the key is empty, the queue is null or empty, or autoReplay is off.
 */
package app.gift.anim2;

import android.text.TextUtils;

import com.torrovex.video.chat.gift.GiftShowItemBean;
import com.torrovex.video.chat.selrilio.GiftAnimator;

import java.util.Iterator;

public class RemoveGiftRunnable implements Runnable {
    public final GiftAnimator animator;
    public final String giftKey;
    public RemoveGiftRunnable(GiftAnimator animator, String key) {
        this.animator = animator;
        this.giftKey = key;
    }
    @Override
    public void run() {
        synchronized (animator.lock) {
            if (TextUtils.isEmpty(giftKey) || animator.giftQueue == null
                    || animator.giftQueue.size() <= 0 || !animator.autoReplay) {
                return;
            }
            Iterator<GiftShowItemBean> it = animator.giftQueue.iterator();
            while (it.hasNext()) {
                GiftShowItemBean data = it.next();
                if (TextUtils.equals(giftKey, data.rUid)) {
                    data.toString();
                    // Iterator.remove drops entries during iteration without a
                    // ConcurrentModificationException.
                    it.remove();
                }
            }
            // notify needs the lock's monitor, which is why it is called inside the synchronized
            // block.
            animator.lock.notify();
        }
    }

}
