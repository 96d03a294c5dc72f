/*
 * Handles the reply to a delete request on the Activity's UI thread. It forwards the result to the
 * wrapped callback first. On success (1) it marks the DynamicBean deleted and shows a toast. When
 * a view model was given, it puts the bean into the DynamicLiveData.Holder instance and assigns
 * that to the view model. Last, it finishes the Activity.
 */
package app.follow.action;

import android.app.Activity;
import android.content.Context;

import app.api.ResultCallback;
import app.support.AdStatistics;
import com.app.follow.bean.DynamicBean;
import com.app.follow.impl.livedata.DynamicLiveData;
import com.app.follow.impl.livedata.DynamicViewModel;
import com.app.homepage.R;
import app.resources.ResourceProvider;

public class DynamicDeleteCallback implements ResultCallback {

    public final Context context;
    public final ResultCallback callback;
    public final DynamicBean dynamic;

    /**
     * May be null; then only the bean, the toast and finishing the Activity apply.
     */
    public final DynamicViewModel viewModel;

    public DynamicDeleteCallback( final Context context, ResultCallback callback, DynamicBean dynamic,DynamicViewModel viewModel) {
        this.context =context;
        this.callback = callback;
        this.dynamic = dynamic;
        this.viewModel = viewModel;
    }

    @Override
    public void onResult(final int result, final Object o) {

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Forwarded before the success handling, so the callback runs while the Activity
                // is still open.
                callback.onResult(result, o);
                if (result == 1) {
                    // mark the dynamic as deleted
                    dynamic.setDelete(1);

                    AdStatistics.showToast(ResourceProvider.getInstance().getString(R.string.dynamic_deleted));

                    if (viewModel != null) {
                        int state = DynamicLiveData.DEFAULT_STATE;
                        // The one instance from DynamicLiveData.Holder is reused and given the
                        // deleted bean, rather than a new live data being made.
                        DynamicLiveData current = DynamicLiveData.Holder.INSTANCE;
                        current.setDynamicBean(dynamic);
                        viewModel.liveData = current;
                    }
                    ((Activity)context).finish();

                }

            }
        });
    }


}
