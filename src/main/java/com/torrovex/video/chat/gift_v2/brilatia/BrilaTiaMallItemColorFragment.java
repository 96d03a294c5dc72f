/*
 * Shows the colors of the suit currently selected in the mall fragment in a horizontal list and
 * highlights the chosen one. The page holds no list of its own: getItemCount and onBindViewHolder
 * read selectedGift through selectionListener on every call. A notifyDataSetChanged from the mall
 * fragment therefore redraws the list with the current suit. A tap passes the color to
 * MallSelectionListener.setSelectColorItem, which updates the selection and triggers that refresh.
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

import com.app.livesdk.R;
import com.app.user.fra.BaseFra;
import com.app.view.LowMemImageView;
import com.torrovex.video.chat.gift.SendGiftTargetInfo;
import com.torrovex.video.chat.gift_v2.bean.BrilaTiaSelectBean;

import app.gift.custom.BrilaTiaBean;

import java.util.ArrayList;

public class BrilaTiaMallItemColorFragment extends BaseFra {
    public ColorItemAdapter adapter;
    public BrilaTiaMallFragment.SelectionListener selectionListener;

    /**
     * Packs the video id and target user into the arguments bundle that onCreate reads.
     */
    public static BrilaTiaMallItemColorFragment newInstance(String videoId, SendGiftTargetInfo sendUserInfo) {
        Bundle args = new Bundle();
        args.putString("key_vid", videoId);
        args.putParcelable("key_send_user_info", sendUserInfo);
        BrilaTiaMallItemColorFragment fragment = new BrilaTiaMallItemColorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private BrilaTiaMallItemColorFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // the arguments are read but not kept
            bundle.getString("key_vid");
            bundle.getParcelable("key_send_user_info");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates once per instance and reuses the root view afterwards.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.custom_gift_mall_adapter_item_fra_layout, container, false);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = mRootView.findViewById(R.id.custom_gift_mall_item_recy);
        // Lays the colors out left to right in one row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // adapter stays null until this point, which is why notifyFragmentAdapters checks it.
        adapter = new ColorItemAdapter();
        recyclerView.setAdapter(adapter);
    }

    public class ColorItemAdapter extends RecyclerView.Adapter {

        public ColorItemAdapter() {
        }

        @Override
        public int getItemCount() {
            // Returns 0 at each missing link: no listener yet, no selection yet, no suit chosen,
            // or a suit with no color list. A suit with three colors gives 3.
            if (selectionListener == null){
                return 0;
            }
            // selectionListener is cast to MallSelectionListener without a type check to reach the
            // mall fragment.
            BrilaTiaSelectBean selectBean = ((BrilaTiaMallFragment.MallSelectionListener) selectionListener).mallFragment.selectedGift;
            if (selectBean == null) {
                return 0;
            }
            BrilaTiaBean curBrilaTiaBean = selectBean.curSelectBrilaTiaBean;
            if (curBrilaTiaBean == null){
                return 0;
            }
            ArrayList<BrilaTiaBean.BrilaTiaColorBean> arrayList = curBrilaTiaBean.brilaTiaColorBeans;
            return arrayList == null ? 0 : arrayList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // Holders come only from onCreateViewHolder below, which always makes a
            // ColorItemViewHolder.
            ColorItemViewHolder itemHolder = (ColorItemViewHolder) holder;
            if (selectionListener != null){
                BrilaTiaSelectBean selectBean = ((BrilaTiaMallFragment.MallSelectionListener) selectionListener).mallFragment.selectedGift;
                if (selectBean != null){
                    BrilaTiaBean curBrilaTiaBean = selectBean.curSelectBrilaTiaBean;
                    if (curBrilaTiaBean != null){
                        ArrayList<BrilaTiaBean.BrilaTiaColorBean> arrayList = curBrilaTiaBean.brilaTiaColorBeans;
                        if (arrayList != null){
                            // Indexes the same list that getItemCount measured, so the list must
                            // not change between the count and the bind.
                            BrilaTiaBean.BrilaTiaColorBean item = arrayList.get(position);
                            // A null entry leaves the holder showing whatever an earlier bind set.
                            if (item != null){
                                itemHolder.nameText.setText(item.colorName);
                                itemHolder.avatarView.loadImageWithCallback(item.colorThumbnail, -1, null);
                                itemHolder.goldText.setText(String.valueOf(item.colorGold));
                                // curSelectBrilaTiaColorBean must be non-null. The highlight
                                // depends on equals, so a bound holder is redrawn when the
                                // selection changes.
                                if (curBrilaTiaBean.curSelectBrilaTiaColorBean.equals(item)){
                                    itemHolder.rootLayout.setBackgroundResource(R.drawable.custom_gift_dialog_mall_item_bg);
                                }else {
                                    itemHolder.rootLayout.setBackgroundResource(R.drawable.custom_gift_dialog_mall_item_no_select_bg);
                                }
                                // A new listener on each bind captures this item, so a recycled
                                // holder always acts on the color it currently shows.
                                itemHolder.itemView.setOnClickListener(new ColorItemClickListener(item));
                            }
                        }
                    }
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with the parent for layout params but not attached, since RecyclerView
            // attaches item views itself.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.custom_gift_mall_adapter_item_view, parent, false);
            return new ColorItemViewHolder(itemView);
        }

        /**
         * Looks up the item views once per holder so binding does not search for them again.
         */
        public final class ColorItemViewHolder extends RecyclerView.ViewHolder {

            public final LowMemImageView avatarView;
            public final ViewGroup rootLayout;
            public final TextView nameText;
            public final TextView goldText;

            public ColorItemViewHolder(@NonNull View itemView) {
                super(itemView);
                avatarView = itemView.findViewById(R.id.head_url);
                rootLayout = itemView.findViewById(R.id.root_layout);
                nameText = itemView.findViewById(R.id.name_tv);
                goldText = itemView.findViewById(R.id.gold_tv);
            }
        }

        public class ColorItemClickListener implements View.OnClickListener {

            public final BrilaTiaBean.BrilaTiaColorBean item;

            public ColorItemClickListener(BrilaTiaBean.BrilaTiaColorBean _item) {
                item = _item;
            }

            @Override
            public void onClick(View v) {
                // Taps before the listener is set are ignored.
                if (selectionListener != null) {
                    ((BrilaTiaMallFragment.MallSelectionListener) selectionListener).setSelectColorItem(item);
                }
            }
        }
    }
}
