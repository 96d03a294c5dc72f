/*
 * Typed accessors over ConfigHelper for feature switches, URLs and tuning values, each read as a
 * section, a key and a default. Integer switches count as on only when the stored value is exactly
 * 1, so any other number reads as off. When a key is absent, its default decides the result.
 */
package app.jsbridge;

import android.os.Build;
import android.text.TextUtils;

import app.util4.ConfigHelper;

public class AppConfig {
    /**
     * Needs API level 23 or newer as well as the switch; on API 22 and below it returns false
     * without reading config.
     */
    public static boolean isTabGameEntranceEnabled() {
        if (Build.VERSION.SDK_INT <= 22) {
            return false;
        }
        return ConfigHelper.getInt("tab_game_entrance", "is_show", 0) == 1;
    }

    public static String getActivityCenterUrl() {
        return ConfigHelper.getString("home_page_activity_center_entrance", "activity_center_url", "");
    }

    public static String getActivityEntranceIconUrl() {
        return ConfigHelper.getString("home_page_activity_center_entrance", "activity_extrance_icon_url", "");
    }

    public static boolean isActivityCenterShown() {
        // This switch is stored as a string, so only the exact text 1 turns it on.
        return ConfigHelper.getString("home_page_activity_center_entrance", "is_show", "0").equals("1");
    }

    /**
     * When the st_beauty section lacks the key, beauty defaults are blur 10 and whitening 0.
     */
    public static int getBeautyBlur() {
        return ConfigHelper.getInt("st_beauty", "blur", 10);
    }

    public static int getBeautyWhitening() {
        return ConfigHelper.getInt("st_beauty", "whitening", 0);
    }

    public static boolean isEffectEnabled() {
        // Both the switch, which defaults to on, and API level 23 or newer are needed.
        boolean onOff = ConfigHelper.getInt("Mode_control", "iseffect", 1) == 1;
        return onOff && Build.VERSION.SDK_INT >= 23;
    }

    public static String getPaymentUrl() {
        return ConfigHelper.getString("Payment_TW", "url", "");
    }

    public static int getInboxLevel() {
        return ConfigHelper.getInt("inbox", "level", 3);
    }

    /**
     * Returns null rather than an empty array when unset; otherwise it returns a comma split,
     * which drops trailing empty pieces, so a,b, gives two entries. Images and links are split
     * separately, and their counts may differ.
     */
    public static String[] getOfficialImages() {
        String images = ConfigHelper.getString("official_account_jump", "official_img", "");
        if (TextUtils.isEmpty(images)) {
            return null;
        }
        return images.split(",");
    }

    public static String[] getOfficialLinks() {
        String links = ConfigHelper.getString("official_account_jump", "official_link", "");
        if (TextUtils.isEmpty(links)) {
            return null;
        }
        return links.split(",");
    }

    public static boolean isBootControlEnabled() {
        return ConfigHelper.getInt("Fission_Boot", "Boot_control", 0) == 1;
    }

    public static int getChatServiceMode() {
        return ConfigHelper.getInt("chatService", "normal", 0);
    }

    public static String getTransactionUrl() {
        return ConfigHelper.getString("transaction", "url", "");
    }

    public static boolean isLmDialogEnabled() {
        int onOff = ConfigHelper.getInt("section_lmdialog", "key_enable_lmdialog", 0);
        return onOff == 1;
    }

    /**
     * Unlike most switches here, check, ridicule, super screen, the beauty switch and both vip
     * types default to on when the key is absent.
     */
    public static boolean isCheckShown() {
        return ConfigHelper.getInt("check", "show", 1) == 1;
    }

    public static boolean isSendMediaEnabled() {
        return 1 == ConfigHelper.getInt("im_send_media", "enable", 0);
    }

    public static boolean isRidiculeOpen() {
        int onOff = ConfigHelper.getInt("section_pk_ridicule", "key_ridicule_open", 1);
        return onOff == 1;
    }

    public static boolean isZalmeRioOpen() {
        int onOff = ConfigHelper.getInt("section_pk", "key_super_screen_open", 1);
        return onOff == 1;
    }

    public static boolean isMomentsShown() {
        return ConfigHelper.getInt("moments", "is_show", 0) == 1;
    }

    public static boolean isRouletteShown() {
        return ConfigHelper.getInt("roulette", "is_show", 0) == 1;
    }

    public static boolean isBeautySwitchOn() {
        return ConfigHelper.getInt("st_beauty", "switch", 1) == 1;
    }

    public static boolean isWatchLiveDislikeShown() {
        return ConfigHelper.getInt("watchlive_dislike_btn", "watchlive_dislike_btn_show", 0) == 1;
    }

    /**
     * The sense is inverted: the result is true when the value is 0, which is also the default, so
     * this reads as disabled unless the key holds a nonzero value.
     */
    public static boolean isNftDisabled() {
        return ConfigHelper.getInt("NFT_control", "Function_control", 0) == 0;
    }

    public static boolean isReturnTasksOn() {
        return ConfigHelper.getInt("return_tasks", "switch_status", 0) == 1;
    }

    public static boolean isVipCoinType() {
        return ConfigHelper.getInt("vip", "vip_cointype", 1) == 1;
    }

    public static boolean isVipOfficialType() {
        return ConfigHelper.getInt("vip", "vip_officialtype", 1) == 1;
    }
}
