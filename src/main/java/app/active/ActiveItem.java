/*
 * Holds one tab entry (list id, title, link) whose identity rests on listId alone: equals and
 * hashCode ignore title and url, so two items sharing a listId count as equal in sets and maps.
 */
package app.active;

import java.util.Objects;

public class ActiveItem {
    public String listId;

    public String title;

    public String url;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ActiveItem.class != o.getClass()) return false;
        ActiveItem that = (ActiveItem) o;
        return Objects.equals(listId, that.listId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(listId);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ActiveItem{");
        sb.append("list_id='").append(listId).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", url='").append(url).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
