/*
 * Reacts to the action dialog for one video moment. Delete clears the activity's report-pending
 * flag, records a click, shows a loading dialog and sends a delete request. Its callback receives
 * the activity, the view model, this bean and a VideoItemClickListener, whose onResult closes the
 * loading dialog. Report asks for storage permissions, and Cancel just clears the flag.
 */
package app.follow.listener;

import androidx.core.app.ActivityCompat;

import app.follow.action.DynamicDeleteCallback;
import app.feed.DynamicDeleteRequest;
import app.moments.MomentsStats;
import com.app.common.http.HttpManager;
import com.app.follow.activity.Viewpager2VideoActivity;
import com.app.follow.bean.DynamicBean;
import com.app.follow.impl.livedata.DynamicViewModel;
import com.app.user.dialog.DialogSdkUtil;
import com.app.util.PermissionUtil;

public class VideoDeleteDialogCallback implements DialogSdkUtil.DynamicActionListener {
    public final Viewpager2VideoActivity activity;
    /**
     * The item is fixed when the dialog is built, so later page changes do not alter which moment
     * gets deleted.
     */
    public final DynamicBean bean;

    public VideoDeleteDialogCallback(Viewpager2VideoActivity view, DynamicBean dynamicBean) {
        activity = view;
        bean = dynamicBean;
    }

    //删除
    @Override
    public void onDelete() {
        activity.reportPending = false;
        MomentsStats.reportMomentClick(bean, 8, activity.videoSource, 1);
        activity.showLoadingDialog();
        DynamicViewModel viewModel = activity.viewModel;
        VideoItemClickListener callback = new VideoItemClickListener(activity);
        DynamicDeleteRequest request = new DynamicDeleteRequest(bean.getFeed_id(), new DynamicDeleteCallback(activity, callback, bean, viewModel));
        HttpManager.getInstance().sendMessage(request);
    }

    @Override
    public void onReport() {
        ActivityCompat.requestPermissions(activity, PermissionUtil.storagePermissions, 2);
    }

    //取消
    @Override
    public void cancel() {
        activity.reportPending = false;
    }

}
