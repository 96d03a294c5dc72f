/*
 * Loads the most recently modified images, up to 50, for a recents grid and posts them to a
 * handler under the what code. Only JPEG and PNG rows are queried, newest first. Rows with no path
 * or from cropper output are dropped. Each kept row becomes a bean carrying its bucket name and
 * modified date.
 */
package app.gallery.loader;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import app.callback.ContentRow;
import app.callback.MediaUtils;
import app.gallery.data.ImageFolderStore;
import com.app.letter.Gallery.bean.ImageFolderBean;

import java.util.ArrayList;
import java.util.List;

public class RecentImageLoader implements Runnable {
    public final Handler handler;
    public final int what;

    public RecentImageLoader(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void run() {
        List<ImageFolderBean> folders = new ArrayList<>();
        List<ImageFolderBean> videos = ImageFolderStore.getInstance().videoFolders;
        try {
            ArrayList<ContentRow> queryList = MediaUtils.queryImageList(null, MediaStore.Images.ImageColumns.MIME_TYPE + "=? or " + MediaStore.Images.ImageColumns.MIME_TYPE + "=?"
                    , new String[]{"image/jpeg", "image/png"}, MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");
            int length = queryList.size();
            // The cap applies before filtering. With 60 rows of which 3 are skipped among the
            // first 50, the list holds 47 beans, not 50.
            int count = Math.min(length, 50);
            for (int i = 0; i < count; i++) {
                ContentRow row = queryList.get(i);
                if (row != null) {
                    long date = row.dateModified;
                    Uri uri = row.uri;
                    String bucketName = row.bucketName;
                    String path = row.path;
                    int imageId = row.id;

                    // A row without a path cannot be shown or matched, so it is left out.
                    if (path == null) {
                        continue;
                    }
                    // skip cropper output, except chat crops
                    if (path.contains("PhotoCropper") && !path.contains("ChatPhotoCropper")) {
                        continue;
                    }

                    ImageFolderBean bean = new ImageFolderBean();
                    bean.path = path;
                    bean.folderId = imageId;
                    bean.uri = uri;
                    bean.dirName = bucketName;
                    bean.modifiedDate = date;
                    // This checks the store's videoFolders by path so that an already chosen item
                    // can carry a selection position.
                    for (ImageFolderBean videoBean : videos) {
                        if (videoBean.path.equals(bean.path)) {
                            bean.selectPosition = videos.indexOf(bean) + 1;
                        }
                    }
                    folders.add(bean);
                }
            }

            Message msg = handler.obtainMessage();
            msg.what = what;
            msg.obj = folders;
            // The list keeps the query order, newest first.
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
