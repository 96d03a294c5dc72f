/*
 * Binding adapter that loads a badge image into a FrescoImageWarpper and runs only when both
 * attributes are bound. With the border flag it loads the URL over a fixed border drawable;
 * otherwise an empty URL hides the view, while a non-empty one widens it to the screen before
 * showing and loading it.
 */
package app.binding;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.BindingAdapter;

import app.callback.DensityUtil;

import com.app.live.uicommon.R;
import com.app.view.FrescoImageWarpper;

public class BadgeBindingAdapter {
	@BindingAdapter(value={"bindBadgeUrl", "avatarBorder"}, requireAll = true)
	public static void bindBadgeAvatar(FrescoImageWarpper imageWarpper, String url, boolean isBorder) {
		if (isBorder) {
			int resId = R.drawable.icon_legion_home_detail_avatar_border;
			imageWarpper.loadImage(url, resId, null, false);
		} else {
			if (TextUtils.isEmpty(url)) {
				imageWarpper.setVisibility(View.GONE);
			} else {
				if (imageWarpper.getContext() != null) {
					ViewGroup.LayoutParams lp = imageWarpper.getLayoutParams();

					DisplayMetrics dm = DensityUtil.displayMetrics;
					// On a 720 px wide screen this gives width 720 and height 720 / 1080 * 162 =
					// 108.
					lp.width = dm.widthPixels;
					// 高度按 1080:162 的比例随屏幕宽度缩放
					lp.height = (int) (lp.width / 1080f * 162f);
					imageWarpper.setLayoutParams(lp);
				}
				imageWarpper.setVisibility(View.VISIBLE);
				imageWarpper.loadImage(url, 0, null, false);
			}
		}
	}
}
