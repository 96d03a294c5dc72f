/*
 * Feeds a short row of user photo thumbnails to a RecyclerView. The owner sets itemSize, replaces
 * avatarUrls and then calls notifyDataSetChanged. Each bind makes its cell a square of itemSize
 * and loads the URL at that position. Only positions 0 to 3 are drawn. The fourth cell loads its
 * picture through a bitmap callback and also shows a background layer.
 */
package com.app.live.discover.viewholder;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;
import com.app.view.ServerFrescoImage;

import java.util.ArrayList;
import java.util.List;

import imageload.ImageLoadError;

public class AvartAdapter extends AbsRecyclerViewAdapter
{
    /**
     * Side length in pixels for both the width and the height of each thumbnail, and of the
     * background layer in the fourth cell. It stays 0 until the owner sets it, and a bind before
     * then sizes cells 0 by 0.
     */
    public int itemSize = 0;
    
    /**
     * The owner replaces this list as a whole. getItemCount treats null as an empty list.
     */
    public List<String> avatarUrls = new ArrayList<>();
    
    @Override
    public int getItemCount()
    {
        return avatarUrls == null ? 0 : avatarUrls.size();
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // Only the first four URLs are drawn. Later positions return at once without touching the
        // holder's views or sizes.
        if (position >= 4)
        {
            return;
        }
        AvatarViewHolder avatarViewHolder = (AvatarViewHolder) holder;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) avatarViewHolder.avatarImage.getLayoutParams();
        // The chained assignment makes the cell square. setLayoutParams on the next line is what
        // makes the view lay out again at the new size.
        params.height = params.width = itemSize;
        avatarViewHolder.avatarImage.setLayoutParams(params);
        if (position == 3)
        {
            ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) avatarViewHolder.backgroundImage.getLayoutParams();
            params1.height = params1.width = itemSize;
            avatarViewHolder.backgroundImage.setLayoutParams(params1);
            // the last visible cell loads its picture directly and shows the overlay background
            ServerFrescoImage avatarImage = avatarViewHolder.avatarImage;
            // The bitmap arrives later and is written into the view captured above. A failed load
            // leaves that view unchanged.
            CommonsSDK.loadImageSimple(avatarUrls.get(position), new ImageUtils.BitmapCallback() {
                @Override
                public void onBitmapLoaded(String sourceUri, View view, Bitmap bitmap) {
                    avatarImage.setImageBitmap(bitmap);
                }

                @Override
                public void onBitmapFailed(String sourceUri, View view, ImageLoadError imageLoadError) {
                }
            });
            avatarViewHolder.backgroundImage.setVisibility(View.VISIBLE);
        }
        else
        {
            // The other cells load through the image view's own displayImage, with a placeholder
            // drawable.
            avatarViewHolder.avatarImage.displayImage(avatarUrls.get(position), R.drawable.bg_discover_avart_more);
            // The background layer is hidden again here because holders are recycled between
            // positions, and a holder last used for the fourth cell would otherwise keep showing
            // it.
            avatarViewHolder.backgroundImage.setVisibility(View.GONE);
        }
    }
    
    /**
     * @param viewGroup The ViewGroup into which the new View will be added after it is bound to
     *                  an adapter position.
     * @param viewType  The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(ViewHolder, int)
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType)
    {
        View discoverUserHeadView =
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_discover_user_pic, viewGroup, false);
        return new AvatarViewHolder(discoverUserHeadView);
    }
    
    /**
     * Holds the two stacked image views of one cell: the photo, and the background layer that is
     * visible only in the fourth cell.
     */
    public static class AvatarViewHolder extends RecyclerView.ViewHolder
    {
        
        public ServerFrescoImage avatarImage;
        public ServerFrescoImage backgroundImage;
        
        public AvatarViewHolder(@NonNull View itemView)
        {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.sfiv_pic);
            backgroundImage = itemView.findViewById(R.id.sfiv_pic_bg);
        }
    }
}
