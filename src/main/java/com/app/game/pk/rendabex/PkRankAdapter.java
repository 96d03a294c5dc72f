/*
 * Declares PkRankListener, which NewPkRankAdapter calls with the row's PkUser on follow and thank
 * clicks.
 */
package com.app.game.pk.rendabex;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.pk2.PkSupportAllRequest;

/**
 * PK结果榜单显示
 *
 */
public class PkRankAdapter extends RecyclerView.Adapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        throw null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
        ViewHolder viewHolder = (ViewHolder) vh;
        throw null;
    }

    @Override
    public int getItemCount() {
        throw null;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        protected ViewHolder() {
            super(null);
        }
    }

    /**
     * Implementers get the bound row's user. NewPkRankAdapter calls onThankClick only for users
     * not marked disabled, and reports follow clicks before calling onFollowClick.
     */
    public interface PkRankListener {
        void onFollowClick(PkSupportAllRequest.PkUser user);
        void onThankClick(PkSupportAllRequest.PkUser user);
    }
}
