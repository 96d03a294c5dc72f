/*
 * Fragment tab that shows the configured wallet apps in a RecyclerView. After its view is inflated
 * from fra_wallet_list, it loads the wallet list through AppHelper with the context the dialog
 * assigned, then hands the list to a WalletListAdapter with this fragment as the selection
 * listener.
 */
package com.app.nft.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;
import com.app.user.fra.BaseFra;

import java.util.List;

import app.common.helper.AppHelper;

public class LMWalletListFra extends BaseFra implements WalletListAdapter.WalletSelectListener {

    public interface WalletListListener {

    }

    public RecyclerView   recyclerView;
    public Context context;
    public WalletListListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fra_wallet_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the context field rather than getContext(), so the opening dialog must set that
        // field before this view is created.
        List walletInfos = AppHelper.loadWalletConfig(context);
        recyclerView = view.findViewById(R.id.recycler_wallet);
        WalletListAdapter adapter = new WalletListAdapter(walletInfos, this);
        recyclerView.setAdapter(adapter);
    }

}
