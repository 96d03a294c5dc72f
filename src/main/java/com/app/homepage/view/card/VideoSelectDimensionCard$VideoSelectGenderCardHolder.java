/*
 * A bare view holder whose constructor passes null as its item view to RecyclerView.ViewHolder.
 */
package com.app.homepage.view.card;

import androidx.recyclerview.widget.RecyclerView;

public class VideoSelectDimensionCard$VideoSelectGenderCardHolder extends RecyclerView.ViewHolder{
    protected VideoSelectDimensionCard$VideoSelectGenderCardHolder() {
        super(null);
    }
}
