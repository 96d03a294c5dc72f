/*
 * Spaces topic tags apart horizontally with a 12 dp left offset on each item.
 */
package app.dynamic.listener;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

import com.app.dynamic.view.activity.DynamicPublishActivity;

public class TagSpacingDecoration extends RecyclerView.ItemDecoration {
    public final DynamicPublishActivity activity;

    public TagSpacingDecoration(DynamicPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // RecyclerView zeroes outRect before each call, so the other sides stay 0 and even the
        // first tag is indented by 12 dp.
        outRect.left = DensityUtil.dpToPx(12.0f);
    }
}
