/*
 * Shows the custom gift choices of the current selection as a horizontal list and reports taps
 * back to the parent mall. The parent assigns mallFragment, which serves as both the data source
 * and the receiver of taps. Every count and bind reads getCurSelectedInfo().showCustomGiftsList
 * afresh, and every tap calls onBrilaTiaSelected with the gift bound to that row. No gift list is
 * copied into the fragment or adapter, so notifying the adapter after the selection changes is
 * enough to show new rows or a moved highlight.
 */
package com.torrovex.video.chat.gift_v2.brilatia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gift.custom.BrilaTiaBean;

import com.app.livesdk.R;
import com.app.user.fra.BaseFra;
import com.app.view.LowMemImageView;
import com.torrovex.video.chat.gift.SendGiftTargetInfo;
import com.torrovex.video.chat.gift_v2.bean.BrilaTiaSelectBean;

import java.util.ArrayList;

public class BrilaTiaMallItemFragment extends BaseFra
{
    /**
     * Set by the parent after creation. While it is null the adapter reports zero items and taps
     * do nothing.
     */
    @Nullable
    public BrilaTiaMallFragment.SelectionListener mallFragment;
    public CustomItemAdapter adapter;

    /**
     * Private so that instances come only from newInstance, which attaches the argument bundle.
     */
    private BrilaTiaMallItemFragment()
    {
    }

    public static BrilaTiaMallItemFragment newInstance(String vid, SendGiftTargetInfo targetInfo)
    {
        final Bundle args = new Bundle();
        args.putString("key_vid", vid);
        args.putParcelable("key_send_user_info", targetInfo);
        final BrilaTiaMallItemFragment fragment = new BrilaTiaMallItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The root view is inflated once and reused on later onCreateView calls, so a returning
        // fragment keeps its inflated layout. attachToRoot is false because the fragment framework
        // adds the view to the container itself.
        if (mRootView == null)
        {
            mRootView = inflater.inflate(R.layout.custom_gift_mall_adapter_item_fra_layout, container, false);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // This runs on every view creation and overwrites the adapter field with a new adapter, so
        // notifications must go through the field as it is now, not through a saved copy.
        final RecyclerView contentView = (RecyclerView) mRootView.findViewById(R.id.custom_gift_mall_item_recy);
        contentView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new CustomItemAdapter();
        contentView.setAdapter(adapter);
    }

    /**
     * The adapter has no data of its own. Its count and rows come from the listener's current
     * selection, so it follows whatever the parent holds.
     */
    public class CustomItemAdapter extends RecyclerView.Adapter
    {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            final View item = LayoutInflater.from(getContext()).inflate(R.layout.custom_gift_mall_adapter_item_view, parent, false);
            return new ItemViewHolder(item);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
        {
            // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
            final ItemViewHolder viewHolder = (ItemViewHolder)holder;
            final BrilaTiaMallFragment.SelectionListener listener = mallFragment;
            // A missing link in the chain of listener, selection, list and gift ends the bind
            // early. The row then keeps whatever it showed before, with no text, image or click
            // listener set by this call.
            if (listener == null)
            {
                return;
            }

            final BrilaTiaBean gift;
            BrilaTiaSelectBean selectedGift = listener.getCurSelectedInfo();
            if (selectedGift == null)
            {
                return;
            }

            ArrayList<BrilaTiaBean> list = selectedGift.showCustomGiftsList;
            if (list == null)
            {
                return;
            }

            // position indexes the same showCustomGiftsList that getItemCount measured, so each
            // row maps to one list entry. A null entry is skipped rather than drawn.
            gift = list.get(position);
            if (gift == null)
            {
                return;
            }

            viewHolder.nameView.setText(gift.brilaTiaCode);
            viewHolder.avatarView.loadImageWithCallback(gift.customThumbnail, -1, null);
            viewHolder.goldView.setText(String.valueOf(gift.suitGold));
            // The selection bean decides the highlight. If it reports this gift as chosen, the row
            // gets the selected background and every other row gets the unselected one, so the
            // list must be rebound for the highlight to move after a tap.
            if (selectedGift.isCurSelectedBrilaTia(gift))
            {
                // cur_selected_bg
                viewHolder.rootLayout.setBackgroundResource(R.drawable.custom_gift_dialog_mall_item_bg);
            }
            else
            {
                // no_selected_bg
                viewHolder.rootLayout.setBackgroundResource(R.drawable.custom_gift_dialog_mall_item_no_select_bg);
            }

            // The listener captures the gift bound now but re-reads mallFragment at tap time, so
            // clearing the listener after binding turns taps into no-ops.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    BrilaTiaMallFragment.SelectionListener l = mallFragment;
                    if (l == null)
                    {
                        return;
                    }

                    l.onBrilaTiaSelected(gift);
                }
            });
        }

        @Override
        public int getItemCount()
        {
            // Follows the same null chain as onBindViewHolder and returns 0 at the first missing
            // link. For example, a selection whose showCustomGiftsList is null gives an empty
            // list.
            BrilaTiaMallFragment.SelectionListener listener = mallFragment;
            if (listener == null)
            {
                return 0;
            }

            BrilaTiaSelectBean selectedGift = listener.getCurSelectedInfo();
            if (selectedGift == null)
            {
                return 0;
            }

            ArrayList<BrilaTiaBean> list = selectedGift.showCustomGiftsList;
            if (list == null)
            {
                return 0;
            }
            return list.size();
        }

        public final class ItemViewHolder extends RecyclerView.ViewHolder
        {
            @NonNull
            public final LowMemImageView avatarView;
            public final ViewGroup rootLayout;
            public final TextView nameView;

            public final TextView goldView;

            public ItemViewHolder(@NonNull View itemView)
            {
                super(itemView);
                avatarView = itemView.findViewById(R.id.head_url);
                rootLayout = itemView.findViewById(R.id.root_layout);
                nameView = itemView.findViewById(R.id.name_tv);
                goldView = itemView.findViewById(R.id.gold_tv);
            }
        }
    }
}
