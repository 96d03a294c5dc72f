/*
 * Holds one payload whose kind is fixed by type, and each method casts payload to the kind it
 * needs, so a method works only on a holder of the matching type. The int constructor makes a task
 * List filled by dispatch for 3, a LinkedList for 4, a BoundedCache of 1000 entries for 5, an
 * AtomicInteger for 6, and an EmptyLetterCallback for any other value. The Handler constructor
 * makes type 2 with a VideoLoadState, and the last constructor stores any payload under any type.
 * getInstance shares a type 0 holder, and getSecondaryInstance a type 4 one.
 */
package app.letter.chat;

import android.os.Handler;

import app.bootstrap.CommonInitTask;
import app.bootstrap.SecondaryInitTask;
import app.config3.AppConfig;
import app.image2.CacheKey2;
import app.listener.ResultListener;
import app.video.list.VideoLoadState;

import cache.BoundedCache;
import cache.HexUtils;
import com.facebook.bolts.CancellationToken;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskHolder {
    public static TaskHolder instance;
    public static TaskHolder secondaryInstance;
    public final int type;
    public Object payload;

    public TaskHolder(int type) {
        this.type = type;

        switch (type){
            case 3:
                payload = new ArrayList<>();
                // dispatch casts payload to List, so the list must be assigned before this call.
                dispatch();
                break;
            case 4:
                payload = new LinkedList<>();
                break;
            case 5:
                payload = new BoundedCache<>(1000);
                break;
            case 6:
                payload=new AtomicInteger(0);
                break;
            default:
                payload=new EmptyLetterCallback();
                break;
        }
    }

    public TaskHolder(Handler handler, ResultListener resultListener) {
        this.type=2;
        payload = new VideoLoadState(handler, resultListener);
    }

    public TaskHolder(Object objectParam,int typeParam) {
        this.type=typeParam;
        payload = objectParam;
    }

    public static TaskHolder getInstance() {
        if (instance == null) {
            synchronized (TaskHolder.class) {
                instance = new TaskHolder(0);
            }
        }
        return instance;
    }

    public static TaskHolder getSecondaryInstance() {
        if (secondaryInstance == null) {
            secondaryInstance = new TaskHolder(4);
        }
        return secondaryInstance;
    }




    /**
     * Returns the hex form of a SHA-256 digest of the key's disk-cache bytes, memoized in the
     * BoundedCache payload of a type 5 holder. The lock is released between lookup and store, so
     * two threads that miss on the same key may both hash it. If hashing throws, the stack trace
     * is printed and null is returned.
     */
    public String computeDigest(CacheKey2 key) {
        String digest;
        synchronized((BoundedCache)payload) {
            digest = (String)((BoundedCache)payload).map.get(key);
        }

        if (digest == null) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                key.updateDiskCacheKey(messageDigest);
                digest = HexUtils.toHex(messageDigest.digest());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

            synchronized(((BoundedCache)payload)) {
                ((BoundedCache)payload).put(key, digest);
            }
        }

        return digest;
    }

    public void enqueueTypeFour() {
        ((List)payload).add(new CommonInitTask(4, 2));
    }

    public void enqueueTypeThree() {
        ((List)payload).add(new CommonInitTask(3, 2));
    }

    /**
     * Chooses one init path in priority order: the main process first, then type three if it is
     * enabled, then type four if it is enabled and not blocked. If none of these applies, nothing
     * is added.
     */
    public void dispatch() {
        if (AppConfig.mainProcess) {
            this.enqueueTypeOne();
        } else if (AppConfig.typeThreeEnabled) {
            this.enqueueTypeThree();
        } else if (!AppConfig.typeFourBlocked) {
            if (AppConfig.typeFourEnabled) {
                this.enqueueTypeFour();
            }
        }

    }

    /**
     * Adds the common task before the secondary one, so they sit in that order in the list.
     */
    public void enqueueTypeOne() {
        ((List)payload).add(new CommonInitTask(1, 2));
        ((List)payload).add(new SecondaryInitTask(1, 2));
    }

    /**
     * Needs a CancellationToken payload, stored through the Object constructor.
     */
    public boolean isCancellationRequested() {
        return ((CancellationToken)payload).isCancellationRequested();
    }

    @Override
    public String toString() {
        // Type 1 prints the full class name, the hex hash code and the token state under
        // Locale.US, ending in "[cancellationRequested=false]" for a token not yet cancelled. Type
        // 9 returns the stored String.
        switch(type){
            case 1:
                return String.format(Locale.US, "%s@%s[cancellationRequested=%s]", TaskHolder.class.getName(), Integer.toHexString(this.hashCode()), Boolean.toString(((CancellationToken)payload).isCancellationRequested()));
            case 9:
                return (String)payload;
            default:
                return super.toString();
        }
    }
}
