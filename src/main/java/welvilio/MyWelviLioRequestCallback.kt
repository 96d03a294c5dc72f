/*
 * Relays a join request's outcome onto the activity's main handler. A failure posts d_2, built
 * from the activity, msg and 23. A success posts MyWelviLioTask with kind 2.
 */
package welvilio

import androidx.browser.trusted.d_2
import app.market.handler.DataCallback
import com.app.user.welvilio.MyWelviLioActivity
import lansavio.JoinWelviLioRequest

class MyWelviLioRequestCallback(@JvmField val activity: MyWelviLioActivity) : DataCallback<Any?> {
    override fun onFail(errorCode: Int, msg: String?) {
        activity.mainHandler.post(
            d_2(
                activity, msg,
                23
            )
        )
    }

    override fun onSuccess(data: Any?) {
        val result = data as JoinWelviLioRequest.JoinWelviLioResult?

        activity.mainHandler.post(
            MyWelviLioTask(
                activity,
                2
            )
        )
    }
}
