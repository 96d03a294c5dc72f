/*
 * Reacts to a template download's state change. When the request reports isRetryable(), the
 * templates for giftKey are reloaded on the IO handler and then shown through business.handler;
 * otherwise business.paused is cleared.
 */
package app.jalvivel;

import app.download.DownloadRequest;
import app.download.DownloadStateListener;
import app.ui.toast.ThreadUtils;

import com.torrovex.video.chat.gift_v2.hand.JalviVelBusiness;

import java.util.List;

/**
 * 模板下载监听器
 *
 */
public class JalviVelDownloadListener implements DownloadStateListener {
    public final JalviVelBusiness business;
    public final String giftKey;

    public JalviVelDownloadListener(JalviVelBusiness business, String giftKey) {
        this.business = business;
        this.giftKey = giftKey;
    }

    @Override
    public void onDownloadStateChanged(DownloadRequest request) {
        if (request.isRetryable()) {
            // Loading runs on the IO handler, and only the resulting list crosses back to
            // business.handler for showTemplates. This is the same two-step path JalviVelLoadTask
            // uses.
            ThreadUtils.getIoHandler().post(new Runnable() {
                @Override
                public void run() {
                    final List<JalviVelHolder> templates = JalviVelBusiness.loadTemplates(giftKey);
                    business.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            business.showTemplates(templates);
                        }
                    });
                }
            });
        } else {
            business.paused = false;
        }
    }
}
