/*
 * Keeps a row's data binding next to its root view, so adapters can bind through the binding.
 */
package com.app.legion.adapter;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class LegionBindingHolder extends RecyclerView.ViewHolder {
    public ViewDataBinding binding;

    public LegionBindingHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
