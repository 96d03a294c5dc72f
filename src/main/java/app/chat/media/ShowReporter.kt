/*
 * Sends chat click stats through ChatReportStats. The prepare-show report is keyed on type alone,
 * so a later id with an already reported type is dropped.
 */
package app.chat.media

class ShowReporter {
    val reportedKeys = mutableSetOf<String>()

    fun reportNow(type: Int, id: String) {
        ChatReportStats.reportSingleClick(8, 1, id, type)
    }

    fun reportPrepareShowOnce(type: Int, id: String) {
        val key = "reportPrepareShow$type"
        if (!reportedKeys.contains(key)) {
            ChatReportStats.reportSingleClick(8, 0, id, type)
            reportedKeys.add(key)
        }
    }
}
