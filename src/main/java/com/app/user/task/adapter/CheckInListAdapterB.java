/*
 * Adapter for a layered variant of the seven-day check-in list, where a row can show one, two or
 * three rewards. getItemViewType maps row 1 to a two-reward layout and the last row to a
 * three-reward layout, and onCreateViewHolder inflates the matching holder. onBindViewHolder
 * resets the reused holder, styles it against selectedDay and fills each reward slot from the
 * GiftItem's detailItems. The selected row gets a spinning light for each layer it has, with one
 * animator field per layer exposed through the CheckInAdapterBase getters. Each bind also closes
 * the shared popup and attaches a click listener that may open a new one.
 */
package com.app.user.task.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;
import com.app.user.checkin.presenter.info.RewardItem;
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

public class CheckInListAdapterB extends RecyclerView.Adapter implements CheckInAdapterBase {
    public final Context context;
    /**
     * Zero-based current day; rows before it count as done, and any value outside 0 to 6 skips day
     * styling.
     */
    public int selectedDay = 1;
    public List<GiftItem> items = new ArrayList<>();

    /**
     * One detail popup shared with the row listeners; rebinding any row dismisses it.
     */
    public CheckInItemPopup popup;

    /**
     * Animator for the selected row's first light layer, rebuilt each time that row binds.
     */
    public ObjectAnimator rotateAnimator;
    /**
     * Second-layer animator, rebuilt only when the selected row is the two-reward type at row 1.
     */
    public ObjectAnimator twoRotateAnimator;
    /**
     * Third-layer animator, rebuilt only when the selected row is the three-reward last row.
     */
    public ObjectAnimator threeRotateAnimator;

    public CheckInListAdapterB(Context context) {
        this.context = context;
    }

    @Override
    public ObjectAnimator getThreeLightAnimator() {
        return threeRotateAnimator;
    }

    /**
     * Swaps in a new list and current day and rebinds every row, so view types, slots and lights
     * are all recomputed.
     */
    @Override
    public void setData(List<GiftItem> items, int selectedDay) {
        this.items = items;
        this.selectedDay = selectedDay;
        notifyDataSetChanged();
    }

    @Override
    public ObjectAnimator getTwoLightAnimator() {
        return twoRotateAnimator;
    }

