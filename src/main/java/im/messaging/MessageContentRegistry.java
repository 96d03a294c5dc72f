/*
 * Holds a process-wide registry of IM message content classes: getInstance returns one shared
 * object created under a static lock, and registerContentType appends types to registeredTypes
 * under the write half of a read-write lock.
 */
package im.messaging;

import com.live.immsgmodel.AbsBaseMsgContent;

import io.rong.imlib.model.MessageContent;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MessageContentRegistry {
    public static MessageContentRegistry instance = null;
    public static final Object lock = new Object();
    public static HashMap<String, Constructor<? extends AbsBaseMsgContent>> constructorCache = new HashMap();
    public Set<Class<? extends MessageContent>> classSet = new HashSet();
    public ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    public ArrayList<Class<? extends MessageContent>> typeList = new ArrayList();
    public ArrayList<Class<? extends MessageContent>> registeredTypes = new ArrayList();
    public ArrayList<Class<? extends AbsBaseMsgContent>> msgContentClasses = new ArrayList();
    public boolean initialized = false;

    public static MessageContentRegistry getInstance() {
        // Every call takes the lock, not just the first, so creation and reads are serialized.
        synchronized(lock) {
            if (instance == null) {
                instance = new MessageContentRegistry();
            }

            return instance;
        }
    }

    public final void registerContentType(Class<? extends MessageContent> contentType) {
        this.rwLock.writeLock().lock();
        // Duplicates are kept: registering the same class twice adds two entries, since the list
        // is not checked first.
        this.registeredTypes.add(contentType);
        this.rwLock.writeLock().unlock();
    }
}
