/*
 * Puts an image into one span of a SpannableStringBuilder as a square of size dp, then hands the
 * text to a TextView on the UI thread. A loaded bitmap is used when it is not null. A failed load
 * uses the bundled chat_gift drawable instead, and if that decodes to null nothing changes. Both
 * paths scale the bitmap, wrap it in a bottom-aligned CenteredImageSpan, set it over start to end,
 * and post a TextSetRunnable.
 */
package app.gift.view;

import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.widget.TextView;

import com.app.common.resource.LMBitmapHelper;
import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;
import com.torrovex.video.chat.gift_v2.view.GiftEggTipsView;

import app.callback.DensityUtil;
import app.context.AppState;
import app.logging.MainHandler;
import imageload.ImageLoadError;
import app.guardian.ui.CenteredImageSpan;

public class SpanImageCallback implements ImageUtils.BitmapCallback {
    public final int size;
    public final int start;
    public final int end;
    public final TextView textView;
    public final SpannableStringBuilder text;

    /**
     * The GiftEggTipsView argument is not stored. size is in dp and is converted to pixels only
     * when the bitmap is scaled.
     */
    public SpanImageCallback(GiftEggTipsView this_, int size, SpannableStringBuilder sp, int s, int e, TextView tv) {
        this.size = size;
        text = sp;
        start = s;
        end = e;
        textView = tv;
    }

    @Override
    public void onBitmapFailed(String url, View targetView, ImageLoadError cause) {
        // Fall back to the bundled gift icon when loading fails
        Bitmap src = LMBitmapHelper.decodeResource(R.drawable.chat_gift);
        if (src == null) return ;
        Bitmap bitmap = Bitmap.createScaledBitmap(
                src, DensityUtil.dpToPx(size),
                DensityUtil.dpToPx(size), true);
        CenteredImageSpan imageSpan = new CenteredImageSpan(AppState.application, bitmap, DynamicDrawableSpan.ALIGN_BOTTOM);
        // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at start join the span, while text inserted
        // at end stays outside it.
        text.setSpan(imageSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // setText goes through MainHandler so that the TextView is touched on the UI thread. Mode
        // 1 marks this fallback path and mode 0 the loaded path, but TextSetRunnable treats both
        // the same.
        MainHandler.runOnUiThread(
                new TextSetRunnable(
                        textView, text, 1));
    }

    @Override
    public void onBitmapLoaded(String url, View targetView, Bitmap src) {
        // A null bitmap leaves the text as it was, with no fallback icon.
        if (src == null) return ;
        Bitmap bitmap = Bitmap.createScaledBitmap(
                src, DensityUtil.dpToPx(size),
                DensityUtil.dpToPx(size), true);
        CenteredImageSpan imageSpan = new CenteredImageSpan(AppState.application, bitmap, DynamicDrawableSpan.ALIGN_BOTTOM);
        text.setSpan(imageSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        MainHandler.runOnUiThread(
                new TextSetRunnable(
                        textView, text, 0));
    }
}
