/*
 * Shows media folders as cards with a cover picture and a select marker; the selection lives in
 * selectedList, which is the videoFolders list of the ImageFolderStore singleton. Binding starts a
 * cover load: FolderCoverLoader on Android 10 and later, otherwise the image view's
 * loadImageWithCallback with a FolderImageLoadListener. It then sets the marker from selection
 * membership. Finally it attaches ImageRecycleAdapter$3 to the main frame for toggling and
 * ImageRecycleAdapter$4 to the card for opening.
 */
package com.app.letter.Gallery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import app.callback.MediaUtils;

import com.app.chatview.R;
import com.app.letter.Gallery.bean.ImageFolderBean;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;

import java.util.List;

import app.gallery.data.ImageFolderStore;
import app.gallery.image.FolderCoverLoader;
import app.gallery.image.FolderImageLoadListener;
import app.logging.ThreadPools;

public class ImageRecycleAdapter extends BaseRecyclerAdapter<ImageFolderBean, RecyclerView.ViewHolder> {

    /**
     * Item size in pixels, converted from 140 by 165 dp.
     */
    public static final int itemWidth = DensityUtil.dpToPx( 140f);
    public static final int itemHeight = DensityUtil.dpToPx(165f);
    public List<ImageFolderBean> selectedList;   //共享的已选列表
    public int maxCount;   ///最多选择张数


    public ImageRecycleAdapter(Context context, List<ImageFolderBean> items, int maxCount) {
        super(context, items);
        this.maxCount = maxCount;
        this.selectedList = ImageFolderStore.getInstance().videoFolders;  //单个共享实例
    }

    /**
     * Walks items in order, removes each one found in selectedList and refreshes its row. It stops
     * early once the selection is empty, and selected beans that are not in items stay selected.
     */
    public void clearSelection() {
        for (int i = 0; i < items.size(); i++) {
            if (selectedList.size() == 0) {   // 选择已清空时停止
                break;
            }
            if (selectedList.contains(items.get(i))) {// 选中   取消选中
                selectedList.remove(items.get(i));  //选择的取消了
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final RecycleViewHolder viewHolder = (RecycleViewHolder) holder;
        final ImageFolderBean bean = this.items.get(position);
        // Stores the adapter position on the bean; ImageRecycleAdapter$3 refreshes other selected
        // rows through this value when it renumbers.
        bean.position = viewHolder.getAdapterPosition();
        viewHolder.picView.setTag(bean.path);
        LMCommonImageView targetView = viewHolder.picView;
        int adapterPosition = viewHolder.getAdapterPosition();
        if (MediaUtils.isAndroidQOrLater()) {
            ThreadPools.execute2(new FolderCoverLoader(this, bean, targetView));
        } else {
            // A null uri becomes an empty string, so the loader always receives a string, with
            // defaultpic passed alongside it.
            String uri = bean.uri == null ? "" : bean.uri.toString();
            targetView.loadImageWithCallback(uri, R.drawable.defaultpic, new FolderImageLoadListener(this, bean, adapterPosition));
        }

        if (selectedList.contains(bean)) {
            viewHolder.selectText.setEnabled(true);
        } else {
            viewHolder.selectText.setEnabled(false);
        }

        int adapterPosition1 = viewHolder.getAdapterPosition();
        // New listeners are created on every bind, so a reused holder acts on its current bean and
        // position rather than the ones it was created for.
        View.OnClickListener listener = new ImageRecycleAdapter$3(this, bean, viewHolder);
        viewHolder.mainFrame.setOnClickListener(listener);

        // 点击整项时把绑定时的位置交给 itemClickListener
        viewHolder.cardView.setOnClickListener(new ImageRecycleAdapter$4(this, adapterPosition1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.photo_recycle_item, (ViewGroup) parent, false);
        RecyclerView.ViewHolder holder = new RecycleViewHolder(view);
        return holder;
    }

    public static class RecycleViewHolder extends RecyclerView.ViewHolder {
        public LMCommonImageView picView;
        public TextView selectText;
        public FrameLayout cardView;       ///item 整体框 card_view
        public View mainFrame;
        public RecycleViewHolder( View itemView) {
            super(itemView);
            mainFrame = itemView.findViewById(R.id.main_frame_layout);
            picView = itemView.findViewById(R.id.iv_pic);
            selectText = itemView.findViewById(R.id.tv_select);
            BaseImageView foregroundView = itemView.findViewById(R.id.iv_forgound);
            cardView = itemView.findViewById(R.id.card_view);
            TextView selectText2 = itemView.findViewById(R.id.tv_select_v);
        }
    }
}
