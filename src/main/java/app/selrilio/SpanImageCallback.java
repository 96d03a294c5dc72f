/*
 * Image-load callback that, once a bitmap arrives, wraps it in a CenteredImageSpan over spanStart
 * to spanEnd of the given text and sets that text on the TextView again. The image then shows in
 * place of those characters. On failure the text is left as it was.
 */
package app.selrilio;

import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.app.live.utils.ImageUtils;

import com.torrovex.video.chat.giftitem3.GiftItemPresenter;

import app.guardian.ui.CenteredImageSpan;
import app.context.AppState;
import imageload.ImageLoadError;

public class SpanImageCallback implements ImageUtils.BitmapCallback{
    public final SpannableStringBuilder text;
    public final int spanStart;
    public final int spanEnd;
    public final TextView textView;
    /**
     * The presenter argument is not stored.
     */
    public SpanImageCallback(GiftItemPresenter presenter, SpannableStringBuilder text, int spanStart, int spanEnd, TextView textView){
        this.text = text;
        this.spanStart = spanStart;
        this.spanEnd = spanEnd;
        this.textView = textView;
    }
    @Override
    public void onBitmapLoaded(String url, View view, Bitmap bitmap) {
        CenteredImageSpan span = new CenteredImageSpan(AppState.application, bitmap, 0);
        // spanStart and spanEnd must lie within the builder's length, or setSpan throws.
        // INCLUSIVE_EXCLUSIVE widens the span when text is inserted at its start but not at its
        // end.
        text.setSpan(span, spanStart, spanEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The builder was changed in place, so setText is called again for the view to show the
        // new span.
        textView.setText(text);
    }

    @Override
    public void onBitmapFailed(String url, View view, ImageLoadError error) {

    }
}
