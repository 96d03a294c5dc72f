/*
 * Lists wallet entries as rows with an icon, a name and a connect label. The constructor copies
 * the given entries into the adapter's own list, and onCreateViewHolder inflates item_wallet rows
 * into WalletViewHolder. onBindViewHolder fills a row and gives it a ClickDispatcher built from
 * the holder, the entry and the code 9.
 */
package com.app.nft.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener2.ClickDispatcher;
import app.nft.NftMeta;

import com.app.livesdk.R;
import com.app.view.LMCommonImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WalletListAdapter extends RecyclerView.Adapter {

    public interface WalletSelectListener {
        
    }

    /**
     * Starts empty and is never reassigned, so getItemCount needs no null check.
     */
    public List<NftMeta> wallets = new ArrayList<>();
    public WalletSelectListener listener;

    public WalletListAdapter(List<NftMeta> data, WalletSelectListener listener) {
        this.listener = listener;

        // A null or empty list leaves the adapter empty. Otherwise the entries are copied, so
        // adding to or removing from the caller's list later does not change the adapter.
        if (data == null || data.size() == 0) {
            
        } else {
            this.wallets.clear();
            this.wallets.addAll(data);
        }

    }

    @Override
    public int getItemCount() {
        return this.wallets.size();
    }

    public class WalletViewHolder extends RecyclerView.ViewHolder {
        /** The adapter this row belongs to (its listener gets the row's click). */
        public final WalletListAdapter adapter = WalletListAdapter.this;
        public View  rootView;
        public LMCommonImageView iconView;
        public TextView nameView;
        public TextView connectView;

        public WalletViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.iconView = view.findViewById(R.id.iv_wallet_icon);
            this.nameView = view.findViewById(R.id.tv_wallet_name);
            this.connectView = view.findViewById(R.id.tv_connect);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WalletViewHolder itemHolder = (WalletViewHolder) holder;
        NftMeta wallet = this.wallets.get(position);
        Objects.requireNonNull(itemHolder);
        // Null entries are skipped: nothing is bound and no click listener is set.
        if (wallet != null) {
            itemHolder.iconView.loadImageNoListener(wallet.imageUrl, 0);
            itemHolder.nameView.setText(wallet.title);
            // A count (connect state) of 0 hides the connect label; any other value shows it.
            itemHolder.connectView.setVisibility(wallet.count == 0 ? View.GONE : View.VISIBLE);
            // A new dispatcher is set on each bind, replacing the one a recycled row had.
            itemHolder.itemView.setOnClickListener(new ClickDispatcher(itemHolder, wallet, 9));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet, parent, false);
        return new WalletViewHolder(itemView);
    }
}
