/*
 * Holds one bottom-bar entry's id, position, region, visibility, view and kind, and sorts entries
 * by their order value.
 */
package entry.model;

import android.view.View;

import androidx.annotation.NonNull;

public class ConfigEntry implements Comparable {
    public int entryId = 0;
    /**
     * 入口顺序
     */
    public int order;
    /**
     * 所属区域
     */
    public int region = 0;
    /**
     * 可见性
     */
    public boolean visible;
    /**
     * The view is set only for entries built from a ready view, and stays null for layout entries.
     */
    public View view;
    /**
     *  入口类型
     */
    public int kind;

    /**
     * When this is true, EntryClickListener drops clicks that come too soon after the presenter's
     * last accepted click.
     */
    public boolean throttleEnabled = true;

    @Override
    public int compareTo(@NonNull Object o) {
        // Comparing with any object that is not a ConfigEntry throws ClassCastException.
        ConfigEntry entity = (ConfigEntry) o;
        // Entries sort in ascending order. For example, order 2 against order 5 gives -1, so 2
        // comes first, and equal orders give 0.
        return order > entity.order ? 1 : order < entity.order ? -1 : 0;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ConfigEntry{")
        .append("id=").append(entryId)
        .append(", order=").append(order)
        .append(", region=").append(region)
        .append('}');
        return stringBuilder.toString();
    }
}
