/*
 * Implements the image controller listener for a single URL and mode. Construction builds an
 * AppHelper from the URL, with a null URL passed as an empty string. The callbacks take the image
 * id, image info and throwable, but keep no state of their own.
 */
package app.share2

import android.graphics.drawable.Animatable
import app.jsbridge.AppHelper
import com.facebook.drawee.controller.ControllerListener
import com.facebook.imagepipeline.image.ImageInfo

class ControllerStatListener(url: String?, mode: Int) : ControllerListener<Any?> {
    /**
     * The mode is passed through unchanged, and only the URL is defaulted.
     */
    val stat = AppHelper(url ?: "", mode)

    override fun onSubmit(id: String?, callerContext: Any?) {
        System.currentTimeMillis()
    }

    override fun onRelease(id: String?) {
    }

    override fun onFinalImageSet(id: String?, imageInfo: Any?, animatable: Animatable?) {
        val info = imageInfo as ImageInfo?
    }

    override fun onIntermediateImageSet(id: String?, imageInfo: Any?) {
        val info = imageInfo as ImageInfo?
    }

    override fun onIntermediateImageFailed(id: String?, throwable: Throwable?) {
        if (throwable == null) {
            Exception()
        }
    }

    override fun onFailure(id: String?, throwable: Throwable?) {
        if (throwable == null) {
            Exception()
        }
    }
}
