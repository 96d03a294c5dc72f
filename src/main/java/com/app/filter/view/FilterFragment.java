/*
 * Shows a grid of BeautyFilter items through a FilterListAdapter and marks the filter at
 * selectedIndex as selected. Taps go to the SelectionListener through FilterItemClickListener.
 * items and selectedIndex are read only in onCreateView, so they must be assigned before the view
 * is created.
 */
package com.app.filter.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.Nullable;

import com.app.live.activity.BaseActivity;
import com.app.livesdk.R;
import com.app.user.fra.BaseFra;

import app.beauty2.FilterListAdapter;
import app.beauty2.BeautyFilter;

import java.util.List;

public class FilterFragment extends BaseFra {
    public FilterListAdapter adapter;
    public GridView gridView;

    public View rootView;

    /**
     * Told of each filter tapped in the grid.
     */
    public FilterFragment.SelectionListener listener = null;

    /**
     * Defaults to 0, so unless it is set the first filter is the one marked selected.
     */
    public int selectedIndex;
    public interface SelectionListener {
        void onFilterClick(View view, BeautyFilter filter);
    }
    public List<BeautyFilter> items = null;
    public BaseActivity activity;

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = (BaseActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.filter_dialog_uplive_fragment, container, false);

        gridView = rootView.findViewById(R.id.gridview);

        adapter = new FilterListAdapter(activity);
        if (this.items != null) {
            adapter.filters.clear();
            adapter.filters.addAll(this.items);
        }

        gridView.setAdapter(adapter);

        // The grid gets its adapter either way. With no items, or with a missing, finishing or
        // destroyed activity, no click listener is attached and no selection is applied.
        if (this.items == null || activity == null || activity.isFinishing() || activity.isDestroyed())
            return rootView;

        gridView.setOnItemClickListener(new FilterItemClickListener(this));

        int tmpSelectedIndex = this.selectedIndex;

        if (adapter != null) {
            adapter.selectedPosition = tmpSelectedIndex;
            // selectedPosition is stored even when it is out of range, but enabled is set only
            // within range. For example, index 3 of 10 filters enables filters[3], while -1
            // enables none.
            if (tmpSelectedIndex >= 0 && tmpSelectedIndex < adapter.filters.size()) {
                adapter.filters.get(adapter.selectedPosition).enabled = true;
            }
            adapter.notifyDataSetChanged();
        }
        return rootView;
    }
}
