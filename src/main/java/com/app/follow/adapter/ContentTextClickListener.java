/*
 * Click handler for the "more" link that ellipsizeWithMoreLink adds to a post's content text
 * during binding.
 */
package com.app.follow.adapter;

import android.view.View;

import com.app.follow.bean.DynamicBean;
import com.app.view.ClickableTextSpan;

public class ContentTextClickListener implements ClickableTextSpan.OnSpanClickListener {
    public final VideoViewpager2Adapter.ViewHolder viewHolder;
    public final DynamicBean bean;

    public ContentTextClickListener(VideoViewpager2Adapter.ViewHolder viewHolder, DynamicBean bean) {
        this.viewHolder = viewHolder;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // Replaces the ellipsized text with the post's full text in the same view, so the post
        // expands in place.
        viewHolder.contentText.setColorText(bean.getContent().getText());
    }
}
