/*
 * Runnable that switches a video card's popup to the emoji prompt and hides the popup after three
 * seconds.
 */
package com.app.follow.card;

import com.app.homepage.R;

public class VideoEmojiHintTask implements Runnable {
    public final DynamicVideoProvider.ViewHolder holder;

    public VideoEmojiHintTask(DynamicVideoProvider dynamicVideoProvider, DynamicVideoProvider.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override // java.lang.Runnable
    public void run() {
        DynamicVideoProvider.ViewHolder viewHolder = holder;
        // 4 is View.INVISIBLE, hiding the second divider while keeping its space; 0 is
        // View.VISIBLE.
        viewHolder.secondDivider.setVisibility(4);
        viewHolder.firstDivider.setVisibility(0);
        viewHolder.emojiView.setImageResource(R.drawable.comment_dynamic_emoji);
        viewHolder.popText.setText(R.string.dynamic_home_emoji);
        // After 3000 ms, popLayout is set to 8, View.GONE, which removes it from the layout.
        viewHolder.firstDivider.postDelayed(new Runnable() {


            @Override
            public void run() {
                holder.popLayout.setVisibility(8);
            }
        }, 3000);
    }
}
