/*
 * Uploads the latest selfie mask as a single-byte texture on the GL runtime. FaceDetectThread
 * queues it after each mask detection. It does nothing when the task is cancelled, the handler is
 * destroyed, or no mask exists.
 */
package app.beauty;

import com.lorbenix.lmglkit.LMGLKitHandler;
import com.lorbenix.lmglkit.LMGLKitTextureHelper;
import com.ralviria.recordlib.service.glrecoder.glkit.GLKitCoreHelper;

public class SelfieMaskUploader implements LMGLKitHandler {
    public final FaceBeautyHandler handler;

    public SelfieMaskUploader(FaceBeautyHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onLMGLKitHandlerExecute(boolean _cancelled) {
        // The destroyed check prevents an upload after onDestroy, even for tasks that were queued
        // earlier.
        if (_cancelled || handler.destroyed) return;
        if (handler.selfieMask != null) {
            // Rewinds so the upload reads from the start of the buffer whatever the previous
            // reader left.
            handler.selfieMask.buffer.rewind();
            LMGLKitTextureHelper helper = handler.runtime.getTextureHelper();
            String name = GLKitCoreHelper.getMaskTextureName();
            helper.updateTextureWithSingleByteBuffer(name, 1,
                    handler.selfieMask.width, handler.selfieMask.height, 0, 0, 0, 0,
                    handler.selfieMask.buffer, 0);
        }
    }
}
