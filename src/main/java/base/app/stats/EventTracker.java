package base.app.stats;

import app.jsbridge.StatReporter;

/**
 * The function-use reporter (StatReporter, table lm_fuction) under the name many screens use;
 * track and trackEvent send an action code the way report and reportEvent do.
 */
public class EventTracker extends StatReporter {

    public static void track(int act) {
        reportActivity(act);
    }

    public static void trackEvent(int act) {
        reportActivity(act);
    }
}
