/*
 * One shared instance keeps the current popup and a main-looper handler. show hides any previous
 * popup, builds a new one and starts an image load whose GiftPreviewImageCallback displays it. The
 * handler's message 1 dismisses the popup when the timer fires, and hide cancels that message and
 * dismisses at once.
 */
package app.gift;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import app.callback.DensityUtil;
import app.context.AppState;
import app.gift.view.DismissablePopup;

import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;
import com.app.view.FrescoImageWarpper;

/**
 * Shows a gift image above an anchor view and hides it again after three seconds.
 */
public class GiftPreviewPopup {
    public static volatile GiftPreviewPopup instance = null;

    public static GiftPreviewPopup getInstance() {
        if (null == instance) {
            synchronized (GiftPreviewPopup.class) {
                if (null == instance) {
                    instance = new GiftPreviewPopup();
                }
            }
        }
        return instance;
    }

    /**
     * Read by the image callback: when false, a finished image load shows nothing.
     */
    public boolean active;

    public DismissablePopup popup;

    public void hide() {
        handler.removeMessages(1);
        if (isPopupShowing()) {
            popup.dismissSafely();
        }
    }

    public final boolean isPopupShowing() {
        return (null != popup && popup.isShowing());
    }

    public void show(View anchor, String imgUrl, String vid) {
        // A repeat request for the vid already on screen leaves the popup and its timer untouched.
        if (isPopupShowing() && TextUtils.equals(vid, lastVid)) {
            return;
        }
        hide();

        DismissablePopup popup = null;

        // With a null anchor the stored popup becomes null, yet the timer is still scheduled.
        if (null != anchor) {
            View giftPreviewContentView = LayoutInflater.from(AppState.application).inflate(R.layout.gift_preview_popup, null);
            FrescoImageWarpper imgContainer = ((FrescoImageWarpper) giftPreviewContentView.findViewById(R.id.gift_preview_img));

            popup = new DismissablePopup(giftPreviewContentView, DensityUtil.dpToPx(150.0F), DensityUtil.dpToPx(153.0F));
            popup.setOutsideTouchable(true);
            popup.setTouchable(true);
            popup.setFocusable(false);
            popup.update();
            popup.setBackgroundDrawable(new BitmapDrawable());

            ImageUtils.BitmapCallback l = new GiftPreviewImageCallback(popup, anchor, this, vid, imgContainer, imgUrl);
            CommonsSDK.loadImageSimple(imgUrl, l);
        }

        // Stored before the image arrives; until the callback shows it, isPopupShowing stays
        // false.
        this.popup = popup;
        handler.sendEmptyMessageDelayed(1, 3000);
    }

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (isPopupShowing()) {
                    popup.dismissSafely();
                }
            }
        }
    };

    /**
     * Compared in show and by the image callback to tell previews for different vids apart.
     */
    public String lastVid;
}
