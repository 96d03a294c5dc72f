package brilatia;

import android.view.KeyEvent;
import android.view.View;

import com.torrovex.video.chat.gift_v2.brilatia.BrilaTiaDialog;

/** Back on the custom gift dialog's help page: goes back in the page, or hides the page at its start. */
public class BrilaTiaBackKeyListener implements View.OnKeyListener {

    public final BrilaTiaDialog dialog;

    public BrilaTiaBackKeyListener(BrilaTiaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP || dialog.webView == null) {
            return keyCode == KeyEvent.KEYCODE_BACK && dialog.webView != null && dialog.webView.getVisibility() == View.VISIBLE;
        }
        if (dialog.webView.canGoBack()) {
            dialog.webView.goBack();
        } else {
            dialog.webView.setVisibility(View.GONE);
        }
        return true;
    }
}
