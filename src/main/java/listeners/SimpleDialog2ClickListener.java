/*
 * Handles the three buttons of SimpleDialog2. Each passes a Boolean to the consumer held by its
 * BoostDialogCallback and then dismisses the dialog. Kind 0 and any unlisted kind pass true. Kind
 * 1 passes false and also sends a DelUserRequest for the manager's source, and CallbackRouter
 * routes the reply to the manager with code 15.
 */
package listeners;

import android.view.View;

import androidx.core.util.Consumer;

import app.galnotix.request.DelUserRequest;

import com.app.apollo.ext.CallbackRouter;
import com.app.common.http.HttpManager;
import com.app.live.boost.uplive.BoostDialogCallback;
import com.app.live.boost.uplive.SimpleDialog2;
import com.app.live.boost.uplive.UpLiveBeamBoostManager;

public final class SimpleDialog2ClickListener implements View.OnClickListener {

    public final int kind;
    public final SimpleDialog2 target;

    public SimpleDialog2ClickListener(SimpleDialog2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        boolean flag = true;
        switch (kind) {
            case 0: {
                SimpleDialog2 target = this.target;
                // A missing callback or consumer skips the consumer call, but the dialog is still
                // dismissed.
                if (target.callback != null) {
                    Consumer consumer = ((BoostDialogCallback) target.callback).callback;
                    if (consumer != null) {
                        consumer.accept(flag);
                    }
                }
                target.dismiss();
                break;
            }
            case 1: {
                SimpleDialog2 target2 = this.target;
                if (target2.callback != null) {
                    BoostDialogCallback dialogCallback = (BoostDialogCallback) target2.callback;
                    Consumer consumer = dialogCallback.callback;
                    if (consumer != null) {
                        // false is delivered before the request is sent, so the consumer has
                        // already run whatever the request's outcome.
                        consumer.accept(false);
                    }

                    // The request is sent whenever a callback exists, even when its consumer is
                    // null.
                    UpLiveBeamBoostManager manager = dialogCallback.manager;
                    DelUserRequest request = new DelUserRequest(manager.source, new CallbackRouter(manager, 15));
                    HttpManager.getInstance().sendMessage(request);
                }

                target2.dismiss();
                break;
            }
            default: {
                SimpleDialog2 target3 = this.target;
                if (target3.callback != null) {
                    Consumer consumer = ((BoostDialogCallback) target3.callback).callback;
                    if (consumer != null) {
                        consumer.accept(flag);
                    }
                }
                target3.dismiss();
            }
        }
    }
}
