/*
 * On a success callback, asks DynamicActions to refresh the share count of the top view's
 * dynamicBean, passing a ShareCountChangeCallback bound to that same view so the result can reach
 * it.
 */
package app.follow.listener2;

import app.config3.SuccessCallback;
import app.follow.action.DynamicActions;

import com.app.follow.card.DynamicTopView;
import com.app.follow.card.ShareCountChangeCallback;

public class DynamicTopSuccessListener implements SuccessCallback  {

    public final DynamicTopView topView;
    public DynamicTopSuccessListener(DynamicTopView topView) {
        this.topView = topView;
    }

        @Override
        public void onSuccess() {
            DynamicActions.updateShareCount(topView.dynamicBean,new ShareCountChangeCallback(topView));
        }
    }
