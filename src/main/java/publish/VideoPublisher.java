package publish;

import android.content.Context;
import android.text.TextUtils;

import app.upload.UploadCallback;
import vod.UploadClient;

/**
 * Publishes one short video through an upload client: VidInfo builds the client on first use, and
 * publishing stays set while a request is out.
 */
public class VideoPublisher {
    public final Context context;
    public final String userId;
    public UploadClient client;
    public boolean publishing;
    public UploadCallback listener;

    public VideoPublisher(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    /** The file's type: its extension, lower case ("" when it has none). */
    public String getFileType(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }
}
