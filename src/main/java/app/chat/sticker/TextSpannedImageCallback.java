/*
 * Image-loader callback that drops a loaded bitmap into a text view as a centered image span. Its
 * behavior matches SpannedImageCallback: the span covers the first character of the first
 * double-space in the view's current text.
 */
package app.chat.sticker;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import app.guardian.ui.CenteredImageSpan;
import app.context.AppState;

import com.app.live.utils.ImageUtils;
import com.torrovex.video.chat.msgcontent.ChatMessageListController;

import imageload.ImageLoadError;

public class TextSpannedImageCallback implements ImageUtils.BitmapCallback {

    public final TextView textView;

    /**
     * The controller argument is not stored; only the target view is kept.
     */
    public TextSpannedImageCallback(ChatMessageListController controller, TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onBitmapLoaded(String s, View v, Bitmap imageBitmap) {
        CenteredImageSpan newImageSpan = new CenteredImageSpan(AppState.application.getApplicationContext(), imageBitmap, 1);
        // The image replaces the first character of the double-space placeholder
        int index = textView.getText().toString().indexOf("  ");
        // When the text contains no double-space, the bitmap is discarded and the text stays as it
        // was.
        if (index != -1) {
            // The builder copies the view's current text with its spans, so earlier spans survive
            // the update.
            SpannableStringBuilder ssb = new SpannableStringBuilder(textView.getText());
            ssb.setSpan(newImageSpan, index
                    , index + 1, 17);
            textView.setText(ssb);
        }
    }

    /**
     * On failure the placeholder spaces remain unchanged.
     */
    @Override
    public void onBitmapFailed(String s, View v, ImageLoadError error) {

    }
}
