/*
 * Binds a list of GiftView items to recycled rows for an AdapterView. A view holder keeps each
 * row's child views so that rebound rows skip findViewById. For each row, getView sets the image,
 * price or name, a level or lock badge, and a dimmed lock overlay. itemStyle picks the row layout
 * and whether the overlay can appear. Lock checks read the current account's VIP flag and level,
 * so rows rebound after those change can show a different lock state.
 */
package app.bonus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.gift2.GiftView;
import app.pay.CommonUtils2;

import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.BaseImageView;
import com.app.view.FrescoImageWarpper;

import java.util.ArrayList;

public class GiftListAdapter extends BaseAdapter {

    /**
     * 1 selects the chat row layout and keeps the lock overlay hidden; any other value uses the
     * other layout and turns on the per-account lock checks.
     */
    public int itemStyle = 1;

    public ArrayList<GiftView> gifts;

    public final Context context;

    public LayoutInflater inflater;

    public GiftListAdapter(Context context, ArrayList<GiftView> gifts) {
        this.context = context;
        this.gifts = gifts;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (gifts != null) {
            return gifts.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position at or past the end of the list, and when the list is null.
        if (gifts != null && gifts.size() > position)
            return gifts.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only a freshly inflated row gets a holder, and the holder is stored as the view's tag so
        // that recycled rows reuse it below.
        if (convertView == null) {
            if (itemStyle == 1) {
                convertView = inflater.inflate(R.layout.chat_gift_chat_item, null);
            } else {
                convertView = inflater.inflate(R.layout.chat_gift_item, null);
            }
            GiftViewHolder giftViewHolder = new GiftViewHolder();
            giftViewHolder.giftImage = (FrescoImageWarpper) convertView.findViewById(R.id.gift_item);
            giftViewHolder.lockOverlay = (BaseImageView)convertView.findViewById(R.id.gift_item_lock);
            giftViewHolder.giftIcon = (BaseImageView) convertView.findViewById(R.id.gift_item_icon);
            giftViewHolder.giftText = (TextView) convertView.findViewById(R.id.gift_item_text);
            giftViewHolder.lockIcon = (BaseImageView)convertView.findViewById(R.id.gift_lock);
            giftViewHolder.tagText = (TextView) convertView.findViewById(R.id.gift_tag);
            giftViewHolder.levelText = (TextView) convertView.findViewById(R.id.gift_level);
            giftViewHolder.special = false;
            convertView.setTag(giftViewHolder);
        }

        GiftView gift = (GiftView) getItem(position);
        GiftViewHolder giftViewHolder = (GiftViewHolder) convertView.getTag();
        // Tagging the image with its gift lets code that holds only the image view find the bound
        // GiftView.
        giftViewHolder.giftImage.setClickable(false);
        giftViewHolder.giftImage.displayImage(gift.getImageUrlView(), 0);
        giftViewHolder.giftImage.setTag(gift);
        giftViewHolder.lockOverlay.setClickable(false);
        // Only one badge is shown, chosen in this order: VIP first, then a required level as text
        // such as "Lv.5", then the three background-only badges.
        if (gift.isLockType2View()) {
            giftViewHolder.levelText.setVisibility(View.VISIBLE);
            giftViewHolder.levelText.setText("VIP");
            giftViewHolder.levelText.setBackgroundResource(R.drawable.gift_bag_level_bg);
        } else if (gift.getLevelRequiredView() > 0) {
            giftViewHolder.levelText.setVisibility(View.VISIBLE);
            giftViewHolder.levelText.setText(CommonUtils2.newBuilderWith("Lv.").append(gift.getLevelRequiredView()).toString());
            giftViewHolder.levelText.setBackgroundResource(R.drawable.gift_bag_level_bg);
        } else if (gift.isLockType3View()) {
            giftViewHolder.levelText.setVisibility(View.VISIBLE);
            giftViewHolder.levelText.setText("");
            giftViewHolder.levelText.setBackgroundResource(R.drawable.guardian_gift_bag);
        } else if (gift.isLockType4View()) {
            giftViewHolder.levelText.setVisibility(View.VISIBLE);
            giftViewHolder.levelText.setText("");
            giftViewHolder.levelText.setBackgroundResource(R.drawable.guardian_height_gift_bag);
        } else if (gift.isLockType5View()) {
            giftViewHolder.levelText.setVisibility(View.VISIBLE);
            giftViewHolder.levelText.setText("");
            giftViewHolder.levelText.setBackgroundResource(R.drawable.fans_gift_bag);
        } else {
            giftViewHolder.levelText.setVisibility(View.GONE);
        }

        if (gift.isFinanSpecial()) {
            giftViewHolder.giftIcon.setImageResource(R.drawable.task_star_icon);
        } else {
            giftViewHolder.giftIcon.setImageResource(R.drawable.com_coin);
        }

        // The overlay order here differs from the badge order above. A VIP-only gift is locked
        // only for non-VIP accounts, and a level gift only when its required level is above the
        // account's, for example 10 against 8. The other three lock types are always locked in
        // this style.
        if (itemStyle == 1) {
            giftViewHolder.lockOverlay.setVisibility(View.GONE);
        } else {
            if (gift.isLockType2View() && !AccountManager2.INSTANCE.getCurrentAccount().isVip()) {
                giftViewHolder.lockOverlay.setVisibility(View.VISIBLE);
                giftViewHolder.giftImage.setAlpha(0.4f);
            } else if (gift.getLevelRequiredView() > AccountManager2.INSTANCE.getCurrentAccount().level) {
                giftViewHolder.lockOverlay.setVisibility(View.VISIBLE);
                giftViewHolder.giftImage.setAlpha(0.4f);
            } else if (gift.isLockType5View()) {
                giftViewHolder.lockOverlay.setVisibility(View.VISIBLE);
                giftViewHolder.giftImage.setAlpha(0.4f);
            } else if (gift.isLockType3View()) {
                giftViewHolder.lockOverlay.setVisibility(View.VISIBLE);
                giftViewHolder.giftImage.setAlpha(0.4f);
            } else if (gift.isLockType4View()) {
                giftViewHolder.lockOverlay.setVisibility(View.VISIBLE);
                giftViewHolder.giftImage.setAlpha(0.4f);
            } else {
                giftViewHolder.lockOverlay.setVisibility(View.GONE);
                giftViewHolder.giftImage.setAlpha(1f);
            }
        }

        giftViewHolder.giftText.setText(gift.getGoldTextView());

        // Recycled rows may still hold a previous gift's lock icon, tag and special flag, so these
        // are cleared before the checks below.
        giftViewHolder.lockIcon.setVisibility(View.GONE);
        giftViewHolder.tagText.setVisibility(View.GONE);
        giftViewHolder.special = false;

        // These draw types show the lock icon and dim the image whatever itemStyle is, and they
        // override the alpha set above.
        if(gift.getDrawTypeView() == 4200 || gift.getDrawTypeView() == 4201 || gift.getDrawTypeView() == 4202){
            giftViewHolder.lockIcon.setVisibility(View.VISIBLE);
            giftViewHolder.giftImage.setAlpha(0.4f);
            giftViewHolder.special = true;
        }

        if (gift.getDrawTypeView() == 3000 || gift.isLockType10View()) { // hide the price icon and show the gift name instead
            giftViewHolder.giftIcon.setVisibility(View.GONE);
            giftViewHolder.giftText.setText(gift.getName());
        }

        return convertView;
    }

    /**
     * Caches a row's child views, plus a special flag that marks rows for the three draw types
     * that show the lock icon.
     */
    public static class GiftViewHolder {
        public BaseImageView lockOverlay;
        public BaseImageView giftIcon;
        public BaseImageView lockIcon;
        public TextView giftText;
        public TextView levelText;
        public FrescoImageWarpper giftImage;
        public TextView tagText;
        public boolean special;
    }
}
