/*
 * Maps a fixed list of package and process names to single-bit flags. ReportService then ORs the
 * flags of matches found among running processes into one number.
 */
package app.report;

import androidx.collection.SimpleArrayMap;

public class SocialAppDetector {

    public static volatile SocialAppDetector instance;
    public final String[] packageNames;
    public final int[] flagValues;
    public SimpleArrayMap<String, Integer> flagMap;

    public SocialAppDetector() {
        this.packageNames = new String[]{
                "com.facebook.katana",
                "com.facebook.orca",
                "com.instagram.android",
                "com.twitter.android",
                "com.google.android.youtube",
                "com.snapchat.android",
                "tv.periscope.android",
                "younow.live",
                "com.zhiliaoapp.musically",
                "sg.bigo.live",
                "com.mobileman.moments.android",
                "com.umonistudio.tile"
        };
        // Index i pairs with packageNames[i] and holds 1 shifted left by i, giving twelve distinct
        // bits from 1 to 2048.
        this.flagValues = new int[]{1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048};
        this.flagMap = new SimpleArrayMap<>();

        // The loop stops at packageNames.length, so flagValues must be at least as long.
        int i = 0;
        while (true) {
            String[] names = this.packageNames;
            if (i >= names.length) {
                return;
            }
            this.flagMap.put(names[i], this.flagValues[i]);
            i++;
        }
    }

}
