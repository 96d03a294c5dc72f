/*
 * Relays a join request's outcome onto the fragment's mBaseHandler. A failure posts
 * WelviLioToastTask with msg and code 0, and a success posts WelviLioResultTask with code 1.
 */
package welvilio

import app.market.handler.DataCallback
import com.app.user.welvilio.WelviLioInfoFragment
import lansavio.JoinWelviLioRequest

class WelviLioInfoRequestCallback(@JvmField val fragment: WelviLioInfoFragment) :
    DataCallback<Any?> {
    override fun onFail(errorCode: Int, msg: String?) {
        fragment.mBaseHandler.post(WelviLioToastTask(fragment, msg, 0))
    }

    override fun onSuccess(data: Any?) {
        val result = data as JoinWelviLioRequest.JoinWelviLioResult?
        fragment.mBaseHandler.post(WelviLioResultTask(fragment, 1))
    }
}
