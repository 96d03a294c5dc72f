package collection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Doubly linked SortedMultiMap: head is the first value, nodesByKey holds the nodes of each key in
 * list order and keysByValue the key of each value. Callers link the nodes; addNode and
 * removeMapping keep the two indexes. Not thread-safe.
 */
public class LinkedSortedMultiMap<K, V> implements SortedMultiMap<K, V>, Iterable<V> {
    public SortedMultiMap.Node<V> head;
    public int size;
    public final Map<K, List<SortedMultiMap.Node<V>>> nodesByKey = new HashMap<>();
    public final Map<V, K> keysByValue = new HashMap<>();

    /** Records node (already linked or about to be) under key. */
    public void addNode(K key, SortedMultiMap.Node<V> node) {
        List<SortedMultiMap.Node<V>> nodes = nodesByKey.get(key);
        if (nodes == null) {
            nodes = new ArrayList<>();
            nodesByKey.put(key, nodes);
        }
        nodes.add(node);
        keysByValue.put(node.value, key);
    }

    /** Drops value from both indexes; the links of its node are left to the caller. */
    public void removeMapping(V value) {
        K key = keysByValue.remove(value);
        if (key == null) {
            return;
        }
        List<SortedMultiMap.Node<V>> nodes = nodesByKey.get(key);
        if (nodes == null) {
            return;
        }
        Iterator<SortedMultiMap.Node<V>> it = nodes.iterator();
        while (it.hasNext()) {
            SortedMultiMap.Node<V> node = it.next();
            if (value == null ? node.value == null : value.equals(node.value)) {
                it.remove();
                break;
            }
        }
        if (nodes.isEmpty()) {
            nodesByKey.remove(key);
        }
    }

    /** The values from head to tail. */
    @Override
    public Iterator<V> iterator() {
        return new Iterator<V>() {
            SortedMultiMap.Node<V> node = head;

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
