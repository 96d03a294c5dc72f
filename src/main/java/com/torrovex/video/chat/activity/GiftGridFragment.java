/*
 * Shows a grid of gift cells and reports a tapped gift, with its bounds, to a GiftSelectListener.
 * The adapter reads the gifts list and layoutMode each time it is asked. While binding, it also
 * asks the listener whether fans, guardian and task gifts are available, so these fields should be
 * set before the grid binds; columnCount is applied once in onViewCreated. Each cell's
 * GiftViewHolder is stored as the view tag and carries a disabled flag: getView sets it and the
 * click handler reads it to block task gifts that are still locked.
 */
package com.torrovex.video.chat.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.fra.BaseFra;
import com.app.view.BaseImageView;
import com.app.view.FrescoImageWarpper;
import app.pay.CommonUtils2;
import app.ui.toast.ToastUtils;
import app.share2.ControllerStatListener;
import app.gift2.GiftView;

import java.util.ArrayList;

public class GiftGridFragment extends BaseFra {
    /**
     * Read live by the adapter; a null list gives an empty grid.
     */
    public ArrayList<GiftView> gifts;
    /**
     * Applied only in onViewCreated, so later changes do not reach an existing grid.
     */
    public int columnCount = 4;
    public GridView gridView;

    /**
     * Mode 1 inflates the chat cell layout and skips lock dimming; any other value uses the
     * default cell layout. Only newly inflated cells pick up a change, because recycled cells keep
     * their layout.
     */
    public int layoutMode = 0;

