/*
 * Puts a coin image into one range of the guide dialog's text when an image load ends, then shows
 * that text. A loaded bitmap is used on success, and the bundled coin drawable is used on failure,
 * so the text always gets an icon. Both paths size the image to a 15 dp square and set the text on
 * contentText.
 */
package guide.gift;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;

import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;
import com.torrovex.video.chat.guide.NewUserShowGiftFraGuideDialog;

import app.callback.DensityUtil;
import app.context.AppState;
import imageload.ImageLoadError;
import app.resources.ResourceProvider;

public class CoinSpanImageListener implements ImageUtils.BitmapCallback {

    public final NewUserShowGiftFraGuideDialog dialog;
    public final SpannableString text;
    public final int start;
    public final int end;

    public CoinSpanImageListener(NewUserShowGiftFraGuideDialog dialog, SpannableString text, int start, int end) {
        this.dialog = dialog;
        this.text = text;
        this.start = start;
        this.end = end;
    }

    @Override
    public void onBitmapFailed(String url, View view, ImageLoadError error) {
        Drawable coinDrawable = ResourceProvider.getInstance().getDrawable(R.drawable.coin);
        ImageSpan coinSpan = new ImageSpan(coinDrawable, ImageSpan.ALIGN_BOTTOM);
        Rect coinRect = coinSpan.getDrawable().getBounds();
        int left = coinRect.left;
        // Bounds must be set before the span draws. If dpToPx maps 15 dp to 45 px, the image fills
        // a 45 by 45 box starting at its current left edge.
        coinSpan.getDrawable().setBounds(left, 0, left + DensityUtil.dpToPx(15f), DensityUtil.dpToPx(15f));
        // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at start joins the span and text inserted
        // at end does not.
        text.setSpan(coinSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        dialog.contentText.setText(text);
    }

    @Override
    public void onBitmapLoaded(String url, View view, Bitmap bitmap) {
        ImageSpan coinSpan = new ImageSpan(AppState.application, bitmap, ImageSpan.ALIGN_BOTTOM);
        Rect coinRect = coinSpan.getDrawable().getBounds();
        int left = coinRect.left;
        coinSpan.getDrawable().setBounds(left, 0, left + DensityUtil.dpToPx(15f), DensityUtil.dpToPx(15f));
        text.setSpan(coinSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        dialog.contentText.setText(text);
    }
}
