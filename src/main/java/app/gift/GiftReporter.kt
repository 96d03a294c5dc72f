/*
 * Turns gift reports into analytics events. reportGift routes each report by two flags: with the
 * immediate flag it goes straight to reportPresent with flushing; with the queued flag it joins
 * the shared pendingReports list, which is emptied in batches of ten; with neither flag it is sent
 * at once without flushing. reportPresent copies the report's fields and the current account's
 * gold balance into a "liveme_gift_present" event. reportGiftSend is separate: it builds an
 * "lm_sendgift" event only for a fixed set of act codes.
 */
package app.gift

import android.text.TextUtils
import androidx.constraintlayout.core.widgets.analyzer.a_2
import app.analytics.EventReporter
import app.context.AppState
import app.gift2.GiftReport
import app.pay.CommonUtils2
import com.app.user.account.AccountManager2
import java.util.LinkedList

object GiftReporter {

    @JvmField
    val pendingReports = LinkedList<GiftReport>()


    @JvmStatic
    fun reportGift(immediate: Boolean, queued: Boolean, report: GiftReport) {
        // A report with an empty or null presentKey is dropped without any event.
        if (!TextUtils.isEmpty(report.presentKey)) {
            "GiftSendReport ====  $report"
            // The immediate flag wins over the queued flag when both are true.
            if (immediate) {
                reportPresent(true, report)
            } else if (queued) {
                // Queued reports are sent in batches of ten
                pendingReports.add(report)
                // For example, the tenth queued report sends all ten reports, each with
                // flushImmediately false, and then the list is cleared.
                if (pendingReports.size >= 10) {

                    for (it in pendingReports) {
                        reportPresent(false, it)
                    }
                    pendingReports.clear()
                }
            } else {
                // Neither flag is set: the report is sent right away, but its event is not flushed
                // immediately.
                reportPresent(false, report)
            }
        }
    }


    @JvmStatic
    fun reportPresent(flushImmediately: Boolean, report: GiftReport?) {
        // This check is repeated here because the method is public and also accepts a null report
        // directly.
        if (report == null || TextUtils.isEmpty(report.presentKey)) return
        "GiftSendReport back ==== $report"

        val event = EventReporter.createDefault("liveme_gift_present")
        // This is true only when reportGift takes its immediate path or a caller passes true.
        event.flushImmediately = flushImmediately
        event.includeUptime = true
        event.values.put("present_step", report.presentStep)
        event.values.put("present_num", report.presentNum)
        event.putString("present_iscon", report.presentIscon ?: "")
        event.putString("present_key", report.presentKey ?: "")
        event.putString("present_uid", report.presentUid ?: "")
        event.values.put("present_user_level", report.presentUserLevel)
        event.values.put("present_user_VIPlevel", report.presentUserVipLevel)
        event.putString("vid", report.vid ?: "")
        event.putString("room_type", report.roomType ?: "")
        event.values.put("anchor_level", report.anchorLevel)
        event.values.put("gift_id", report.giftId)
        event.values.put("gift_value", report.giftValue)
        // The balance is read when the event is built, from the current account rather than from
        // the report.
        event.values.put("balance", AccountManager2.INSTANCE.getCurrentAccount().gold)
        event.values.put("present_source", report.presentSource)
        event.values.put("present_source_type", report.presentSourceType)
        event.values.put("present_activity_id", report.presentActivityId)
        event.putString("uptime2", a_2.m(StringBuilder(), "") ?: "")
        event.values.put("present_new_pop_up", report.presentNewPopUp)
        event.putString("present_to_uid", report.presentToUid ?: "")
        event.putString("present_template", report.extra ?: "")
        event.values.put("present_new_pop_up1", report.reserved)
        CommonUtils2.putIntAndRun(report.reservedFlag, event.values, "present_new_cartoon", event)
    }

    /**
     * Nullable strings are written as empty strings. Any act code outside the listed set produces
     * no event at all.
     */
    @JvmStatic
    fun reportGiftSend(
        act: Int,
        errorcode: Int,
        source: Int,
        panel: Int,
        tabname: String?,
        tabid: String?,
        giftersn: Int,
        giftid: String?,
        price: String?,
        gifttype: Int,
        imgurl: String?,
        vid: String?,
        bUid: String?,
        bBlevel: Long,
        bverify: Int,
        bUlevel: Long,
        bCountry: String?,
        bArea: String?,
        isfans: Int,
        kid: Int
    ) {

        if (act == 11 || act == 15 || act == 25 || act == 28 || act == 32 || act == 34 || act == 91 || act == 93) {
            // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE, so screen is 2 in
            // landscape and 1 in every other orientation, including undefined.
            val screen: Int = if (AppState.application.getResources()
                    .getConfiguration().orientation != 2
            )
                1
            else
                2

            val event = EventReporter.createDefault("lm_sendgift")
            event.values.put("act", act)
            event.values.put("errorcode", errorcode)
            event.values.put("source", source)
            event.values.put("panel", panel)
            event.putString("tabname", tabname ?: "")
            event.values.put("screen", screen)
            event.putString("tabid", tabid ?: "")
            event.values.put("giftersn", giftersn)
            event.putString("giftid", giftid ?: "")
            event.putString("price", price ?: "")
            event.values.put("gifttype", gifttype)
            event.putString("imgurl", imgurl ?: "")
            event.putString("vid", vid ?: "")
            event.putString("b_uid", bUid ?: "")
            event.values.put("b_blevel", bBlevel)
            event.values.put("bverify", bverify)
            event.values.put("b_ulevel", bUlevel)
            event.putString("b_country", bCountry ?: "")
            event.putString("b_area", bArea ?: "")
            event.values.put("isfans", isfans)
            event.values.put("kid", kid)
            event.prepare()
        }
    }
}
