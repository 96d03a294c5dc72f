/*
 * Sets the native crash dumper's default path from the application and installs it. Only when
 * AppConfig.reportEnabled is set does it call CDumper.report, passing a delay and the shared JNI
 * crash listener.
 */
package app.bootstrap;

import android.app.Application;

import app.config3.AppConfig;
import app.jsbridge.AppHelper;
import app.util4.ConfigHelper;

import com.app.cdumper.CDumper;

public class CrashDumperInit implements Runnable {

    public final CommonInitTask config;
    public final Application application;

    public CrashDumperInit(CommonInitTask config, Application application) {
        this.config = config;
        this.application = application;
    }

    @Override
    public void run() {
        ConfigHelper.getInt("jni_crash_reporter", "dumper_enable", 1);
        ConfigHelper.getInt("jni_crash_reporter", "nfoc_enable", 1);
        CDumper.setDefaultPath(this.application);
        CDumper.install();
        // The one native dump report switch, the one CDumper.report reads too.
        if (AppConfig.reportEnabled) {
            // The delay is 30000 normally, or 180000 (six times as long) when
            // AppHelper.useLongDelay is true.
            CDumper.report(!AppHelper.useLongDelay ? 30000L : 180000L, CommonInitTask.jniCrashListener);
        }
    }
}
