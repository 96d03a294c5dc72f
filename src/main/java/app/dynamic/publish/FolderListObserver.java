/*
 * Handles the response that supplies upload URLs for a batch of selected images. For each image it
 * starts one ImageCompressTask on the thread pool, pairing each folder bean with the URL at the
 * same index. It sets the presenter's pendingCount first so the handler's countdown covers the
 * whole batch. On a failed response it only hides loading.
 */
package app.dynamic.publish;

import androidx.lifecycle.Observer;

import com.app.dynamic.view.activity.DynamicPublishActivity;
import app.feed.request2.UploadUrlEntry;
import com.app.letter.Gallery.bean.ImageFolderBean;
import app.network.ResponseContext;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.List;

import app.logging.ThreadPools;

public class FolderListObserver implements Observer<ResponseContext> {
    public final List paths;
    public final List folderBeans;
    public final DynamicPublishPresenter presenter;

    public FolderListObserver(DynamicPublishPresenter presenter, List paths, List folderBeans) {
        this.presenter = presenter;
        this.paths = paths;
        this.folderBeans = folderBeans;
    }

    @Override
    public void onChanged(ResponseContext responseContext) {
        LogHelper.d("DynamicPublishPresenter", "responseContext.resultCode=" + responseContext.resultCode);
        if (responseContext.resultCode == 1 && responseContext.resultObj instanceof List) {
            // Set before any task starts, so every completion message decrements from the full
            // batch size.
            presenter.pendingCount = paths.size();
            List urlList = (List) responseContext.resultObj;
            for (int index = 0; index < folderBeans.size(); index++) {
                ImageFolderBean imageFolderBean = (ImageFolderBean) folderBeans.get(index);
                // Stops at the shorter of folderBeans and urlList, so extra beans get no task.
                if (index >= urlList.size()) {
                    break;
                }
                UploadUrlEntry pictureInfo = (UploadUrlEntry) urlList.get(index);
                ImageCompressTask imageCompressTask = new ImageCompressTask(presenter, paths, index, imageFolderBean, pictureInfo);
                ThreadPools.execute(imageCompressTask);
            }
            LogHelper.d("DynamicPublishPresenter", "responseContext.resultObj=" + paths.size() + "=" + urlList.size());
        } else if (presenter.callback != null) {
            LogHelper.d("DynamicPublishPresenter", "mCallBack != null");
            presenter.callback.showLoading(false);
        }
    }
}
