/*
 * Shows photo thumbnails in equal square cells, each sized once in the constructor to a quarter of
 * the screen width minus 86 dp. The constructor also records whether there are at least four
 * photos and copies each photo's full URL into picUrls in list order. Binding loads the thumbnail
 * and, with four or more photos, shows the background overlay only on the last cell. Holders
 * attach click listeners to the image and overlay, and expose the adapter through owner.
 */
package com.app.letter.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

import com.app.chatview.R;
import com.app.letter.message.rong.MessageJsonHelper;
import com.app.view.LMCommonImageView;

import java.util.ArrayList;
import java.util.List;

public class PicAdapter extends RecyclerView.Adapter {
    public PicClickListener listener;
    /**
     * Starts empty so a null photos argument yields zero items instead of a crash.
     */
    public List<MessageJsonHelper.PhotoItem> photos = new ArrayList<>();
    public ArrayList<String> picUrls;
    public float itemSize;
    public Context context;
    public boolean hasMinPhotos = false;

    public PicAdapter(Context context, List<MessageJsonHelper.PhotoItem> photos, PicClickListener listener) {
		picUrls = new ArrayList<>();
		picUrls.clear();
        this.context = context;
        this.listener = listener;

        // E.g. a 1080 px wide screen at density 3: 86 dp is 258 px, and (1080 - 258) / 4 gives 205
        // px per side after the int cast in the holder.
        itemSize = (DensityUtil.displayMetrics.widthPixels - DensityUtil.dip2px(context, 86)) / 4;
        if (null != photos) {
            // Four or more photos mark the last cell for the overlay; fewer leaves every cell
            // without it being touched.
            hasMinPhotos = photos.size() >= 4;
            this.photos = photos;
        }

        for (int i = 0; i < this.photos.size(); i++) {
            MessageJsonHelper.PhotoItem photo = this.photos.get(i);
            picUrls.add(photo.picUrl);
        }
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PicAdapterHolder photoHolder = (PicAdapterHolder) holder;
        MessageJsonHelper.PhotoItem photo = photos.get(position);
        photoHolder.picImage.loadImageWithCallback(photo.thumbnailUrl, R.drawable.default_icon, null);
        if (hasMinPhotos) {
            // Without hasMinPhotos the overlay's visibility is left as the layout sets it.
            if (photoHolder.getAdapterPosition() == photos.size() - 1) {
                photoHolder.picBackground.setVisibility(View.VISIBLE);
            } else {
                photoHolder.picBackground.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_pic_poster_card, parent, false);
        PicAdapterHolder holder = new PicAdapterHolder(view);
        return holder;
    }

    public class PicAdapterHolder extends RecyclerView.ViewHolder{

        public ConstraintLayout constraintLayout;
        public LMCommonImageView picImage;

        public FrameLayout picBackground;
        public final PicAdapter owner = PicAdapter.this;

        public PicAdapterHolder(View itemView) {
            super(itemView);

            constraintLayout = itemView.findViewById(R.id.constraint);
            picImage = itemView.findViewById(R.id.image);
            picBackground = itemView.findViewById(R.id.bg_pic);
            // The image and the background each get their own listener built from this holder.
            picImage.setOnClickListener(new app.letter.listener2.PicClickListener(this, 0));
            picBackground.setOnClickListener(new app.letter.listener2.PicClickListener(this, 1));
            ViewGroup.LayoutParams layoutParams = constraintLayout.getLayoutParams();
            layoutParams.width = (int) itemSize;
            layoutParams.height = (int) itemSize;
            constraintLayout.setLayoutParams(layoutParams);
        }
    }


    /** A tap on the album cell's background: the uid of the album's owner, whose page the chat opens. */
    public interface PicClickListener {
        void onPicClick(String uid);
    }

}
