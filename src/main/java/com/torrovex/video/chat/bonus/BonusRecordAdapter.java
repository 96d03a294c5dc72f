/*
 * Shows coin records in a RecyclerView, followed by one footer row that reflects loadState. The
 * owner assigns records and loadState directly. getItemCount adds the footer only for a non-empty
 * list, and getItemViewType gives 2 for that last slot and 1 for the rest. onCreateViewHolder and
 * onBindViewHolder map those types to the footer and record holders. Tapping a record row passes
 * that record to the OnRecordClickListener given at construction.
 */
package com.torrovex.video.chat.bonus;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.resources.ResourceProvider;

import com.app.livesdk.R;
import com.app.user.view.UserAvartView;
import com.app.view.BaseImageView;

import java.util.ArrayList;

public class BonusRecordAdapter extends RecyclerView.Adapter {
    /**
     * Read by the footer's bind: 1 shows an empty footer, 2 shows the connection-error text, and
     * any other value shows the loading layout. A change appears only when the footer is next
     * bound.
     */
    public int loadState = 1;
    public Context context;
    public BonusRecordAdapter.OnRecordClickListener listener;
    /**
     * Not assigned in this class, so it stays null until the owner sets it; getItemCount reports 0
     * while it is null or empty.
     */
    public ArrayList<BonusRecordRequest.CoinRecord> records;

    public BonusRecordAdapter(Context context, BonusRecordAdapter.OnRecordClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the footer. For example, 3 records give a count of 4: positions 0
        // to 2 are records and 3 is the footer.
        return this.records != null && this.records.size() > 0 ? this.records.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The slot equal to the record count is the footer. records must be non-null here, which
        // holds whenever getItemCount was positive.
        return position == this.records.size() ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both holders made by onCreateViewHolder extend RecordViewHolder, so the cast holds. The
        // footer gets no record because its bind only reads loadState.
        BonusRecordAdapter.RecordViewHolder recordHolder = (BonusRecordAdapter.RecordViewHolder)holder;
        if (recordHolder instanceof BonusRecordAdapter.LoadMoreViewHolder) {
            ((BonusRecordAdapter.LoadMoreViewHolder)recordHolder).bind((BonusRecordRequest.CoinRecord)null, 0);
        } else {
            recordHolder.bind((BonusRecordRequest.CoinRecord)this.records.get(position), position);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Object holder = null;
        switch(viewType) {
            case 1:
                holder = new BonusRecordAdapter.NormalViewHolder(LayoutInflater.from(this.context).inflate(R.layout.dialog_records_item, parent, false));
                break;
            case 2:
                holder = new BonusRecordAdapter.LoadMoreViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_video_info_lat_loadmore, parent, false));
        }

