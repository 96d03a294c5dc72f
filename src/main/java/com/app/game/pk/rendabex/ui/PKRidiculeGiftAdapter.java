/*
 * Grid adapter for the ridicule gift panel. Each cell shows a gift's image, gold text and name,
 * and marks whether it is selected. The selection lives in each GiftInfo.selected flag, not in the
 * adapter. The constructor selects the first entry and tells the listener, the click handler moves
 * the flag, and getSelectedGift scans for the first flagged entry.
 */
package com.app.game.pk.rendabex.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;
import com.app.view.FrescoImageWarpper;

import java.util.ArrayList;

import app.gift2.GiftInfo;
import app.callback.DensityUtil;

public class PKRidiculeGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Has no methods; the listener is cast to PKRidiculeGiftDialog to reach onGiftSelected.
     */
    public interface GiftSelectListener {
    }

    public Context context;
    /**
     * The dialog's own list; selection flags are written straight into these GiftInfo objects.
     */
    public ArrayList<GiftInfo> gifts;

    public GiftSelectListener selectListener;

    public PKRidiculeGiftAdapter(Context context, ArrayList<GiftInfo> gifts, GiftSelectListener listener) {
        this.context = context;
        this.gifts = gifts;
        this.selectListener = listener;

        if (gifts == null || gifts.isEmpty()) {
            return;
        }

        // the first gift starts out selected
        for (int i = 0; i < this.gifts.size(); i++) {
            GiftInfo info = this.gifts.get(i);
            if (info == null) continue;
            // Index 0 decides, not the first non-null entry. If gifts.get(0) is null, no gift is
            // selected and the listener is then given null.
            info.selected = (i == 0);
        }

        if (selectListener != null) {
            ((PKRidiculeGiftDialog) selectListener).onGiftSelected(getSelectedGift());
        }
    }

    /**
     * Returns the first entry flagged selected. It returns null for a null or empty list, or when
     * no entry is flagged.
     */
    public GiftInfo getSelectedGift() {
        if (gifts == null || gifts.isEmpty()) {
            return null;
        }

        for (int i = 0; i < gifts.size(); i++) {
            GiftInfo info = gifts.get(i);
            if (info != null && info.selected) {
                return info;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof GiftHolder)) {
            return;
        }

        if (gifts == null || gifts.isEmpty() || position < 0 || position >= gifts.size()) {
            return;
        }
        GiftInfo gift = gifts.get(position);
        if (gift == null) {
            return;
        }

        GiftHolder giftHolder = (GiftHolder) holder;

        giftHolder.icon.loadImageWithPlaceholder(gift.img, 0);
        giftHolder.goldText.setText(gift.getGoldTextView());
        giftHolder.nameText.setText(gift.giftName);

        // setSelected sets the background view's selected state for the layout to style, so the
        // full rebind after a click redraws every cell's state.
        giftHolder.selectBg.setSelected(gift.selected);

        // A fresh listener is bound on each bind and captures this position's GiftInfo, so a
        // recycled holder acts on the gift it now shows.
        giftHolder.itemView.setOnClickListener(new PKRidiculeGiftAdapter$1(this, gift));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_view_pk_ridicule_gift, parent, false);
        return new GiftHolder(itemView);
    }

    public static class GiftHolder extends RecyclerView.ViewHolder {

        public final FrescoImageWarpper icon;
        public final TextView goldText;
        public final TextView nameText;
        public final View selectBg;

        public GiftHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.gift_icon);
            goldText = itemView.findViewById(R.id.gold_tv);
            nameText = itemView.findViewById(R.id.name_tv);
            selectBg = itemView.findViewById(R.id.select_bg);

            // Every cell is forced to full width (-1, MATCH_PARENT) and 114dp tall, so in the
            // two-column grid each cell fills its column. The -2 height in the fallback params is
            // replaced straight away.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(-1, -2);
            }

            int itemHeight = DensityUtil.dpToPx(114.0f);

            layoutParams.width = -1;
            layoutParams.height = itemHeight;
            itemView.setLayoutParams(layoutParams);
        }
    }
}
