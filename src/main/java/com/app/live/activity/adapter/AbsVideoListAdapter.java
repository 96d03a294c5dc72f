package com.app.live.activity.adapter;

import android.view.View;
import android.widget.BaseAdapter;

/**
 * Base for list-view video adapters; callers set the public callback field directly.
 */
public abstract class AbsVideoListAdapter extends BaseAdapter implements View.OnClickListener {

    public ItemClickCallback callback;
    public interface ItemClickCallback {

    }
}
