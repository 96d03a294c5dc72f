/*
 * Pages through one ScaleImageView per URL in a ViewPager. All the views are created up front in
 * the constructor and reused: instantiateItem adds a view to the container, destroyItem removes
 * it, and the view object also serves as the page key.
 */
package com.app.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.app.view.LowMemImageView;
import com.app.view.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

public class ShowImageAdapter extends PagerAdapter {
    public List<LowMemImageView> imageViews = null;
    public List<String> imageUrls = null;
    
    public ShowImageAdapter(final Context context, final List<String> imageUrls) {
        this.imageUrls = imageUrls;
        // A null or empty URL list leaves imageViews null, so getCount returns 0.
        if (imageUrls != null && imageUrls.size() != 0) {
            this.imageViews = new ArrayList<LowMemImageView>();
            for (int i = 0; i < this.imageUrls.size(); ++i) {
                final ImageView imageView = new ScaleImageView(context, null);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, natural height.
                imageView.setLayoutParams((ViewGroup.LayoutParams)new ViewGroup.LayoutParams(-1, -2));
                ((List) this.imageViews).add(imageView);
            }
        }
    }
    
    @Override
    public void destroyItem(final ViewGroup viewGroup, final int n, final Object o) {
        viewGroup.removeView((View)this.imageViews.get(n));
    }
    
    @Override
    public int getCount() {
        int size;
        if (this.imageViews == null) {
            size = 0;
        }
        else {
            size = this.imageViews.size();
        }
        return size;
    }
    
    @Override
    public Object instantiateItem(final ViewGroup viewGroup, final int n) {
        final View view = (View)this.imageViews.get(n);
        viewGroup.addView(view);
        // Returning the view itself as the page key is what lets isViewFromObject match by
        // identity.
        return this.imageViews.get(n);
    }
    
    @Override
    public boolean isViewFromObject(final View view, final Object o) {
        return view == o;
    }
}
