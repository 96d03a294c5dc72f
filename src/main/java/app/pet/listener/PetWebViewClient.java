/*
 * Handles dialog web-page callbacks for the pet fragment. Closing dismisses the fragment. Each
 * finished page load makes the dialog root and web view transparent and refreshes the honey count,
 * and the first load after initDone is set schedules the fragment's scroll runnable.
 */
package app.pet.listener;

import android.view.View;
import android.webkit.WebView;

import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.torrovex.video.chat.pet.PetDialogFragment;

import app.web.BaseDialogTask;

public class PetWebViewClient extends BaseDialogTask {
    public final PetDialogFragment fragment;

    public PetWebViewClient(PetDialogFragment fragment1) {
        this.fragment = fragment1;
    }

    @Override
    public void onClose() {
        this.fragment.dismiss();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Returns early once the fragment is destroyed, so none of its views are touched.
        if (this.fragment.isDestroyed()) {
            return;
        }
        View rootView = ((DialogWindowHelper) this.fragment.getDialogHelper()).getRootView();
        if (rootView != null) {
            // Colour 0 is fully transparent ARGB, letting whatever lies behind the dialog show
            // through.
            rootView.setBackgroundColor(0);
        }
        if (this.fragment.webView != null) {
            this.fragment.webView.setBackgroundColor(0);
        }

        try {
            if (this.fragment.petInfo != null) {
                this.fragment.updateHoneyNum(this.fragment.petInfo.extra);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.fragment.initDone) {
            // Cleared before scheduling so later page loads do not post the scroll again. The
            // scroll runs 800 ms after this load, and only if both the scroll view and the web
            // view container exist.
            this.fragment.initDone = false;

            if (this.fragment.scrollView != null && this.fragment.webViewContainer != null) {
                this.fragment.mainHandler.postDelayed(this.fragment.scrollRunnable, 800L);
            }
        }
    }
}
