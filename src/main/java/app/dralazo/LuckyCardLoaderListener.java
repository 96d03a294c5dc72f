/*
 * When the lucky-card background bitmap loads, replaces any open lucky-card dialog with a new one
 * that uses the bitmap as its background. It then asks the presenter to show the recharge dialog,
 * with a LuckyCardShowListener that shows the lucky card once the inventory query finishes. A
 * failed load does nothing.
 */
package app.dralazo;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import imageload.ImageLoadError;

import com.app.live.utils.ImageUtils;
import com.app.pay.lucky.LuckyCardDialog;
import com.torrovex.video.chat.first.LuckyCardListener;
import com.torrovex.video.chat.first.LuckyCardPresenter;

public class LuckyCardLoaderListener implements ImageUtils.BitmapCallback {
    public final LuckyCardPresenter owner;

    public LuckyCardLoaderListener(LuckyCardPresenter p) {
        this.owner = p;
    }

    @Override
    public void onBitmapLoaded(String url, View view, Bitmap bitmap) {
        LuckyCardPresenter presenter = this.owner;
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        // Dismissing and clearing the old dialog first means the presenter references only one
        // lucky-card dialog.
        if (presenter.luckyCardDialog != null) {
            presenter.luckyCardDialog.dismiss();
            presenter.luckyCardDialog = null;
        }
        LuckyCardListener listener = new LuckyCardListener(presenter);
        LuckyCardDialog dialog = new LuckyCardDialog(presenter.activity);
        dialog.background = drawable;
        dialog.firstRechargeInfo = presenter.luckyInfo;
        dialog.callback = listener;
        dialog.show();
        // Storing the dialog here lets LuckyCardShowListener find it; if the field is null by
        // then, that listener does nothing.
        presenter.luckyCardDialog = dialog;
        presenter.showRechargeDialog(115, new LuckyCardShowListener(presenter));
    }

    @Override
    public void onBitmapFailed(String url, View view, ImageLoadError reason) {
    }
}
