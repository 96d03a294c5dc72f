/*
 * On load, posts a DeferredAction with the holder, the placeholder flag and 0 to the holder's
 * handler; fallbacks do nothing.
 */
package app.guardian.ui

import app.dialog.bind.ResultCallback
import com.app.user.guardin.UserRowHolder

class GuardinUpdater(@JvmField val activity: UserRowHolder) : ResultCallback {

    override fun onLoaded(data: Any?, usePlaceholders: Boolean) {
        activity.handler.post(DeferredAction(activity, usePlaceholders, 0))
    }

    override fun onFallback(data: Any?, flag: Boolean) {
    }
}
