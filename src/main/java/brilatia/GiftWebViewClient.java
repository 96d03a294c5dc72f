package brilatia;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torrovex.video.chat.gift_v2.brilatia.BrilaTiaDialog;

/** The custom gift dialog's help page: pages open inside its own web view. */
public class GiftWebViewClient extends WebViewClient {

    public final BrilaTiaDialog dialog;

    public GiftWebViewClient(BrilaTiaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
