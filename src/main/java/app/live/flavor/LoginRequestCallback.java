/*
 * Forwards login SDK request stats to AppHelper.reportFailure, filling the remaining timing fields
 * with zeros.
 */
package app.live.flavor;

import com.app.live.utils.AppHelper;
import com.app.sdk.loginsdkjar.Request;

public class LoginRequestCallback implements Request.RequestStatListener {

    /**
     * The handler argument is not kept; instances hold no state.
     */
    public LoginRequestCallback(LoginFlowHandler loginSdkFlavorImpl) {
    }

    public void onRequestFinished(String cState, long paramLong1, long paramLong2, boolean paramBoolean1, Exception paramException) {
        AppHelper.reportFailure(cState, paramBoolean1, paramLong1, paramLong2, 0L, 0L, 0L, 0L, 0L, paramException, null, 1);
    }
}
