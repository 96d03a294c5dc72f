package app.image3;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.ralviria.recordlib.service.util.LogHelper;

import java.io.File;

import app.context.AppState;
import app.callback.MediaUtils;
import app.util2.PrefsStore;
import app.storage2.StorageHelper;
import crop.CropHelper;

/**
 * Holds the settings for one photo crop. Both constructors set the same defaults: a 1:1 aspect,
 * output size 720, JPEG format, grid, scale, rotate and free crop on, and no circle.
 */
public class ChatPhotoCropper {
    public static final String DEFAULT_FORMAT = Bitmap.CompressFormat.JPEG.toString();

    public Context context;

    public String sourcePath;
    public boolean useSystemCrop;
    public Uri sourceUri;

    public String mimeType;
    public Uri outputUri;
    public boolean circleCropped;
    public int aspectX;
    public int aspectY;
    public int outputSize;
    public boolean showGrid;
    public boolean scaleEnabled;
    public boolean rotateEnabled;
    public boolean freeCrop;
    public String outputFormat;
    /** Set while a crop request is out, so the result handler knows the picked image is to be cropped. */
    public boolean cropping;
    /** The name the cropper's owner knows it by. */
    public String tag;
    /** Whether a loading indicator shows while the crop runs. */
    public boolean showLoading = true;
    /** Set by the owner for a pick whose image comes back compressed: it then waits for that result. */
    public boolean compress;
    /** Set by the owner for a pick from the camera: a captured image then does not go straight to its owner. */
    public boolean useCamera;
    /** The pick's options (the owner sets ImagePickConfig.getDefault() before building the pick intent). */
    public imagepick.ImagePickConfig config;

    public ChatPhotoCropper(Context context) {
        // Read from the app-wide context, not the one passed in. It is true when the preference
        // was never set.
        this.useSystemCrop = PrefsStore.getInstance(AppState.getContext()).getBoolean("use_system_crop", true);
        this.context = context;

        mimeType = "image/*";
        outputFormat = DEFAULT_FORMAT;

        showGrid = true;
        scaleEnabled = true;
        rotateEnabled = true;
        freeCrop = true;

        circleCropped = false;
        aspectX = 1;
        aspectY = 1;
        outputSize = 720;
        initOutputUri();
    }

    public void initOutputUri() {
        outputUri = CropHelper.getOutputUri("", "");
    }

    /**
     * Inserts a new JPEG entry into MediaStore, located in the app's folder under Pictures,
     * and uses it as the output Uri (null if the insert fails).
     */
    public void createOutputUri() {
        Uri uri = null;
        // The name is the current time in milliseconds, so two calls within the same millisecond
        // produce the same name.
        String displayName = String.format("%d.jpg", System.currentTimeMillis());
        String path = StorageHelper.getFilesFile(Environment.DIRECTORY_PICTURES, true, false).getAbsolutePath()
                + File.separator
                + MediaUtils.getAppPackageName();
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        String filePath = path + File.separator + displayName;
        File mFileTemp = new File(filePath);
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DATA, mFileTemp.getAbsolutePath());
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
            contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            // A null result from insert, or an exception, leaves outputUri null.
            uri = AppState.application.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        outputUri = uri;
    }

    /**
     * Clears the picked source and the pending request and puts the crop options back to their
     * defaults, so nothing of a previous pick is carried into the next request.
     */
    public void reset() {
        sourcePath = null;
        sourceUri = null;
        cropping = false;
        compress = false;
        useCamera = false;
        config = null;

        mimeType = "image/*";
        outputFormat = DEFAULT_FORMAT;

        showGrid = true;
        scaleEnabled = true;
        rotateEnabled = true;
        freeCrop = true;

        circleCropped = false;
        aspectX = 1;
        aspectY = 1;
        outputSize = 720;
    }

    public void resetSourceUri() {
        LogHelper.d("IMG_PICK", "resetSourceUri");
        // Only the Uri is cleared; sourcePath is kept.
        sourceUri = null;
    }


    public ChatPhotoCropper(Context context, String path, String fileName) {
        this.useSystemCrop = PrefsStore.getInstance(AppState.getContext()).getBoolean("use_system_crop", true);
        this.context = context;

        mimeType = "image/*";
        outputFormat = DEFAULT_FORMAT;

        showGrid = true;
        scaleEnabled = true;
        rotateEnabled = true;
        freeCrop = true;

        circleCropped = false;
        aspectX = 1;
        aspectY = 1;
        outputSize = 720;

        // Unlike the other constructor, the output goes to the given path and file name.
        outputUri = CropHelper.getOutputUri(path, fileName);
    }

}
