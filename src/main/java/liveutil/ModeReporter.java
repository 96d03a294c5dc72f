package liveutil;

import java.util.HashSet;
import java.util.Set;

import app.chat.media.ChatReportStats;

/**
 * The live prepare page's reports of its live modes (kewl_live_click_show_reportsingle, page type 8
 * as the page's other show reports): a mode tapped (action 1) each time, a mode shown (action 0)
 * once per mode until reportedModes is cleared.
 */
public class ModeReporter {

    public static final int PAGE_TYPE = 8;

    public final Set<Integer> reportedModes = new HashSet<>();

    public void reportClick(int mode, String liveId) {
        ChatReportStats.reportSingleClick(PAGE_TYPE, 1, liveId, mode);
    }

    public void reportShow(int mode, String liveId) {
        if (reportedModes.add(mode)) {
            ChatReportStats.reportSingleClick(PAGE_TYPE, 0, liveId, mode);
        }
    }
}
