/*
 * Handles the data-change broadcast: it unpacks a BaseParamsConfig from the intent, sets its
 * changeFlag to 1 and hands it to the config manager to load the config from file.
 */
package com.app.cms_cloud_config.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.app.cms_cloud_config.base.BaseParamsConfig;

import app.cms.CmsConfigManager;

public class DataChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (intent.getAction().equals("com.cms.loudconfig.DataChangeReceiver.datachange")) {
                try {
                    // The same key names both the Bundle extra and the Parcelable inside it. A
                    // missing bundle or params ends handling silently.
                    Bundle bundle = intent.getBundleExtra("data_change_params");
                    if (bundle != null) {
                        BaseParamsConfig params = (BaseParamsConfig) bundle.getParcelable("data_change_params");
                        if (params != null) {
                            params.changeFlag = 1;
                            CmsConfigManager.getInstance().loadDataFromFile(params);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
