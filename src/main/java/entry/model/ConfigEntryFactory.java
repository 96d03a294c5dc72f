/*
 * Builds ConfigEntry objects from either a ready view or a layout resource. It also sends a report
 * event when a live-room action is forbidden.
 */
package entry.model;

import android.view.View;

import androidx.annotation.LayoutRes;

import app.analytics.EventReporter;

import com.app.user.account.AccountManager2;

public class ConfigEntryFactory {
    public static ConfigEntry createEntry(int entryId, int order, int region, boolean visible, View view) {
        ConfigEntry entry = new ConfigEntry();
        entry.entryId = entryId;
        entry.order = order;
        entry.region = region;
        entry.visible = visible;
        entry.view = view;
        // Entries built from a view always get kind 1.
        entry.kind = 1;
        return entry;
    }

    /**
     * This returns a LayoutConfigEntry whose kind is chosen by the caller and whose view field
     * stays null.
     */
    public static ConfigEntry createLayoutEntry(int entryId, int order, int region, boolean visible, int kind, @LayoutRes int resId) {
        LayoutConfigEntry entry = new LayoutConfigEntry();
        entry.entryId = entryId;
        entry.order = order;
        entry.region = region;
        entry.visible = visible;
        entry.kind = kind;
        entry.layoutRes = resId;
        return entry;
    }

    /**
     * Null user, live and target ids are sent as empty strings. The role field is always 1, and
     * the two modes go out as clicktype and act.
     */
    public static void reportForbidden(String liveid,int mode,int f_mode,String f_userid) {
        EventReporter reporter = EventReporter.create("kewl_liveroom_forbbiden");
        // The user id comes from the logged-in account, not from the parameters.
        String userid2 = AccountManager2.INSTANCE.getUserId();
        if (userid2 == null) {
            userid2 = "";
        }
        reporter.putString("userid2",userid2);
        reporter.params.put("role",1);
        if(liveid == null){
            liveid = "";
        }
        reporter.putString("liveid2", liveid);
        reporter.params.put("clicktype",mode);
        reporter.params.put("act", f_mode);
        if(f_userid == null){
            f_userid = "";
        }
        reporter.putString("f_userid", f_userid);
        reporter.prepare();
    }
}
