/*
 * Switches an open lucky-card dialog to its success state once the success background bitmap
 * loads. It swaps the background, shows the success text, replaces the description and button
 * text, hides the details and title image, and sets the button area's bottom margin to 31dp.
 */
package app.dralazo;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;

import app.callback.DensityUtil;
import imageload.ImageLoadError;

import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;
import com.app.pay.lucky.LuckyCardDialog;
import com.torrovex.video.chat.first.LuckyCardPresenter;

public class LuckyCardSuccessImageListener implements ImageUtils.BitmapCallback {
    public final LuckyCardPresenter owner;

    public LuckyCardSuccessImageListener(LuckyCardPresenter p) {
        this.owner = p;
    }

    @Override
    public void onBitmapLoaded(String url, View view, Bitmap loadedBitmap) {
        LuckyCardPresenter presenter = this.owner;
        BitmapDrawable newDrawable = new BitmapDrawable(loadedBitmap);
        LuckyCardDialog dialog = presenter.luckyCardDialog;
        // The bitmap may arrive after the dialog was cleared or destroyed, or before its root
        // layout exists; in those cases nothing is changed.
        if (dialog == null || dialog.isDestroyed() || dialog.rootLayout == null) {
            return;
        }
        dialog.isDrawn = true;
        // The drawable is stored on the dialog as well as set on the root layout, keeping the
        // dialog's background field in step with what is shown.
        dialog.background = newDrawable;
        dialog.rootLayout.setBackground(newDrawable);
        dialog.successText.setVisibility(View.VISIBLE);
        dialog.descText.setText(
            app.resources.ResourceProvider.getInstance().getString(R.string.lucky_card_success_desc));
        dialog.detailLayout.setVisibility(View.GONE);
        dialog.titleImage.setVisibility(View.GONE);
        // The cast holds only while the button layout sits in a FrameLayout. The 31dp margin is
        // converted to pixels for the screen density.
        FrameLayout.LayoutParams buttonParams =
            (FrameLayout.LayoutParams) dialog.buttonLayout.getLayoutParams();
        int margin = DensityUtil.dpToPx(31.0f);
        buttonParams.bottomMargin = margin;
        dialog.buttonLayout.setLayoutParams(buttonParams);
        dialog.buttonText.setText(
            app.resources.ResourceProvider.getInstance().getString(R.string.lucky_card_success_bt_get));
    }

    @Override
    public void onBitmapFailed(String url, View view, ImageLoadError reason) {
    }
}
