package com.torrovex.video.chat.manager.entry;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The item decoration of an entry grid (the host's push-talk seat list, four to a row). The
 * spacing it puts between cells is named nowhere in the tree, so it keeps the default offsets
 * (none).
 */
public class EntryItemDecoration extends RecyclerView.ItemDecoration {
}
