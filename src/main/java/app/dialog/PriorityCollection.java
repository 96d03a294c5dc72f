/*
 * Groups the dialog items of one layer. Key, limit, priority and exclusion come from the wrapped
 * LayerConfig, while the items sit in a LinkedSortedMultiMap. The map's linked nodes, head
 * pointer, size and index maps are edited directly. pollFirst takes items from the head,
 * removeAllByKey drops every item of one key, and isEmpty and iterator read the same list.
 * Collections order among themselves by priority through compareTo, and nothing here is
 * synchronized.
 */
package app.dialog;

import androidx.annotation.NonNull;

import collection.SortedMultiMap;
import collection.LinkedSortedMultiMap;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import app.dialog2.LayerConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PriorityCollection extends LayerConfig implements Comparable , Iterable<LMDialogItem> {

    public LayerConfig delegate;
    /**
     * Declared as the interface, but every method casts it to LinkedSortedMultiMap, so another
     * implementation would fail those casts.
     */
    public SortedMultiMap<String, LMDialogItem> entries = new LinkedSortedMultiMap<>();

    public PriorityCollection(LayerConfig delegate) {
        this.delegate = delegate;
    }

    @Override
    public String getKey() {
        return delegate.getKey();
    }

    @Override
    public int getLimit() {
        return delegate.getLimit();
    }

    @Override
    public int compareTo(Object other) {
        // Comparing with anything but a PriorityCollection throws ClassCastException; lower
        // priority sorts first, e.g. priorities 3 and 5 give -2.
        PriorityCollection otherIc = (PriorityCollection) other;
        return delegate.getPriority() - otherIc.getPriority();
    }

    @Override
    public boolean isExcluded() {
        return delegate.isExcluded();
    }

    public LMDialogItem pollFirst() {
        // Uses non-thread-safe capabilities of SortedMultiMap. Don't assume it to be thread-safe
        LinkedSortedMultiMap items = (LinkedSortedMultiMap) entries;
        // An empty list has a null head, and then the method returns null.
        SortedMultiMap.Node head = items.head;
        Comparable first = null;
        if (head != null) {
            first = (Comparable) head.value;
            // The value's mapping is removed first, then the head node is detached by hand and
            // size is reduced by one.
            items.removeMapping(first);
            // Unlink the head node
            SortedMultiMap.Node oldHead = items.head;
            SortedMultiMap.Node next = oldHead.next;
            if (next != null) {
                next.prev = null;
            }
            oldHead.next = null;
            items.head = next;
            items.size--;
        }
        return (LMDialogItem) first;
    }

    @Override
    public int getPriority() {
        return delegate.getPriority();
    }

    public List<LMDialogItem> removeAllByKey(String key) {
        // Uses non-thread-safe capabilities of SortedMultiMap. Don't assume it to be thread-safe
        LinkedSortedMultiMap items = (LinkedSortedMultiMap) entries;
        // Stays null, not an empty list, when the key is null, unknown or has no nodes.
        ArrayList removedItems = null;
        if (key != null) {
            List nodes = (List) items.nodesByKey.get(key);
            if (nodes != null) {
                int count = nodes.size();
                if (count > 0) {
                    // Nodes of one key are adjacent: unlink the whole run at once
                    SortedMultiMap.Node first = (SortedMultiMap.Node) nodes.get(0);
                    SortedMultiMap.Node last = (SortedMultiMap.Node) nodes.get(count - 1);
                    // Example: list A1 A2 B1 and key A give first A1 and last A2; before is null,
                    // so head becomes B1, B1.prev is cleared and size drops from 3 to 1.
                    SortedMultiMap.Node before = first.prev;
                    SortedMultiMap.Node after = last.next;
                    if (before != null) {
                        before.next = after;
                    } else {
                        items.head = after;
                    }
                    if (after != null) {
                        after.prev = before;
                    }
                    first.prev = null;
                    last.next = null;
                    items.size -= count;
                    List removedNodes = (List) items.nodesByKey.remove(key);
                    if (removedNodes != null && removedNodes.size() > 0) {
                        removedItems = new ArrayList<>();
                        for (SortedMultiMap.Node node : (List<SortedMultiMap.Node>) removedNodes) {
                            // Each removed value is also dropped from the value-to-key index, not
                            // just from the per-key node list.
                            items.keysByValue.remove(node.value);
                            removedItems.add((Comparable) node.value);
                        }
                    }
                }
            }
        }
        return removedItems;
    }

    public boolean isEmpty() {
        // Uses non-thread-safe capabilities of SortedMultiMap. Don't assume it to be thread-safe
        return ((LinkedSortedMultiMap) entries).head == null;
    }

    @NonNull
    @Override
    public Iterator<LMDialogItem> iterator() {
        // Uses non-thread-safe capabilities of SortedMultiMap. Don't assume it to be thread-safe
        return ((LinkedSortedMultiMap) entries).iterator();
    }

}
