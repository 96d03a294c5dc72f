package collection;

/**
 * A list kept in the values' own order in which each value is stored under one key. The links of
 * its nodes are open to callers that insert and unlink nodes themselves.
 */
public interface SortedKeyedList<K, V> {

    /** One link of the list. */
    class Node<V> {
        public V value;
        public Node<V> prev;
        public Node<V> next;

        public Node(V value) {
            this.value = value;
        }
    }
}
