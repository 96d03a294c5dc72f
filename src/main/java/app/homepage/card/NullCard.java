/*
 * Placeholder card with no behaviour: binding leaves the holder untouched, and creating a holder
 * yields null, so callers must handle a null holder.
 */
package app.homepage.card;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.view.card.BaseCard;

/**
 * 无数据占位
 */
public class NullCard extends BaseCard {

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int listPos, Context ctx, String type) {

    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context ctx, String type) {
        return null;
    }
}
