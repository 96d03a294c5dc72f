/*
 * Holds a snapshot of stream playback values and, when run, sends them as one analytics event with
 * the kewl_70001 id. The values are fixed at construction, but the user id and two threshold
 * settings are read only when run() executes, so they reflect state at that moment. Each run sends
 * a new event.
 */
package app.live.callback;

import app.analytics.EventReporter;
import com.app.user.account.AccountManager2;
import app.util4.ConfigHelper;

public class StreamStatsReportTask implements Runnable{
    public final int kid;
    public final String liveId;
    public final long length;
    public final int source;
    public final int source2;
    public final long length2;
    public final int kTop;
    public final String fans;
    public final int isVerified;
    public final int isGame;
    public final int types;
    public final int fans2;
    public final long fans3;
    public final int level2;
    public final int lossRate;
    public final int fluency;
    public final int officialId;
    public final int playMode;
    public final boolean isBirthday;
    /**
     * Sent as the filter field, 1 when true and 2 when false.
     */
    public final boolean filter;

    public StreamStatsReportTask(int kid, String liveId, long length, int source, int source2,
        long length2, int kTop, String fans, int isVerified, int isGame, int types, int fans2,
        long fans3, int level2, int lossRate, int fluency, int officialId, int playMode,
        boolean isBirthday, boolean filter) {

        this.kid = kid;
        this.liveId = liveId;
        this.length = length;
        this.source = source;
        this.source2 = source2;
        this.length2 = length2;
        this.kTop = kTop;
        this.fans = fans;
        this.isVerified = isVerified;
        this.isGame = isGame;
        this.types = types;
        this.fans2 = fans2;
        this.fans3 = fans3;
        this.level2 = level2;
        this.lossRate = lossRate;
        this.fluency = fluency;
        this.officialId = officialId;
        this.playMode = playMode;
        this.isBirthday = isBirthday;
        this.filter = filter;
    }

    @Override
    public void run() {
        // A new reporter is created on every run, so running the same task twice sends two events.
        EventReporter reporter = new EventReporter("kewl_70001");
        int _kid = kid;
        reporter.values.put("kid", _kid);
        String liveId1 = liveId;
        reporter.putString("liveid2", liveId1 != null ? liveId1 : "");
        long _length = length;
        reporter.values.put("length", _length);
        int _source = source;
        reporter.values.put("source", _source);
        int _source2 = source2;
        reporter.values.put("source2", _source2);

        AccountManager2 manager = AccountManager2.INSTANCE;
        // The user id comes from the current account at run time, not from the constructor, and
        // null is sent as an empty string.
        String userId = manager.getUserId();
        reporter.putString("userid2", userId != null ? userId : "");
        long _length2 = length2;
        reporter.values.put("length2", _length2);

        int _kTop = kTop;
        reporter.values.put("k_top", _kTop);
        String fans1 = fans;
        reporter.putString("fans", fans1 != null ? fans1 : "");
        int _isVerified = isVerified;

        reporter.values.put("is_verified", _isVerified);
        int _isGame = isGame;

        reporter.values.put("isgame", _isGame);
        int _types = types;

        reporter.values.put("types", _types);
        int _fans2 = fans2;

        reporter.values.put("fans2", _fans2);
        long _fans3 = fans3;
        reporter.values.put("fans3", _fans3);

        long _fans = fans3;
        // fans4 is fans2 divided by fans3 using integer division, guarded so that a zero fans3
        // sends 0. For example, fans2 250 and fans3 100 send 2, and fans2 50 with fans3 100 sends
        // 0.
        int fans_divided = _fans != 0 ? (int) (fans2 / _fans) : 0;
        reporter.values.put("fans4", fans_divided);

        // f_length and istrivia are constants here, always 0 and 2.
        reporter.values.put("f_length", 0);
        int _level2 = level2;
        reporter.values.put("level2", _level2);
        reporter.values.put("istrivia", 2);

        int _lossRate = lossRate;
        reporter.values.put("loss_rate", _lossRate);
        int _fluency = fluency;
        reporter.values.put("fluency", _fluency);
        String str1 = "lossRate";
        int initValue = 60;
        // Both thresholds come from the lossRate config section: highThreshold defaults to 60 and
        // is sent as is_verified_total, and lowThreshold defaults to 5 and is sent as
        // fluenct_total.
        int verified_total = ConfigHelper.getConfigInt(str1, "highThreshold", initValue);
        reporter.values.put("is_verified_total", verified_total);
        String str2 = "lossRate";
        initValue = 5;
        int fluency_total = ConfigHelper.getConfigInt(str2, "lowThreshold", initValue);
        reporter.values.put("fluenct_total", fluency_total);
        int _officialId = officialId;

        reporter.values.put("offficialid", _officialId);
        int _playMode = playMode;
        reporter.values.put("playmode", _playMode);
        boolean _isBirthday = isBirthday;
        // Booleans are encoded as 1 for true and 2 for false.
        byte isbir = _isBirthday ? (byte) 1 : (byte) 2;
        reporter.values.put("is_birthday", isbir);
        boolean _filter = filter;
        byte _tmp = _filter ? (byte) 1 : (byte) 2;
        reporter.values.put("filter", _tmp);
        reporter.send();
    }
}
