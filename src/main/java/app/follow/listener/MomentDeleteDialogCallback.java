/*
 * Reacts to the choices in the moment action dialog on the detail screen. Delete clears the
 * pending-report flag, records a click, shows a loading dialog and sends a delete request; its
 * callback gets the activity, its view model and a MomentDetailInputCallbacks, whose onResult
 * closes the loading dialog. Report asks for storage permissions, and Cancel only clears the flag.
 */
package app.follow.listener;

import androidx.core.app.ActivityCompat;

import app.follow.action.DynamicDeleteCallback;
import app.feed.DynamicDeleteRequest;
import app.moments.MomentsStats;
import com.app.common.http.HttpManager;
import com.app.follow.activity.MomentDetaileActivity;
import com.app.follow.bean.DynamicBean;
import com.app.follow.impl.livedata.DynamicViewModel;
import com.app.user.dialog.DialogSdkUtil;
import com.app.util.PermissionUtil;

public class MomentDeleteDialogCallback implements DialogSdkUtil.DynamicActionListener {
    public final MomentDetaileActivity activity;

    public MomentDeleteDialogCallback(MomentDetaileActivity view) {
        activity = view;
    }

    //删除
    @Override
    public void onDelete() {
        activity.pendingReport = false;
        MomentsStats.reportMomentClick(activity.dynamicBean, 8, activity.sourceType, 1);
        activity.showLoadingDialog();
        DynamicViewModel viewModel = activity.viewModel;
        // The item must already be loaded: getFeed_id() below is called on it without a null
        // check.
        DynamicBean dynamicBean = activity.dynamicBean;
        MomentDetailInputCallbacks callbacks = new MomentDetailInputCallbacks(activity);
        DynamicDeleteRequest request = new DynamicDeleteRequest(dynamicBean.getFeed_id(), new DynamicDeleteCallback(activity, callbacks, dynamicBean, viewModel));
        HttpManager.getInstance().sendMessage(request);
    }

    @Override
    public void onReport() {
        // The permission answer reaches the activity with request code 2; nothing else happens
        // here.
        ActivityCompat.requestPermissions(activity, PermissionUtil.storagePermissions, 2);
    }

    //取消
    @Override
    public void cancel() {
        activity.pendingReport = false;
    }
}
