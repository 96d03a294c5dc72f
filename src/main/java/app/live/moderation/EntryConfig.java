/*
 * Holds fixed entry key lists for the liver role and the viewer role, and derives the numeric
 * entry types to request. getEntryTypes reads cached config values to decide whether type 13 is
 * included, and getEntryNames picks a key list by role. ShowConfigLoader calls both to build its
 * request lists.
 */
package app.live.moderation;

import android.text.TextUtils;

import config.ConfigPrefs;

import java.util.ArrayList;
import java.util.List;

public class EntryConfig {
    /**
     * Filled once by the static blocks below; getEntryNames hands out copies, so changing a
     * returned list leaves these untouched.
     */
    public static final List<String> liverEntries = new ArrayList<>();
    public static final List<String> userEntries = new ArrayList<>();

    static {
        liverEntries.add("top_rank");
        liverEntries.add("bottom_beam");
        liverEntries.add("bottom_game");
        liverEntries.add("bottom_treasurebox");
        liverEntries.add("bottom_beauty");
        liverEntries.add("bottom_daily_task");
        liverEntries.add("bottom_pk");
        liverEntries.add("prepare_beam");
        liverEntries.add("prepare_audio");
        liverEntries.add("prepare_gameroom");
        liverEntries.add("pk_qualify");
    }


    static {
        userEntries.add("top_treasurebox");
        userEntries.add("right_treasurebox");
        userEntries.add("right_starlight");
        userEntries.add("bottom_share");
        userEntries.add("bottom_firstCharge");
        userEntries.add("bottom_beam");
        userEntries.add("bottom_private");
        userEntries.add("bubble_guide");
        userEntries.add("newgift_tip");
        userEntries.add("play_center");
        userEntries.add("luck_turntable");
        userEntries.add("pk_qualify");
        userEntries.add("smallbear");
        userEntries.add("record_screen");
        userEntries.add("bottom_game_introduce");
        userEntries.add("activity_entry");
    }

    /**
     * An empty vid gives an empty list. Otherwise the list always has 14, 15, 16, 17, 20, 22 and
     * 24, plus 21 for a liver and 13 when isActiveShow ends true. Example: a viewer with a
     * non-empty activevid gets 13, 14, 15, 16, 17, 20, 22, 24.
     */
    public static List<Integer> getEntryTypes(String vid, boolean isLiver, String hostId) {
        ArrayList<Integer> allowedTypes = new ArrayList<>();
        if (TextUtils.isEmpty(vid)) {
            return allowedTypes;
        }

        boolean isActiveShow = false;
        if (!TextUtils.isEmpty(ConfigPrefs.Holder.INSTANCE.getCachedValue("activevid"))) {
            isActiveShow = true;
            // For a liver with a nonzero activeShowType the show is narrowed. A null or empty
            // activeHostid lets any host through, otherwise hostId must be in that list, and a
            // non-empty activeKeyid also needs hostId to end with one of its keys. Example: with
            // keys ["07"], hostId "1207" keeps 13 and "1208" drops it.
            if (isLiver && ConfigPrefs.Holder.INSTANCE.getCachedInt("activeShowType") != 0) {
                isActiveShow = false;
                List<String> hostids = ConfigPrefs.Holder.INSTANCE.getCachedList("activeHostid");
                if (hostids == null || hostids.size() <= 0 || hostids.contains(hostId)) {
                    isActiveShow = true;
                    List<String> keyids = ConfigPrefs.Holder.INSTANCE.getCachedList("activeKeyid");
                    if (keyids != null && keyids.size() > 0) {
                        isActiveShow = false;
                        for (String key : keyids) {
                            if (hostId.endsWith(key)) {
                                isActiveShow = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (isActiveShow) {
            allowedTypes.add(13);
        }
        allowedTypes.add(14);
        allowedTypes.add(15);
        allowedTypes.add(16);
        allowedTypes.add(17);
        allowedTypes.add(20);
        if (isLiver) {
            allowedTypes.add(21);
        }
        allowedTypes.add(22);
        allowedTypes.add(24);

        return allowedTypes;
    }

    /**
     * With an empty vid both roles get the same four prepare-stage keys, in a new list on each
     * call.
     */
    public static List<String> getEntryNames(boolean isLiver, String vid) {
        if (TextUtils.isEmpty(vid)) {
            List<String> entries = new ArrayList<>();
            entries.add("prepare_beam");
            entries.add("bottom_beauty");
            entries.add("prepare_audio");
            entries.add("prepare_gameroom");
            return entries;
        }
        return new ArrayList<>(isLiver ? liverEntries : userEntries);
    }
}
