/*
 * With mode 0, reports one activity statistic whose code depends on the starting activity's type
 * and on whether it is the only tracked activity; any other mode does nothing. Every report goes
 * through StatsReporter.reportActive with 2 as the first argument and 0 as the last. The
 * H5TransActivity and NotificationCommonAct branches also send the same code through
 * AnalyticsUtils.reportActive.
 */
package app.global;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.analytics.AnalyticsUtils;

import app.letter.chat.StatsReporter;

import com.app.BloodEyeApplication;
import com.app.live.activity.H5TransActivity;
import com.app.live.activity.SplashActivity;
import com.app.live.utils.AppHelper;
import com.app.live.utils.CommonsSDK;
import com.app.notification.NotificationCommonAct;

public class SplashPreloadTask implements Runnable {
    public final BloodEyeApplication app;
    public final Activity activity;
    public final int mode;

    public SplashPreloadTask(BloodEyeApplication app, int mode, Activity activity) {
        this.app = app;
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The count is read when the task runs, not when it is built, so it includes activities
        // started in between.
        int count = app.activityTracker.getActivityCount();
        if (mode == 0) {
            // A count of exactly 1 picks one set of codes and any other count picks another:
            // H5TransActivity reports 7 versus 8, and NotificationCommonAct reports 5 versus 6.
            if (count == 1) {
                Activity act = activity;
                if (act instanceof SplashActivity) {
                    Intent intent = act.getIntent();
                    if (intent != null) {
                        String packageName = intent.getPackage();
                        // An intent with no target package reports code 3. One whose package
                        // equals getPackageName2 reports 9, and any other package reports nothing.
                        if (packageName == null) {
                            final StatsReporter statsReporter = new StatsReporter();
                            statsReporter.reportActive(2, 3, 0);
                        } else {
                            String appPackage = CommonsSDK.packageName;
                            if (TextUtils.equals(CommonsSDK.getPackageName2(), packageName)) {
                                final StatsReporter statsReporter = new StatsReporter();
                                statsReporter.reportActive(2, 9, 0);
                            }
                        }
                    }
                } else if (act instanceof H5TransActivity) {
                    final StatsReporter statsReporter = new StatsReporter();
                    statsReporter.reportActive(2, 7, 0);
                    AnalyticsUtils.reportActive((byte) 7);
                } else if (act instanceof NotificationCommonAct) {
                    final StatsReporter statsReporter = new StatsReporter();
                    statsReporter.reportActive(2, 5, 0);
                    AnalyticsUtils.reportActive((byte) 5);
                } else {
                    // Any activity type not matched above reports code 102.
                    final StatsReporter statsReporter = new StatsReporter();
                    statsReporter.reportActive(2, 102, 0);
                }
            } else {
                Activity act = activity;
                if (act instanceof SplashActivity) {
                    Intent intent = act.getIntent();
                    if (intent != null) {
                        String packageName = intent.getPackage();
                        String appPackage = CommonsSDK.packageName;
                        // In this branch a SplashActivity reports 102 only when the package equals
                        // getPackageName2. A null package matches only if that value is also null,
                        // because TextUtils.equals treats two nulls as equal.
                        if (TextUtils.equals(CommonsSDK.getPackageName2(), packageName)) {
                            final StatsReporter statsReporter = new StatsReporter();
                            statsReporter.reportActive(2, 102, 0);
                        }
                    }
                } else if (act instanceof H5TransActivity) {
                    final StatsReporter statsReporter = new StatsReporter();
                    statsReporter.reportActive(2, 8, 0);
                    AnalyticsUtils.reportActive((byte) 8);
                } else if (act instanceof NotificationCommonAct) {
                    final StatsReporter statsReporter = new StatsReporter();
                    statsReporter.reportActive(2, 6, 0);
                    AnalyticsUtils.reportActive((byte) 6);
                } else {
                    final StatsReporter statsReporter = new StatsReporter();
                    // This is the same fallback as the single-activity case, code 102 for any
                    // other activity type.
                    statsReporter.reportActive(2, 102, 0);
                }
            }
        }
    }
}
