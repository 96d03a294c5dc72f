/*
 * Shows the playground strip in the social feed. Creation builds a SocialPlaygroundView in code
 * instead of inflating a layout and tags it with this card under R.id.card_id for the adapter.
 * Binding looks up the entry at the given position in the HomePageDataMgr list for pageID and
 * hands it to that view.
 */
package com.app.user.social.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.counter.VideoEntry;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.livesdk.R;
import com.app.user.social.view.SocialPlaygroundView;

public class SocialPlaygroundCard extends BaseCard {
    public static class SocialPlaygroundCardHolder extends RecyclerView.ViewHolder {
        public SocialPlaygroundCardHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String pageID) {
        View view=new SocialPlaygroundView(context);
        view.setTag(R.id.card_id, this);
        return new SocialPlaygroundCardHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String pageID) {
        if(holder==null||holder.itemView==null||context==null) {
            return;
        }
        HomePageDataMgr dataMgr=HomePageDataMgr.Holder.INSTANCE;
        // Holds the last valid index, not the count: a list of 4 allows positions 0 to 3, and an
        // empty list gives -1, so every position returns early.
        int itemCount=dataMgr.getItemList(HomePageDataMgr.DataType.HOME_PAGE,pageID).size()-1;
        if(position<0||position>itemCount) {
            return;
        }
        final VideoEntry entry=dataMgr.getItemList(HomePageDataMgr.DataType.HOME_PAGE,pageID).get(position);
        View view=holder.itemView;
        if(view instanceof SocialPlaygroundView) {
            ((SocialPlaygroundView)view).bindViewHolder(entry);
        }

    }
}
