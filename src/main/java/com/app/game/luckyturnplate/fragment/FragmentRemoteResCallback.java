package com.app.game.luckyturnplate.fragment;

/**
 * The draw result dialog's dismiss listener, holding the wheel page that opened it.
 */
public class FragmentRemoteResCallback implements LuckyFentetraResultFragment.DismissListener {
    public final LuckyFentetraFragment fragment;

    public FragmentRemoteResCallback(LuckyFentetraFragment fragment) {
        this.fragment = fragment;
    }
}