        return (RecyclerView.ViewHolder)holder;
    }

    public class LoadMoreViewHolder extends BonusRecordAdapter.RecordViewHolder  {
        public LoadMoreViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(BonusRecordRequest.CoinRecord record, int position) {
            // Full span keeps the footer on its own line when the list uses a staggered grid.
            if (this.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams)this.itemView.getLayoutParams()).setFullSpan(true);
            }

            View view = this.itemView;
            TextView stateText = (TextView)view.findViewById(R.id.txt_loading_state);
            LinearLayout loadingLayout = (LinearLayout)view.findViewById(R.id.img_load_more);
            switch(BonusRecordAdapter.this.loadState) {
                // 4 is View.INVISIBLE and 0 is View.VISIBLE. State 1 hides the loading layout but
                // leaves the row's own visibility as it was, while the other states force the row
                // visible.
                case 1:
                    stateText.setText("");
                    loadingLayout.setVisibility(4);
                    break;
                case 2:
                    stateText.setText(R.string.tips_connection_error);
                    loadingLayout.setVisibility(4);
                    view.setVisibility(0);
                    break;
                default:
                    stateText.setText("");
                    loadingLayout.setVisibility(0);
                    view.setVisibility(0);
            }

        }
    }

    public class NormalViewHolder extends BonusRecordAdapter.RecordViewHolder  implements View.OnClickListener {
        public View rootView;
        public UserAvartView avatarView;
        public TextView nameView;
        public TextView goldNumView;
        public BaseImageView statusIconView;
        public TextView descView;

        public NormalViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.avatarView = (UserAvartView)view.findViewById(R.id.iv_head);
            this.nameView = (TextView)view.findViewById(R.id.tv_name);
            this.goldNumView = (TextView)view.findViewById(R.id.tv_gold_num);
            this.statusIconView = (BaseImageView)view.findViewById(R.id.iv_bonus_status);
            this.descView = (TextView)view.findViewById(R.id.tv_bonus_desc);
        }

        @Override
        public void bind(BonusRecordRequest.CoinRecord record, int position) {
            // sender is used without a null check, so each record must carry one.
            BonusRecordRequest.CoinSender sender = record.sender;
            this.avatarView.loadAvatar(sender.face, R.drawable.default_icon, sender.isNft?UserAvartView.Scene.HIVE_AVART:UserAvartView.Scene.DEFAULT);
            this.avatarView.setVirefiedType(sender.verified);
            this.nameView.setText(sender.uname);
            this.goldNumView.setText(record.coinNumber + "");
            // A fresh listener is attached on each bind, so a recycled row reports the record it
            // currently shows.
            this.rootView.setOnClickListener(BonusRecordAdapter.this.new OnItemClickListener(record));
            // coinStatus picks the description. 1 shows the chest icon, the remaining-coin text
            // and a trailing arrow. 0 and 2 hide the icon (8 is View.GONE), set their own text and
            // remove the arrow.
            if(record.coinStatus == 1) {
                this.statusIconView.setVisibility(0);
                this.statusIconView.setImageResource(R.drawable.ic_bonus_little_chest);
                this.descView.setText(ResourceProvider.getInstance().getFormattedString(R.string.bonus_new_left, record.coinLeftNumber + ""));
                this.descView.setTextColor(Color.parseColor("#FF333333"));
                Drawable arrow = ResourceProvider.getInstance().getDrawable(R.drawable.com_arrow);
                this.descView.setCompoundDrawablesWithIntrinsicBounds((Drawable)null, (Drawable)null, arrow, (Drawable)null);
            } else if(record.coinStatus == 0) {
                this.statusIconView.setVisibility(8);
                this.descView.setText(ResourceProvider.getInstance().getString(R.string.bonus_new_processing));
                this.descView.setCompoundDrawablesWithIntrinsicBounds((Drawable)null, (Drawable)null, (Drawable)null, (Drawable)null);
            } else if(record.coinStatus == 2) {
                this.statusIconView.setVisibility(8);
                this.descView.setText(ResourceProvider.getInstance().getString(R.string.bonus_new_done));
                this.descView.setCompoundDrawablesWithIntrinsicBounds((Drawable)null, (Drawable)null, (Drawable)null, (Drawable)null);
                this.descView.setTextColor(Color.parseColor("#FF999999"));
            }

        }

        /**
         * Row taps are handled by the OnItemClickListener set in bind, not by this method.
         */
        @Override
        public void onClick(View view) {
        }
    }

    /**
     * Common base so onBindViewHolder can call bind on either holder type.
     */
    public abstract static class RecordViewHolder extends RecyclerView.ViewHolder {
        public RecordViewHolder(View view) {
            super(view);
        }

        public abstract void bind(BonusRecordRequest.CoinRecord record, int position);
    }

    /**
     * Inner class, so it reads the adapter's listener at click time; with a null listener the tap
     * does nothing.
     */
    public class OnItemClickListener implements View.OnClickListener {
        public BonusRecordRequest.CoinRecord record;

        public OnItemClickListener(BonusRecordRequest.CoinRecord record) {
            this.record = record;
        }

        @Override
        public void onClick(View view) {
            if (BonusRecordAdapter.this.listener != null) {
                BonusRecordAdapter.this.listener.onRecordClick(this.record);
            }

        }
    }

    /**
     * Implemented by the adapter's owner to react to a tapped record.
     */
    public interface OnRecordClickListener {
        void onRecordClick(BonusRecordRequest.CoinRecord record);
    }
}
