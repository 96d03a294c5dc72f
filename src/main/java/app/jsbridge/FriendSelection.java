/*
 * A small set that keeps its elements in two parallel arrays, sorted by ascending hash code, so a
 * lookup is a binary search on the hash followed by an equals scan over neighbours that share it.
 * add, remove and contains all go through indexOf, which returns either the found index or the
 * complement of the insertion point. add and removeAt shift both arrays together, so each slot of
 * hashes always holds the hash of the same slot of values. Null is stored under hash 0.
 */
package app.jsbridge;

import java.util.AbstractSet;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A small set kept in two arrays: the hash codes in ascending order and the elements beside them,
 * found by binary search on the hash and then by equals among the entries sharing it.
 */
public class FriendSelection<E> extends AbstractSet<E> {
    /**
     * Only the first size slots of hashes and values are live; the rest is spare capacity.
     */
    public int[] hashes = new int[0];
    public Object[] values = new Object[0];
    public int size;

    /** The index of the key with this hash, or the bitwise complement of where it would go. */
    public int indexOf(Object key, int hash) {
        int n = this.size;
        if (n == 0) {
            return ~0;
        }
        // With several equal hashes the search may land anywhere in that run, so both directions
        // are scanned below.
        int index = Arrays.binarySearch(this.hashes, 0, n, hash);
        if (index < 0) {
            return index;
        }
        if (key.equals(this.values[index])) {
            return index;
        }
        int end = index + 1;
        for (; end < n && this.hashes[end] == hash; end++) {
            if (key.equals(this.values[end])) {
                return end;
            }
        }
        for (int i = index - 1; i >= 0 && this.hashes[i] == hash; i--) {
            if (key.equals(this.values[i])) {
                return i;
            }
        }
        // On a miss, end is just past the run of equal hashes, so the new element goes after its
        // hash-mates and the order stays ascending. For example, with hashes [3,5,5,9] and an
        // absent key of hash 5, the search hits 1 or 2, the scan stops at 3, and ~3 is returned.
        return ~end;
    }

    public int indexOfNull() {
        return indexOf(null);
    }

    private int indexOf(Object key) {
        if (key != null) {
            return indexOf(key, key.hashCode());
        }
        int n = this.size;
        if (n == 0) {
            return ~0;
        }
        // Null has no hashCode, so it is looked up under hash 0 and matched by == null instead of
        // equals.
        int index = Arrays.binarySearch(this.hashes, 0, n, 0);
        if (index < 0) {
            return index;
        }
        if (this.values[index] == null) {
            return index;
        }
        int end = index + 1;
        for (; end < n && this.hashes[end] == 0; end++) {
            if (this.values[end] == null) {
                return end;
            }
        }
        for (int i = index - 1; i >= 0 && this.hashes[i] == 0; i--) {
            if (this.values[i] == null) {
                return i;
            }
        }
        return ~end;
    }

    @Override
    public boolean add(E value) {
        int hash = value == null ? 0 : value.hashCode();
        int index = indexOf(value);
        if (index >= 0) {
            return false;
        }
        index = ~index;
        int n = this.size;
        if (n >= this.hashes.length) {
            // Below 4 entries capacity jumps to 4, otherwise it grows by half: 4 becomes 6, and 6
            // becomes 9.
            int capacity = n < 4 ? 4 : n + (n >> 1);
            this.hashes = Arrays.copyOf(this.hashes, capacity);
            this.values = Arrays.copyOf(this.values, capacity);
        }
        // Moves the tail right by one in both arrays to free the slot at index.
        System.arraycopy(this.hashes, index, this.hashes, index + 1, n - index);
        System.arraycopy(this.values, index, this.values, index + 1, n - index);
        this.hashes[index] = hash;
        this.values[index] = value;
        this.size = n + 1;
        return true;
    }

    @SuppressWarnings("unchecked")
    public E removeAt(int index) {
        Object old = this.values[index];
        int n = this.size - 1;
        System.arraycopy(this.hashes, index + 1, this.hashes, index, n - index);
        System.arraycopy(this.values, index + 1, this.values, index, n - index);
        // Clears the vacated last slot so the array no longer holds the removed object.
        this.values[n] = null;
        this.size = n;
        return (E) old;
    }

    @Override
    public boolean remove(Object value) {
        int index = indexOf(value);
        if (index < 0) {
            return false;
        }
        removeAt(index);
        return true;
    }

    @Override
    public boolean contains(Object value) {
        return indexOf(value) >= 0;
    }

    @Override
    public void clear() {
        // Stale hashes past size can stay, because every search is bounded by size.
        Arrays.fill(this.values, 0, this.size, null);
        this.size = 0;
    }

    @Override
    public int size() {
        return this.size;
    }

    @Override
    public Iterator<E> iterator() {
        return new Iterator<E>() {
            int next = 0;
            int last = -1;
            // A snapshot of size; next() throws when an add or remove outside this iterator has
            // changed the count.
            int expected = FriendSelection.this.size;

            @Override
            public boolean hasNext() {
                return this.next < FriendSelection.this.size;
            }

            @SuppressWarnings("unchecked")
            @Override
            public E next() {
                if (this.expected != FriendSelection.this.size) {
                    throw new ConcurrentModificationException();
                }
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                this.last = this.next++;
                return (E) FriendSelection.this.values[this.last];
            }

            @Override
            public void remove() {
                if (this.last < 0) {
                    throw new IllegalStateException();
                }
                removeAt(this.last);
                // The following element has slid into last, so next steps back to it. expected is
                // resynced so this iterator's own removal does not trip the check.
                this.next = this.last;
                this.last = -1;
                this.expected = FriendSelection.this.size;
            }
        };
    }
}
