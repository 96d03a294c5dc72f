/*
 * Gives each photo cell in a RecyclerView a 1.5 dp margin on all four sides.
 */
package app.dynamic.listener;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

import com.app.dynamic.view.activity.DynamicPublishActivity;

public class PhotoSpacingDecoration extends RecyclerView.ItemDecoration {
  public final DynamicPublishActivity activity;

  public PhotoSpacingDecoration(DynamicPublishActivity activity) {
    this.activity = activity;
  }

  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    // Neighbouring cells each add their own offset, so two photos end up 3 dp apart while the
    // outer edge keeps 1.5 dp.
    outRect.right = DensityUtil.dpToPx(1.5f);
    outRect.left = DensityUtil.dpToPx(1.5f);
    outRect.bottom = DensityUtil.dpToPx(1.5f);
    outRect.top = DensityUtil.dpToPx(1.5f);
  }
}
