/*
 * Shows a horizontal strip of pet backpack items. Each row has an image, a level or remaining-time
 * label, a lock overlay when the item is not unlocked, and a frame marking the selected item.
 * Selection comes from two adapter fields, one for type 0 items and one for type 1, and when both
 * are -1 each item's own checked flag decides the frame. A click on a row goes to ClickDispatcher
 * with the holder and the bound item.
 */
package com.torrovex.video.chat.pet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;

import java.util.ArrayList;

import app.listener2.ClickDispatcher;

import app.common.helper.AppHelper;

import petitem.ListItem;

public class PetHorizontalAdapter extends RecyclerView.Adapter implements HomePageDataMgr.Listener {

    public ArrayList<ListItem> items;
    public final Context context;
    /**
     * Layout position of the selected type 0 item, or -1 for none; secondarySelectedPosition does
     * the same for type 1 items.
     */
    public int selectedPosition = -1;
    public int secondarySelectedPosition = -1;

    /** Told of the item picked in the strip. */
    public interface ItemSelectListener {
        void updateSelection(View view, String id, int type, String itemIcon, String itemBack, int dressUpType,
                             int dressUpCount, int isPay, long payCountDownTime);
    }

    public ItemSelectListener itemListener;

    public PetHorizontalAdapter(Context context, ArrayList<ListItem> items) {
        this.context = context;
        this.items = items;
        setHasStableIds(true);
    }

    @Override
    public void onDataChanged() {
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the same position;
        // onCreateViewHolder ignores the type and always inflates the backpack cell.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Guards against a list that shrank without a refresh; the holder's bind does all the
        // drawing.
        if (items == null || items.size() <= position) {
            return;
        }
        ListItem item = items.get(position);

        if (holder instanceof PersonalBaseViewHolder) {
            ((PersonalBaseViewHolder) holder).bind(holder, item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = LayoutInflater.from(context).inflate(R.layout.view_pet_detail_backpack, parent, false);
        holder = new PetDetailContentViewHolder(view, context);
        return holder;
    }

    /**
     * Base for this strip's holders; the cast requires the row layout's root to be a ViewGroup.
     */
    public abstract static class PersonalBaseViewHolder extends RecyclerView.ViewHolder {
        public Context context;

        public PersonalBaseViewHolder(@NonNull View itemView, Context context) {
            super(itemView);
            ViewGroup container = (ViewGroup) itemView;
            this.context = context;
        }

        public abstract void bind(@NonNull RecyclerView.ViewHolder holder, ListItem item);

    }

    /**
     * Non-static, so bind can read the adapter's two selection fields.
     */
    public class PetDetailContentViewHolder extends PersonalBaseViewHolder {
        /** The adapter this row belongs to (its listener and selection, read by the row's click). */
        public final PetHorizontalAdapter adapter = PetHorizontalAdapter.this;
        public final BaseImageView backgroundView;
        public final View rootView;
        public final LMCommonImageView picView;
        public final View decorateBackground;
        public final BaseImageView lockIcon;
        public final TextView levelView;

        public PetDetailContentViewHolder(@NonNull View itemView, Context context) {
            super(itemView, context);
            rootView = itemView;
            picView = itemView.findViewById(R.id.pet_detail_pic);
            levelView = itemView.findViewById(R.id.pet_level);
            lockIcon = itemView.findViewById(R.id.bv_pet_lock);
            backgroundView = itemView.findViewById(R.id.bv_decorate_bg);
            decorateBackground = itemView.findViewById(R.id.pet_decorate_bg2);
        }

        @Override
        public void bind(@NonNull RecyclerView.ViewHolder holder, ListItem model) {
            ListItem item = model;
            if (item == null) {
                return;
            }

            if (holder instanceof PetDetailContentViewHolder) {
                PetDetailContentViewHolder viewHolder = (PetDetailContentViewHolder) holder;
                String icon = item.icon;

                //加载图标
                if (item.type == 0) {
                    // Type 0 uses the pet icon placeholder; any other type uses the background
                    // placeholder.
                    viewHolder.picView.loadImage(icon, R.drawable.pet_icon, null);
                } else {
                    viewHolder.picView.loadImage(icon, R.drawable.pet_default_backgroud, null);
                }

                //加载等级或者时间
                if (item.pay == 1) {
                    // pay 1 shows the remaining time from expireSec instead of a level.
                    viewHolder.levelView.setText(AppHelper.formatDuration(item.expireSec));
                } else {
                    viewHolder.levelView.setText(String.format("Lv%s", item.level));
                }

                //是否有未解锁
                if (item.unlocked == 0) {
                    // An unlocked value of 0 shows the lock icon and the dimming layer; any other
                    // value hides both.
                    viewHolder.lockIcon.setVisibility(View.VISIBLE);
                    viewHolder.decorateBackground.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.lockIcon.setVisibility(View.GONE);
                    viewHolder.decorateBackground.setVisibility(View.GONE);
                }

                // When no selection has been made in the strip, the item's checked flag alone
                // picks the frame.
                if (selectedPosition == -1 && secondarySelectedPosition == -1) {
                    if (item.checked == 0) {
                        viewHolder.backgroundView.setBackgroundResource(R.drawable.pet_backpack_normal_bg);
                    } else {
                        viewHolder.backgroundView.setBackgroundResource(R.drawable.pet_backpack_selector_bg);
                    }
                } else {

                    // Otherwise the index for the item's own type is compared with this row's
                    // position. Example with selectedPosition 2 and secondarySelectedPosition -1:
                    // a type 0 item at position 2 is framed and a checked type 0 item at position
                    // 4 is not. A checked type 1 item is still framed, because no type 1 selection
                    // exists. Types other than 0 and 1 fall back to checked.
                    int index = -1;

                    if (item.type == 0) {
                        index = selectedPosition;
                    } else if (item.type == 1) {
                        index = secondarySelectedPosition;
                    }

                    if (index != -1 && index == getLayoutPosition()) {
                        viewHolder.backgroundView.setBackgroundResource(R.drawable.pet_backpack_selector_bg);
                    } else {
                        if (item.checked == 0) {
                            viewHolder.backgroundView.setBackgroundResource(R.drawable.pet_backpack_normal_bg);
                        } else {
                            if (index == -1) {
                                viewHolder.backgroundView.setBackgroundResource(R.drawable.pet_backpack_selector_bg);
                            } else {
                                viewHolder.backgroundView.setBackgroundResource(R.drawable.pet_backpack_normal_bg);
                            }
                        }
                    }
                }

                // The listener is rebuilt on every bind, so the dispatcher always gets the item
                // currently shown.
                viewHolder.rootView.setOnClickListener(new ClickDispatcher(this, item, 20));
            }
        }

    }

}
