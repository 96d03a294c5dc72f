/*
 * Receives the result of the verification submit and replays it as a Runnable posted to the
 * activity's mainHandler, so the activity is touched only inside that posted task. Code 1 hides
 * the loading dialog and hands an ApplyResult payload, with the activity's applyFrom, to
 * handleSubmitResult. Code 2 hides it and shows a server error toast. Any other code is ignored.
 */
package com.app.user.anchor.level;

import app.api.ResultCallback;
import com.europe.live.R;

/**
 * @ClassName AnchorApplyResultCallback
 * @Description 主播认证结果的回调
 */
public class AnchorApplyResultCallback implements ResultCallback {

    public final AnchorApplyAct act;

    public AnchorApplyResultCallback(AnchorApplyAct act) {
        this.act = act;
    }

    @Override
    public void onResult(final int resultCode, final Object resultData) {

        // 结果回调到UI.并提示
        act.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (resultCode == 1) {
                    // 接口回调成功，并显示相应的内容
                    act.dismissLoadingDialog();
                    // The instanceof test also rejects null, so a success that carries no
                    // ApplyResult only closes the loading dialog.
                    if (resultData != null && resultData instanceof AnchorApplyVerifiedRequest.ApplyResult) {
                        AnchorApplyVerifiedRequest.ApplyResult result = (AnchorApplyVerifiedRequest.ApplyResult) resultData;
                        int applyType = act.applyFrom;

                        // 处理认证结果
                        act.handleSubmitResult(applyType, result);
                    }

                } else if (resultCode == 2) {
                    // 接口请求失败，提示服务器数据异常
                    act.dismissLoadingDialog();
                    act.showToast(R.string.server_data_exception);
                }
            }
        });
    }

}
