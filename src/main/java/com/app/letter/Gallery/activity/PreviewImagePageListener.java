package com.app.letter.Gallery.activity;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the preview's title ("page/total") and its check box in step with the page shown; the
 * box is enabled for an image that is already selected.
 */
public class PreviewImagePageListener extends ViewPager.SimpleOnPageChangeListener {
    public final PreviewImageActivity activity;

    public PreviewImagePageListener(PreviewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        int size = activity.previewList != null ? activity.previewList.size() : 0;
        activity.titleText.setText((position + 1) + "/" + size);
        boolean canChecked = position < size
                && activity.previewList.get(position) != null
                && activity.previewList.get(position).selectPosition > 0;
        activity.checkBox.setEnabled(canChecked);
    }
}
