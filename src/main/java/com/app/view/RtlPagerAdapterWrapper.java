/*
 * Forwards the page count, view matching, state saving and update calls of a ViewPager adapter to
 * the adapter it wraps. Observer registration and notifyDataSetChanged both go to the wrapped
 * adapter, so its change notices reach any observer registered through this wrapper. Calls not
 * overridden here use PagerAdapter's own defaults rather than the wrapped adapter.
 */
package com.app.view;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ralviria.recordlib.service.util.LogHelper;

/**
 * A PagerAdapter that delegates to another PagerAdapter; exceptions thrown by finishUpdate are logged instead of propagated.
 */
public class RtlPagerAdapterWrapper extends PagerAdapter {
    @NonNull
    public final PagerAdapter adapter;

    public RtlPagerAdapterWrapper(@NonNull PagerAdapter adapter) {
        this.adapter = adapter;
    }


    /**
     * finishUpdate is the only forwarded call wrapped in a try; the other methods let exceptions
     * through.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            adapter.finishUpdate(container);
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.d("RtlPagerAdapterWrapper", "finishUpdate container = " + container + ", Exception = " + e);
        }
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        adapter.restoreState(bundle, classLoader);
    }

    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }


}
