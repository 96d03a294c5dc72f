/*
 * Shows image thumbnails in a square grid and lets the user pick up to maxSelect of them, in click
 * order. The selection is selectedItems, which is the recentFolders list of the ImageFolderStore
 * singleton. Binding tags each cell with its bean and its picture view with the uri. The click
 * listener is made once per holder; it reads the bean back from the cell's tag, toggles it,
 * renumbers selectPosition and refreshes the affected rows.
 */
package com.app.letter.Gallery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import app.callback.MediaUtils;

import com.app.chatview.R;
import com.app.letter.Gallery.bean.ImageFolderBean;
import com.app.view.LowMemImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.gallery.data.ImageFolderStore;
import app.logging.ThreadPools;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;

public class ImageGridApter extends BaseRecyclerAdapter<ImageFolderBean, RecyclerView.ViewHolder> {

    /**
     * Cells are a quarter of the screen width and square, and GridThumbLoader decodes at this
     * size.
     */
    public static final int gridImageWidth = DensityUtil.getScreenWidth() / 4;
    public static final int gridImageHeight = gridImageWidth;
    /**
     * When true, the select box is hidden and clicks never add to the selection. Removal and the
     * listener call still run.
     */
    public boolean hideSelectBox;
    public int maxSelect;
    public List<ImageFolderBean> selectedItems;   //共享的已选列表


    public ImageGridApter(Context context, List<ImageFolderBean> items, boolean hideSelectBox, int maxSelect) {
        super(context, items);
        this.hideSelectBox = hideSelectBox;
        this.maxSelect = maxSelect;


        Collections.synchronizedList(new LinkedList<>());
        this.selectedItems = ImageFolderStore.getInstance().recentFolders;   // 复用外部的数据
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.photo_grid_item, (ViewGroup) parent, false);
        final GridViewHolder holder = new GridViewHolder(view);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is set in onBindViewHolder, so a cell clicked before its first bind has
                // no bean and the click does nothing.
                if (view.getTag() instanceof ImageFolderBean) {
                    ImageFolderBean tag = (ImageFolderBean) view.getTag();

                    //移除已经选择过的
                    if (selectedItems.contains(tag)) {
                        selectedItems.remove(tag);
                        int size = selectedItems.size();

                        // 更新未取消选中状态的文本位置
                        for (int i = 0; i < size; ++i) {
                            ImageFolderBean bean = selectedItems.get(i);
                            bean.selectPosition = i + 1;
                            notifyItemChanged(bean.position);
                        }
                        notifyItemChanged(holder.getAdapterPosition());
                    } else {
                        if (!hideSelectBox) {
                            // With maxSelect 9 and nine already chosen, a tenth click shows the
                            // tip and returns before the listener is called.
                            if (selectedItems.size() >= maxSelect) {
                                ToastUtils.showText(context, ResourceProvider.getProvider().getString(R.string.chat_select_pic_tip), Toast.LENGTH_SHORT);
                                return;
                            }
                            selectedItems.add(tag);
                            tag.selectPosition = selectedItems.size();
                            notifyItemChanged(holder.getAdapterPosition());
                        }
                    }
                    if (ImageGridApter.this.itemClickListener != null) {   //防止空指针异常
                        // Passes -1 instead of a position; the receiver gets the clicked view,
                        // whose tag holds the bean.
                        ImageGridApter.this.itemClickListener.onClick3(view, -1);
                    }
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GridViewHolder holder = (GridViewHolder) viewHolder;
        if (position <= 0 || position >= items.size()) {
            return;
        }

        ImageFolderBean bean = items.get(position);
        // Records the row position on the bean so the click handler can refresh other selected
        // rows through it.
        bean.position = holder.getAdapterPosition();
        holder.picView.setTag(bean.uri);
        // Resets to the default picture first, so a reused holder stops showing the previous
        // item's picture before the new one arrives.
        holder.picView.setImageResource(R.drawable.defaultpic);
        if (MediaUtils.isAndroidQOrLater()) {
            //Android 10 以上用这个方法加载
            ThreadPools.execute2(new GridThumbLoader(this, bean, holder));
        } else {
            String uri = bean.uri == null ? "" : bean.uri.toString();
            holder.picView.loadImageWithCallback(uri, R.drawable.defaultpic, null);
        }
        if (hideSelectBox) {
            holder.selectView.setVisibility(View.GONE);
        } else {
            holder.selectView.setEnabled(selectedItems.contains(bean));
        }
        ///设置 ImageFolderBean 数据源到 holder.itemView 的 Tag
        holder.itemView.setTag(bean);
    }

    ///初始化 RecyclerView 各个 Item 的挂载视图
    public static class GridViewHolder extends RecyclerView.ViewHolder {
        public LowMemImageView picView;
        public View selectView;
        public View rootView;

        public GridViewHolder( View itemView) {
            super(itemView);
            rootView = itemView;
            picView = itemView.findViewById(R.id.iv_pic);
            picView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            selectView = itemView.findViewById(R.id.view_select);
        }
    }
}
