/*
 * Card that creates no holder (createViewHolder returns null) and binds nothing; a click on
 * personal_refresh_ins forwards action 1 with a null payload and InsCardConfig.refreshCode to the
 * card's action listener.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import base.app.home.view.card.CardActionListener;

import com.app.live.uicommon.R;

public class PersonalInsTokenErrorCard extends BaseCard implements View.OnClickListener {
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int type, Context context, String source) {
        return null;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position, Context context, String source) {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        CardActionListener cardActionListener;
        if (v.getId() == R.id.personal_refresh_ins && (cardActionListener = this.actionListener) != null) {
            // refreshCode is read at click time, so the value it holds then is passed; clicks on
            // other views or with no listener are ignored.
            cardActionListener.onAction((byte) 1, null, InsCardConfig.refreshCode);
        }
    }
}