    @Override
    public ObjectAnimator getLightAnimator() {
        return rotateAnimator;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Row 1 is the two-reward type 2, the last row is the three-reward type 3, and every other
        // row is type 1. The row-1 check runs first, so with two items row 1 is type 2. With seven
        // items, rows 0 and 2 to 5 are type 1 and row 6 is type 3.
        if (position == 1) {
            return 2;
        } else if (position == getItemCount() - 1) {
            return 3;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;

        GiftItem item = items.get(position);
        // A null GiftItem leaves the row exactly as it was, including its previous click listener.
        if (item == null) {
            return;
        }

        // Without a context or a detail list, all styling and reward filling is skipped, but the
        // popup is still closed and the listener is still set.
        if (context != null && item.detailItems != null) {
            // Number of rewards for this day; it bounds the slot loops below.
            int imgsSizeCnt = item.detailItems.size();
            // A reused holder may still carry another day's selected look, so the lights, check,
            // border, selection and desc state are reset first.
            viewHolder.light.setVisibility(View.GONE);
            viewHolder.check.setVisibility(View.GONE);
            viewHolder.root.setBackgroundResource(R.drawable.bg_check_in_border);
            viewHolder.root.setSelected(false);
            viewHolder.title.setBackground(null);
            viewHolder.desc.setEnabled(false);
            // Extra light layers exist only on the two- and three-reward holders, so they are
            // hidden according to the holder type.
            if (viewHolder instanceof TwoItemViewHolder) {
                ((TwoItemViewHolder) viewHolder).lightTwo.setVisibility(View.GONE);
            } else if (viewHolder instanceof ThreeItemViewHolder) {
                ((ThreeItemViewHolder) viewHolder).lightTwo.setVisibility(View.GONE);
                ((ThreeItemViewHolder) viewHolder).lightThree.setVisibility(View.GONE);
            }
            if (selectedDay >= 0 && selectedDay < 7) {
                // Rows before the current day show the shadow and the check; for example,
                // selectedDay 3 marks rows 0 to 2.
                if (position <= selectedDay - 1) {
                    viewHolder.shadow.setVisibility(View.VISIBLE);
                    viewHolder.check.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.shadow.setVisibility(View.GONE);
                }

                // The current day's row gets the selected border, every light layer its holder
                // has, the title background, the selected state and enabled labels.
                if (position == selectedDay) {
                    viewHolder.light.setVisibility(View.VISIBLE);
                    viewHolder.root.setBackgroundResource(R.drawable.bg_sign_in_border);
                    if (viewHolder instanceof TwoItemViewHolder) {
                        ((TwoItemViewHolder) viewHolder).lightTwo.setVisibility(View.VISIBLE);
                    } else if (viewHolder instanceof ThreeItemViewHolder) {
                        ((ThreeItemViewHolder) viewHolder).lightTwo.setVisibility(View.VISIBLE);
                        ((ThreeItemViewHolder) viewHolder).lightThree.setVisibility(View.VISIBLE);
                    }
                    // 第一层的
                    viewHolder.title.setBackgroundResource(R.drawable.bg_check_in_title);
                    viewHolder.root.setSelected(true);
                    viewHolder.title.setEnabled(true);
                    viewHolder.desc.setEnabled(true);

                    // The old first-layer animator is cancelled before a new one targets this
                    // row's light, so it does not keep running.
                    if (rotateAnimator != null) {
                        rotateAnimator.cancel();
                        rotateAnimator = null;
                    }
                    // A 0 to 359 degree turn every 16 seconds, looping at constant speed; the
                    // other layers below use the same settings.
                    rotateAnimator = ObjectAnimator.ofFloat(viewHolder.light, "rotation", new float[]{0f, 359f});
                    rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    rotateAnimator.setDuration(16000);
                    rotateAnimator.setInterpolator(new LinearInterpolator());
                    rotateAnimator.start();

                    if (viewHolder instanceof TwoItemViewHolder) {
                        // The same replace-then-start pattern for the second light of the
                        // two-reward row, whose second label is also enabled.
                        if (twoRotateAnimator != null) {
                            twoRotateAnimator.cancel();
                            twoRotateAnimator = null;
                        }
                        // 第二层的
                        twoRotateAnimator = ObjectAnimator.ofFloat(((TwoItemViewHolder) viewHolder).lightTwo, "rotation", new float[]{0f, 359f});
                        twoRotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                        twoRotateAnimator.setDuration(16000);
                        twoRotateAnimator.setInterpolator(new LinearInterpolator());
                        twoRotateAnimator.start();

                        ((TwoItemViewHolder) viewHolder).descTwo.setEnabled(true);
                    }

                    if (viewHolder instanceof ThreeItemViewHolder) {
                        // On the three-reward row only the third light gets an animator, and both
                        // extra labels are enabled.
                        if (threeRotateAnimator != null) {
                            threeRotateAnimator.cancel();
                            threeRotateAnimator = null;
                        }
                        // 第三层的
                        threeRotateAnimator = ObjectAnimator.ofFloat(((ThreeItemViewHolder) viewHolder).lightThree, "rotation", new float[]{0f, 359f});
                        threeRotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                        threeRotateAnimator.setDuration(16000);
                        threeRotateAnimator.setInterpolator(new LinearInterpolator());
                        threeRotateAnimator.start();

                        ((ThreeItemViewHolder) viewHolder).descTwo.setEnabled(true);
                        ((ThreeItemViewHolder) viewHolder).descThree.setEnabled(true);
                    }
                }

                // The day title is looked up by name from the one-based position; for example, row
                // 6 uses check_in_day_7.
                String key = CommonUtils2.newBuilderWith("check_in_day_").append(position + 1).toString();
                int id = ResourceProvider.getInstance().getIdentifier(key, "string", AppState.application.getPackageName());
                viewHolder.title.setText(id);
            }

            // Single-reward rows start from the GiftItem's own message and image and switch to the
            // first detail reward when one exists. That reward is shown as X plus its amount, so
            // an amount of 5 gives X5.
            if (viewHolder instanceof OneItemViewHolder) {
                String descStr = item.message;
                String imageStr = item.image;
                if (imgsSizeCnt > 0) {
                    RewardItem rewardItem =  item.detailItems.get(0);
                    if (null != rewardItem) {
                        descStr = String.format("X%1$s", rewardItem.amount);
                        imageStr = rewardItem.imageUrl;
                    }
                }
                viewHolder.image.displayImage(imageStr, 0, null);
                viewHolder.desc.setText(descStr);

            } else if (viewHolder instanceof TwoItemViewHolder)  {

                if (imgsSizeCnt > 0) {
                    // The loop walks every detail reward, but only indexes 0 and 1 have slots; a
                    // third or later reward is not shown on this row type.
                    for (int i = 0; i < imgsSizeCnt; i++) {
                        if (i == 0) {
                            viewHolder.image.displayImage(item.detailItems.get(0).imageUrl, 0, null);
                            RewardItem rewardItem =  item.detailItems.get(0);
                            if (null != rewardItem) {
                                viewHolder.desc.setText(String.format("X%1$s", rewardItem.amount));
                            }
                        } else if (i == 1) {
                            ((TwoItemViewHolder) viewHolder).imageTwo.displayImage(item.detailItems.get(1).imageUrl, 0, null);
                            RewardItem rewardItem =  item.detailItems.get(1);
                            if (null != rewardItem) {
                                ((TwoItemViewHolder) viewHolder).descTwo.setText(String.format("X%1$s", rewardItem.amount));
                            }
                        }
                    }
                }
            } else if (viewHolder instanceof ThreeItemViewHolder) {
                if (imgsSizeCnt > 0) {
                    // Indexes 0 to 2 fill the main, second and third slots; any rewards beyond
                    // three are not shown.
                    for (int i = 0; i < imgsSizeCnt; i++) {
                        if (i == 0) {
                            viewHolder.image.displayImage(item.detailItems.get(0).imageUrl, 0, null);
                            RewardItem rewardItem =  item.detailItems.get(0);
                            if (null != rewardItem) {
                                viewHolder.desc.setText(String.format("X%1$s", rewardItem.amount));
                            }
                        } else if (i == 1) {
                            RewardItem rewardItem =  item.detailItems.get(1);
                            if (null != rewardItem) {
                                ((ThreeItemViewHolder) viewHolder).descTwo.setText(String.format("X%1$s", rewardItem.amount));
                            }
                            ((ThreeItemViewHolder) viewHolder).imageTwo.displayImage(item.detailItems.get(1).imageUrl, 0, null);

                        } else if (i == 2) {
                            RewardItem rewardItem =  item.detailItems.get(2);
                            if (null != rewardItem) {
                                ((ThreeItemViewHolder) viewHolder).descThree.setText(String.format("X%1$s", rewardItem.amount));
                            }
                            ((ThreeItemViewHolder) viewHolder).imageThree.displayImage(item.detailItems.get(2).imageUrl, 0, null);
                        }
                    }
                }
            }
        }

        // Rebinding may recycle the popup's anchor row, so an open popup is closed.
        if (popup != null) {
            popup.dismiss();
        }

        // The listener captures this bind's position, holder and item.
        viewHolder.itemView.setOnClickListener(new CheckInListAdapterB$1(this, position, viewHolder, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns only types 1 to 3, and each type maps to its own layout and
        // holder class here.
        BaseViewHolder viewHolder = null;
        View inflate = null;
        switch (viewType) {
            case 1:
                // Inflating with the parent but attachToRoot false applies the parent's layout
                // params and leaves attaching the view to RecyclerView.
                inflate = LayoutInflater.from(context).inflate(R.layout.one_item_check_in_list, parent, false);
                viewHolder = new OneItemViewHolder(inflate);
                break;
            case 2:
                inflate = LayoutInflater.from(context).inflate(R.layout.two_item_check_in_list, parent, false);
                viewHolder = new TwoItemViewHolder(inflate);
                break;
            case 3:
                inflate = LayoutInflater.from(context).inflate(R.layout.three_item_check_in_list, parent, false);
                viewHolder = new ThreeItemViewHolder(inflate);
                break;
        }
        return  viewHolder;
    }

    /**
     * Views common to all three row layouts, each looked up by the same ids; the subclasses add
     * the extra reward slots.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public final TextView title;

        public final LowMemImageView image;

        public final TextView desc;

        public final BaseImageView shadow;

        public final LMCommonImageView light;

        public final LMCommonImageView check;

        public final ConstraintLayout root;

        public BaseViewHolder(@NonNull View itemView) {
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

    /**
     * Holder for the last row: adds second and third image, label and light layers to the base
     * views.
     */
    public static class ThreeItemViewHolder extends BaseViewHolder {
        public final LowMemImageView imageTwo;

        public final LowMemImageView imageThree;

        public final TextView descTwo;

        public final TextView descThree;

        public final LMCommonImageView lightTwo;

        public final LMCommonImageView lightThree;

        public ThreeItemViewHolder(@NonNull View itemView) {
            super(itemView);
            imageTwo = itemView.findViewById(R.id.check_in_list_img_two);
            imageThree = itemView.findViewById(R.id.check_in_list_img_three);
            descTwo = itemView.findViewById(R.id.check_in_list_desc_two);
            descThree = itemView.findViewById(R.id.check_in_list_desc_three);
            lightTwo = itemView.findViewById(R.id.check_in_light_two);
            lightThree = itemView.findViewById(R.id.check_in_light_three);
        }
    }

    /**
     * Holder for row 1, adding one extra image, label and light.
     */
    public static class TwoItemViewHolder extends BaseViewHolder {

        public final LowMemImageView imageTwo;

        public final TextView descTwo;

        public final LMCommonImageView lightTwo;

        public TwoItemViewHolder(@NonNull View itemView) {
            super(itemView);
            imageTwo = itemView.findViewById(R.id.check_in_list_img_two);
            descTwo = itemView.findViewById(R.id.check_in_list_desc_two);
            lightTwo = itemView.findViewById(R.id.check_in_light_two);
        }
    }

    /**
     * Single-reward holder that uses only the base views.
     */
    public static class OneItemViewHolder extends BaseViewHolder {

        public OneItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
