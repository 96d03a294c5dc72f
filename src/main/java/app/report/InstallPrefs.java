/*
 * Lazily created singleton over the "infoc" MMKV store. It marks the first install run, exposes
 * the stored campaign id, and backs the report timestamps that ReportService reads and writes.
 */
package app.report;

import android.content.Context;

import app.storage.MmkvStore;

public class InstallPrefs {

    public static InstallPrefs instance;
    public MmkvStore prefs;

    public InstallPrefs(Context context) {
        this.prefs = MmkvStore.fromName(context, "infoc");
        // The read result is discarded, and the flag is set to 1 on every construction.
        this.prefs.mmkv.getInt("livec_first_install_run", 0);
        this.prefs.edit().putInt("livec_first_install_run", 1);
    }

    public static synchronized InstallPrefs getInstance(Context context) {
        InstallPrefs installPrefs;
        synchronized (InstallPrefs.class) {
            if (instance == null) {
                instance = new InstallPrefs(context);
            }
            installPrefs = instance;
        }
        return installPrefs;
    }

    public String getCampaignId() {
        return this.prefs.mmkv.getString("campaign_id", "");
    }

}
