/*
 * Builds timed chat announcements for a live room and reads news lines from remote config.
 * buildAnnouncements chooses a path by the current account's anchor level. Regular anchors get
 * config-driven entries, with a four-item resource fallback. Low-level anchors get at most two
 * guide entries, and only when they are new broadcasters. loadNewsMessages reads five fixed config
 * keys.
 */
package app.chat.media;

import android.text.TextUtils;

import app.util4.ConfigHelper;
import app.context.AppState;
import app.pay.CommonUtils2;
import app.resources.ResourceProvider;
import app.util2.PrefsStore;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementProvider {

    /**
     * One scheduled announcement: seconds to wait before showing it, its text, whether it is
     * active, and a source string ("3" for config or default text, "4" and "5" for the guide
     * entries).
     */
    public static class Announcement {
        public int delaySeconds = 0;
        public String content;
        public boolean enabled = true;
        public String source;
    }

    /**
     * Fallback delays in seconds. Entry i pairs with announceResIds[i], and the fallback loop
     * reads indices 0 to 3, so both arrays need at least four entries.
     */
    public static int[] delayTimes = {5, 15, 25, 35};
    public static int[] announceResIds = {
            R.string.annouce_0, R.string.annouce_1,
            R.string.annouce_2, R.string.annouce_3
    };

    public static List<Announcement> buildAnnouncements() {
        List<Announcement> list;
        if (!AccountManager2.INSTANCE.getCurrentAccount().isLowAnchorLevel()) {
            list = new ArrayList<>();
            list.clear();
            // Scans config slots 0 to 9 and keeps only slots with non-empty content, so empty
            // slots are skipped and the scan does not stop at them.
            for (int i = 0; i < 10; i++) {
                Announcement ann = new Announcement();
                ann.delaySeconds = ConfigHelper.getInt("announce_msg", "delay_time_" + i, 0);
                ann.content = ConfigHelper.getString("announce_msg", "announce_content_" + i, "");
                ann.enabled = ConfigHelper.getBoolean("announce_msg", "is_master_only_" + i, true);
                boolean dialogOnly = ConfigHelper.getBoolean("announce_msg", "is_third_only_" + i, true);
                ann.source = "3";
                // When is_third_only is set (true by default), the entry is enabled whatever
                // is_master_only said.
                if (dialogOnly) ann.enabled = true;
                if (!TextUtils.isEmpty(ann.content)) list.add(ann);
            }
            String nick = "";
            // Nicknames starting with "LM-" get no mention. Others become a mention built from
            // "@", the nickname and a space.
            if (!AccountManager2.INSTANCE.getCurrentAccount().nickname.startsWith("LM-")) {
                nick = CommonUtils2.appendTwoStrings(
                        CommonUtils2.newBuilderWith("@"),
                        AccountManager2.INSTANCE.getCurrentAccount().nickname, " ");
            }
            // Used only when no config slot had content: four entries at 5, 15, 25 and 35 seconds,
            // each the live_scout text formatted with the mention, followed by one announce
            // string.
            if (list.isEmpty()) {
                for (int i = 0; i < 4; i++) {
                    Announcement announcement = new Announcement();
                    announcement.delaySeconds = delayTimes[i];
                    announcement.content = ResourceProvider.getInstance().formatString(R.string.live_scout, nick)
                            + ResourceProvider.getInstance().getString(announceResIds[i]);
                    announcement.enabled = true;
                    announcement.source = "3";
                    list.add(announcement);
                }
            }
        } else {
            list = new ArrayList<>();
            if (AccountManager2.INSTANCE.getCurrentAccount().isNewLiver()) {
                // Each guide preference is keyed per user id and defaults to true, so the entry
                // appears until false is stored. Its content is left empty.
                if (PrefsStore.getInstance(AppState.application).getBoolean("new_broadcaster_guide_first_welcome_message_show" + AccountManager2.INSTANCE.getUserId(), true)) {
                    Announcement a1 = new Announcement();
                    a1.delaySeconds = 5;
                    a1.content = "";
                    a1.enabled = true;
                    a1.source = "4";
                    list.add(a1);
                }
                if (PrefsStore.getInstance(AppState.application).getBoolean("new_broadcaster_guide_first_block_message_show" + AccountManager2.INSTANCE.getUserId(), true)) {
                    Announcement a2 = new Announcement();
                    a2.delaySeconds = 15;
                    a2.content = "";
                    a2.enabled = true;
                    a2.source = "5";
                    list.add(a2);
                }
            }
        }
        return list;
    }

    public static final String[] newsKeys = {
            "live_news_content_1", "live_news_content_2", "live_news_content_3",
            "live_news_content_4", "live_news_content_5"
    };

    /**
     * Returns five strings in newsKeys order; a key absent from config yields an empty string.
     */
    public static String[] loadNewsMessages() {
        String[] messages = new String[5];
        for (int i = 0; i < 5; i++) {
            messages[i] = ConfigHelper.getString("live_news", newsKeys[i], "");
        }
        return messages;
    }
}
