/*
 * Runnable that, only while the host fragment is still alive, replaces the fragment's activity
 * list with the given items. It then sends one analytics event carrying the item count and the
 * current user id, and finally rebuilds the fragment's tabs from the refreshed list. The alive
 * check comes first, so a fragment torn down before the task runs is left untouched.
 */
package com.app.market;

import com.app.user.account.AccountManager2;

import app.analytics.EventReporter;

import java.util.List;

import helper.common.text.StringUtil;

public class ActivityCenterReportTask implements Runnable {


    public final ActivityHomeFra fragment;
    public final List items;

    public ActivityCenterReportTask(ActivityHomeFra fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void run() {
        if(!fragment.isActivityAlive()) {
            return;
        }

        // Clear and then addAll, so the fragment's list holds exactly these items, in this order,
        // before populateTabs reads it.
        fragment.activities.clear();
        fragment.activities.addAll(this.items);
        int size = items == null ? 0 : items.size();

        EventReporter reporter = new EventReporter("kewl_activity_center");
        reporter.setTrackEnabled(true);
        reporter.put("page_show", "0");
        reporter.put("template_id", "0");
        reporter.put("template_type", "0");
        reporter.put("activity_id", "0");
        String count = StringUtil.concat("", size);
        reporter.put("activity_count", count == null ? "" : count);
        reporter.put("click_action", "0");
        String userId = AccountManager2.INSTANCE.getUserId();
        // A missing user id is sent as an empty string rather than null.
        reporter.put("userid2", userId != null ? userId : "");
        reporter.put("version", "1");
        reporter.send();

        ActivityHomeFra.populateTabs(fragment, fragment.activities);
    }
}
