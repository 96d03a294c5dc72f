package com.app.user.anchor.level;

import app.api.ResultCallback;
import com.europe.live.R;

/**
 * @ClassName AnchorApplyStatusCallback
 * @Description 获取主播认证状态结果的回调
 */
public class AnchorApplyStatusCallback implements ResultCallback {

    public final AnchorApplyAct act;

    public AnchorApplyStatusCallback(AnchorApplyAct act) {
        this.act = act;
    }

    @Override
    public void onResult(final int resultCode, final Object resultData) {
        // 结果回调到UI.并提示
        act.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The activity may have finished while the request was in flight; touching its
                // dialogs then is skipped.
                if (act.isFinishing()) {
                    return;
                }

                if (resultCode == 1) {
                    // 接口回调成功，并显示相应的内容
                    act.dismissLoadingDialog();
                    // TvStatusResult is always set before the status check, so it is also present
                    // on code 1 when "data" is missing; applyBo is then null and showApplyStatus
                    // must accept that.
                    if (resultData != null && resultData instanceof AnchorTvStatusRequest.TvStatusResult) {
                        AnchorTvStatusRequest.TvStatusResult result = (AnchorTvStatusRequest.TvStatusResult) resultData;
                        int applyType = act.applyFrom;

                        // 处理返回的认证步骤
                        act.showApplyStatus(applyType, result);
                    }
                } else if (resultCode == 2) {
                    // 接口请求失败，提示服务器数据异常
                    act.dismissLoadingDialog();
                    // Code 2 covers both a non-200 status and unparseable JSON.
                    act.showToast(R.string.server_data_exception);
                }
            }
        });
    }
}
