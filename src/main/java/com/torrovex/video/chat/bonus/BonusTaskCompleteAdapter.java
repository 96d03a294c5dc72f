/*
 * RecyclerView adapter with a task row holder and a footer holder, in the same shape as the bonus
 * record list. getItemCount returns 0, so RecyclerView asks it for no rows. NormalViewHolder finds
 * its row views when it is created. LoadMoreViewHolder.bind always shows the loading layout and
 * takes the full width of a staggered grid.
 */
package com.torrovex.video.chat.bonus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.jsbridge.AppHelper;

import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;

public class BonusTaskCompleteAdapter extends RecyclerView.Adapter  {

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        throw null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both holders here extend TaskViewHolder, so the cast holds. The footer is bound with no
        // item because its bind ignores its arguments.
        BonusTaskCompleteAdapter.TaskViewHolder taskHolder = (BonusTaskCompleteAdapter.TaskViewHolder)holder;
        if (!(taskHolder instanceof BonusTaskCompleteAdapter.LoadMoreViewHolder)) {
            throw null;
        }
        ((BonusTaskCompleteAdapter.LoadMoreViewHolder)taskHolder).bind((AppHelper)null, 0);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Object holder = null;
        // Type 1 maps to the task row layout, and type 2 maps to the load-more footer layout
        // shared with the record list.
        switch(viewType) {
            case 1:
                holder = new BonusTaskCompleteAdapter.NormalViewHolder(LayoutInflater.from((Context)null).inflate(R.layout.dialog_bonus_complete_item, parent, false));
                break;
            case 2:
                holder = new BonusTaskCompleteAdapter.LoadMoreViewHolder(LayoutInflater.from((Context)null).inflate(R.layout.item_video_info_lat_loadmore, parent, false));
        }

        return (RecyclerView.ViewHolder)holder;
    }

    public class LoadMoreViewHolder extends BonusTaskCompleteAdapter.TaskViewHolder {
        public LoadMoreViewHolder(View view) {
            super(view);
        }

        /**
         * Unlike the record list's footer, this one has no state. Each bind clears the text and
         * makes both the loading layout and the row visible.
         */
        public void bind(AppHelper item, int position) {
            // Full span keeps the footer on its own line in a staggered grid.
            if (this.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams)this.itemView.getLayoutParams()).setFullSpan(true);
            }

            View view = this.itemView;
            TextView stateText = (TextView)view.findViewById(R.id.txt_loading_state);
            LinearLayout loadingLayout = (LinearLayout)view.findViewById(R.id.img_load_more);
            stateText.setText("");
            loadingLayout.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);

        }
    }

    public class NormalViewHolder extends BonusTaskCompleteAdapter.TaskViewHolder implements View.OnClickListener {
        public View rootView;
        public LMCommonImageView avatarView;
        public TextView nameView;
        public BaseImageView genderView;
        public TextView levelView;
        public LowMemImageView giftIconView;
        public TextView giftNumView;

        /**
         * Each row view is found by id once, when the holder is created, so later use needn't
         * search the tree.
         */
        public NormalViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.avatarView = (LMCommonImageView)view.findViewById(R.id.iv_head);
            this.nameView = (TextView)view.findViewById(R.id.tv_name);
            this.genderView = (BaseImageView)view.findViewById(R.id.iv_gender);
            this.levelView = (TextView)view.findViewById(R.id.tv_level);
            BaseImageView iconChest = (BaseImageView)view.findViewById(R.id.iv_chest_icon);
            EditText editGoldNum = (EditText)view.findViewById(R.id.et_gold_num);
            this.giftIconView = (LowMemImageView)view.findViewById(R.id.iv_gift_icon);
            this.giftNumView = (TextView)view.findViewById(R.id.tv_gift_num);
        }

        @Override
        public void onClick(View view) {
        }
    }

    /**
     * Shared base so onBindViewHolder can treat any holder from onCreateViewHolder as one type.
     */
    public abstract static class TaskViewHolder extends RecyclerView.ViewHolder {
        public TaskViewHolder(View view) {
            super(view);
        }
    }
}
