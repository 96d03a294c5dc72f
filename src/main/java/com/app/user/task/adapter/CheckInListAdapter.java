/*
 * Adapter for the seven-day check-in list: each GiftItem row shows an image, a message and a day
 * title, and each row is styled relative to selectedDay. Rows before selectedDay get a shadow and
 * a check mark, and the selectedDay row is highlighted with a spinning light whose ObjectAnimator
 * the adapter keeps. setData replaces the list and the day and then rebinds everything. Each bind
 * also closes the shared item popup and attaches a click listener that may open a new popup.
 */
package com.app.user.task.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;

import java.util.ArrayList;
import java.util.List;

import app.checkin.ui.CheckInItemPopup;

import checkin.cms.GiftItem;

import checkinlist.CheckInAdapterBase;

import app.pay.CommonUtils2;

import app.context.AppState;

import app.resources.ResourceProvider;

public class CheckInListAdapter extends RecyclerView.Adapter implements CheckInAdapterBase {

    /**
     * Single detail popup shared with the row listeners, which replace it whenever a tap opens a
     * new one.
     */
    public CheckInItemPopup popup;

    public Context context;
    public List<GiftItem> items = new ArrayList<>();
    /**
     * Zero-based index of the current day; lower rows count as done, and any value outside 0 to 6
     * skips all day styling.
     */
    public int selectedDay = 1;

    /**
     * Animator that spins the selected row's light; only the most recent one is kept.
     */
    public ObjectAnimator rotateAnimator;
    /**
     * ListViewHolder has only one light view, so the second and third light getters return null.
     */
    @Override
    public ObjectAnimator getTwoLightAnimator() {
        return null;
    }

    @Override
    public ObjectAnimator getThreeLightAnimator() {
        return null;
    }
    @Override
    public ObjectAnimator getLightAnimator() {
        return rotateAnimator;
    }

    public CheckInListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListViewHolder viewHolder = (ListViewHolder) holder;

        GiftItem item = items.get(position);

        // The last row is 131dp wide and every other row is 61dp; with seven items, only index 6
        // gets the wide size.
        if (position == getItemCount() - 1) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DensityUtil.dp2px(131), ViewGroup.LayoutParams.WRAP_CONTENT);
            viewHolder.root.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DensityUtil.dp2px(61), ViewGroup.LayoutParams.WRAP_CONTENT);
            viewHolder.root.setLayoutParams(layoutParams);
        }

        // Holders are reused, so the light, check, selection, title background and desc state are
        // reset before the day rules apply.
        viewHolder.light.setVisibility(View.GONE);
        viewHolder.check.setVisibility(View.GONE);
        viewHolder.root.setSelected(false);
        viewHolder.title.setBackground(null);
        viewHolder.desc.setEnabled(false);
        if (selectedDay >= 0 && selectedDay < 7) {
            // Rows before the current day show the shadow and the check; for example, selectedDay
            // 2 marks rows 0 and 1.
            if (position <= selectedDay - 1) {
                viewHolder.shadow.setVisibility(View.VISIBLE);
                viewHolder.check.setVisibility(View.VISIBLE);
            } else {
                viewHolder.shadow.setVisibility(View.GONE);
            }

            if (position == selectedDay) {
                viewHolder.light.setVisibility(View.VISIBLE);

                viewHolder.title.setBackgroundResource(R.drawable.bg_check_in_title);
                viewHolder.root.setSelected(true);
                viewHolder.title.setEnabled(true);
                viewHolder.desc.setEnabled(true);

                // The previous animator is cancelled before a new one targets this row's light, so
                // a rebind does not leave the old animator spinning.
                if (rotateAnimator != null) {
                    rotateAnimator.cancel();
                    rotateAnimator = null;
                }
                // Turns 0 to 359 degrees every 16 seconds, repeating forever at constant speed,
                // which is about 22 degrees per second.
                rotateAnimator = ObjectAnimator.ofFloat(viewHolder.light, "rotation", new float[]{0f, 359f});
                rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                rotateAnimator.setDuration(16000);
                rotateAnimator.setInterpolator(new LinearInterpolator());
                rotateAnimator.start();
            }


            // The title string is looked up by name from the one-based day; for example, position
            // 2 uses check_in_day_3.
            String key = CommonUtils2.newBuilderWith("check_in_day_").append(position + 1).toString();
            int id = ResourceProvider.getInstance().getIdentifier(key, "string", AppState.application.getPackageName());
            viewHolder.title.setText(id);
        }

        viewHolder.image.displayImage(item.image, 0, null);
        viewHolder.desc.setText(item.message);

        // A rebind can recycle the popup's anchor row, so any open popup is closed.
        if (popup != null) {
            popup.dismiss();
        }

        viewHolder.itemView.setOnClickListener(new CheckInListAdapter$1(this, position, viewHolder, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = View.inflate(context, R.layout.item_check_in_list, null);
        ListViewHolder listViewHolder = new ListViewHolder(rootView);
        return listViewHolder;
    }

    /**
     * Replaces both the list and the selected day and rebinds all rows, which rebuilds the light
     * animator when the selected row binds.
     */
    @Override
    public void setData(List<GiftItem> items, int selectedDay) {
        this.items = items;
        this.selectedDay = selectedDay;
        notifyDataSetChanged();
    }

    public static class ListViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout root;
        public TextView title;
        public LowMemImageView image;
        public TextView desc;

        public BaseImageView shadow;
        public LMCommonImageView light;
        public LMCommonImageView check;

        public ListViewHolder(View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.check_in_list_root);
            title = itemView.findViewById(R.id.check_in_list_title);
            image = itemView.findViewById(R.id.check_in_list_img);
            desc = itemView.findViewById(R.id.check_in_list_desc);

            shadow = itemView.findViewById(R.id.check_in_list_shadow);
            light = itemView.findViewById(R.id.check_in_light);
            check = itemView.findViewById(R.id.check_in_list_check);
        }
    }

}
