/*
 * Loads every image in one named bucket off the main thread and posts the list to a handler under
 * the configured what code. Each matching row becomes a bean. A bean whose uri is already in the
 * shared ImageFolderStore recentFolders list takes over that entry's selectPosition and replaces
 * it.
 */
package app.gallery.loader;

import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.callback.ContentRow;
import app.callback.MediaUtils;
import app.gallery.data.ImageFolderStore;
import com.app.letter.Gallery.bean.ImageFolderBean;

import java.util.ArrayList;
import java.util.List;

public class FolderImageLoader implements Runnable {

    public final String bucketName;
    public final Handler handler;
    public final int what;

    public FolderImageLoader(String bucketName, Handler handler, int what) {
        this.bucketName = bucketName;
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void run() {
        List<ImageFolderBean> imageList = new ArrayList<>();
        // Shared store list, edited in place below, so every other holder of it sees the swapped
        // beans.
        List<ImageFolderBean> videoList = ImageFolderStore.getInstance().recentFolders;
        try {
            ArrayList<ContentRow> queryList = MediaUtils.queryImageList(null, null, null, MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");
            int size = queryList.size();
            for (int i = 0; i < size; i++) {
                ContentRow details = queryList.get(i);
                // TextUtils.equals also counts two nulls as equal, so a null bucketName matches
                // rows that have no bucket.
                if (TextUtils.equals(details.bucketName, bucketName)) {
                    ImageFolderBean bean = new ImageFolderBean();
                    bean.path = details.path;
                    bean.folderId = details.id;
                    bean.uri = details.uri;
                    int videoSize = videoList.size();
                    for (int j = 0; j < videoSize; j++) {
                        if (videoList.get(j).uri.equals(bean.uri)) {
                            bean.selectPosition = videoList.get(j).selectPosition;
                            // Removing and then appending moves the new bean to the end of
                            // recentFolders; the break matters because the indices have just
                            // shifted.
                            videoList.remove(j);
                            videoList.add(bean);
                            break;
                        }
                    }
                    // Prepending reverses the newest-first query, so rows dated 3, 2, 1 are posted
                    // as 1, 2, 3, oldest first.
                    imageList.add(0, bean);
                }
            }

            Message msg = handler.obtainMessage();
            msg.what = what;
            msg.obj = imageList;
            handler.sendMessage(msg);
        } catch (Exception e) {
            // If the query or loop throws, no message is sent, so the handler gets no reply for
            // this run.
            e.printStackTrace();
        }
    }
}
