/*
 * Holds resource tables for five family levels and the relative paths of the kingdom web pages,
 * all assigned once when the class loads. The level arrays are parallel: index i of
 * LEVEL_ICON_RES, LEVEL_ICON_FILES, LEVEL_BG_RES, LEVEL_TITLE_RES and LEVEL_VALUES describes the
 * same level, so all five must keep the same length and order. buildGidUrl starts from the
 * privilege page path and adds a gid query.
 */
package app.kingdom;

import app.config2.UrlConfig;
import app.jsbridge.AppHelper;
import app.pay.CommonUtils2;
import com.app.livesdk.R;

public class KingdomUrls {


    //家族等级图标
    public static final int[] LEVEL_ICON_RES = new int[] {
            R.drawable.icon_fam_lv1, R.drawable.icon_fam_lv2, R.drawable.icon_fam_lv3,
            R.drawable.icon_fam_lv4, R.drawable.icon_fam_lv5,
    };

    /**
     * File names for the five level icons, at the same indexes as LEVEL_ICON_RES.
     */
    public static final String[] LEVEL_ICON_FILES = new String[] {
            "icon_family_lv1.webp", "icon_family_lv2.webp", "icon_family_lv3.webp",
            "icon_family_lv4.webp", "icon_family_lv5.webp",
    };

    //家族等级背景
    public static final int[] LEVEL_BG_RES = new int[] {
            R.drawable.bg_fam_lv1, R.drawable.bg_fam_lv2, R.drawable.bg_fam_lv3,
            R.drawable.bg_fam_lv4, R.drawable.bg_fam_lv5,
    };

    /**
     * Title strings per level, indexed like the icon and background arrays.
     */
    public static final int[] LEVEL_TITLE_RES = new int[] {
            R.string.title_fam_lv1, R.string.title_fam_lv2, R.string.title_fam_lv3,
            R.string.title_fam_lv4, R.string.title_fam_lv5,
    };

    /**
     * Value at each level index, from 5 at index 0 up to 9 at index 4. Nothing in this class maps
     * a value back to its index.
     */
    public static final int[] LEVEL_VALUES= new int[] {
            5, 6, 7, 8, 9
    };

    /**
     * One row per level. Rows 0 to 3 hold two privileges and row 4 holds one, so code that walks a
     * row must use that row's own length rather than assume two.
     */
    public static final int[][] PRIVILEGE_TEXT_RES = new int[][] {
            new int[] { R.string.family_privilege_badge, R.string.family_privilege_mission },
            new int[] { R.string.family_privilege_ui, R.string.family_privilege_member },
            new int[] { R.string.family_privilege_head, R.string.family_privilege_gift },
            new int[] { R.string.family_privilege_specialeffects, R.string.family_privilege_recommend },
            new int[] { R.string.family_privilege_unblock },
    };

    /**
     * Same shape as PRIVILEGE_TEXT_RES: entry [r][c] is the icon for text [r][c]. Both tables must
     * change together.
     */
    public static final int[][] PRIVILEGE_ICON_RES = new int[][] {
            new int[] { R.drawable.icon_family_privilege_badge, R.drawable.icon_family_privilege_mission },
            new int[] { R.drawable.icon_family_privilege_ui, R.drawable.icon_family_privilege_member },
            new int[] { R.drawable.icon_family_privilege_head, R.drawable.icon_family_privilege_gift },
            new int[] { R.drawable.icon_family_privilege_specialeffects, R.drawable.icon_family_privilege_recommend },
            new int[] { R.drawable.icon_family_privilege_unblock },
    };


    /**
     * These paths are assigned only in the static block below. Those ending in "?" take query
     * parameters appended directly, as buildGidUrl does.
     */
    public static final String PRIVILEGE_URL;
    public static final String PRIVILEGE_SORT_URL;
    public static final String DAILY_URL;
    public static final String ACTIVE_URL;
    public static final String ACTIVE_VIEW_URL;
    public static final String WINNER_URL;
    public static final String ALLIANCE_URL;
    public static final String FAMILY_URL;
    public static final String KINGDOM_URL;



    /**
     * Copies PRIVILEGE_URL, which already ends in "?", into a new builder, adds the gid part and
     * returns the result. The shared constant itself is never modified.
     */
    public static String buildGidUrl(String gid) {
        StringBuilder builder = new StringBuilder(PRIVILEGE_URL);
        androidx.constraintlayout.core.widgets.analyzer.a_2.B("gid=", gid, builder);
        // Debug builds get an extra "&host=test" parameter after the gid part.
        if (AppHelper.sDebugEnabled) {
            builder.append("&host=" + "test");;
        }
        return builder.toString();
    }

    static {
        PRIVILEGE_URL = CommonUtils2.buildString(new StringBuilder(), "/app/kingdom-privilege/dist/index.html?");
        PRIVILEGE_SORT_URL = CommonUtils2.buildString(new StringBuilder(), "/app/kingdom-privilege/dist/sort.html?");
        DAILY_URL = CommonUtils2.buildString(new StringBuilder(), "/app/kingdom-daily/dist/index.html?");
        ACTIVE_URL = CommonUtils2.buildString(new StringBuilder(), "/app/kingdom-active/dist/index.html?");
        ACTIVE_VIEW_URL = CommonUtils2.buildString(new StringBuilder(), "/app/kingdom-active/dist/view.html?");
        // WINNER_URL, ALLIANCE_URL and FAMILY_URL have no trailing "?", so callers that add
        // parameters must supply their own separator.
        WINNER_URL = CommonUtils2.buildString(new StringBuilder(), "/app/kingdom-active/dist/winner.html");
        ALLIANCE_URL = CommonUtils2.buildString(new StringBuilder(), "/app/kingdom/dist/alliance.html");
        FAMILY_URL = CommonUtils2.buildString(new StringBuilder(), "/app/kingdom/dist/family.html");
        KINGDOM_URL = CommonUtils2.buildString(new StringBuilder(), "/app/kingdom/dist/index.html?");
        // The value returned by UrlConfig.hostUrl() is not kept here.
        UrlConfig.hostUrl();
    }
}
