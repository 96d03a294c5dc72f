/*
 * Relays an exit request's outcome onto the fragment's mBaseHandler. A failure posts
 * WelviLioToastTask with msg and code 1, and a success posts WelviLioResultTask with code 2.
 */
package welvilio

import app.market.handler.DataCallback
import com.app.user.welvilio.WelviLioInfoFragment
import lansavio.ExitWelviLioRequest

class WelviLioInfoUpdateCallback(@JvmField val fragment: WelviLioInfoFragment) :
    DataCallback<Any?> {
    override fun onFail(errorCode: Int, msg: String?) {
        fragment.mBaseHandler.post(WelviLioToastTask(fragment, msg, 1))
    }

    override fun onSuccess(data: Any?) {
        val result = data as ExitWelviLioRequest.ExitWelviLioResult?
        fragment.mBaseHandler.post(WelviLioResultTask(fragment, 2))
    }
}
