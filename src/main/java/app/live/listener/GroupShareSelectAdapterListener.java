/*
 * Serves as the adapter's selection callback for the group share fragment, and holds nothing but a
 * reference to that fragment.
 */
package app.live.listener;

import com.app.live.activity.adapter.GroupShareSelectAdapter;
import com.app.live.activity.fragment.GroupShareSelectFragment;

public class GroupShareSelectAdapterListener implements GroupShareSelectAdapter.SelectCallback {
    public final GroupShareSelectFragment fragment;

    public GroupShareSelectAdapterListener(GroupShareSelectFragment fragment) {
        this.fragment = fragment;
    }
}
