package collection;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Doubly linked SortedKeyedList: head is the smallest value, nodesByKey finds a node by its key
 * and keysByValue the key of a value. Not thread-safe.
 */
public class LinkedSortedKeyedList<K, V> implements SortedKeyedList<K, V>, Iterable<V> {
    public SortedKeyedList.Node<V> head;
    public int size;
    public final Map<K, SortedKeyedList.Node<V>> nodesByKey = new HashMap<>();
    public final Map<V, K> keysByValue = new HashMap<>();

    /** The value stored under key, or null. */
    public V get(K key) {
        SortedKeyedList.Node<V> node = nodesByKey.get(key);
        return node == null ? null : node.value;
    }

    public boolean contains(K key) {
        return nodesByKey.containsKey(key);
    }

    /** Unlinks the value and drops its key; false when the value is not in the list. */
    public boolean remove(V value) {
        K key = keysByValue.remove(value);
        if (key == null) {
            return false;
        }
        SortedKeyedList.Node<V> node = nodesByKey.remove(key);
        if (node == null) {
            return false;
        }
        SortedKeyedList.Node<V> before = node.prev;
        SortedKeyedList.Node<V> after = node.next;
        if (before != null) {
            before.next = after;
        } else {
            head = after;
        }
        if (after != null) {
            after.prev = before;
        }
        node.prev = null;
        node.next = null;
        size--;
        return true;
    }

    /** The values from head to tail. */
    @Override
    public Iterator<V> iterator() {
        return new Iterator<V>() {
            SortedKeyedList.Node<V> node = head;

            @Override
            public boolean hasNext() {
                return node != null;
            }

            @Override
            public V next() {
                if (node == null) {
                    throw new NoSuchElementException();
                }
                V value = node.value;
                node = node.next;
                return value;
            }
        };
    }
}
