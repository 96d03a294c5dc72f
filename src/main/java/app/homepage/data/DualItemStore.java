/*
 * Keeps conversation items split over two ConversationList stores: items whose convInfo.category
 * is 2 go to the second store, all others to the first. addItem and removeItem choose the store
 * through isSecondStoreItem. addItem also removes the item from the other store when that store
 * has an entry for its userId, so an item whose category changed moves instead of sitting in both.
 * Lookups by id try the first store before the second, and the int selectors of findById,
 * findByTypeAndName and countItems pick the first store only for 1.
 */
package app.homepage.data;

import android.database.sqlite.SQLiteDatabase;

import app.conversation2.ConversationItem;
import app.conversation2.ConversationList;
import app.letter.chat.TaskHolder;
import app.user.callbacks.UiHelper;
import numeric.NumberConverter;
import params.ParamHolder;

import java.math.BigInteger;
import java.util.HashMap;

/**
 * 双列表会话存储
 */
public class DualItemStore {

    public static DualItemStore instance;

    /**
     * Typed Object because the constructors put different kinds of value here (lists, a database,
     * a map, a parameter holder). Every other method casts both fields to ConversationList, so it
     * needs an instance whose fields hold lists, as the no-argument constructor sets them.
     */
    public Object firstStore;
    public Object secondStore;

    public DualItemStore() {
        this.firstStore = new ConversationList();
        this.secondStore = new ConversationList();
    }

    public static DualItemStore getInstance() {
        // The second null test inside the lock keeps two threads that both saw null from each
        // building an instance.
        if (instance == null) {
            synchronized (DualItemStore.class) {
                if (instance == null) {
                    instance = new DualItemStore((UiHelper) null);
                }
            }
        }
        return instance;
    }

    /**
     * 添加项目
     *
     * @param item 会话项
     */
    public void addItem(ConversationItem item) {
        item.convInfo.toString();
        if (isSecondStoreItem(item)) {
            ((ConversationList) this.secondStore).addIfAbsent(item);
            // Example: a category-2 item whose userId is still found in the first store is added
            // to the second store and then removed from the first.
            if (((ConversationList) this.firstStore).hasEntry(1, item.convInfo.userId)) {
                ((ConversationList) this.firstStore).removeIfMapped(item);
            }
        } else {
            ((ConversationList) this.firstStore).addIfAbsent(item);
            if (((ConversationList) this.secondStore).hasEntry(1, item.convInfo.userId)) {
                ((ConversationList) this.secondStore).removeIfMapped(item);
            }
        }
    }

    /**
     * 检查是否有项目
     *
     * @param item 会话项
     * @return 是否有
     */
    public boolean hasItem(ConversationItem item) {
        if (isSecondStoreItem(item)) {
            return ((ConversationList) this.secondStore).removeEntry(item);
        } else {
            return ((ConversationList) this.firstStore).removeEntry(item);
        }
    }

    /**
     * 检查是否有指定键
     *
     * @param key 键
     * @return 是否有
     */
    public boolean hasKey(String key) {
        return ((ConversationList) this.firstStore).hasEntry(1, key)
            || ((ConversationList) this.secondStore).hasEntry(1, key);
    }

    /**
     * 根据位置查找会话项
     *
     * @param pos   位置
     * @param store 存储类型
     * @return 会话项
     */
    public ConversationItem findById(int store, int pos) {
        // Any value other than 1, such as 0 or 2, selects the second store.
        if (store == 1) {
            return ((ConversationList) this.firstStore).getEntry(pos);
        }
        return ((ConversationList) this.secondStore).getEntry(pos);
    }

    /**
     * 根据ID查找会话项
     *
     * @param level 级别
     * @param id 对方id
     * @return 会话项
     */
    public ConversationItem findByTypeAndName(int level, String id) {
        if (level == 1) {
            return ((ConversationList) this.firstStore).findEntry(1, id);
        }
        return ((ConversationList) this.secondStore).findEntry(1, id);
    }

    /**
     * 查找会话项
     *
     * @param id2 对方id
     * @return 会话项
     */
    public ConversationItem findByName(String id2) {
        ConversationItem item = ((ConversationList) this.firstStore).findEntry(1, id2);
        // When both stores hold the id, the first store's item is returned.
        if (item == null) {
            return ((ConversationList) this.secondStore).findEntry(1, id2);
        }
        return item;
    }

    public boolean isSecondStoreItem(ConversationItem item) {
        // A null item counts as a first-store item.
        if (item == null) {
            return false;
        }
        return item.convInfo.category == 2;
    }

    /**
     * 移除项目
     *
     * @param item 会话项
     */
    public void removeItem(ConversationItem item) {
        if (isSecondStoreItem(item)) {
            ((ConversationList) this.secondStore).removeIfMapped(item);
        } else {
            ((ConversationList) this.firstStore).removeIfMapped(item);
        }
    }

    /**
     * 设置项目层级
     *
     * @param id2 对方id
     * @param level 层级
     */
    public void setItemLevel(String id2, int level) {
        ConversationItem item1 = ((ConversationList) this.firstStore).findEntry(1, id2);
        if (item1 != null) {
            item1.convInfo.level = level;
        }
        // Both stores are searched, so the level is set on a matching item in either or both.
        ConversationItem item2 = ((ConversationList) this.secondStore).findEntry(1, id2);
        if (item2 != null) {
            item2.convInfo.level = level;
        }
    }

    /**
     * 获取项目数量
     *
     * @param type 类型
     * @return 数量
     */
    public int countItems(int type) {
        if (type == 1) {
            return ((ConversationList) this.firstStore).count();
        }
        return ((ConversationList) this.secondStore).count();
    }

    /**
     * 构造函数 - 带参数
     */
    public DualItemStore(NumberConverter source, ParamHolder target) {
        this.firstStore = target;
        // target.value must be a BigInteger or the cast throws ClassCastException; source converts
        // it before it goes to TaskHolder with 10.
        this.secondStore = new TaskHolder(source.convert((BigInteger) target.value), 10);
    }

    /**
     * 构造函数 - 不初始化存储
     */
    public DualItemStore(UiHelper helper) {}

    public DualItemStore(SQLiteDatabase database) {
        this.firstStore = database;
        this.secondStore = new HashMap<>();
    }
}
