/*
 * Reports the recommend list's visible items once, setting pendingRefresh first so later runs do
 * nothing while that flag stays true.
 */
package app.user.listeners;

import com.app.user.fra.RecommendFra;

public class RecommendRefreshRunnable implements Runnable {
    public final RecommendFra recommendFra;

    public RecommendRefreshRunnable(RecommendFra recommendFra) {
        this.recommendFra = recommendFra;
    }

    @Override
    public void run() {
        if (!recommendFra.pendingRefresh) {
            recommendFra.pendingRefresh = true;
            recommendFra.reportVisibleItems();
        }
    }
}
