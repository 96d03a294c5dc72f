/*
 * Adapts ApiCallback events to a ResultCallback status; any error, whatever its code, is reported
 * as 0 with no data.
 */
package app.guardian.ui

import app.api.ApiCallback
import app.api.ResultCallback
import guard.GuardInfos

class ResultForwarder(@JvmField val resultCallback: ResultCallback<GuardInfos>) : ApiCallback<GuardInfos> {

    override fun onError(errorCode: Int) {
        resultCallback.onResult(0, null)
    }

    /**
     * Success reports 1 with the loaded data.
     */
    override fun onSuccess(data: GuardInfos) {
        resultCallback.onResult(1, data)
    }
}
