/*
 * Image-load callback that puts a centred gift icon span into a prepared SpannableStringBuilder
 * and shows the result in the send view's giftText. A loaded bitmap becomes the icon; when loading
 * fails, the bundled gift_icon drawable is used instead. The imgUrl constructor argument is not
 * stored.
 */
package quavaro;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.guardian.ui.CenteredImageSpan;

import com.app.game.luckyturnplate.view.LuckFentetraSendView;
import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;

import imageload.ImageLoadError;

public class GiftIconSpanListener implements ImageUtils.BitmapCallback {
    public final SpannableStringBuilder builder;
    public final int offset;
    public final LuckFentetraSendView view;

    public GiftIconSpanListener(LuckFentetraSendView luckFentetraSendView, SpannableStringBuilder spannableStringBuilder, int i, String imgUrl) {
        this.view = luckFentetraSendView;
        this.builder = spannableStringBuilder;
        this.offset = i;
    }

    @Override
    public void onBitmapFailed(String imageUrl, View view, ImageLoadError imageLoadError) {
        Drawable d = ContextCompat.getDrawable(this.view.getContext(), R.drawable.gift_icon);
        // If the fallback drawable cannot be resolved, no span is added and the text is left as it
        // was.
        if(d!=null){
            CenteredImageSpan giftSpan = new CenteredImageSpan(d);
            // 图标覆盖从 offset 开始的 10 个字符
            builder.setSpan(giftSpan,offset,offset+10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.view.binding.giftText.setText(builder);
        }
    }

    @Override
    public void onBitmapLoaded(String imageUrl, View view, Bitmap bitmap) {
        CenteredImageSpan giftSpan = new CenteredImageSpan(this.view.getContext(),bitmap);
        // The span runs from offset to offset+10, end exclusive, so offset 5 covers characters 5
        // to 14. The builder must hold at least offset+10 characters, or setSpan throws
        // IndexOutOfBoundsException.
        builder.setSpan(giftSpan,offset,offset+10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.view.binding.giftText.setText(builder);
    }
}
