/*
 * Shows one row per image folder with its name, a formatted image count and a cover thumbnail.
 * Binding fills in the text at once and submits a FolderThumbLoader to ThreadPools.execute2; its
 * FolderThumbApplier later sets the cover on the same holder. Clicks on a row's card view go to
 * the base class's itemClickListener with the holder's current adapter position.
 */
package com.app.letter.Gallery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

import com.app.chatview.R;
import com.app.letter.Gallery.bean.ImageFolderBean;
import com.app.view.LowMemImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.logging.ThreadPools;
import app.resources.ResourceProvider;

public class ImageFolderAdapter extends BaseRecyclerAdapter<ImageFolderBean, RecyclerView.ViewHolder> {

    /**
     * Square cover size in pixels, which FolderThumbLoader uses as both decode width and decode
     * height.
     */
    public static final int thumbSize = DensityUtil.dpToPx( 60);

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        PhotoFolderViewHolder viewHolder = (PhotoFolderViewHolder) holder;
        ImageFolderBean bean = items.get(position);
        viewHolder.nameView.setText(bean.dirName);
        // The photo_num string is used as a format pattern, with the folder's image count as its
        // argument.
        String countStr = String.format(ResourceProvider.getProvider().getString(R.string.photo_num), bean.imageCount);
        viewHolder.countView.setText(countStr);
        ThreadPools.execute2(new FolderThumbLoader(this, bean, viewHolder));
        if (itemClickListener != null) {
            viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads getAdapterPosition when the click happens rather than at bind time, so
                    // the index stays current if rows shift after binding.
                    itemClickListener.onClick3(view, viewHolder.getAdapterPosition());}
            });

        }
    }

    public ImageFolderAdapter(Context context, List<ImageFolderBean> items) {
        super(context, items);
        Collections.synchronizedList(new LinkedList<>());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.photo_folder_item, (ViewGroup) parent, false);
        return new PhotoFolderViewHolder(view);
    }

    public static class PhotoFolderViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView countView;
        public LowMemImageView imageView;
        public FrameLayout cardView;
        public PhotoFolderViewHolder( View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_file_name);
            countView = itemView.findViewById(R.id.tv_pic_nums);
            imageView = itemView.findViewById(R.id.iv_icon);
            cardView = itemView.findViewById(R.id.card_view);
        }
    }
}
