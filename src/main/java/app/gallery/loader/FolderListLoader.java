/*
 * Builds the folder list for a picker by grouping all images by bucket name and posting the
 * folders to a handler. A single pass over the newest-first query creates one bean the first time
 * a bucket appears and counts its images. A second pass copies those counts into the beans before
 * the list goes out as msg.obj.
 */
package app.gallery.loader;

import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import app.callback.ContentRow;
import app.callback.MediaUtils;
import com.app.letter.Gallery.bean.ImageFolderBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FolderListLoader implements Runnable {

    public final Handler handler;
    public final int what;

    public FolderListLoader(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void run() {
        List<ImageFolderBean> folders = new ArrayList<>();
        try {
            ArrayList<ContentRow> queryList = MediaUtils.queryImageList(null, null, null, MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");
            // image count per folder; the first row of each folder becomes its cover
            Map<String, Integer> hashMap = new HashMap<>();
            int size = queryList.size();
            for (int i = 0; i < size; i++) {
                ContentRow row = queryList.get(i);
                // A repeat bucket only bumps its count; the null check guards the unboxing of
                // count + 1.
                if (hashMap.containsKey(row.bucketName)) {
                    Integer count = hashMap.get(row.bucketName);
                    if (count == null) {
                        hashMap.put(row.bucketName, 1);
                    } else {
                        hashMap.put(row.bucketName, count + 1);
                    }
                } else {
                    // Because rows come newest first, the first row seen for a bucket is its
                    // newest image, and it supplies the folder's cover path, uri and id.
                    hashMap.put(row.bucketName, 1);
                    ImageFolderBean bean = new ImageFolderBean();
                    bean.folderId = row.id;
                    bean.dirName = row.bucketName;
                    bean.path = row.path;
                    bean.uri = row.uri;
                    // Folders keep first-seen order, so they are sorted by their newest image. For
                    // example, rows A, B, A give [A, B].
                    folders.add(bean);
                }
            }

            // Counts are only final after the whole scan, so they are copied in here. For rows A,
            // B, A, folder A gets 2 and folder B gets 1.
            int allSize = folders.size();
            for (int i = 0; i < allSize; i++) {
                ImageFolderBean bean = folders.get(i);
                Integer count = hashMap.get(bean.dirName);
                if (count != null) {
                    bean.imageCount = count;
                }
            }

            Message msg = handler.obtainMessage(what);
            msg.obj = folders;
            handler.sendMessage(msg);
        } catch (Exception e) {
            // On any exception the stack trace is printed and no message reaches the handler.
            e.printStackTrace();
        }
    }
}
