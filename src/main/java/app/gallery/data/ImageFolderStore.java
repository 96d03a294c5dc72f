/*
 * Process-wide holder for four public lists of ImageFolderBean: all, image, video and recent
 * folders. Callers fill and read the lists directly, and the lists themselves carry no locking.
 */
package app.gallery.data;

import com.app.letter.Gallery.bean.ImageFolderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册数据存储
 */
public class ImageFolderStore {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile ImageFolderStore sInstance = null;

    public List<ImageFolderBean> allFolders = new ArrayList<>();
    public List<ImageFolderBean> imageFolders = new ArrayList<>();
    public List<ImageFolderBean> videoFolders = new ArrayList<>();
    public List<ImageFolderBean> recentFolders = new ArrayList<>();

    public static ImageFolderStore getInstance() {
        if (sInstance == null) {
            synchronized (ImageFolderStore.class) {
                if (sInstance == null) {
                    sInstance = new ImageFolderStore();
                }
            }
        }
        return sInstance;
    }
}
