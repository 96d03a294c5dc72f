/*
 * Packs several roles into one class, choosing the role by constructor and keeping its state in
 * two untyped fields, delegate and queue. Built from a StringCursor, it hands out that cursor's
 * strings plus collapsed and re-doubled variants of each. Built with argument 1 it holds a
 * comma-split whitelist, with 4 a lock-guarded map of weak references, and with any other number
 * the Application and an MMKV store. Each method casts the fields to one role's types, so calling
 * it on an instance of another role throws ClassCastException.
 */
package app.config4;

import android.app.Application;
import android.text.TextUtils;
import android.util.Pair;

import io.StringCursor;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.locks.ReentrantLock;

import kr.LockableMap;

import tv.CallbackTarget;

import app.context.AppState;

import app.storage.MmkvStore;

import app.util4.ConfigHelper;

public class CachedStringIterator
        implements StringCursor, LockableMap {
    public static CachedStringIterator instance;
    /**
     * Holds the cursor, the whitelist text, a HashMap or the Application, depending on the
     * constructor used.
     */
    public Object delegate;
    /**
     * Holds the pending-string LinkedList, the whitelist ArrayList, a ReentrantLock or an
     * MmkvStore, depending on the constructor used.
     */
    public Object queue;

    public CachedStringIterator(StringCursor iterator) {
        this.queue = new LinkedList<String>();
        this.delegate = iterator;
    }

    public static synchronized CachedStringIterator getInstance() {
        if (instance == null) {
            // Argument 0 takes the Application and MMKV branch of the int constructor.
            instance = new CachedStringIterator(0);
        }
        return instance;
    }

    @Override
    public void lock() {
        ((ReentrantLock) this.queue).lock();
    }

    @Override
    public void unlock() {
        ((ReentrantLock) this.queue).unlock();
    }

    /**
     * Skips the lock, unlike put; callers needing the map change to be atomic wrap it in lock()
     * and unlock().
     */
    @Override
    public void putUnlocked(Object obj, Object obj2) {
        ((HashMap) this.delegate).put(obj, new WeakReference<Object>(obj2));
    }

    @Override
    public Object getUnlocked(Object obj) {
        // A cleared weak reference yields null, just like a missing key.
        Reference reference = (Reference) ((HashMap) this.delegate).get(obj);
        if (reference != null) {
            return reference.get();
        }
        return null;
    }

    @Override
    public void ensureCapacity(int value) {

    }

    /**
     * Returns the last two labels of the host name, joined by a dot.
     *
     * @param url The host name.
     * @return The last two labels, or an empty string if there are fewer than two.
     */
    public String getTopLevelDomain(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String[] domains = url.split("\\.");
        int size = domains.length;
        if (size < 2) {
            return "";
        }

        String domain = domains[size - 2] + "." + domains[size - 1];
        return domain;
    }

    @Override
    public Object get(Object obj) {
        ((ReentrantLock) this.queue).lock();
        Reference reference;
        try {
            // Only the map lookup is locked; the referent is read after unlocking and may already
            // be cleared.
            reference = (Reference) ((HashMap) this.delegate).get(obj);
        } finally {
            ((ReentrantLock) this.queue).unlock();
        }
        if (reference != null) {
            return reference.get();
        }
        return null;
    }

    /**
     * Queues a copy of the host in which every run of repeated characters is
     * collapsed to one character, followed by one copy per collapsed run in
     * which that character is doubled again.
     *
     * @param host The host name to deal with.
     */
    public void enqueueRepeatedCharVariants(String host) {
        final ArrayList<Pair<Integer, Integer>> offsets = new ArrayList<Pair<Integer, Integer>>();

        int len = host.length();
        char buf = 0;
        int c = -1;
        int dup = 0;
        // The loop runs one step past the end with char 0 as a sentinel so the last run is
        // flushed; for "aabccc" it records (0,2) and (3,3).
        for (int i = 0; i <= len; i++) {
            char c1 = i == len ? (char) 0 : host.charAt(i);

            if (c1 == buf) {
                dup ++;
            } else {
                if (dup > 1) {
                    // records the repeated character index and its repeated count.
                    offsets.add(new Pair<Integer, Integer>(c, dup));
                }
                c = i;
                dup = 1;
            }
            buf = c1;
        }

        if (offsets.size() > 0) {
            int pos = 0;
            int builtLength = 0;
            ArrayList<Integer> positions = new ArrayList<Integer>();
            StringBuilder sb = new StringBuilder();
            for (Pair<Integer, Integer> i:offsets) {
                // Keeps the first character of the run and skips the rest of it.
                sb.append(host.substring(pos, i.first + 1));
                // builtLength tracks sb's length so positions get each kept run character's index
                // in the collapsed string; for "aabccc" the value is "abc" with positions 0 and 2.
                builtLength += (i.first + 1) - pos;
                positions.add(builtLength - 1);
                // pos moves past the whole run, for example from 2 to 6 for the ccc run.
                pos = i.first + i.second;
            }

            if (pos < len) {
                sb.append(host.substring(pos));
            }

            String value = sb.toString();
            // enqueues the variant.
            ((Queue) this.queue).add(value);

            // Each variant doubles one run and keeps the others collapsed, so "abc" yields "aabc"
            // and "abcc".
            for (int j: positions) {
                if (j < 0) {
                    continue;
                }
                // Doubles the collapsed character at this position.
                String vt = value.substring(0, j) + value.charAt(j) + value.substring(j);

                ((Queue) this.queue).add(vt);
            }
        }
    }

    /**
     * Reloads the whitelist.
     */
    public void reloadWhitelist() {
        ((List) this.queue).clear();

        String pattern = (String) this.delegate;
        // An empty or null pattern leaves the list empty.
        if (!TextUtils.isEmpty(pattern)) {
            // Entries are not trimmed, so "a.com, b.com" gives "a.com" and " b.com".
            final String[] entries = pattern.split(",");
            Collections.addAll((List) this.queue, entries);
        }
    }

    @Override
    public String next () {
        String host = null;
        // First, consume all pre-generated hosts.
        if (((Queue) this.queue).size() > 0) {
            host = (String) ((Queue) this.queue).poll();
        }

        if (host == null) {
            // only and always if all generated hosts have been exhausted.
            if (this.delegate != null) {
                // The cursor string itself is returned first and its variants come on later calls,
                // so "aabccc" is followed by "abc", "aabc" and "abcc".
                host =((StringCursor) this.delegate).next();
                if (!TextUtils.isEmpty(host)) {
                    enqueueRepeatedCharVariants(host);
                }
            }
        }
        // Null means the queue is empty and the cursor is absent or returned null; an empty string
        // is returned but not expanded.
        return host;
    }

    /**
     * Values are held weakly, so a value can be collected once nothing else refers to it, after
     * which get returns null.
     */
    @Override
    public void put(Object obj, Object obj2) {
        ((ReentrantLock) this.queue).lock();
        try {
            ((HashMap) this.delegate).put(obj, new WeakReference<Object>(obj2));
        } finally {
            ((ReentrantLock) this.queue).unlock();
        }
    }

    @Override
    public void remove(Object obj) {
        ((ReentrantLock) this.queue).lock();
        try {
            ((HashMap) this.delegate).remove(obj);
        } finally {
            ((ReentrantLock) this.queue).unlock();
        }
    }

    public CachedStringIterator(int i) {
        if (i != 1) {
            if (i != 4) {
                Application application = AppState.application;
                this.delegate = application;
                this.queue = MmkvStore.fromName(application, "Test_Count_Manager");
                return;
            }
            this.delegate = new HashMap<>();
            this.queue = new ReentrantLock();
            return;
        }
        this.queue = new ArrayList<>();
        // The whitelist text is read with "" as default and split into the list at once.
        this.delegate = ConfigHelper.getString("h5_whitelist", "h5_whitelist_content", "");
        reloadWhitelist();
    }

    public CachedStringIterator(Object delegate, CallbackTarget callbackTarget) {
        this.delegate = delegate;
        this.queue = callbackTarget;
    }
}
