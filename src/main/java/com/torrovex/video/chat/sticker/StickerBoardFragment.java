/*
 * Shows a dialog holding a three-column grid of sticker config items in two sections, each headed
 * by a full-width title row. The adapter copies StickerConfigManager's current list when it is
 * built. dataListener, registered in onCreate and removed in onDestroy, rebuilds both lists
 * whenever the manager reports a change. Type 1102 items fill the first section through the
 * stickers list, type 1101 items fill the second through the titles list, and other types are
 * dropped. StickerItemDecoration reads the adapter's section positions to space the cells, and
 * each cell's click goes to a StickerClickListener.
 */
package com.torrovex.video.chat.sticker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import app.sticker.config.StickerConfigManager;
import app.sticker.config.StickerListener;

import com.app.livesdk.R;
import com.app.user.account.AccountManager;
import com.app.view.FrescoImageWarpper;
import com.app.view.LowMemImageView;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

import java.util.ArrayList;
import java.util.List;

import app.resources.ResourceProvider;
import stickerdata.ConfigItemBean;
import stickeritem.StickerClickListener;
import app.dialog.bind.MultiCallbackDispatcher;

public class StickerBoardFragment extends LMDialogFragmentProxy {

    public RecyclerView recyclerView;
    public StickerBoardAdapter adapter;
    public Callback callback;
    /**
     * Rebuilds both section lists from the full list with the same type filter as the adapter
     * constructor, then redraws the whole grid; changes arriving before onCreate creates the
     * adapter are skipped, which is harmless because the constructor reads the current list.
     */
    public StickerListener dataListener = new StickerListener() {
        @Override
        public void onStickersChanged(List<ConfigItemBean> stickers) {
            if (adapter != null) {
                adapter.stickers.clear();
                adapter.titles.clear();
                for (ConfigItemBean cur : stickers) {
                    if (cur.type == 1101) {
                        adapter.titles.add(cur);
                    } else if (cur.type == 1102) {
                        adapter.stickers.add(cur);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder;
        LMDialogItem.Builder dialogBuilder;
        builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "StickerBoard";
        // Content spans the full width and wraps its height to the grid.
        builder.setContentLayoutSized(R.layout.fra_sticker_board, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogBuilder = new LMDialogItem.Builder(builder, 2);
        dialogBuilder.alpha = 0;
        return dialogBuilder.build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = (RecyclerView) findViewById(R.id.sticker_board_rv);
        StickerConfigManager manager = StickerConfigManager.InstanceHolder.INSTANCE;
        // The contains check keeps the listener from being registered twice, which would otherwise
        // rebuild the lists twice per change.
        if (!manager.listeners.contains(dataListener)) {
            manager.listeners.add(dataListener);
        }

        adapter = new StickerBoardAdapter(mContext);
        // The layout manager must be set before setAdapter, because the adapter's
        // onAttachedToRecyclerView casts it to GridLayoutManager to install the span lookup.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(adapter);
        // Side gaps 20 + 20 and middle gaps 12 + 12 add up to the 64 dp the adapter subtracts from
        // the screen width when sizing cells.
        int sideGap = DensityUtil.dpToPx(mContext, 20);
        int middleGap = DensityUtil.dpToPx(mContext, 12);
        int topGap = DensityUtil.dpToPx(mContext, 13);
        int bottomGap = DensityUtil.dpToPx(mContext, 5);
        recyclerView.addItemDecoration(new StickerItemDecoration(this, sideGap,
                middleGap, topGap, bottomGap));
        adapter.listener = new MultiCallbackDispatcher(this, 29);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StickerConfigManager manager = StickerConfigManager.InstanceHolder.INSTANCE;
        // Removing the listener stops the manager from updating the adapter of a destroyed
        // fragment.
        if (manager.listeners.contains(dataListener)) {
            manager.listeners.remove(dataListener);
        }
    }

    public interface Callback {
    }

    public interface ItemClickListener {
        /** A sticker of the board was picked: it goes onto the host's stream. */
        void applyStickerResult(ConfigItemBean selected);
    }

    /**
     * Positions are laid out as header, first-section cells, header, second-section cells. With 4
     * stickers and 2 titles this gives header 0, cells 1 to 4, header 5 and cells 6 to 7. An empty
     * section gets no header.
     */
    public static class StickerBoardAdapter extends RecyclerView.Adapter {

        public List<ConfigItemBean> stickers = new ArrayList<>();
        public List<ConfigItemBean> titles = new ArrayList<>();
        public Context context;
        public LayoutInflater inflater;
        public ItemClickListener listener;
        public int itemWidth;
        public int itemHeight;

        public StickerBoardAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            //init list from config
            List<ConfigItemBean> localData = StickerConfigManager.InstanceHolder.INSTANCE.stickers;
            for (ConfigItemBean cur : localData) {
                if (cur.type == 1101) {
                    titles.add(cur);
                } else if (cur.type == 1102) {
                    stickers.add(cur);
                }
            }

            // Splits the screen width minus the gaps into three columns, with height in a 160:50
            // ratio; for example, 1080 px at density 3 gives (1080 - 192) / 3 = 296 px wide and
            // 296 * 50 / 160 = 92 px high after integer division.
            itemWidth = (DensityUtil.displayMetrics.widthPixels - DensityUtil.dpToPx(context, 64)) / 3;
            itemHeight = itemWidth * 50 / 160;
        }

        public boolean hasStickers() {
            return stickers.size() > 0;
        }

        /**
         * Returns -1 when titles is empty; otherwise the slot right after the first section, which
         * is n + 1 for n stickers, or 0 when there are no stickers.
         */
        public int getSecondTitlePosition() {
            if (titles.size() > 0) {
                return (hasStickers() ? stickers.size() + 1 : stickers.size());
            } else {
                return -1;
            }
        }

        public int getFirstTitlePosition() {
            return hasStickers() ? 0 : -1;
        }

        @Override
        public int getItemCount() {
            // Adds the first section plus its header, then the second section plus its header;
            // with 4 stickers and 2 titles this is 5 + 2 + 1 = 8, and with both lists empty it is
            // 0.
            return (hasStickers() ? stickers.size() + 1 : stickers.size()) +
                    titles.size() + (titles.size() > 0 ? 1 : 0);
        }

        /**
         * A -1 header position never matches a real position, so a missing section produces no
         * header row.
         */
        public boolean isTitlePosition(int pos){
            return getFirstTitlePosition() == pos || getSecondTitlePosition() == pos;
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isTitlePosition(position)) {
                        return manager.getSpanCount(); // title 独享一行
                    } else {
                        return 1;
                    }
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // View type 1 marks a header row and 2 marks a sticker cell; onCreateViewHolder and
            // Holder pick their layout and views by the same numbers.
            return isTitlePosition(position)?1:2;
        }

        public static class Holder extends RecyclerView.ViewHolder {

            public TextView titleView;
            public FrescoImageWarpper stickerView;
            public LowMemImageView lockView;

            public Holder(@NonNull View itemView, int type) {
                super(itemView);
                if (type == 1) {//title
                    titleView = itemView.findViewById(R.id.sticker_board_item_type_name_tv);
                } else if (type == 2) {//sticker
                    stickerView = itemView.findViewById(R.id.sticker_board_item_sticker_iv);
                    lockView = itemView.findViewById(R.id.sticker_board_item_sticker_locker_iv);
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item;
            if (viewType == 1) {
                item = inflater.inflate(R.layout.fra_sticker_board_title_item, parent, false);
            } else {
                item = inflater.inflate(R.layout.fra_sticker_board_sticker_item, parent, false);
            }
            return new Holder(item, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Holder h = (Holder) holder;
            int type = getItemViewType(position);
            // Picks the header text by which section the header starts.
            if (type == 1 && h.titleView != null) {
                if (position == getFirstTitlePosition()) {
                    h.titleView.setText(ResourceProvider.getInstance().getString(R.string.text_stickers));
                } else if(position == getSecondTitlePosition()) {
                    h.titleView.setText(ResourceProvider.getInstance().getString(R.string.pattern_stickers));
                }
            } else if (type == 2 && h.stickerView != null) {
                final ConfigItemBean result;
                final int configType;
                // Maps the position to a list index: with 4 stickers and 2 titles, position 3
                // gives stickers[2] and position 6 gives titles[6 - 5 - 1] = titles[0]; configType
                // 0 or 1 tells the click listener which section the item came from.
                if (stickers.size() > 0
                        && position > getFirstTitlePosition()
                        && position < getFirstTitlePosition() + stickers.size() + 1) {
                    result = stickers.get(position - getFirstTitlePosition() - 1);
                    configType = 0;
                } else if (titles.size() > 0
                        && position > getSecondTitlePosition()
                        && position < getSecondTitlePosition() + titles.size() + 1) {
                    result = titles.get(position - getSecondTitlePosition() - 1);
                    configType = 1;
                } else {
                    // A cell position outside both ranges is left unbound.
                    return;
                }
                // The size is reapplied on every bind because holders are recycled between cells.
                h.stickerView.getLayoutParams().width = itemWidth;
                h.stickerView.getLayoutParams().height = itemHeight;
                // The lock icon shows when the current account's level is below the item's
                // anchorLevel; the click listener is attached either way.
                if(AccountManager.INSTANCE.getCurrentAccount().level >= result.anchorLevel) {
                    h.lockView.setVisibility(View.GONE);
                } else {
                    h.lockView.setVisibility(View.VISIBLE);
                }
                h.stickerView.displayImage(result.img, -1);
                h.itemView.setOnClickListener(new StickerClickListener(this, result, configType));
            }
        }
    }
}
