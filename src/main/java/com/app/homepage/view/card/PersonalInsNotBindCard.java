/*
 * Card that creates no holder (createViewHolder returns null) and binds nothing; its click handler
 * forwards action 1 with a null payload and 0 to the card's action listener when
 * personal_connect_ins is clicked.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import base.app.home.view.card.CardActionListener;

import com.app.live.uicommon.R;

public class PersonalInsNotBindCard extends BaseCard implements View.OnClickListener {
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
        // Clicks on other views, or with no actionListener set, are ignored.
        if (v.getId() == R.id.personal_connect_ins && (cardActionListener = this.actionListener) != null) {
            cardActionListener.onAction((byte) 1, null, 0);
        }
    }
}
