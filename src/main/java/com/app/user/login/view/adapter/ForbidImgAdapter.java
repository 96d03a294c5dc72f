/*
 * Lists forbidden-content image URLs as thumbnails, showing at most the first three. Tapping a
 * thumbnail opens that URL in BigPictureActivity.
 */
package com.app.user.login.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.letter.view.chat.BigPictureActivity;
import com.app.livesdk.R;
import com.app.view.LMCommonImageView;

import java.util.List;

public class ForbidImgAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<String> imageUrls;

    public ForbidImgAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_forbid_img, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageHolder imageHolder = (ImageHolder) holder;
        // The URL at this position is loaded into the thumbnail with 0 and null as the extra
        // arguments.
        imageHolder.imageView.loadImage(imageUrls.get(position), 0, null);
        imageHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click opens the full picture for the URL captured when this row was bound.
                BigPictureActivity.start(context, imageUrls.get(position), null);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the row count at three, so 5 URLs show 3 thumbnails and 2 URLs show 2.
        return (imageUrls.size() <= 3) ? imageUrls.size() : 3;
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {

        public LMCommonImageView imageView;

        public ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.forbid_img);
        }
    }
}
