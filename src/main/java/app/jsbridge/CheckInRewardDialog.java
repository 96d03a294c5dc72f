/*
 * Supplies Set and Collection views of entries, keys and values over a key-value store that
 * subclasses expose by position: getAt(index, 0) reads a key, getAt(index, 1) its value, and
 * size2, indexOfKey, indexOfValue, putEntry, removeAt, setValueAt and clear2 do the rest. Each
 * view writes through to those abstract methods, so a change made through a view changes the store
 * itself. The iterators walk positions from 0 upward and, after a removal, step their counters
 * back so the entries that move down are still visited. The key view's bulk operations go through
 * the Map from getMap instead.
 */
package app.jsbridge;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.util4.ConfigHelper;

public abstract class CheckInRewardDialog<K, V> {
    /**
     * Cached view objects; nothing in this class assigns them, so they stay null until set from
     * outside.
     */
    public EntrySetView entrySet;
    public KeySetView keySet;
    public ValuesCollection values;

    public abstract void clear2();

    public abstract Object getAt(int index, int column);

    public abstract Map<K, V> getMap();

    public abstract int indexOfKey(Object key);

    public abstract int indexOfValue(Object value);

    public abstract void putEntry(K key, V value);

    public abstract void removeAt(int index);

    public abstract V setValueAt(int index, V value);

    public abstract int size2();

    /**
     * Set equality as Set.equals defines it: same size and every element of other contained in
     * self. A NullPointerException or ClassCastException thrown by containsAll, for elements self
     * cannot hold, counts as not equal.
     */
    public static <T> boolean setEquals(Set<T> self, Object other) {
        if (self == other) {
            return true;
        }
        if (!(other instanceof Set)) {
            return false;
        }
        Set<?> o = (Set) other;
        try {
            return self.size() == o.size() && self.containsAll(o);
        } catch (NullPointerException e) {
            return false;
        } catch (ClassCastException e) {
            return false;
        }
    }

    /**
     * Iterator over positions that is also the Map.Entry it returns: next advances currentIndex
     * and hands back this same object, so an entry read after a later next call shows the new
     * position. Entry methods throw IllegalStateException until next has been called, and again
     * after remove.
     */
    public final class EntryIterator implements Iterator, Map.Entry<K, V> {
        public boolean valid = false;
        /**
         * Last position, taken once at creation; hasNext compares against it, so entries added
         * during iteration are not visited.
         */
        public int lastIndex = CheckInRewardDialog.this.size2() - 1;
        public int currentIndex = -1;

        public final boolean equals(Object o) {
            if (!this.valid) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            } else if (!(o instanceof Map.Entry)) {
                return false;
            } else {
                Map.Entry<?, ?> e = (Map.Entry) o;
                if (ConfigHelper.equalsNullable(e.getKey(), CheckInRewardDialog.this.getAt(this.currentIndex, 0))) {
                    return ConfigHelper.equalsNullable(e.getValue(), CheckInRewardDialog.this.getAt(this.currentIndex, 1));
                }
                return false;
            }
        }

