/*
 * A callback interface with two argument-less hooks, reportLegionChatSpeak and reportLegionShare.
 */
package app.legion.report;

public interface LegionReportListener {
    void reportLegionChatSpeak();
    void reportLegionShare();
}
