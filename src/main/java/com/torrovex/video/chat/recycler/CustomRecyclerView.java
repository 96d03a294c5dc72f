/*
 * A RecyclerView that turns off item animations and passes its scroll events, in reduced form, to
 * one optional CustomScrollListener. Both constructors do the same setup: they clear the item
 * animator, reset scrolling and attach internalScrollListener. That inner listener keeps the
 * public scrolling flag up to date on each state change and then forwards the flag with the raw
 * state. After each scroll it reads the first and last visible positions from the layout manager
 * and forwards them.
 */
package com.torrovex.video.chat.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView {
    /**
     * True while the list is being dragged or is settling, and false once it is idle; it is
     * updated before the custom listener is told.
     */
    public boolean scrolling;
    public CustomScrollListener scrollListener;

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With no item animator, adapter changes are drawn at once and no change or move
        // animations run.
        setItemAnimator(null);
        scrolling = false;
        // Field initializers run after super() returns and before the rest of this body, so
        // internalScrollListener is already built here.
        addOnScrollListener(internalScrollListener);
    }

    /**
     * Holds only one listener; a later call replaces the earlier one, and null stops forwarding.
     */
    public void setOnCustomScrollListener(CustomScrollListener customScrollListener) {
        scrollListener = customScrollListener;
    }

    public static interface CustomScrollListener {
        void onScrollStateChanged3(boolean isScrolling, int state);
        void onScrolled3(int fristVisiblePosition, int lastVisiblePosition);
    }

    public OnScrollListener internalScrollListener = new OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Any other state value leaves scrolling as it was, and that value is still forwarded.
            switch (newState) {
                case SCROLL_STATE_IDLE:
                    scrolling = false;
                    break;
                case SCROLL_STATE_DRAGGING:
                    scrolling = true;
                    break;
                case SCROLL_STATE_SETTLING:
                    scrolling = true;
                    break;
            }

            if (scrollListener != null) {
                scrollListener.onScrollStateChanged3(scrolling, newState);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (recyclerView != null) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearLayoutManager != null) {
                    // LinearLayoutManager returns RecyclerView.NO_POSITION (-1) for both ends when
                    // no item is visible, and this value is forwarded unchanged.
                    int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    if (scrollListener != null) {
                        scrollListener.onScrolled3(firstVisibleItem, lastVisibleItem);
                    }

                }

            }

        }
    };

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setItemAnimator(null);
        scrolling = false;
        addOnScrollListener(internalScrollListener);
    }
}
