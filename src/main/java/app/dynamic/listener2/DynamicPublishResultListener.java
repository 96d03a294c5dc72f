/*
 * Turns the result of the share-list request into the fragment's mFamilyStatus. A success (result
 * 1) with a non-empty list gives 3. An empty list, a failure or data that is not a List gives 2.
 * The fragment's mBaseHandler must be set by the time a result arrives.
 */
package app.dynamic.listener2;

import app.api.ResultCallback;
import com.app.dynamic.view.fragment.DynamicPublishShareFragment;

import java.util.List;

public class DynamicPublishResultListener implements ResultCallback {

    public final DynamicPublishShareFragment fragment;

    public DynamicPublishResultListener(DynamicPublishShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int result, final Object data) {
        // Posted to the fragment's handler, so mFamilyStatus is written on that handler's thread.
        fragment.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result == 1 && data instanceof List) {
                    List shareList = (List) data;
                    fragment.mFamilyStatus = shareList.isEmpty() ? 2 : 3;
                } else {
                    fragment.mFamilyStatus = 2;
                }
            }
        });
    }
}
