/*
 * Handles a campaign ad request result on the screen's main handler. It dismisses the loading
 * dialog. On success with a CampaignAdResult it toasts the URI and routes it through the deep link
 * router; on any other code it toasts the failure code.
 */
package app.user.callbacks;

import com.app.user.PushSettingPersonal;

import app.api.ResultCallback;
import app.config2.DeepLinkRouter;
import app.live.callback.CampaignAdMessageRequest.CampaignAdResult;

public class PictureResultCallback implements ResultCallback {

    public final PushSettingPersonal personal;

    public PictureResultCallback(PushSettingPersonal personal) {
        this.personal = personal;
    }

    @Override
    public void onResult(final int code, final Object result) {
        String[] testUids = PushSettingPersonal.testUids;
        personal.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A finishing or destroyed screen skips all UI work, because the posted result may
                // run after the screen has gone.
                if (!personal.isFinishing() && !personal.isDestroyed()) {
                    personal.dismissLoadingDialog();
                    if (code == 1 && result != null) {
                        // A success code with any other result type only dismisses the dialog,
                        // with no toast.
                        if (result instanceof CampaignAdResult) {
                            CampaignAdResult campaignAdResult =
                                    (CampaignAdResult) result;
                            personal.showToastText("success uri = " +
                                    campaignAdResult.uri);
                            DeepLinkRouter.SingletonHolder.INSTANCE.handleUri(personal,
                                    campaignAdResult.uri);
                        }
                    } else {
                        personal.showToastText("failed code = " + code);
                    }
                }

            }
        });
    }
}
