/*
 * Shows a BonusSelectPopup's items in a RecyclerView, one text row per item. It reads the popup's
 * items and compact flag on every call instead of keeping its own copy. The popup must therefore
 * set those fields and call notifyDataSetChanged before rows are bound again. Each row's click is
 * handed to a ClickDispatcher built from this adapter, the bound item and 17.
 */
package com.torrovex.video.chat.bonus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;

import app.gift.RedPacketConfigRequest;
import app.listener2.ClickDispatcher;

/**
 * 猩币设置下拉选择列表的适配器
 */
public class BonusSelectAdapter extends RecyclerView.Adapter {
    public final BonusSelectPopup popup;

    public BonusSelectAdapter(BonusSelectPopup popup) {
        this.popup = popup;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row root the layout params
        // from its XML without adding it to parent yet.
        View view = LayoutInflater.from(popup.context).inflate(R.layout.pop_bouse_setting_select_item, parent, false);
        view.setLayoutParams(view.getLayoutParams());
        // RecyclerView.ViewHolder is abstract, so a bare anonymous subclass wraps the inflated
        // row.
        return new RecyclerView.ViewHolder(view) {
            @Override
            public String toString() {
                return super.toString();
            }
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        TextView textView = itemView.findViewById(R.id.tv_select_text);
        // Nothing is bound when items is null. getItemCount reports 0 in that case.
        if (popup.items == null) {
            return;
        }

        Object item = popup.items.get(position);
        // Only GrabCondition and Countdown items get text. Any other item type leaves the
        // TextView's text unchanged.
        if (item instanceof RedPacketConfigRequest.GrabCondition) {
            textView.setText(((RedPacketConfigRequest.GrabCondition) item).desc);
        } else if (item instanceof RedPacketConfigRequest.Countdown) {
            textView.setText(((RedPacketConfigRequest.Countdown) item).desc);
        }
        // The listener is set on every bind, so a recycled row always dispatches the item it
        // currently shows.
        itemView.setOnClickListener(new ClickDispatcher(this, item, 17));
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 in compact mode and 2 otherwise. onCreateViewHolder ignores the type and
        // inflates the same layout for both.
        return this.popup.compact ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        return popup.items != null ? popup.items.size() : 0;
    }
}
