/*
 * Shows one tab per stage group of a GuardInfo and highlights the selected one. On a tap it makes
 * that group the selection and pushes it to the privilege list and the purchase dialog. The
 * selection lives in guardInfo.selectedStage and is compared by group type. Tab widths are set
 * when each view is created so that all the tabs share the screen width.
 */
package com.app.user.guardin.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import app.context.AppState;
import app.resources.ResourceProvider;
import com.app.livesdk.R;
import com.app.user.guardin.ChargeStageListener;
import com.app.user.guardin.GuardInfo;
import com.app.user.guardin.GuardPurchaseDialog;

public class ChargeStageAdapter extends RecyclerView.Adapter {


    public static class StageViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public TextView nameView;
        public View tagView;

        public StageViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            nameView = itemView.findViewById(R.id.txt_guard);
            tagView = itemView.findViewById(R.id.tag_guard);
        }
    }

    /**
     * guardInfo.stages must be non-null, since getItemCount and onBindViewHolder read it without a
     * check; ChangeStageRequest always sets it.
     */
    public final GuardInfo guardInfo;
    /**
     * Horizontal margin on each side of a tab, taken from dp2px; onCreateViewHolder also subtracts
     * it twice from the tab width.
     */
    public int padding;
    /**
     * Optional. The click handler treats a non-null listener as a ChargeStageListener, so any
     * other implementation fails with ClassCastException on a tap.
     */
    public OnStageSelectListener listener;

    public interface OnStageSelectListener {

    }

    public ChargeStageAdapter(GuardInfo guardInfo) {
        this.guardInfo = guardInfo;
        this.padding = DensityUtil.dp2px(6.0F);
    }

    @Override
    public int getItemCount() {
        return guardInfo.stages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StageViewHolder stageViewHolder = (StageViewHolder) holder;

        GuardInfo info = guardInfo;
        final GuardInfo.StageGroup group = info.stages.get(position);

        GuardInfo.StageGroup selectedStage = info.getSelectedStage();
        // Matched by type, not by object. With no pick yet, getSelectedStage returns the first
        // group, so the first tab starts highlighted, and groups that share a type highlight
        // together.
        boolean isSelected = selectedStage != null && group.type == selectedStage.type;

        boolean isSuper = group.type == 2;

        stageViewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is stored and every tab rebound before the listener runs, so the
                // highlight moves even with no listener.
                info.selectedStage = group;
                notifyDataSetChanged();
                if (listener != null) {
                    ChargeStageListener stageListener = (ChargeStageListener) listener;
                    PrivilegeAdapter privilegeAdapter = stageListener.privilegeAdapter;
                    // The privilege list switches to the tapped type, and the dialog gets the same
                    // group so it can update its time selection and purchase view.
                    privilegeAdapter.selectedType = group.type;
                    privilegeAdapter.notifyDataSetChanged();
                    GuardPurchaseDialog dialog = stageListener.dialog;
                    dialog.purchaseInfo.selectedStage = group;
                    dialog.updateSelectedTime();
                    stageListener.dialog.refreshPurchaseView();
                }
            }
        });


        // Type 2 keeps its gold text and the same background whether selected or not. For it, as
        // for the other types, the tag view's visibility marks the selection.
        if (isSelected) {

            if (isSuper) {
                stageViewHolder.nameView.setText(getStageName(group));
                stageViewHolder.nameView.setTextColor(Color.parseColor("#FFDDAC58"));
                stageViewHolder.nameView.setBackgroundResource(R.drawable.bg_guard_super_unselected);
            } else {
                stageViewHolder.nameView.setText(getStageName(group));
                stageViewHolder.nameView.setTextColor(Color.parseColor("#FFFFFFFF"));
                stageViewHolder.nameView.setBackgroundResource(R.drawable.bg_guard_normal_selected);
            }
            stageViewHolder.tagView.setVisibility(View.VISIBLE);
        } else {
            if (isSuper) {
                stageViewHolder.nameView.setText(getStageName(group));
                stageViewHolder.nameView.setTextColor(Color.parseColor("#FFDDAC58"));
                stageViewHolder.nameView.setBackgroundResource(R.drawable.bg_guard_super_unselected);
            } else {
                stageViewHolder.nameView.setText(getStageName(group));
                stageViewHolder.nameView.setTextColor(Color.parseColor("#FF333333"));
                stageViewHolder.nameView.setBackgroundResource(R.drawable.bg_guard_unselected);
            }

            stageViewHolder.tagView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps types 1, 2 and 3 to their stage name strings; type 0 and any other type give an empty
     * name.
     */
    public static String getStageName(GuardInfo.StageGroup group) {
        switch (group.type) {
            case 0:
                return "";
            case 1:
                return ResourceProvider.getInstance().getString(R.string.guard_stage_angel);
            case 2:
                return ResourceProvider.getInstance().getString(R.string.guard_stage_super);
            case 3:
                return ResourceProvider.getInstance().getString(R.string.guard_stage_knight);
        }
        return "";
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(AppState.application);
        View inflate = layoutInflater.inflate(R.layout.item_charge_guard, parent, false);
        ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof RecyclerView.LayoutParams) {
            if (guardInfo.stages != null && !guardInfo.stages.isEmpty()) {
                RecyclerView.LayoutParams tempLayoutParams = (RecyclerView.LayoutParams) layoutParams;
                // Splits the screen width evenly, less the margins. With screenWidth() at 1080, 3
                // groups and padding 18, each tab is 360 − 36 = 324 wide, and its two margins of
                // 18 bring it back to 360, so the three tabs fill 1080. The block is skipped when
                // there are no groups, which keeps the divisor above zero.
                layoutParams.width = (DensityUtil.screenWidth() / guardInfo.stages.size()) - padding * 2;
                tempLayoutParams.leftMargin = padding;
                tempLayoutParams.rightMargin = padding;
            }
        }
        return new StageViewHolder(inflate);
    }
}
