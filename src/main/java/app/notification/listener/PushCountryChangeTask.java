/*
 * Runnable that reports the push registration ID through FcmManager when the device's current ISO
 * country code differs from the one saved under push_country.
 */
package app.notification.listener;

import android.text.TextUtils;

import app.context.AppState;
import app.global.CountryCodes;
import pushutil.PushPreferences;
import app.push.fcm.FcmManager;
import app.push3.PushClient;

import com.ralviria.recordlib.service.util.LogHelper;

/**
 * 国家变化时上报当前注册ID:
 * 1. 获取当前国家，获取上次国家
 * 2. 如果当前国家为空或者和上次一样，直接返回
 * 3. 如果当前国家和上次国家不一样，上报当前注册ID
 */
public class PushCountryChangeTask implements Runnable {

    public final String country;

    public PushCountryChangeTask(String country) {
        this.country = country;
    }

    @Override
    public void run() {
        // do/while(false) gives a block that each guard leaves with break; an empty country or
        // missing preferences ends the task with no report.
        do {
            if (TextUtils.isEmpty(country)) break;

            PushPreferences prefs = PushPreferences.get(AppState.application);
            if (null == prefs) break;

            String local = prefs.getString("push_country", "");
            String server = CountryCodes.getIsoCode();
            // Case is ignored, so us equals US; a null code skips the report, and an unsaved
            // value, which reads as the empty default, differs from any non-empty code.
            if (null != server && !server.equalsIgnoreCase(local)) {
                LogHelper.d("PushHelper", "countryChange - > ");
                FcmManager fcmManager = FcmManager.InstanceHolder.INSTANCE;
                fcmManager.reportRegId(1, PushClient.getInstance().getRegId(), 20002);
            }
        } while (false);
    }
}
