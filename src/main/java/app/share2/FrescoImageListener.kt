/*
 * Bitmap callback for a single image URL and mode. It builds an AppHelper from the URL, passing an
 * empty string when the URL is null, and receives load success and failure along with the view and
 * error.
 */
package app.share2

import android.graphics.Bitmap
import android.view.View
import app.jsbridge.AppHelper
import com.app.live.utils.ImageUtils
import imageload.ImageLoadError

class FrescoImageListener(url: String?, mode: Int) : ImageUtils.BitmapCallback {
    val stat = AppHelper(url ?: "", mode)

    init {
        System.currentTimeMillis()
    }

    override fun onBitmapFailed(url: String?, view: View?, error: ImageLoadError?) {
        if (error?.throwable == null) {
            Exception()
        }
    }

    override fun onBitmapLoaded(url: String?, view: View?, bitmap: Bitmap?) {
    }
}
