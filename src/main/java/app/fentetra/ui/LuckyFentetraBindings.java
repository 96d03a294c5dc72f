/*
 * Data-binding adapters for the lucky wheel views. One loads an image URL with the pointer
 * drawable as placeholder. The other sets the send price and builds a plural, locale-formatted buy
 * tip whose "gift_image" marker is handed, with its position, to a listener that receives the gift
 * image once imageUrl loads.
 */
package app.fentetra.ui;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;

import androidx.databinding.BindingAdapter;

import com.app.game.luckyturnplate.view.LuckFentetraSendView;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.view.LowMemImageView;

import java.util.Locale;

import app.resources.ResourceProvider;
import quavaro.GiftIconSpanListener;

public class LuckyFentetraBindings {

    @BindingAdapter("imageUrl")
    public static void bindImageUrl(LowMemImageView view, String url) {
        view.loadImageWithCallback(url, R.drawable.lucky_wheel_pointer_icon, null);
    }

    @BindingAdapter(value = {"sendPrice", "sendNumber", "sendImageUrl"})
    public static void bindSendBuyTip(LuckFentetraSendView view, String price, int number, String imageUrl) {
        view.setPriceGift(price);
        ResourceProvider provider = ResourceProvider.getInstance();
        Object[] args = {number};
        Resources resources = provider.getResources();
        String tip = null;
        String pattern = null;
        try {
            // The plural form is chosen by number, and a failed lookup leaves pattern null.
            pattern = resources.getQuantityString(R.plurals.lucky_fentetra_send_buy_tip, number);
        } catch (Exception e) {
        }
        if (pattern != null) {
            Locale locale = provider.getLocale();
            try {
                // If formatting fails, the unformatted pattern is used as the tip.
                tip = String.format(locale, pattern, args);
            } catch (Exception e) {
                tip = pattern;
            }
        }
        // indexOf gives -1 when the tip has no "gift_image" marker.
        int pos = tip.indexOf("gift_image");
        SpannableStringBuilder builder = new SpannableStringBuilder(tip);
        CommonsSDK.loadImageSimple(imageUrl, new GiftIconSpanListener(view, builder, pos, "gift_image"));
    }

}
