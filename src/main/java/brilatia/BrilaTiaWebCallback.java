package brilatia;

import android.view.View;

import com.torrovex.video.chat.gift_v2.brilatia.BrilaTiaDialog;

import app.config3.H5JsBridge;

/** The custom gift dialog's help page asks to close: the page is hidden (on the main thread). */
public class BrilaTiaWebCallback extends H5JsBridge.JsCallback {

    public final BrilaTiaDialog dialog;

    public BrilaTiaWebCallback(BrilaTiaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void closePage2(String key) {
        if (dialog.webView == null) {
            return;
        }
        dialog.webView.post(new Runnable() {
            @Override
            public void run() {
                if (dialog.webView != null) {
                    dialog.webView.setVisibility(View.GONE);
                }
            }
        });
    }
}
