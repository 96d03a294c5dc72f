/*
 * Page-change listener for the image viewer pager. On each selected page it updates the "n /
 * total" counter. For an empty URL it shows the default icon; otherwise it loads the page's image
 * and keeps the spinner visible until the load ends. Scroll and scroll-state events are ignored.
 */
package app.user.callbacks;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.app.live.uicommon.R;
import com.app.live.utils.ImageUtils;
import com.app.user.ShowImageActivity;

import imageload.ImageLoadError;

public class ShowImagePageListener implements ViewPager.OnPageChangeListener {
    public final ShowImageActivity activity;

    public ShowImagePageListener(ShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position starts at zero, so selecting the third page of five shows "3 / 5".
        activity.hintView.setText((position + 1) + " / " + activity.imageUrls.size());
        // imageUrls and the adapter's imageViews share this position, so both lists need an entry
        // for every page.
        if (TextUtils.isEmpty(activity.imageUrls.get(position))) {
            activity.adapter.imageViews.get(position).setImageResource(R.drawable.default_icon);
            activity.loadProgressBar.setVisibility(View.GONE);
        } else {
            activity.loadProgressBar.setVisibility(View.VISIBLE);
            // This inline callback only hides the spinner; unlike the activity's load listener, a
            // failed load shows no toast here.
            activity.adapter.imageViews.get(position).loadImage(activity.imageUrls.get(position), 0, new ImageUtils.BitmapCallback() {
                @Override
                public void onBitmapLoaded(String imageUrl, View view, Bitmap loadedImage) {
                    activity.loadProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onBitmapFailed(String imageUrl, View view, ImageLoadError failureCause) {
                    activity.loadProgressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
