/*
 * MySwipeRefreshLayout subclass whose only override, onLayout, defers to the parent unchanged.
 */
package com.app.user.account;

public class LetterSwipeRefreshLayout extends MySwipeRefreshLayout {
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    protected LetterSwipeRefreshLayout() {
        super(null, null);
    }
}
