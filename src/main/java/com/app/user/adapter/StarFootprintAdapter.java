/*
 * Binds FootprintItem entries into fixed-size cells showing avatar, verified badge, live and
 * active labels, name and a level badge. A tap on a cell opens that user's anchor page. The caller
 * sets items and activityRef. A null items list shows nothing, and the activity is held only
 * weakly so the adapter does not keep it alive.
 */
package com.app.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.user.bean.FootprintItem;
import app.callback.DensityUtil;
import app.context.AppState;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.BaseAnchorAct;
import com.app.user.view.RoundImageView;
import com.app.util.UserUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class StarFootprintAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<FootprintItem> items;
    public WeakReference<BaseActivity> activityRef;
    
    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position) {
        final FootprintItem item = items.get(position);
        FootprintViewHolder holder = (FootprintViewHolder) holder_;
        
        // Shows default_icon while the avatar loads.
        holder.avatar.loadImage(item.avatarUrl, R.drawable.default_icon);
        holder.avatar.setVirefiedType(item.verifiedType);
        
        // Only a liveState of exactly 1 shows the label. Both branches set visibility because a
        // recycled holder keeps whatever the previous item left.
        if (item.liveState == 1) {
            holder.liveStatus.setVisibility(View.VISIBLE);
        } else {
            holder.liveStatus.setVisibility(View.GONE);
        }
        
        if (item.activeState == 1) {
            holder.activeStatus.setVisibility(View.VISIBLE);
        } else {
            holder.activeStatus.setVisibility(View.GONE);
        }
        
        holder.nameText.setText(item.name);
        // The level is shown through the background set by UserUtils, so any leftover text is
        // cleared first.
        holder.levelText.setText("");
        UserUtils.setLevelBackground(holder.levelText, item.level);
        
        holder.rootView.setTag(item.uid);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is read at tap time. It is null once the activity has been garbage
                // collected.
                BaseAnchorAct.launch(activityRef.get(), item.uid, null, 8, true);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout's own root size is not applied; the holder
        // constructor sets the cell size instead.
        return new FootprintViewHolder(LayoutInflater.from(AppState.application).inflate(R.layout.item_anchor_star_footprint, null));
    }
    
    public class FootprintViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public RoundImageView avatar;
        public TextView liveStatus;
        public TextView activeStatus;
        public TextView nameText;
        public TextView levelText;
        
        public FootprintViewHolder(View v) {
            super(v);
            // Fixes every cell at 80 by 104 dp, converted to pixels for the current screen
            // density.
            v.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dpToPx(80.0F), DensityUtil.dpToPx(104.0F)));
            rootView = v;
            avatar = (RoundImageView) v.findViewById(R.id.img_avatar);
            liveStatus = (TextView) v.findViewById(R.id.txt_live_status);
            activeStatus = (TextView) v.findViewById(R.id.txt_anchor_active);
            nameText = (TextView) v.findViewById(R.id.txt_anchor_name);
            levelText = (TextView) v.findViewById(R.id.txt_level);
        }
    }
}
