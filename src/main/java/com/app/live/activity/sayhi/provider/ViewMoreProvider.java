/*
 * Binds a "view more" row. A tap on the row asks the fragment behind the provider's listener to
 * load the next say-hi list. Binding does nothing per item, so every such row looks the same.
 */
package com.app.live.activity.sayhi.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.dynamic.binder.ItemViewBinder;

import sayhi.callbacks.SayHiViewMoreListener;

import com.app.live.activity.sayhi.bean.ViewMoreInfo;
import com.app.live.activity.sayhi.fragment.SayHiFragment;
import com.app.livesdk.R;

public class ViewMoreProvider extends ItemViewBinder {

    public ViewMoreListener listener;


    @Override
    public void bind(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        final ViewHolder mode = (ViewHolder) viewHolder;
        // The item is cast but unused, so a non-ViewMoreInfo item throws here while a valid one
        // changes nothing.
        final ViewMoreInfo itemInfo = (ViewMoreInfo) item;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_more_provider, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The listener is set once per holder and reads the provider's `listener` at tap time,
            // so setting it later still takes effect.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener must be a SayHiViewMoreListener, because it is cast to reach its
                        // fragment. With no listener, taps are ignored.
                        SayHiFragment say = ((SayHiViewMoreListener) listener).fragment;
                        // Each tap triggers a load; nothing here prevents repeated taps from
                        // starting overlapping loads.
                        say.loadSayhiList();
                    }
                }
            });
        }
    }

    /**
     * A marker with no methods; the click handler needs a SayHiViewMoreListener to reach its
     * fragment.
     */
    public interface ViewMoreListener {
    }
}
