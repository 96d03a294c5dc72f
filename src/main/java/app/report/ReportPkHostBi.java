package app.report;

import app.chat.media.ChatReportStats;

/**
 * Reports a PK host's clicks in the live room: the page, the action, the live id and the click
 * type, as the room's single-click event.
 */
public class ReportPkHostBi {

    public static void sendCarmeraClickBi(int pageType, int action, String liveId, int clickType) {
        ChatReportStats.reportSingleClick(pageType, action, liveId, clickType);
    }
}
