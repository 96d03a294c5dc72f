/*
 * Runnable that turns a card's popup hint into the emoji prompt, then hides the popup three
 * seconds later.
 */
package com.app.follow.card;

import com.app.homepage.R;

public class EmojiHintTask implements Runnable {

    public final DynamicProvider.ViewHolder holder;

    public EmojiHintTask(DynamicProvider dynamicProvider, DynamicProvider.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public void run() {
        DynamicProvider.ViewHolder viewHolder = this.holder;
        // 4 is View.INVISIBLE, which keeps the indicator's space in the layout; 0 below is
        // View.VISIBLE.
        viewHolder.popIndicator.setVisibility(4);
        viewHolder.divider.setVisibility(0);
        viewHolder.emojiImage.setImageResource(R.drawable.comment_dynamic_emoji);
        viewHolder.popText.setText(R.string.dynamic_home_emoji);
        // The hide is posted on the divider with a 3000 ms delay and sets popLayout to 8,
        // View.GONE, so the popup stops taking space.
        viewHolder.divider.postDelayed(new Runnable() {
            @Override
            public void run() {
                holder.popLayout.setVisibility(8);
            }
        }, 3000);
    }
}
