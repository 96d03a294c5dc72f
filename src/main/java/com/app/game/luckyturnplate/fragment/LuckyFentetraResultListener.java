/*
 * Wraps a LuckyFentetraFragment as the result fragment's DismissListener, giving dismiss handling
 * a reference to that fragment.
 */
package com.app.game.luckyturnplate.fragment;

public class LuckyFentetraResultListener implements LuckyFentetraResultFragment.DismissListener {
    public final LuckyFentetraFragment fragment;

    public LuckyFentetraResultListener(LuckyFentetraFragment fragment) {
        this.fragment = fragment;
    }
}
