/*
 * Handles taps in the setting dialog's gift list. An item whose view holder is marked special only
 * shows a coming-soon toast. Any other item sets the dialog's gift id, image URL and gold amount.
 */
package app.bonus;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.app.livesdk.R;
import com.torrovex.video.chat.bonus.BonusSettingDialog;

import app.gift2.GiftView;
import app.ui.toast.ToastUtils;

public class SettingItemClickListener implements AdapterView.OnItemClickListener {
    public final BonusSettingDialog dialog;

    public SettingItemClickListener(BonusSettingDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position,
            long id){

        try {
            boolean disabled = false;
            Object tag = view.getTag();
            // A missing tag, or one that is not a GiftListAdapter view holder, counts as not
            // special.
            if ((tag != null) && (tag instanceof GiftListAdapter.GiftViewHolder) && ((GiftListAdapter.GiftViewHolder) tag).special) {
                disabled = true;
            }

            if (!disabled) {
                GiftView giftView = ((GiftView)adapter.getItemAtPosition(position));
                String goldView = giftView.getGoldTextView();
                if(!TextUtils.isEmpty(goldView)){
                    // Any exception in the try block, such as non-numeric gold text, is swallowed.
                    // In that case giftGold keeps its old value and setGift is not called.
                    this.dialog.giftGold = Integer.parseInt(goldView);
                }else{
                    this.dialog.giftGold = 0;
                }
                this.dialog.setGift(giftView.getId(), giftView.getImageUrlView());
            } else {
                ToastUtils.showResource(this.dialog.context, R.string.ghost_coming_soon, 0);
            }
        } catch (Exception e) {
        }

    }
}
