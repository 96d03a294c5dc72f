/*
 * Base view holder that carries the adapter's current item in data and the hooks bindData and
 * recycle, which the adapter calls on bind and on recycle.
 */
package com.app.common.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {
    public T data;
    public Context context;

    public BaseRecyclerViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    /**
     * Holders with equal data hash alike; with no data, the identity hash is used.
     */
    @Override
    public int hashCode() {
        if (data != null) {
            return data.hashCode();
        }
        return super.hashCode();
    }

    public abstract void recycle();

    public abstract void bindData(int position);
}
