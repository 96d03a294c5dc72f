/*
 * Receives a FlowTagLayout and the positions of its selected tags.
 */
package com.app.view;

import java.util.List;

/**
 * Tag selection listener
 */
public interface FlowTagSelectListener {

    public void onTagsSelected(FlowTagLayout parent, List<Integer> selectedList);

}
