/*
 * Runs on the activity's handler after a follow request falls back. It inverts the shared item's
 * checked flag and redraws the follow icon from it.
 */
package com.app.letter.view.adapter;

import com.app.view.BaseImageView;

import adapter.SelectableItem;

public class FollowIconUpdater implements Runnable {

    public final FollowCallback owner;

    public FollowIconUpdater(FollowCallback owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public void run() {
        // the request failed, so the follow state is switched back
        SelectableItem selectableItem = owner.item;
        // This item is the same object stored as the button's tag, so the next tap toggles from
        // the restored value.
        selectableItem.checked = !selectableItem.checked;
        MsgVisitAdapter.setFollowIcon((BaseImageView) owner.view, owner.item.checked);
    }
}
