/*
 * Shared formatting for the rank PK screens. It turns seconds into a zero-padded clock string,
 * maps a rank level 0–9 to a badge drawable or to a localized title with a Roman-numeral star, and
 * pulls the level out of a packed int.
 */
package app.nortalio;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;

import com.app.livesdk.R;

import app.resources.ResourceProvider;

/** nortalio 的公用方法     */
public class NortaLioUtils {

    /**  把秒数格式化为 HH:mm:ss                     */
    public static String formatDuration(long duration) {
        // Zero or negative input gives "00:00:00". For 3725: hour 1 prints "01", the remaining 125
        // gives minute 2 ("02"), and second 5 prints "05", so the result is "01:02:05".
        if (duration > 0) {
            StringBuffer timeBuffer = new StringBuffer();
            // Hours are not capped at 24: 90000 seconds gives "25:00:00". Hours from 100 up print
            // three digits.
            int hour = (int) (duration / 3600L);
            if (hour < 10) {
                timeBuffer.append(0);
            }
            timeBuffer.append(hour).append(":");
            // The hours are multiplied as long, so the subtraction stays in long arithmetic.
            long modDuration = duration - hour * 3600L;
            int minute = (int) (modDuration / 60L);
            if (minute < 10) {
                timeBuffer.append(0);
            }
            timeBuffer.append(minute).append(":");
            long second = modDuration - minute * 60L;
            if (second < 10L) {
                timeBuffer.append(0);
            }
            return timeBuffer.append(second).toString();
        }
        return "00:00:00";
    }

    @DrawableRes
    public static int getRankBadgeRes(int rankTitle) {
        // Levels 0–9 each have a badge. Any other value, negative included, falls through to the
        // iron badge, the same one as level 0.
        switch (rankTitle) {
            case 0:
                return R.drawable.bg_rank_pk_iron_badge_bg;
            case 1:
                return R.drawable.bg_rank_pk_bronze_badge_bg;
            case 2:
                return R.drawable.bg_rank_pk_silver_badge_bg;
            case 3:
                return R.drawable.bg_rank_pk_gold_badge_bg;
            case 4:
                return R.drawable.bg_rank_pk_platinum_badge_bg;
            case 5:
                return R.drawable.bg_rank_pk_emerald_badge_bg;
            case 6:
                return R.drawable.bg_rank_pk_diamond_badge_bg;
            case 7:
                return R.drawable.bg_rank_pk_master_badge_bg;
            case 8:
                return R.drawable.bg_rank_pk_grandmaster_badge_bg;
            case 9:
                return R.drawable.bg_rank_pk_king_badge_bg;
            default:
                break;
        }
        return R.drawable.bg_rank_pk_iron_badge_bg;
    }


    /**
     * The result is always title + " " + numeral. For level 3 with star 2 it is the gold string
     * followed by " II". An unknown level leaves the title empty, a star outside 1–5 leaves the
     * numeral empty, and with both unknown the result is just " ".
     */
    public static String formatRankTitle(int titleLevel, @IntRange(from = 1, to = 5) int star) {
        String title = "";
        switch (titleLevel) {
            case 0:

                title = ResourceProvider
                        .getInstance()
                        .getString(R.string.rank_pk_table_iron);
                break;
            case 1:

                title = ResourceProvider
                        .getInstance()
                        .getString(R.string.rank_pk_table_bronze);
                break;
            case 2:

                title = ResourceProvider
                        .getInstance()
                        .getString(R.string.rank_pk_table_silver);
                break;
            case 3:

                title = ResourceProvider
                        .getInstance()
                        .getString(R.string.rank_pk_table_gold);
                break;
            case 4:

                title = ResourceProvider
                        .getInstance()
                        .getString(R.string.rank_pk_table_platinum);
                break;
            case 5:

                title = ResourceProvider
                        .getInstance()
                        .getString(R.string.rank_pk_table_emerald);
                break;
            case 6:

                title = ResourceProvider
                        .getInstance()
                        .getString(R.string.rank_pk_table_diamond);
                break;
            case 7:

                title = ResourceProvider
                        .getInstance()
                        .getString(R.string.rank_pk_table_master);
                break;
            case 8:

                title = ResourceProvider
                        .getInstance()
                        .getString(R.string.rank_pk_table_grandmaster);
                break;
            case 9:

                title = ResourceProvider
                        .getInstance()
                        .getString(R.string.rank_pk_table_king);
                break;
            default:
                break;
        }

        // Stars 1–5 become I, II, III, IV, V. Any other value matches no case and stays "".
        String star_ = "";
        switch (star) {
            case 1:
                star_ = "I";
                break;
            case 2:
                star_ = "II";
                break;
            case 3:
                star_ = "III";
                break;
            case 4:
                star_ = "IV";
                break;
            case 5:
                star_ = "V";
                break;
        }

        // The space is appended even when either part is empty.
        return new StringBuilder()
                .append(title)
                .append(" ")
                .append(star_)
                .toString();
    }

    /**
     * Reads the same bits 26–30 that MatchStateMachine packs, so the result is 0–31. For example,
     * 0x0C000001 gives 3. The mask clears bit 31, so the shift never brings in a sign.
     */
    public static int unpackRank(int packedRank) { return (packedRank & 0x7C000000) >> 26; }
}
