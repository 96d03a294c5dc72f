/*
 * Puts an image into a range of a SpannableString and shows the result in a TextView: the loaded
 * bitmap on success, or the coin drawable on failure. Both paths size the image the same way, set
 * it as a bottom-aligned span over spanStart to spanEnd, and then set the text again.
 */
package treasure.dialog;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import app.callback.DensityUtil;
import app.context.AppState;
import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;
import com.torrovex.video.chat.bonus.gold.BoxRewardGoldDialog;

import imageload.ImageLoadError;
import app.resources.ResourceProvider;

public class SpanImageCallback implements ImageUtils.BitmapCallback {
    public final SpannableString text;
    public final int spanStart;
    public final int spanEnd;
    public final TextView textView;

    public SpanImageCallback(BoxRewardGoldDialog dialog, SpannableString text, int spanStart, int spanEnd, TextView textView) {
        this.text = text;
        this.spanStart = spanStart;
        this.spanEnd = spanEnd;
        this.textView = textView;
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onBitmapFailed(String url, View target, ImageLoadError error) {
        Drawable drawable = ResourceProvider.getInstance().getDrawable(R.drawable.coin);
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        Rect bounds = span.getDrawable().getBounds();
        // Keeps the left edge and makes a square with top 0 and side DensityUtil.dp2px(15f); for
        // example, left 0 and a side of 45 give bounds (0, 0, 45, 45).
        span.getDrawable().setBounds(bounds.left, 0, bounds.left + DensityUtil.dp2px(15f), DensityUtil.dp2px(15f));
        text.setSpan(span, spanStart, spanEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Setting the text again pushes the changed spannable to the view.
        textView.setText(text);
    }

    @Override
    public void onBitmapLoaded(String url, View target, Bitmap bitmap) {
        // The Context lets ImageSpan build the bitmap's drawable with the application's resources.
        ImageSpan span = new ImageSpan(AppState.application, bitmap, ImageSpan.ALIGN_BOTTOM);
        Rect bounds = span.getDrawable().getBounds();
        span.getDrawable().setBounds(bounds.left, 0, bounds.left + DensityUtil.dp2px(15f), DensityUtil.dp2px(15f));
        text.setSpan(span, spanStart, spanEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }
}
