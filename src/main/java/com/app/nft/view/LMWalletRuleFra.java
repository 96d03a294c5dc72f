/*
 * Shows a fixed list of wallet rules inside a wallet dialog and returns to the dialog's main
 * wallet view when back is tapped. onViewCreated pairs each title string resource with the
 * description at the same index into RuleItem objects. It hands those items to RuleAdapter, which
 * inflates one item_wallet_rule row per item. The back handler treats ruleCallback as the hosting
 * LMWalletDialog. It makes the dialog's walletGroup visible again and removes the dialog's
 * ruleFragment through the dialog's fragment manager.
 */
package com.app.nft.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;
import com.app.user.fra.BaseFra;
import com.app.view.LMCommonImageView;

import java.util.ArrayList;
import java.util.List;

public class LMWalletRuleFra extends BaseFra implements
        View.OnClickListener {

    public LMCommonImageView backButton;
    public RuleCallback ruleCallback;

    /**
     * Parallel with descResIds: entry i of each array forms rule i, so both arrays must stay the
     * same length.
     */
    public final int[] titleResIds = {
            R.string.nft_wallet_rule_title1,
            R.string.nft_wallet_rule_title2,
            R.string.nft_wallet_rule_title3,
            R.string.nft_wallet_rule_title4
    };

    public final int[] descResIds = {
            R.string.nft_wallet_rule_desc1,
            R.string.nft_wallet_rule_desc2,
            R.string.nft_wallet_rule_desc3,
            R.string.nft_wallet_rule_desc4
    };

    /**
     * One rule row, holding two string resource ids that are resolved only when the row is bound.
     */
    public static final class RuleItem {
        public int titleRes;
        public int descRes;

        public RuleItem(int title, int desc) {
            this.titleRes = title;
            this.descRes = desc;
        }
    }

    public static class RuleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView descView;

        public RuleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            descView = itemView.findViewById(R.id.tv_desc);
        }
    }

    public class RuleAdapter extends RecyclerView.Adapter{
        public List<RuleItem> items;

        public RuleAdapter(List<RuleItem> data) {
            items = data;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the adapter can be created without data.
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RuleItem item = items.get(position);
            // The cast holds because onCreateViewHolder only ever returns RuleViewHolder
            // instances.
            RuleViewHolder itemHolder = (RuleViewHolder) holder;
            itemHolder.titleView.setText(item.titleRes);
            itemHolder.descView.setText(item.descRes);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false so the RecyclerView attaches the row itself, while
            // parent still supplies the layout params.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet_rule, parent, false);
            return new RuleViewHolder(itemView);
        }

    }

    /**
     * Declares no methods; onClick casts any implementation to LMWalletDialog, so only that class
     * works here.
     */
    public interface RuleCallback {
        
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fra_wallet_rule, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        backButton = (LMCommonImageView) view.findViewById(R.id.back);
        backButton.setOnClickListener(this);

        View descView1 = (View) view.findViewById(R.id.recycler_desc);

        List<RuleItem> ruleItems = new ArrayList<>();
        // The loop bound is titleResIds.length, so a shorter descResIds would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < titleResIds.length; i++) {
            ruleItems.add(new RuleItem(titleResIds[i], descResIds[i]));
        }
        RuleAdapter adapter = new RuleAdapter(ruleItems);
        ((RecyclerView) descView1).setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {

            // Without a callback the back tap does nothing.
            if (this.ruleCallback == null) {
                return;
            }

            LMWalletDialog dialogLM = (LMWalletDialog) this.ruleCallback;
            // The wallet view is shown before the rule fragment is removed.
            // commitAllowingStateLoss lets the removal run even after the host's state has been
            // saved; in that case the removal may not survive a restore.
            dialogLM.walletGroup.setVisibility(View.VISIBLE);
            // If no rule fragment is recorded, only the visibility change happens.
            if (dialogLM.ruleFragment != null) {
                dialogLM.getDialogFragmentManager().beginTransaction().remove(dialogLM.ruleFragment).commitAllowingStateLoss();
                return;
            }

            return;
        }

    }
}
