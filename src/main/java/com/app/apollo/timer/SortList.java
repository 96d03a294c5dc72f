/*
 * Declares a sorted collection over comparable elements, with insert, peek, poll, remove and
 * re-sort operations. Node is the singly linked cell that an implementation chains through next.
 */
package com.app.apollo.timer;

public interface SortList<E extends Comparable<E>> {
    boolean contains(E e);

    boolean isEmpty();

    int size();

    /**
     * 插入元素必须实现排序接口 <br>
     * 会对集合内元素进行遍历，用于判重
     */
    boolean offer(E e);

    boolean offerSafely(E e);

    E peek();

    E poll();

    void refreshSort(E e);

    /**
     * @return 是否删除成功，删除失败有可能是元素并不存在
     */
    boolean remove(E e);

    class Node<E extends Comparable<E>> {
        public Node next;
        public E value;

        public Node(E value) {
            this.value = value;
        }
    }

}