    /**
     * When null, every lock check that consults it treats the gift as unavailable, and taps are
     * not reported.
     */
    public GiftSelectListener listener = null;

    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.gift_grid_view, null);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridView grid = (GridView) view.findViewById(R.id.gift_grid_view);
        gridView = grid;
        grid.setNumColumns(columnCount);
        grid.setAdapter(new GiftGridAdapter(view.getContext()));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    Object holder = view.getTag();
                    // The holder is the one getView put on the cell; its disabled flag is true
                    // only for task gifts not yet unlocked.
                    boolean ghostDisabled = holder != null && holder instanceof GiftViewHolder && ((GiftViewHolder) holder).disabled;
                    if (ghostDisabled) {
                        ToastUtils.showResource(getActivity(), R.string.ghost_coming_soon, 0);
                        return;
                    }
                    // Bounds are the cell's position inside the grid, not screen coordinates.
                    Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                    if (listener != null) {
                        // The first argument to onGiftClick is always 0 here; the gift comes from
                        // the adapter's getItem.
                        GiftItemWrapper giftItemWarpper = new GiftItemWrapper((GiftView) adapterView.getItemAtPosition(i));
                        listener.onGiftClick(0, giftItemWarpper, rect);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    public class GiftGridAdapter extends BaseAdapter {
        public final Context context;
        public LayoutInflater inflater;

        public GiftGridAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return gifts != null ? gifts.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions return null rather than throwing.
            if (gifts != null && gifts.size() > position)
                return gifts.get(position);
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup parent) {
            // A new cell is inflated only when the grid has none to recycle; the holder caches its
            // child views so later binds skip findViewById.
            if (contentView == null) {
                if (layoutMode == 1) {
                    contentView = inflater.inflate(R.layout.chat_gift_chat_item, null);
                } else {
                    contentView = inflater.inflate(R.layout.chat_gift_item, null);
                }
                GiftViewHolder holder = new GiftViewHolder();
                holder.nameText = (TextView) contentView.findViewById(R.id.tv_gift_name);
                holder.giftImage = (FrescoImageWarpper) contentView.findViewById(R.id.gift_item);
                holder.lockImage = (BaseImageView) contentView.findViewById(R.id.gift_item_lock);
                holder.typeIcon = (BaseImageView) contentView.findViewById(R.id.gift_item_icon);
                holder.descText = (TextView) contentView.findViewById(R.id.gift_item_text);
                holder.lockIcon = (BaseImageView) contentView.findViewById(R.id.gift_lock);
                holder.tagText = (TextView) contentView.findViewById(R.id.gift_tag);
                holder.levelText = (TextView) contentView.findViewById(R.id.gift_level);
                holder.disabled = false;
                contentView.setTag(holder);
            }

            GiftView gift = (GiftView) getItem(position);
            GiftViewHolder holder = (GiftViewHolder) contentView.getTag();
            holder.giftImage.setClickable(false);
            holder.giftImage.displayImage(gift.getImageUrlView(), 0, new ControllerStatListener(gift.getImageUrlView(), 1), false);
            holder.giftImage.setTag(gift);
            holder.nameText.setText(gift.getName());
            holder.lockImage.setClickable(false);
            // Badge order is VIP, then a required level, then the guardian, higher guardian and
            // fans backgrounds; a gift needing level 5 with no VIP lock shows "Lv.5". Each branch
            // sets visibility explicitly because a recycled cell may have hidden the badge.
            if (gift.isLockType2View()) {
                holder.levelText.setVisibility(View.VISIBLE);
                holder.levelText.setText("VIP");
                holder.levelText.setBackgroundResource(R.drawable.gift_bag_level_bg);
            } else if (gift.getLevelRequiredView() > 0) {
                holder.levelText.setVisibility(View.VISIBLE);
                holder.levelText.setText(CommonUtils2.newBuilderWith("Lv.").append(gift.getLevelRequiredView()).toString());
                holder.levelText.setBackgroundResource(R.drawable.gift_bag_level_bg);
            } else if (gift.isLockType3View()) {
                holder.levelText.setVisibility(View.VISIBLE);
                holder.levelText.setText("");
                holder.levelText.setBackgroundResource(R.drawable.guardian_gift_bag);
            } else if (gift.isLockType4View()) {
                holder.levelText.setVisibility(View.VISIBLE);
                holder.levelText.setText("");
                holder.levelText.setBackgroundResource(R.drawable.guardian_height_gift_bag);
            } else if (gift.isLockType5View()) {
                holder.levelText.setVisibility(View.VISIBLE);
                holder.levelText.setText("");
                holder.levelText.setBackgroundResource(R.drawable.fans_gift_bag);
            } else {
                holder.levelText.setVisibility(View.GONE);
            }

            // Currency icon is a star for special gifts, a diamond for type 103 and a coin
            // otherwise.
            if (gift.isFinanSpecial()) {
                holder.typeIcon.setImageResource(R.drawable.task_star_icon);
            } else if (gift.isFinanType103View()) {
                holder.typeIcon.setImageResource(R.drawable.icon_diamond);
            } else {
                holder.typeIcon.setImageResource(R.drawable.com_coin);
            }

            // Dimming to 0.4 alpha marks a gift that cannot be sent now; the first matching rule
            // wins, and the lock image stays hidden in every case. Example: a gift requiring level
            // 10 is dimmed for an account at level 7.
            if (layoutMode == 1) {
                holder.lockImage.setVisibility(View.GONE);
            } else {
                if ((gift.isLockType2View() && !AccountManager2.INSTANCE.getCurrentAccount().isVip())) {
                    holder.lockImage.setVisibility(View.GONE);
                    holder.giftImage.setAlpha(0.4f);
                } else if (gift.getLevelRequiredView() > AccountManager2.INSTANCE.getCurrentAccount().level) {
                    holder.lockImage.setVisibility(View.GONE);
                    holder.giftImage.setAlpha(0.4f);
                } else if (gift.isLockType5View() && (listener == null || !listener.isFansGiftAvailable())) {
                    holder.lockImage.setVisibility(View.GONE);
                    holder.giftImage.setAlpha(0.4f);
                } else if (gift.isLockType3View() && (listener == null ||
                        (!listener.isGuardianLevelOk() && !listener.isGuardianAvailable()))) {
                    holder.lockImage.setVisibility(View.GONE);
                    holder.giftImage.setAlpha(0.4f);
                } else if (gift.isLockType4View()) {
                    if (listener == null || !listener.isGuardianAvailable()) {
                        holder.lockImage.setVisibility(View.GONE);
                        holder.giftImage.setAlpha(0.4f);
                    } else {
                        holder.lockImage.setVisibility(View.GONE);
                        holder.giftImage.setAlpha(1);
                    }
                } else {
                    holder.lockImage.setVisibility(View.GONE);
                    holder.giftImage.setAlpha(1);
                }
            }

            // Lock icon and tag are hidden on each bind; the task-gift check below may show the
            // lock icon again.
            holder.descText.setText(gift.getGoldTextView());
            holder.lockIcon.setVisibility(View.GONE);
            holder.tagText.setVisibility(View.GONE);

            // Reset first so a recycled cell never keeps another gift's disabled flag.
            holder.disabled = false;
            // These three draw types stay locked until the listener reports task gifts unlocked.
            // While locked they are dimmed, show the lock icon and are refused on tap. This check
            // runs after the rules above and overrides their alpha.
            if (gift.getDrawTypeView() == 4200 || gift.getDrawTypeView() == 4201 || gift.getDrawTypeView() == 4202) {
                if (listener == null || !listener.isTaskGiftUnlocked()) {
                    holder.lockIcon.setVisibility(View.VISIBLE);
                    holder.giftImage.setAlpha(0.4f);
                    holder.disabled = true;
                } else {
                    holder.giftImage.setAlpha(1);
                    holder.disabled = false;
                }
            }
            // For draw type 3000 or lock type 10, the price line shows the gift name instead and
            // the currency icon is hidden.
            if (gift.getDrawTypeView() == 3000 || gift.isLockType10View()) {
                holder.typeIcon.setVisibility(View.GONE);
                holder.descText.setText(gift.getName());
            }

            return contentView;
        }
    }

    /**
     * Callbacks the fragment queries while binding cells and calls on a tap.
     */
    public interface GiftSelectListener {

        boolean isFansGiftAvailable();

        boolean isGuardianAvailable();

        boolean isGuardianLevelOk();

        boolean isTaskGiftUnlocked();

        void onGiftClick(int i, GiftItemWrapper giftArrayIndex, Rect giftRect);
    }

    public static class GiftItemWrapper {
        public GiftItemWrapper(GiftView gift) {
            this.gift = gift;
        }

        public GiftView gift;
    }

    /**
     * Cached child views of one grid cell, kept as that cell's tag.
     */
    public static class GiftViewHolder {
        public BaseImageView typeIcon;
        public TextView descText;
        public TextView levelText;
        public FrescoImageWarpper giftImage;
        public TextView nameText;
        public BaseImageView lockImage;
        public BaseImageView lockIcon;
        public TextView tagText;
        public boolean disabled;
    }
}
