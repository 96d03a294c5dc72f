package app.hostcheck

import android.content.Context
import android.telephony.TelephonyManager
import com.app.http.check.HostChecker

class CarrierInfo {
    companion object {
        /**
         * Computed once on first access; a failure to get the telephony service yields "none" for
         * both code and name instead of throwing.
         */
        private val simOperatorInfo by lazy {
            val mContext = HostChecker.getContext()
            try {
                val telephonyManager = mContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                Pair(telephonyManager.simOperator, telephonyManager.simOperatorName)
            } catch (e: Exception) {
                Pair("none", "none")
            }
        }
        private var counter = 1

        /** The SIM operator as (code, name), for the host replace report. */
        val operator: Pair<String, String>
            get() = simOperatorInfo

        /** The version of the host check list the last check applied. */
        var version = 0
    }
}
