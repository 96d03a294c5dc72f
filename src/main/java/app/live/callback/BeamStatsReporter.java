/*
 * Builds and sends one analytics event with the kewl_70002 id from the values passed in, after
 * remapping the isgame code for multi-beam rooms. Null string arguments are sent as empty strings,
 * and the birthday flag is sent as a byte.
 */
package app.live.callback;

import app.analytics.EventReporter;
import com.app.vcall.dimensutils.Beam9DimensUtils;

public class BeamStatsReporter {


    public static void reportBeamStats(String liveId, int kid, int beauty, String userId, int source, int source2, int kTop,
                                        String fans, final int isVerified, int isGame, int types, int level2, final boolean isBirthday,
                                        final Beam9DimensUtils.NineBeamMode beamMode, final boolean isBeamEnabled) {

        // Only isGame 8 is remapped, by beam layout and by whether the beam is enabled: TWO gives
        // 15 or 11, FOUR gives 16 or 12, SIX gives 17 or 13, and NINE gives 14 or 8. For example,
        // FOUR_MODE with isBeamEnabled true sends 16, while a null or any other mode leaves 8.
        if (isGame == 8) {
            if (beamMode == Beam9DimensUtils.NineBeamMode.TWO_MODE) {
                isGame = isBeamEnabled ? 15 : 11;
            }else if (beamMode == Beam9DimensUtils.NineBeamMode.FOUR_MODE) {
                isGame = isBeamEnabled ? 16 : 12;
            }else if (beamMode == Beam9DimensUtils.NineBeamMode.SIX_MODE) {
                isGame = isBeamEnabled ? 17 : 13;
            }else if (beamMode == Beam9DimensUtils.NineBeamMode.NINE_MODE) {
                isGame = isBeamEnabled ? 14 : 8;
            }
        }

        final int _gmtint = isGame;
        EventReporter reporter = new EventReporter("kewl_70002");


        reporter.values.put("kid", kid);
        reporter.putString("liveid2", liveId != null ? liveId : "");
        reporter.values.put("beauty", beauty);
        reporter.putString("userid2", userId != null ? userId : "");
        reporter.values.put("source", source);
        reporter.values.put("source2", source2);
        reporter.values.put("k_top", kTop);
        reporter.putString("fans", fans != null ? fans : "");
        reporter.values.put("is_verified", isVerified );
        reporter.values.put("types", types);

        reporter.values.put("isgame", _gmtint);
        reporter.values.put("istrivia", 2);
        reporter.values.put("level2", level2);

        // Booleans are sent as 1 for true and 2 for false, not as 1 and 0.
        byte _tmp = isBirthday ? (byte) 1 : (byte) 2;
        reporter.values.put("is_birthday", _tmp);
        reporter.send();

    }


}
