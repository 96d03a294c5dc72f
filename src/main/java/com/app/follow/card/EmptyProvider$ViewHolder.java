/*
 * Holder subclass whose only constructor hands a null view to RecyclerView.ViewHolder.
 */
package com.app.follow.card;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyProvider$ViewHolder extends RecyclerView.ViewHolder {

    protected EmptyProvider$ViewHolder() {
        super(null);
    }
}
