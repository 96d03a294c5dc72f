/*
 * Holds one bag entry's display data and turns its remaining seconds into a countdown label.
 * formatCountdown treats a remainingSeconds value of -1 as permanent and returns a localized
 * resource string for it. Any other value is split into days and an hh:mm:ss clock, with a
 * mirrored layout for right-to-left locales. The static kind checks each test an int against a
 * fixed set of codes.
 */
package app.bag2;

import app.common.helper.AppHelper;
import app.jsbridge.LocaleState;
import app.card.model.CardInfo;

import java.util.Locale;

public class CountdownItem {
    public String title;
    public String description;
    public String extraText;
    public String extraUrl;
    public String icon;
    public int code;
    public int kind;
    public int level;
    public Object extra;
    public String detail;
    public String subtitle;
    public int sortOrder;
    public int count;
    public int group;
    public int enabled =1;
    public long expireTime;
    public int rank;
    public int remainingSeconds;	//剩余时长，-1 为永久
    public boolean selected = false;

    public CardInfo payload;


    /**
     * Joins code and title with no separator, so code 20 and title "Gift" give "20Gift".
     */
    public String getDisplayText() {
        StringBuilder displayTitle = new StringBuilder();
        displayTitle.append(code);
        displayTitle.append(title);
        return displayTitle.toString();
    }

    public static String formatCountdown(CountdownItem item) {
        if (item == null) {
            return "";
        }
        if (item.isPermanent()) {
            return AppHelper.getStringResourceByName("bag_countdown_permanent");
        }
        int sec = item.remainingSeconds;

        StringBuffer sb = new StringBuffer();
        // Each unit subtracts the larger ones already taken: 90061 seconds gives day 1, hour 1,
        // minute 1, second 1, shown left to right as 1, the guard_days text, then 01:01:01.
        long day = (long) (sec / (24 * 60 * 60));
        long hour = (long) ((sec - day * 24 * 60 * 60) / 3600);
        long minute = (long) ((sec - day * 24 * 60 * 60 - hour * 3600) / 60);
        long second = (long) (sec - day * 24 * 60 * 60 - hour * 3600 - minute * 60);
        String guardDay = AppHelper.getStringResourceByName("guard_days");
        // A zero-day value skips the day part in both layouts, leaving only the clock.
        if(!LocaleState.isRtlLayout()){
            if (day > 0) {
                sb.append(day);
                sb.append(" ");
                sb.append(guardDay);
                sb.append(" ");
            }
            // Locale.US keeps the clock digits ASCII whatever the device locale; 3725 seconds
            // gives 01:02:05.
            sb.append(String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second));
        }else {
            // Right-to-left writes the days text before the number and reverses the clock order,
            // so the same 3725 seconds gives 05:02:01.
            if(day > 0){
                sb.append(guardDay);
                sb.append(day);
                sb.append(" ");
            }
            sb.append(String.format(Locale.US, "%02d:%02d:%02d", second, minute, hour));
        }
        return sb.toString();
    }

    public boolean isPermanent() {
        return remainingSeconds == -1;
    }

    public boolean isLevelOne() {
        return kind == 1;
    }
    public boolean isLevelTwo() {
        return kind == 2;
    }

    public boolean isCodeTwenty() {
        return code == 20;
    }

    public boolean isEnabledFlag() {
        return enabled == 1;
    }

    public static boolean isSpecialKind(int kind) {
        return kind == 5
                || kind == 4
                || kind == 10
                || kind == 26
                || kind == 21
                || kind == 28
                || kind == 31
                || kind == 32
                || kind == 36;
    }

    public static boolean isKindThirteenOrTwentyFour(int kind) {
        return kind == 13 || kind == 24;
    }
    public static boolean isKindZeroOrTwo(int kind) {
        return kind == 0 || kind == 2 || kind == 6 || kind == 22;
    }

    public static boolean isKindTwentyFive(int kind) {
        return kind == 25;
    }

    public static class Placeholder {
    }
}
