package com.app.view;

import android.view.View;

/**
 * Tag item click event listener
 */
public interface FlowTagItemClickListener {

    /**
     * Called with the clicked tag's view and its position in the layout.
     */
    public void onItemClick(FlowTagLayout parent, View view, int position);

}
