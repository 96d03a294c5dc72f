/*
 * Handles the delayed-task broadcast "ss_delay_task_action" by setting delayFlag to 1 on the
 * config manager's current params and then starting a network load of the config.
 */
package com.app.cms_cloud_config.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.cms_cloud_config.base.BaseParamsConfig;

import app.cms.CmsConfigManager;

public class CheckTaskReceiver extends BroadcastReceiver {
    public CheckTaskReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ((intent != null) && ("ss_delay_task_action".equals(intent.getAction()))) {
            // The flag is set on the manager's own params object before loadDataFromNet runs; a
            // null params still triggers the load.
            BaseParamsConfig chaParams = CmsConfigManager.getInstance().params;
            if (chaParams != null) {
                chaParams.delayFlag = 1;
            }
            CmsConfigManager.getInstance().loadDataFromNet();
        }
    }
}
