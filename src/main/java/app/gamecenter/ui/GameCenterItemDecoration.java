/*
 * Spaces the game center list items vertically, with 10dp above and below each item.
 */
package app.gamecenter.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

import com.torrovex.video.chat.gamecenter.GameCenterDialog;

public class GameCenterItemDecoration extends RecyclerView.ItemDecoration {

    public GameCenterItemDecoration(GameCenterDialog gameCenterDialog) {
    }

    @Override
    public void getItemOffsets(@NonNull Rect rect,
                               @NonNull View view,
                               @NonNull RecyclerView recyclerView,
                               @NonNull RecyclerView.State state) {
        // The base call zeroes the rect, so left and right stay at zero while top and bottom are
        // set next.
        super.getItemOffsets(rect, view, recyclerView, state);
        rect.top = DensityUtil.dpToPx(10.0f);
        // Each item adds its own bottom and the next item's top, so neighbouring items end up 20dp
        // apart.
        rect.bottom = DensityUtil.dpToPx(10.0f);
    }
}
