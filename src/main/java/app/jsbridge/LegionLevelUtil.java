/*
 * Maps a legion level to a localized display name and a tier icon URL. Levels are two-digit codes:
 * the tens digit 1 to 6 picks the tier and the units digit 1 to 5 picks the step, so 23 is the
 * third step of the second tier. getLevelName joins a tier format string with getLevelDetail's
 * step text, and getLevelIconUrl builds a path under LEGION_BASE_URL.
 */
package app.jsbridge;

import com.app.chatcommon.R;

import app.global.UrlHelper;
import app.resources.ResourceProvider;

public class LegionLevelUtil {
    /**
     * Computed once at class load from UrlHelper's base URL plus a fixed cloud-resource path.
     */
    public static final String LEGION_BASE_URL = UrlHelper.appendBaseUrl(new StringBuilder(), "/liveglb/cloudres/android/");

    /**
     * Only the ranges 11–15, 21–25, 31–35, 41–45, 51–55 and 61–65 produce a name. Any other level,
     * such as 0, 16 or 70, returns an empty string.
     */
    public static String getLevelName(int level) {
        if (level >= 11 && level <= 15) {
            return ResourceProvider.getInstance().getFormattedString(R.string.legion_home_detail_level_name_bronze, getLevelDetail(level));
        }
        if (level >= 21 && level <= 25) {
            return ResourceProvider.getInstance().getFormattedString(R.string.legion_home_detail_level_name_silve, getLevelDetail(level));
        }
        if (level >= 31 && level <= 35) {
            return ResourceProvider.getInstance().getFormattedString(R.string.legion_home_detail_level_name_gold, getLevelDetail(level));
        }
        if (level >= 41 && level <= 45) {
            return ResourceProvider.getInstance().getFormattedString(R.string.legion_home_detail_level_name_platinum, getLevelDetail(level));
        }
        if (level >= 51 && level <= 55) {
            return ResourceProvider.getInstance().getFormattedString(R.string.legion_home_detail_level_name_diamond, getLevelDetail(level));
        }
        if (level >= 61 && level <= 65) {
            return ResourceProvider.getInstance().getFormattedString(R.string.legion_home_detail_level_name_king, getLevelDetail(level));
        }
        return "";
    }

    public static String getLevelDetail(int level) {
        // Only the units digit counts. Digits 2 to 5 have their own strings, and every other
        // remainder (1, 0, 6 to 9 and the negative remainders of negative levels) falls back to
        // the level-one string.
        switch (level % 10) {
            case 2:
                return ResourceProvider.getInstance().getString(R.string.legion_home_detail_level_two);
            case 3:
                return ResourceProvider.getInstance().getString(R.string.legion_home_detail_level_three);
            case 4:
                return ResourceProvider.getInstance().getString(R.string.legion_home_detail_level_four);
            case 5:
                return ResourceProvider.getInstance().getString(R.string.legion_home_detail_level_five);
            default:
                return ResourceProvider.getInstance().getString(R.string.legion_home_detail_level_one);
        }
    }

    /**
     * Unlike getLevelName, levels outside the tier ranges still get an icon. Any level of 7 or
     * more outside the ranges picks empty, and 1 to 6 keep the silve default. For example, 33
     * selects gold and 18 selects empty. Zero or a negative level returns an empty string.
     */
    public static String getLevelIconUrl(int level) {
        String type2 = "silve";
        if (level >= 11 && level <= 15) {
            type2 = "bronze";
        } else if (level >= 21 && level <= 25) {
            type2 = "silve";
        } else if (level >= 31 && level <= 35) {
            type2 = "gold";
        } else if (level >= 41 && level <= 45) {
            type2 = "platinum";
        } else if (level >= 51 && level <= 55) {
            type2 = "diamond";
        } else if (level >= 61 && level <= 65) {
            type2 = "king";
        } else if (level >= 7) {
            type2 = "empty";
        }
        if (level > 0) {
            return androidx.constraintlayout.core.widgets.analyzer.a_2.o(new StringBuilder(), LEGION_BASE_URL,
                    "legion_level_", type2, ".webp");
        }
        return "";
    }
}
