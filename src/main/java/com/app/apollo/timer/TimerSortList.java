/*
 * Singly linked list kept in ascending compareTo order (next heart time), with the earliest
 * element at the head. peek and poll are constant time; offer, contains and remove walk the list.
 * An element that compares equal to existing ones goes after them. isEmpty checks mHead while size
 * reports the separately kept mSize.
 */
package com.app.apollo.timer;

public class TimerSortList implements SortList<Timer> {

    private Node<Timer> mHead;

    private int mSize;

    @Override
    public boolean isEmpty() {
        return mHead == null;
    }

    @Override
    public int size() {
        return mSize;
    }

    @Override
    public boolean contains(Timer timer) {
        if (mHead != null) {
            Node<Timer> p = mHead;
            do {
                if (timer.equals(p.value)) {
                    return true;
                }
            } while ((p = p.next) != null);
        }
        return false;
    }

    @Override
    public boolean offer(Timer timer) {
        if (timer == null) {
            return false;
        }
        if (mHead == null) {
            mHead = new Node<>(timer);
        } else {
            Node<Timer> p = mHead, prev = null;
            // Stops at the first node ordered strictly after the new element. It returns false if
            // an equal element appears before that point. E.g. times 10,20,30 offering another 20
            // inserts it after the existing 20 and before 30.
            do {
                if (timer.equals(p.value)) {
                    //存在，不再添加
                    return false;
                } else if (timer.compareTo(p.value) < 0) {
                    //插前方
                    Node<Timer> newNode = new Node<>(timer);
                    if (prev == null) {
                        //首元素后置（mHead要挂原来的首元素）
                        newNode.next = mHead;
                        mHead = newNode;
                    } else {
                        //插中间(prev后置，newNode指向prev原来的后续元素)
                        newNode.next = prev.next;
                        prev.next = newNode;
                    }
                    mSize++;
                    return true;
                }

                prev = p;
                p = p.next;
            } while (p != null);

            //插后方
            prev.next = new Node<>(timer);
            prev.next.next = null;
        }
        mSize++;
        return true;
    }

    @Override
    public boolean offerSafely(Timer timer) {
        if (timer == null) {
            return false;
        }
        if (mHead == null) {
            mHead = new Node<>(timer);
        } else {
            Node<Timer> p = mHead, prev = null;
            boolean afterCurrent = false;
            // Scans the whole list for an equal element before inserting. prev stops advancing at
            // the first node ordered after the new one. E.g. times 10,20,30 offering 25: prev
            // stays at 20 and the new node goes after it.
            do {
                if (timer.equals(p.value)) {
                    //存在，不再添加
                    return false;
                } else if (timer.compareTo(p.value) < 0) {
                    //标记插入点在p前方
                    afterCurrent = true;
                }

                if (!afterCurrent) {
                    prev = p;
                }
                p = p.next;
            } while (p != null);

            // prev stays null only when the head already orders after the new element, so the new
            // element becomes the head.
            if (prev == null) {
                Node<Timer> newNode = new Node<>(timer);
                //插mHead前面
                newNode.next = mHead;
                mHead = newNode;
            } else {
                Node<Timer> newNode = new Node<>(timer);
                //插中间
                newNode.next = prev.next;
                prev.next = newNode;
            }
        }

        mSize++;
        return true;
    }

    @Override
    public Timer peek() {
        return mHead != null ? mHead.value : null;
    }

    @Override
    public Timer poll() {
        if (mHead != null) {
            Timer timer = mHead.value;
            mHead = mHead.next;
            mSize--;
            return timer;
        }
        return null;
    }

    @Override
    public void refreshSort(Timer timer) {
        //采用删除再插入的方式重新排序
        boolean exist = remove(timer);
        if (!exist) {
            //该元素不在集合内
            return;
        }
        offer(timer);
    }

    @Override
    public boolean remove(Timer timer) {
        if (timer == null || mHead == null) {
            return false;
        }

        Node<Timer> p = mHead, prev = null;
        // prev trails p so that the first equal node can be unlinked.
        do {
            if (timer.equals(p.value)) {
                break;
            }
            prev = p;
        } while ((p = p.next) != null);

        // p becomes null only after passing the tail without a match.
        if (p == null) {
            //元素不在列表内
            return false;
        }

        if (prev == null) {
            //首个位置
            mHead = p.next;
        } else {
            //中间或结尾
            prev.next = p.next;
        }
        mSize--;
        return true;
    }
}
