/*
 * Acts as the SMS retriever's success and failure listener for the phone code screen, logging both
 * outcomes under the "PhoneVcodeAct" tag. It is also a ResultCallback: code 1 closes the screen,
 * and codes 1001, 1002 and 1003 call activity.startLogin with the values shown. Any other code is
 * ignored.
 */
package app.login.callback;

import androidx.annotation.NonNull;

import com.app.user.login.view.activity.PhoneVcodeAct;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.ralviria.recordlib.service.util.LogHelper;
import app.api.ResultCallback;

/**
 * 验证码验证插件回调
 *
 */
public class PhoneVcodeSmsRetrieverListener implements OnFailureListener, ResultCallback, OnSuccessListener {

    public final PhoneVcodeAct activity;

    public PhoneVcodeSmsRetrieverListener(PhoneVcodeAct activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        LogHelper.d("PhoneVcodeAct", "initSmsRetriever onFailure() e = [" + e + "]");
    }

    @Override
    public void onResult(int code, Object obj) {
        // The mapping does not follow numeric order: 1001 starts login 102 and 1002 starts login
        // 101, while 1003 starts 103. Every startLogin call passes false.
        if(code == 1) {
            activity.closeActivity();
        } else if(code == 1001) {
            activity.startLogin(102, false);
        } else if(code == 1002) {
            activity.startLogin(101, false);
        } else if(code == 1003) {
            activity.startLogin(103, false);
        }
    }

    @Override
    public void onSuccess(Object o) {
        LogHelper.d("PhoneVcodeAct", "initSmsRetriever onSuccess()");
    }
}
