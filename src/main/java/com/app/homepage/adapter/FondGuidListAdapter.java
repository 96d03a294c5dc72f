/*
 * Binds guide items to rows that show the first broadcaster's cover, name and a like icon. Tapping
 * the icon toggles that broadcaster's select status. selectedCount is shared by all rows and caps
 * selections at 7. items and context must be set before the RecyclerView uses the adapter, because
 * the count and inflation read them.
 */
package com.app.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.app.home.model.FondGuideItem;
import app.ui.toast.ToastUtils;

import com.app.homepage.bo.FondBroadcastBo;
import com.app.live.uicommon.R;
import com.app.view.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class FondGuidListAdapter
  extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  public List<FondGuideItem> items;
  public SelectListener listener;
  public Context context;
  public ArrayList<ImageView> likeIcons;
  /**
   * Starts at 0 and changes only through clicks, so it does not include broadcasters that were
   * already selected when their row was bound.
   */
  public int selectedCount;
  
  public int getItemCount()
  {
    return this.items.size();
  }
  
  /**
   * A null item falls back to the default view type.
   */
  public int getItemViewType(int position)
  {
    FondGuideItem item = this.items.get(position);
    if (item != null) {
      return item.viewType;
    }
    return super.getItemViewType(position);
  }
  
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
  {
    // Bad positions, foreign holders, null items and items without broadcasters leave the row as
    // it was.
    if ((viewHolder == null) || (position < 0) || (position >= this.items.size()) || !(viewHolder instanceof ItemViewHolder)) {
      return;
    }
    final ItemViewHolder itemHolder = (ItemViewHolder)viewHolder;
    FondGuideItem item = this.items.get(position);
    if (item == null) {
      return;
    }
    List<FondBroadcastBo> broadcasters = item.broadcasters;
    if ((broadcasters == null) || (broadcasters.isEmpty())) {
      return;
    }
    final FondBroadcastBo broadcastBo = broadcasters.get(0);
    if (broadcastBo == null) {
      return;
    }
    String coverUrl = broadcastBo.access_cover_url("", 1);
    String name = broadcastBo.access_broadcast_name("", 1);
    broadcastBo.access_broadcast_id("0", 1);
    int selectStatus = broadcastBo.access_select_status(0, 1);
    // The list is created lazily, and every bind appends the holder's icon, including rebinds of
    // the same holder.
    if (this.likeIcons == null) {
      this.likeIcons = new ArrayList<>();
    }
    this.likeIcons.add(itemHolder.likeView);
    itemHolder.coverView.loadImage(coverUrl, R.drawable.default_bg_new);
    itemHolder.nameView.setText(name);
    // Status 1 shows the liked icon; any other value shows the unliked one.
    if (selectStatus == 1)
    {
      itemHolder.likeView.setImageResource(R.drawable.feed_liked_personal_icon);
    }
    else
    {
      itemHolder.likeView.setImageResource(R.drawable.feed_like_follow_icon);
    }
    itemHolder.likeView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        // The status is read again at click time rather than taken from bind time, so repeated
        // taps on the same row alternate correctly.
        if (broadcastBo.access_select_status(0, 1) == 1)
        {
          selectedCount--;
          broadcastBo.access_select_status(0, 2);
          itemHolder.likeView.setImageResource(R.drawable.feed_like_follow_icon);
        }
        else
        {
          // The count is raised before the limit check. For example, a count of 7 becomes 8, which
          // is over 7, so the toast shows, the count goes back to 7 and the status is left
          // unchanged.
          selectedCount++;
          if (selectedCount > 7)
          {
            ToastUtils.show(context, R.string.fond_select_limit, 0);
            selectedCount--;
            return;
          }
          broadcastBo.access_select_status(1, 2);
          itemHolder.likeView.setImageResource(R.drawable.feed_liked_personal_icon);
        }
        SelectListener currentListener = listener;
      }
    });
  }
  
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // Every view type uses the same item layout. It is inflated against the parent without
    // attaching, so the RecyclerView adds it itself.
    return new ItemViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_guid_fond_broadcaster, parent, false));
  }
  
  public interface SelectListener
  {
  }
  
  public class ItemViewHolder
    extends RecyclerView.ViewHolder
  {
    public final RoundRectImageView coverView;
    public final ImageView likeView;
    public final TextView nameView;
    
    public ItemViewHolder(View view)
    {
      super(view);
      this.coverView = ((RoundRectImageView)view.findViewById(R.id.fond_broadcast_cover_iv));
      this.likeView = ((ImageView)view.findViewById(R.id.fond_broadcast_like_iv));
      this.nameView = ((TextView)view.findViewById(R.id.fond_broadcast_name_tv));
    }
  }
}
