package crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

import app.context.AppState;
import app.image3.ChatPhotoCropper;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;

import com.app.live.uicommon.R;

/**
 * Takes a photo from the camera or the gallery, has it cropped by the system crop screen and hands
 * the result to the screen's CropCallback. Request codes: 127 crop, 128 camera, 129 gallery.
 */
public final class CropHelper {

    public static final int REQUEST_CROP = 127;
    public static final int REQUEST_CAMERA = 128;
    public static final int REQUEST_PICK = 129;

    /** The file a crop goes to when the caller names no folder or file. */
    public static final String CROP_CACHE_FILE_NAME = "crop_cache_file.jpg";

    private CropHelper() {
    }

    public static boolean isCropRequest(int requestCode) {
        return requestCode == REQUEST_CROP || requestCode == REQUEST_CAMERA || requestCode == REQUEST_PICK;
    }

    /**
     * Handles the result of one of the three requests: a cancel goes to onCancel; a captured or
     * picked photo is sent on to the crop screen (or handed over as it is when the cropper does not
     * crop or does not use the system crop); a finished crop goes to onPhotoCropped.
     */
    public static void handleResult(int requestCode, int resultCode, Intent data, CropCallback callback, int cropFrom) {
        if (callback == null) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        ChatPhotoCropper cropper = callback.getCropper();
        if (cropper == null) {
            callback.onFailed("cropper == null");
            return;
        }
        switch (requestCode) {
            case REQUEST_CROP:
                cropper.cropping = false;
                if (cropper.outputUri == null) {
                    callback.onFailed("crop output == null");
                    return;
                }
                callback.onPhotoCropped(cropper.outputUri);
                break;
            case REQUEST_CAMERA:
                onPhotoTaken(cropper.outputUri, cropper, callback, cropFrom);
                break;
            case REQUEST_PICK:
                onPhotoTaken(data != null ? data.getData() : null, cropper, callback, cropFrom);
                break;
            default:
                break;
        }
    }

    private static void onPhotoTaken(Uri source, ChatPhotoCropper cropper, CropCallback callback, int cropFrom) {
        if (source == null) {
            callback.onFailed("photo == null");
            return;
        }
        cropper.sourceUri = source;
        if (!cropper.cropping || !cropper.useSystemCrop) {
            callback.onPhotoCropped(source);
            return;
        }
        // A camera photo was written to the crop output itself, so the crop writes to a new file.
        if (source.equals(cropper.outputUri)) {
            cropper.outputUri = getOutputUri("", "crop_" + System.currentTimeMillis() + ".jpg");
        }
        callback.handleIntent(buildCropIntent(cropper), REQUEST_CROP);
    }

    /**
     * The built-in way when no crop screen can be started: the photo picked last is handed over
     * uncropped.
     */
    public static void startCrop(CropCallback callback, int cropFrom) {
        if (callback == null) {
            return;
        }
        ChatPhotoCropper cropper = callback.getCropper();
        if (cropper == null || cropper.sourceUri == null) {
            callback.onFailed("photo == null");
            return;
        }
        cropper.cropping = false;
        callback.onPhotoCropped(cropper.sourceUri);
    }

    /** The system crop screen for the cropper's source, writing to its output. */
    public static Intent buildCropIntent(ChatPhotoCropper cropper) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(cropper.sourceUri, cropper.mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("scale", cropper.scaleEnabled);
        intent.putExtra("scaleUpIfNeeded", cropper.scaleEnabled);
        intent.putExtra("circleCrop", cropper.circleCropped);
        if (!cropper.freeCrop) {
            intent.putExtra("aspectX", cropper.aspectX);
            intent.putExtra("aspectY", cropper.aspectY);
        }
        intent.putExtra("outputX", cropper.outputSize);
        intent.putExtra("outputY", cropper.outputSize);
        intent.putExtra("outputFormat", cropper.outputFormat);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropper.outputUri);
        return intent;
    }

    /** The camera capture into the cropper's output, or null when it has none. */
    public static Intent buildTakePhotoIntent(ChatPhotoCropper cropper) {
        if (cropper == null || cropper.outputUri == null) {
            return null;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropper.outputUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /** The gallery pick of the cropper's mime type, or null without a cropper. */
    public static Intent buildPickIntent(ChatPhotoCropper cropper) {
        if (cropper == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(TextUtils.isEmpty(cropper.mimeType) ? "image/*" : cropper.mimeType);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    public static void showPickError() {
        ToastUtils.showText(AppState.getContext(), ResourceProvider.getInstance().getString(R.string.try_later), 0);
    }

    /**
     * A file Uri in the given folder (the app's cache folder when empty) with the given name
     * (crop_cache_file.jpg when empty).
     */
    public static Uri getOutputUri(String path, String fileName) {
        File dir;
        if (TextUtils.isEmpty(path)) {
            dir = AppState.getContext().getExternalCacheDir();
            if (dir == null) {
                dir = AppState.getContext().getCacheDir();
            }
        } else {
            dir = new File(path);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = TextUtils.isEmpty(fileName) ? CROP_CACHE_FILE_NAME : fileName;
        return Uri.fromFile(new File(dir, name));
    }

    /** Deletes the default crop file left by an earlier crop. */
    public static void clear() {
        Uri uri = getOutputUri("", "");
        String filePath = uri.getPath();
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
