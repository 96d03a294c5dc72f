/*
 * An item decoration whose offset hook returns at once when the parent is not using a
 * LinearLayoutManager, and otherwise sets no offset either.
 */
package com.app.game.drawinggame.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DrawingGamePlayerItemOffsetDecoration extends RecyclerView.ItemDecoration {


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
    }
}
