package com.app.user.hostTag;

import android.app.Dialog;

import com.app.user.hostTag.model.TagModel;

import java.util.ArrayList;
import java.util.List;

/**
 * What the host tag list dialog's close and submit handlers share: the dialog itself, the tags
 * picked so far, and the live and anchor the tags are submitted for.
 */
public class HostTagDialogState {
    public Dialog dialog;
    public List<TagModel> selectedTags = new ArrayList<TagModel>();
    // The submit handler appends ",name" per tag and then drops the first comma, so it starts empty.
    public String tagNames = "";
    public String liveId;
    public String anchorId;
    public OnTagsSubmitListener listener;

    /**
     * Told of a submit; the anchor card's listener reloads the anchor's tags.
     */
    public interface OnTagsSubmitListener {
    }
}