        public final K getKey() {
            if (this.valid) {
                return (K) CheckInRewardDialog.this.getAt(this.currentIndex, 0);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        public final V getValue() {
            if (this.valid) {
                return (V) CheckInRewardDialog.this.getAt(this.currentIndex, 1);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        /**
         * Same formula as Map.Entry.hashCode, key hash XOR value hash with null as 0, so it agrees
         * with other Map.Entry objects holding an equal pair.
         */
        public final int hashCode() {
            if (!this.valid) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }
            Object key = CheckInRewardDialog.this.getAt(this.currentIndex, 0);
            Object value = CheckInRewardDialog.this.getAt(this.currentIndex, 1);
            return (key == null ? 0 : key.hashCode()) ^ (value != null ? value.hashCode() : 0);
        }

        public final String toString() {
            return getKey() + "=" + getValue();
        }

        public final boolean hasNext() {
            return this.currentIndex < this.lastIndex;
        }

        public final Object next() {
            this.currentIndex++;
            this.valid = true;
            return this;
        }

        public final void remove() {
            // Lowers both counters and clears valid, so a second remove or an entry access without
            // a new next call throws.
            if (this.valid) {
                this.currentIndex--;
                this.lastIndex--;
                this.valid = false;
                CheckInRewardDialog.this.removeAt(this.currentIndex);
                return;
            }
            throw new IllegalStateException();
        }

        public final V setValue(V object) {
            if (this.valid) {
                return CheckInRewardDialog.this.setValueAt(this.currentIndex, object);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }
    }

    /**
     * Iterates one column, 0 for keys and 1 for values; count is taken at creation and only
     * lowered by remove.
     */
    public final class ArrayIterator<T> implements Iterator<T> {
        public boolean canRemove = false;
        public final int column;
        public int count;
        public int index;

        public ArrayIterator(int column) {
            this.column = column;
            this.count = CheckInRewardDialog.this.size2();
        }

        public final boolean hasNext() {
            return this.index < this.count;
        }

        public final T next() {
            T res = (T) CheckInRewardDialog.this.getAt(this.index, this.column);
            this.index++;
            this.canRemove = true;
            return res;
        }

        public final void remove() {
            if (this.canRemove) {
                // Example: count 3 and two next calls leave index 2; remove sets index 1 and count
                // 2 and removes position 1, so the following next reads the entry that moved down
                // from position 2.
                this.index--;
                this.count--;
                this.canRemove = false;
                CheckInRewardDialog.this.removeAt(this.index);
                return;
            }
            throw new IllegalStateException();
        }
    }

    /**
     * Entry view: reads, clear, addAll and iteration work, while add, the removal methods and
     * toArray throw UnsupportedOperationException.
     */
    public final class EntrySetView implements Set {
        public final boolean add(Object obj) {
            Map.Entry<K, V> entry = (Map.Entry) obj;
            throw new UnsupportedOperationException();
        }

        public final boolean retainAll(Collection collection) {
            throw new UnsupportedOperationException();
        }

        public final boolean removeAll(Collection collection) {
            throw new UnsupportedOperationException();
        }

        public final boolean remove(Object object) {
            throw new UnsupportedOperationException();
        }

        public final Object[] toArray() {
            throw new UnsupportedOperationException();
        }

        public final Object[] toArray(Object[] array) {
            throw new UnsupportedOperationException();
        }

        public final boolean addAll(Collection collection) {
            int oldSize = CheckInRewardDialog.this.size2();
            for (Map.Entry<K, V> entry : (Collection<Map.Entry<K, V>>) collection) {
                CheckInRewardDialog.this.putEntry(entry.getKey(), entry.getValue());
            }
            // Change is judged by size alone, so entries that leave size2 unchanged make this
            // return false.
            return oldSize != CheckInRewardDialog.this.size2();
        }

        public final void clear() {
            CheckInRewardDialog.this.clear2();
        }

        public final boolean contains(Object object) {
            if (!(object instanceof Map.Entry)) {
                return false;
            }
            Map.Entry<?, ?> entry = (Map.Entry) object;
            // An entry is contained only if its key is found and the value stored at that position
            // equals its value, nulls included.
            int index = CheckInRewardDialog.this.indexOfKey(entry.getKey());
            if (index < 0) {
                return false;
            }
            return ConfigHelper.equalsNullable(CheckInRewardDialog.this.getAt(index, 1), entry.getValue());
        }

        public final boolean containsAll(Collection collection) {
            for (Object next : collection) {
                if (!contains(next)) {
                    return false;
                }
            }
            return true;
        }

        public final boolean equals(Object object) {
            return CheckInRewardDialog.setEquals(this, object);
        }

        /**
         * Sum over all entries of key hash XOR value hash, nulls as 0, which is the hash a Set of
         * these entries must have.
         */
        public final int hashCode() {
            int result = 0;
            for (int i = CheckInRewardDialog.this.size2() - 1; i >= 0; i--) {
                int hashCode;
                Object key = CheckInRewardDialog.this.getAt(i, 0);
                Object value = CheckInRewardDialog.this.getAt(i, 1);
                if (key == null) {
                    hashCode = 0;
                } else {
                    hashCode = key.hashCode();
                }
                result += hashCode ^ (value == null ? 0 : value.hashCode());
            }
            return result;
        }

        public final boolean isEmpty() {
            return CheckInRewardDialog.this.size2() == 0;
        }

        public final Iterator<Map.Entry<K, V>> iterator() {
            return new EntryIterator();
        }

        public final int size() {
            return CheckInRewardDialog.this.size2();
        }
    }

    /**
     * Key view: add and addAll throw; lookups, single remove and hashing go through positions,
     * while retainAll, removeAll and containsAll use the Map from getMap.
     */
    public final class KeySetView implements Set<K> {
        public final boolean add(K object) {
            throw new UnsupportedOperationException();
        }

        /**
         * Removes through the key-set iterator of getMap's map and reports a change by comparing
         * sizes before and after.
         */
        public final boolean retainAll(Collection<?> collection) {
            Map<K, V> map = CheckInRewardDialog.this.getMap();
            int oldSize = map.size();
            Iterator<K> it = map.keySet().iterator();
            while (it.hasNext()) {
                if (!collection.contains(it.next())) {
                    it.remove();
                }
            }
            return oldSize != map.size();
        }

        public final boolean removeAll(Collection<?> collection) {
            Map<K, V> map = CheckInRewardDialog.this.getMap();
            int oldSize = map.size();
            for (Object item : collection) {
                map.remove(item);
            }
            return oldSize != map.size();
        }

        public final boolean remove(Object object) {
            int index = CheckInRewardDialog.this.indexOfKey(object);
            if (index < 0) {
                return false;
            }
            CheckInRewardDialog.this.removeAt(index);
            return true;
        }

        public final Object[] toArray() {
            return CheckInRewardDialog.this.columnToArray(0);
        }

        public final <T> T[] toArray(T[] array) {
            return CheckInRewardDialog.this.columnToTypedArray(array, 0);
        }

        public final void clear() {
            CheckInRewardDialog.this.clear2();
        }

        public final boolean containsAll(Collection<?> collection) {
            Map<K, V> map = CheckInRewardDialog.this.getMap();
            for (Object next : collection) {
                if (!map.containsKey(next)) {
                    return false;
                }
            }
            return true;
        }

        public final boolean addAll(Collection<? extends K> collection) {
            throw new UnsupportedOperationException();
        }

        public final boolean contains(Object object) {
            return CheckInRewardDialog.this.indexOfKey(object) >= 0;
        }

        public final boolean equals(Object object) {
            return CheckInRewardDialog.setEquals(this, object);
        }

        /**
         * Sum of key hashes with null as 0, the hash a Set of these keys must have.
         */
        public final int hashCode() {
            int result = 0;
            for (int i = CheckInRewardDialog.this.size2() - 1; i >= 0; i--) {
                Object key = CheckInRewardDialog.this.getAt(i, 0);
                int hashCode;
                if (key == null) {
                    hashCode = 0;
                } else {
                    hashCode = key.hashCode();
                }
                result += hashCode;
            }
            return result;
        }

        public final boolean isEmpty() {
            return CheckInRewardDialog.this.size2() == 0;
        }

        public final Iterator<K> iterator() {
            return new ArrayIterator<>(0);
        }

        public final int size() {
            return CheckInRewardDialog.this.size2();
        }
    }

    /**
     * Value view: add and addAll throw, and every removal deletes the whole entry through
     * removeAt.
     */
    public final class ValuesCollection implements Collection<V> {
        public final boolean add(V v) {
            throw new UnsupportedOperationException();
        }

        public final boolean addAll(Collection<? extends V> collection) {
            throw new UnsupportedOperationException();
        }

        public final void clear() {
            CheckInRewardDialog.this.clear2();
        }

        public final boolean contains(Object object) {
            return CheckInRewardDialog.this.indexOfValue(object) >= 0;
        }

        public final boolean containsAll(Collection<?> collection) {
            for (Object next : collection) {
                if (!contains(next)) {
                    return false;
                }
            }
            return true;
        }

        public final boolean isEmpty() {
            return CheckInRewardDialog.this.size2() == 0;
        }

        public final Iterator<V> iterator() {
            return new ArrayIterator<>(1);
        }

        /**
         * Removes only the one entry at the position indexOfValue returns, even if other entries
         * hold an equal value.
         */
        public final boolean remove(Object object) {
            int index = CheckInRewardDialog.this.indexOfValue(object);
            if (index < 0) {
                return false;
            }
            CheckInRewardDialog.this.removeAt(index);
            return true;
        }

        public final boolean removeAll(Collection<?> collection) {
            int n = CheckInRewardDialog.this.size2();
            boolean changed = false;
            int i = 0;
            while (i < n) {
                if (collection.contains(CheckInRewardDialog.this.getAt(i, 1))) {
                    CheckInRewardDialog.this.removeAt(i);
                    // After a removal i and n both drop by one, so the same position is checked
                    // again for the entry that moved down. Example: values a, b, a with collection
                    // {a}: position 0 is removed, b is kept at 0, then a at 1 is removed, leaving
                    // only b.
                    i--;
                    n--;
                    changed = true;
                }
                i++;
            }
            return changed;
        }

        public final boolean retainAll(Collection<?> collection) {
            int n = CheckInRewardDialog.this.size2();
            boolean changed = false;
            int i = 0;
            while (i < n) {
                // Same stepping as removeAll, but entries whose value the collection lacks are the
                // ones removed.
                if (!collection.contains(CheckInRewardDialog.this.getAt(i, 1))) {
                    CheckInRewardDialog.this.removeAt(i);
                    i--;
                    n--;
                    changed = true;
                }
                i++;
            }
            return changed;
        }

        public final int size() {
            return CheckInRewardDialog.this.size2();
        }

        public final Object[] toArray() {
            return CheckInRewardDialog.this.columnToArray(1);
        }

        public final <T> T[] toArray(T[] array) {
            return CheckInRewardDialog.this.columnToTypedArray(array, 1);
        }
    }

    /**
     * Copies one column, 0 for keys or 1 for values, into a new array of exactly size2 elements.
     */
    public Object[] columnToArray(int offset) {
        int count = size2();
        Object[] res = new Object[count];
        for (int i = 0; i < count; i++) {
            res[i] = getAt(i, offset);
        }
        return res;
    }

    /**
     * Follows Collection.toArray(T[]): fills the given array when it is large enough, otherwise a
     * new array of the same component type and exact size.
     */
    public <T> T[] columnToTypedArray(T[] array, int offset) {
        int count = size2();
        if (array.length < count) {
            array = (T[]) Array.newInstance(array.getClass().getComponentType(), count);
        }
        int i = 0;
        while (i < count) {
            array[i] = (T) getAt(i, offset);
            i++;
        }
        // When the array is longer, the slot right after the last element is set to null; with
        // length 5 and 3 entries, index 3 becomes null and index 4 is left as it was.
        if (array.length > count) {
            array[count] = null;
        }
        return array;
    }
}
