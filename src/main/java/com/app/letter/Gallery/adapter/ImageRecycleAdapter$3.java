/*
 * Handles clicks on a row's main frame in ImageRecycleAdapter. It toggles the row's bean in the
 * adapter's shared selectedList, enforcing maxCount, and after a removal renumbers the remaining
 * selections and refreshes their rows. It then notifies itemClickListener with position -1.
 */
package com.app.letter.Gallery.adapter;

import android.view.View;
import android.widget.Toast;

import com.app.chatview.R;
import com.app.letter.Gallery.bean.ImageFolderBean;

import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;

class ImageRecycleAdapter$3 implements View.OnClickListener {
    public final ImageFolderBean bean;
    public final ImageRecycleAdapter.RecycleViewHolder holder;
    public final ImageRecycleAdapter adapter;

    public ImageRecycleAdapter$3(ImageRecycleAdapter adapter, ImageFolderBean bean1, ImageRecycleAdapter.RecycleViewHolder viewHolder) {
        this.adapter = adapter;
        this.bean = bean1;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        if(this.adapter.selectedList.contains(this.bean)) {
            this.adapter.selectedList.remove(this.bean);
            ImageFolderBean bean2 = null;
            // Remaining entries get selectPosition 1..n in list order and are refreshed by the
            // position stored at bind time. The clicked row itself is updated directly through
            // selectText instead.
            for(int i = 0; i < this.adapter.selectedList.size(); ++i) {
                bean2 = this.adapter.selectedList.get(i);
                bean2.selectPosition = i + 1;
                this.adapter.notifyItemChanged(bean2.position);
            }

            this.holder.selectText.setEnabled(false);
        }
        else if(this.adapter.selectedList.size() >= this.adapter.maxCount) {
            ToastUtils.showText(this.adapter.context, ResourceProvider.getProvider().getString(R.string.chat_select_pic_tip), Toast.LENGTH_SHORT);
            return;
        }
        else {
            this.adapter.selectedList.add(this.bean);
            this.bean.selectPosition = this.adapter.selectedList.size();
            this.holder.selectText.setEnabled(true);
        }

        if(this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onClick3(v, -1);
        }

    }
}
