/*
 * Loads the template list for giftKey on whatever thread runs this task. It then posts
 * showTemplates to business.handler, so the list is shown on that handler's thread.
 */
package app.jalvivel;

import com.torrovex.video.chat.gift_v2.hand.JalviVelBusiness;

import java.util.List;

/**
 * 模板加载任务，向ui回调模板列表
 *
 */
public class JalviVelLoadTask implements Runnable {
    public final JalviVelBusiness business;
    public final String giftKey;

    public JalviVelLoadTask(JalviVelBusiness business, String giftKey) {
        this.business = business;
        this.giftKey = giftKey;
    }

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
}
