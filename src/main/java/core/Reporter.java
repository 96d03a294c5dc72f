package core;

import app.jsbridge.StatReporter;

/**
 * Reports a user action of the web screens as an activity event.
 */
public final class Reporter {

    private Reporter() {
    }

    public static void report(int act) {
        StatReporter.reportActivity(act);
    }
}
