/*
 * Binds placeholder rows whose item is a plain String, putting that text into a single TextView.
 */
package com.app.live.activity.sayhi.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.dynamic.binder.ItemViewBinder;

import com.app.livesdk.R;

public class SayhiEmptyProvider extends ItemViewBinder {
    @Override
    public void bind(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        final ViewHolder mode = (ViewHolder) viewHolder;
        // The item must be a String; any other type throws ClassCastException here.
        final String so = (String) (item);
        mode.emptyText.setText(so);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.sayhi_empty_provider, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Static because it needs nothing from the provider. Its `onClick` is empty and is not
     * registered on any view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView emptyText;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            emptyText = itemView.findViewById(R.id.sayhi_empty_tv);
            itemView.setTag(this);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
