package crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.image3.ChatPhotoCropper;

/**
 * A screen that picks a photo through CropHelper: it hands over its cropper, starts the intents
 * CropHelper builds, and hears the cropped (or compressed) photo, a failure or a cancel.
 */
public interface CropCallback {
    void onPhotoCropped(Uri uri);

    void onCompressed(Uri uri);

    void onFailed(String errorMsg);

    void onCancel();

    Activity getActivity();

    /** Starts the given intent for a result with the given request code. */
    void handleIntent(Intent intent, int requestCode);

    ChatPhotoCropper getCropper();

    /** Hears the text a step hands on once it is done (ChatBindRunnable hands on its chat's id); most screens take none. */
    default void onCropped(String text) {
    }
}
