/*
 * Pages through a caller-supplied list of ready-made views, which must be set before the pager
 * asks for a count. Each page's key object is the view itself. Pages are added and removed as
 * needed, and matched by identity.
 */
package com.app.user.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class InsImgPagerAdapter extends PagerAdapter {
    public List<View> views;
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }
    
    @Override
    public int getCount() {
        return views.size();
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
