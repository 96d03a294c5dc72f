/*
 * Image callback that turns a gift icon into a centred image span over a placeholder in a row's
 * tip text. On success it wraps the loaded bitmap, and on failure it falls back to the bundled
 * gift_icon drawable. In both cases the span is sized to 20 dp square and the updated text is set
 * on the row's listText.
 */
package fentetra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.callback.DensityUtil;

import app.guardian.ui.CenteredImageSpan;

import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;
import com.app.livesdk.databinding.LuckyFentetraFipperViewBinding;

import imageload.ImageLoadError;

public class GiftImageLoader implements ImageUtils.BitmapCallback {

    public final Context context;
    public final LuckyFentetraFipperViewBinding binding;
    public final SpannableStringBuilder text;
    public final int index;

    public GiftImageLoader(LuckyFentetraFipperAdapter adapter, Context context, LuckyFentetraFipperViewBinding binding, SpannableStringBuilder text, int index, String tag) {
        this.context = context;
        this.binding = binding;
        this.text = text;
        this.index = index;
    }

    @Override
    public void onBitmapFailed(String url, View view, ImageLoadError error) {
        // If the fallback drawable cannot be found, the text is left unchanged and listText is not
        // updated.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.gift_icon);
        if (drawable != null) {
            ImageSpan imageSpan = new CenteredImageSpan(drawable);
            Rect boundsOld = imageSpan.getDrawable().getBounds();
            binding.listText.getHeight();
            // The left edge is kept and the box is forced to 20 dp by 20 dp, starting from the
            // top.
            imageSpan.getDrawable().setBounds(boundsOld.left, 0, DensityUtil.dpToPx(20.0F) + boundsOld.left, DensityUtil.dpToPx(20.0F));
            // The span covers the ten characters from index, which matches the length of the
            // gift_image placeholder. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at
            // either edge does not join the span.
            text.setSpan(imageSpan, index, index + 10, 33);
            binding.listText.setText(text);
        }
    }

    @Override
    public void onBitmapLoaded(String url, View view, Bitmap bitmap) {
        ImageSpan imageSpan = new CenteredImageSpan(context, bitmap);
        Rect boundsOld = imageSpan.getDrawable().getBounds();
        binding.listText.getHeight();
        imageSpan.getDrawable().setBounds(boundsOld.left, 0, DensityUtil.dpToPx(20.0F) + boundsOld.left, DensityUtil.dpToPx(20.0F));
        text.setSpan(imageSpan, index, index + 10, 33);
        binding.listText.setText(text);
    }
}
