/*
 * Sends analytics events and provides 160-bit modular arithmetic helpers. The ad, banner, share,
 * landing-page and live-activity reports fill in fixed ad_pos values and 1024 defaults. Most of
 * them go through reportAdWithDefaults or reportAdEvent to reportActivityEvent, the only method
 * that builds the kewl_lm_activity_app event; the sticker, face and game reports build their own
 * events. The arithmetic works on five-word little-endian arrays: multiplyReduce and squareField
 * produce a ten-word result, reduceField folds its upper half into the lower half, and carryReduce
 * finishes with an overflow fold and a comparison against MODULUS.
 */
package app.support

import android.text.TextUtils
import android.widget.Toast
import org.bouncycastle.math.raw.Nat
import app.analytics.EventReporter
import app.api.ResultCallback
import app.context.AppState
import app.download.DownloadManager
import app.global.AudioWebGameStateRequest
import app.groupaudio.GroupAudioUser
import app.letter.chat.TaskHolder
import app.share2.ShareActivityRequest
import app.ui.toast.ToastUtils
import app.util2.PrefsStore
import com.app.common.http.HttpManager
import com.app.game.LiveGame
import com.app.user.account.AccountManager2
import com.torrovex.tasksystem.banner.BannerItemData
import org.json.JSONObject
import org.bouncycastle.math.raw.Nat160

object AdStatistics : ResultCallback<Any> {
    @JvmField
    var initialized = false

    val REMOVED_TASK = TaskHolder("REMOVED_TASK", 9)

    val CLOSED_EMPTY = TaskHolder("CLOSED_EMPTY", 9)

    // Field modulus as five little-endian 32-bit words
    val MODULUS = intArrayOf(Int.MAX_VALUE, -1, -1, -1, -1)
    val CONSTANT_D = intArrayOf(
        1,
        1073741825,
        0,
        0,
        0,
        -2,
        -2,
        -1,
        -1,
        -1
    )
    val CONSTANT_Q = intArrayOf(-1, -1073741826, -1, -1, -1, 1, 1)

    /**
     * Reports to kewl_lm_activity_app with ad_pos 1 and ad_type 1.
     */
    @JvmStatic
    fun reportAdView(
        url: String?, name: String?, act: Int,
        adId: String?, adImg: String?, landingPageType: Int
    ) {
        // Ad views use ad_type 1 and take the defaults for the rest: content_type 1024, an empty
        // mid and me_act 1024.
        reportAdWithDefaults(
            this, url = url, name = name, act = act, adPos = 1,
            adType = 1, adId = adId, adImg = adImg, landingPageType = landingPageType
        )
    }

    /**
     * Supplies those three defaults and runs on the given instance; every caller shown passes this
     * object.
     */
    fun reportAdWithDefaults(
        adStatistics: AdStatistics,
        url: String?,
        name: String?,
        adPos: Int,
        adType: Int,
        act: Int,
        adId: String?,
        adImg: String?,
        landingPageType: Int,
        contentType: Int = 1024,
        mid: String = "",
        meAct: Int = 1024
    ) = with(adStatistics) {
        reportAdEvent(url, name, adPos, adType, act, adId, adImg, landingPageType,
            contentType, mid, meAct)
    }

    /**
     * Adds an empty cmsid and payCode -1; -1 matches no case in the pay-source table, so
     * pay_srcname is reported as -1.
     */
    @JvmStatic
    fun reportAdEvent(
        url: String?, name: String?, adPos: Int,
        adType: Int, act: Int, adId: String?, adImg: String?,
        landingPageType: Int, contentType: Int, mid: String?, meAct: Int
    ) = reportActivityEvent(
        url = url, name = name, adPos = adPos, adType = adType, act = act, adId = adId,
        adImg = adImg, landingPageType = landingPageType, contentType = contentType, mid = mid,
        meAct = meAct, cmsId = "", payCode = -1
    )

    /**
     * Reports to kewl_lm_activity_app with ad_pos 9, only when count is positive.
     */
    @JvmStatic
    fun reportAdImpression(
        count: Int, url: String?, name: String?,
        adImg: String?, type: Int, lmAct: Int
    ) {
        // Otherwise ad_type, act and the landing page type are all 1024, the type goes into
        // content_type and lmAct into me_act.
        if (count <= 0) return
        reportAdEvent(
            url = url, name = name, adPos = 9, adType = 1024,
            act = 1024, adId = "", adImg = adImg,
            landingPageType = 1024, contentType = type, mid = "",
            meAct = lmAct
        )
    }

    /**
     * Reports to kewl_lm_activity_app with ad_pos 2.
     */
    @JvmStatic
    fun reportLiveShare(
        url: String?, name: String?, adType: Int, act: Int,
        adId: String?, adImg: String?
    ) = reportAdWithDefaults(
        this, url = url, name = name, adPos = 2, adType = adType,
        act = act, adId = adId, adImg = adImg, landingPageType = 1024
    )

    //上报
    fun reportBannerClick(bannerItemData: BannerItemData, pos: Int) {
        val url = bannerItemData.url
        val name = bannerItemData.title
        var bannerType = 0
        // Maps the banner type to ad_type: for example, bannertype 6 gives 2, 10 gives 104, and
        // any type not listed, such as 2 or 8, gives 1024. The event uses ad_pos 5 and puts the
        // banner position into act.
        when (bannerItemData.bannertype) {
            1 -> {
                bannerType = 10
            }
            3 -> {
                bannerType = 5
            }
            4 -> {
                bannerType = 6
            }
            5 -> {
                bannerType = 4
            }
            6 -> {
                bannerType = 2
            }
            7 -> {
                bannerType = 3
            }
            9 -> {
                bannerType = 7
            }
            10 -> {
                bannerType = 104
            }
            11 -> {
                bannerType = 8
            }
            else -> {
                bannerType = 1024
            }
        }
        reportAdWithDefaults(
            this@AdStatistics, url = url, name = name, adPos = 5,
            adType = bannerType, act = pos, adId = bannerItemData.id,
            adImg = bannerItemData.img, landingPageType = bannerItemData.page
        )
    }

    /**
     * Reports to kewl_lm_activity_app with ad_pos 8; landingPageType is mapped into content_type.
     */
    @JvmStatic
    fun reportLandingPage(
        url: String?, name: String?, adId: String?, adImg: String?,
        landingPageType: Int, mid: String?, pos: Int, cmsId: String?,
    ) {
        // Only landing page types 1, 2 and 5 map to content_type 1, 2 and 3; every other value
        // gives 1024. landingpage_type itself is sent as 1024, and the position goes into me_act.
        var landingpageType = 0
        if (landingPageType == 1) {
            landingpageType = 1
        } else if (landingPageType == 2) {
            landingpageType = 2
        } else if (landingPageType == 5) {
            landingpageType = 3
        } else {
            landingpageType = 1024
        }
        reportActivityEvent(
            url = url, name = name, adPos = 8,
            adType = 1024, act = 1024, adId = adId,
            adImg = adImg, landingPageType = 1024,
            contentType = landingpageType,
            mid = mid, meAct = pos, cmsId = cmsId, payCode = -1
        )
    }

    /**
     * Reports to kewl_lm_activity_app with ad_pos 10.
     */
    @JvmStatic
    fun reportLiveActivity(url: String?, name: String?, act: Int, payCode: Int) {
        // A positional call that sets ad_pos 10 and 1024 or empty for every ad field; only act and
        // payCode come from the caller, and payCode selects pay_srcname.
        reportActivityEvent(
            url, name, 10, 1024, act, "", "",
            1024, 1024, "",
            1024, "", payCode
        )
    }

    /**
     * Reports kewl_lm_activity_app; an act of 2 also sends the act_id from the url to the server.
     */
    fun reportActivityEvent(
        url: String?, name: String?, adPos: Int,
        adType: Int, act: Int, adId: String?, adImg: String?,
        landingPageType: Int, contentType: Int, mid: String?, meAct: Int, cmsId: String?, payCode: Int
    ) {
        // act_id is everything after the first "act_id=" up to the end of the url, so
        // a?act_id=42&x=1 yields 42&x=1; a null url, or one without the marker, leaves it empty.
        var act_id = ""
        val start = url?.indexOf("act_id=")
        if (start != null) {
            try {
                if (start >= 0) {
                    act_id = url!!.substring(start + 7, url.length)
                }
            } catch (e: StringIndexOutOfBoundsException) {
                e.printStackTrace()
            }
        }
        var paysource = -1
        // Translates the pay code into a pay source: for example, 109 becomes 1 and 104 becomes
        // 12. Any code not listed, including the -1 most callers pass, stays -1.
        when (payCode) {
            109 -> paysource = 1
            111 -> paysource = 2
            105 -> paysource = 3
            106 -> paysource = 4
            100 -> paysource = 5
            101 -> paysource = 6
            103 -> paysource = 13
            104 -> paysource = 12
            108 -> paysource = 8
            112 -> paysource = 14
            113 -> paysource = 15
            114 -> paysource = 16
            118 -> paysource = 11
            119 -> paysource = 18
        }
        // When act is 2, a share request carrying the act_id and pay source is sent before the
        // event is reported.
        if (act == 2) {
            val request = ShareActivityRequest(act_id, paysource)
            HttpManager.getInstance().sendMessage((request))
        }
        val kewlLmAdView = EventReporter.createDefault("kewl_lm_activity_app")
        kewlLmAdView.addParam("url", url ?: "")
        kewlLmAdView.addParam("name", name ?: "")
        kewlLmAdView.params.put("ad_pos", adPos)
        kewlLmAdView.params.put("ad_type", adType)
        kewlLmAdView.params.put("act", act)
        kewlLmAdView.addParam("ad_id", adId ?: "")
        kewlLmAdView.addParam("ad_img", adImg ?: "")
        // A landing page type of -1 is reported as 1024, the same as the other unset fields.
        var landingPageTypeTemp = landingPageType
        if (landingPageType == -1) {
            landingPageTypeTemp = 1024
        }
        kewlLmAdView.params.put("landingpage_type", landingPageTypeTemp)
        kewlLmAdView.params.put("content_type", contentType)
        kewlLmAdView.addParam("mid", mid ?: "")
        kewlLmAdView.params.put("me_act", meAct)
        // userid2 is empty when getUserId returns null.
        kewlLmAdView.addParam("userid2", AccountManager2.INSTANCE.getUserId() ?: "")
        kewlLmAdView.addParam("cmsid", cmsId ?: "")
        kewlLmAdView.addParam("name", act_id)
        kewlLmAdView.params.put("pay_srcname", paysource)
        kewlLmAdView.report()
    }

    /**
     * Reports to kewl_lm_activity_app with ad_pos 6.
     */
    @JvmStatic
    fun reportShareClick(
        url: String?, name: String?, adType: Int, act: Int,
        adId: String?, adImg: String?, landingPageType: Int
    ) = reportAdWithDefaults(
        this, url = url, name = name, adPos = 6, adType = adType,
        act = act, adId = adId, adImg = adImg, landingPageType = landingPageType
    )

    /**
     * kewl_sticker_click
     */
    fun reportStickerClick(
        kid: Int, download: Int, length: Long, liveId: String?,
        source: Int, sticker_type: Int
    ) {
        // stickerarea carries the account's area and stays empty when that area is null or empty.
        var settings = ""
        if (!TextUtils.isEmpty(
                AccountManager2.INSTANCE.getCurrentAccount().area
            )
        ) {
            settings = AccountManager2.INSTANCE.getCurrentAccount().area
        }
        val kewlGiftRequest = EventReporter.create("kewl_sticker_click")
        kewlGiftRequest.params.put("kid", kid)
        kewlGiftRequest.params.put("download", download)
        kewlGiftRequest.params.put("length", length)
        kewlGiftRequest.addParam("userid2", AccountManager2.INSTANCE.getUserId() ?: "")
        kewlGiftRequest.addParam("liveid2", liveId ?: "")
        kewlGiftRequest.params.put("source", source)
        kewlGiftRequest.params.put("sticker_type", sticker_type)
        // newid repeats kid as a string, so kid 7 also sends "7".
        kewlGiftRequest.addParam("newid", "" + kid)
        kewlGiftRequest.addParam("stickerarea", settings)
        kewlGiftRequest.report()
    }

    /**
     * kewl_face_click, always with act 2
     */
    fun reportFaceClick(liveId: String?, source: Int, type: Int) {
        // The caller's type goes into click_type; a null live id becomes empty.
        val event = EventReporter.create("kewl_face_click")
        event.addParam("userid2", AccountManager2.INSTANCE.getUserId() ?: "")
        event.addParam("liveid2", liveId ?: "")
        event.params.put("source", source)
        event.params.put("click_type", type)
        event.params.put("act", 2)
        event.report()
    }

    @JvmStatic
    fun getShareString(type: Int): String? {
        // Reads the text stored under the key for this type and falls back to an empty string when
        // nothing is stored.
        val preferenceManager =
            PrefsStore.getInstance(AppState.application)
        return preferenceManager.getString(getShareTextKey(type), "")
    }

    fun getShareTextKey(type: Int): String {
        // Share types 1 to 6 each map to their own preference key; any other type gives an empty
        // key.
        return when (type) {
            1 -> "type_live_share_title"
            2 -> "type_live_share_message_flow_content"
            3 -> "type_other_page_share_text"
            4 -> "type_other_page_share_title"
            5 -> "type_replay_end_share_title"
            6 -> "type_live_share_text"
            else -> ""
        }
    }

    @JvmStatic
    fun showToast(text: String?) {
        // Shows a short toast using the application context, so no activity is needed.
        ToastUtils.showText(AppState.application, text, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun getFaceModel(): String? {
        // Null while the model's URL is unknown; otherwise the path the model was stored at under its URL.
        return if (TextUtils.isEmpty(DownloadManager.mnnModelUrl)) {
            null
        } else DownloadManager.InstanceHolder.INSTANCE
            .getFilePath(DownloadManager.mnnModelUrl, "faceModel", false)
    }

    /**
     * kewl_lm_game
     */
    @JvmStatic
    fun reportGameEvent(
        etAct: Int,
        anchorUid: String?,
        content: String?,
        etSource: Int,
        gmId: String?,
        etType: Int,
        errDesc: String?
    ) {
        // anchor_level carries etSource and game_type is always 2; null ids and errDesc become
        // empty, while content is passed on as given.
        val event = EventReporter.create("kewl_lm_game")
        event.params.put("act", etAct)
        event.addParam("uid", AccountManager2.INSTANCE.getUserId() ?: "")
        event.addParam("vid", anchorUid ?: "")
        event.addParam("contents", content)
        event.params.put("anchor_level", etSource)
        event.addParam("game_id2", gmId ?: "")
        event.params.put("game_type", 2)
        event.params.put("gm_type", etType)
        event.addParam("gm_quit_errdesc", errDesc ?: "")
        event.report()
    }

    @JvmStatic
    fun startBrareVex(url: String?, isTablet: Boolean, callback: ResultCallback<*>?) {
        // Builds the audio game state request from a leading true flag, the url, the tablet flag,
        // the audio game constant and the callback, then sends it through HttpManager.
        val request = AudioWebGameStateRequest(true, url, isTablet, LiveGame.AUDIO_GAME, callback)
        HttpManager.getInstance().sendMessage((request))
    }

    @JvmStatic
    fun buildIndexedList(users: ArrayList<*>): String? {
        val builder= StringBuilder()
        // Every element must be a GroupAudioUser, or the cast throws. Each element adds
        // "index=nickname, ", with "-" for a null or empty nickname, so two users give "0=a, 1=-,
        // " and an empty list gives an empty string.
        for (i in users.indices) {
            builder.append(i).append("=")
                .append(if (TextUtils.isEmpty((users[i] as GroupAudioUser).nickname)) "-" else (users[i] as GroupAudioUser).nickname).append(", ")
        }
        return builder.toString()
    }


    override fun onResult(code: Int, result: Any?) {
        if (code == 1) {
            if (result != null && result is JSONObject) {
                val data = result
                data.toString()
            }
        }
    }

    /**
     * Folds the overflow word a back into m (2^160 is congruent to 2^31 + 1 modulo MODULUS)
     * and reduces m below MODULUS.
     */
    fun carryReduce(a: Int, m: IntArray) {
        // A zero overflow word skips the fold and goes straight to the final comparison.
        if (a != 0) {
            val a_s = a.toLong() and 0xFFFFFFFFL
            var carry: Long = 0
            val h0 = m[0].toLong() and 0xFFFFFFFFL
            val m0 = 0x80000001L
            // Adds a times 0x80000001 to word 0 in 64 bits; the part above 32 bits carries into
            // word 1, and any carry out of word 1 moves upward through incAt from word 2.
            val carryAddL = a_s * m0 + h0 + carry
            m[0] = carryAddL.toInt()
            carry = carryAddL ushr 32

            val h1 = m[1].toLong() and 0xFFFFFFFFL
            carry += h1

            m[1] = carry.toInt()
            carry = carry ushr 32

            // A carry that runs out of the top word is folded back in once more.
            if (carry != 0L && Nat.incAt(5, m, 0, 2) != 0) {
                // -2147483647 is the int form of 0x80000001; after this second fold the method
                // returns without the comparison below.
                Nat.addWordTo(5, -2147483647, m)

                return
            }
        }

        // Only when the top word is all ones can m still be at or above the modulus.
        val h4 = m[4].toLong() and 0xFFFFFFFFL
        if ((h4 == 0xFFFFFFFFL)&&(Nat160.gte(m, MODULUS))) {
            Nat.addWordTo(5, -2147483647, m)
        }
    }

    /**
     * Reduces the ten-word value a modulo MODULUS into m.
     */
    fun reduceField(a: IntArray, m: IntArray) {
        // A high word x at position i+5 is worth x times (2^31 + 1) at position i, computed as x +
        // (x shl 31). Each accumulator adds the previous one's carry through ushr 32, which treats
        // the 64-bit sum as unsigned. For example, if a[5] is 1 and the other high words are 0,
        // 2^31 + 1 is added to word 0.
        val x5 = a[5].toLong() and 0xFFFFFFFFL
        val x6 = a[6].toLong() and 0xFFFFFFFFL
        val x7 = a[7].toLong() and 0xFFFFFFFFL
        val x8 = a[8].toLong() and 0xFFFFFFFFL
        val x9 = a[9].toLong() and 0xFFFFFFFFL
        val acc0 = (a[0].toLong() and 0xFFFFFFFFL) + x5 + (x5 shl 31)
        m[0] = acc0.toInt()
        val acc1 = (a[1].toLong() and 0xFFFFFFFFL) + x6 + (x6 shl 31) + (acc0 ushr 32)
        m[1] = acc1.toInt()
        val acc2 = (a[2].toLong() and 0xFFFFFFFFL) + x7 + (x7 shl 31) + (acc1 ushr 32)
        m[2] = acc2.toInt()
        val acc3 = (a[3].toLong() and 0xFFFFFFFFL) + x8 + (x8 shl 31) + (acc2 ushr 32)
        m[3] = acc3.toInt()
        val acc4 = (a[4].toLong() and 0xFFFFFFFFL) + x9 + (x9 shl 31) + (acc3 ushr 32)
        m[4] = acc4.toInt()
        // The carry out of word 4 becomes the overflow word that carryReduce folds back in.
        carryReduce((acc4 ushr 32).toInt(), m)
    }

    /**
     * Multiplies m and a and stores the reduced product in r
     */
    fun multiplyReduce(m: IntArray, a: IntArray, r: IntArray) {
        // The full product goes into the ten-word scratch array b first, so r is written only
        // after both inputs have been read.
        val b = IntArray(10)
        Nat160.mul(m, a, b)
        reduceField(b, r)
    }

    /**
     * Adds a and b into m, reducing the sum modulo MODULUS
     */
    fun subFieldCheck(a: IntArray, b: IntArray, m: IntArray) {
        // A carry out of the top word, or a sum whose top word is all ones and that is at least
        // MODULUS, is corrected by adding 0x80000001; modulo 2^160 this subtracts MODULUS, because
        // MODULUS is 2^160 minus 0x80000001.
        if (Nat160.add(a, b, m) != 0 || m[4] == -1 && Nat160.gte(m, MODULUS)) {
            Nat.addWordTo(5, -2147483647, m)
        }
    }

    /**
     * Subtracts b from a and stores the difference in m, modulo MODULUS.
     */
    fun subFieldElements(a: IntArray, b: IntArray, m: IntArray) {
        // A borrow means the difference wrapped around by 2^160. Subtracting 0x80000001 from the
        // low word, and decrementing from word 1 when that result goes below zero, turns it into
        // the difference plus MODULUS.
        if (Nat160.sub(a, b, m) != 0) {
            val a_s = (m[0].toLong() and 0xFFFFFFFFL) - 0x80000001L
            m[0] = a_s.toInt()
            if (a_s shr 32 != 0L) {
                Nat.decAt(5, m, 1)
            }
        }
    }

    /**
     * Squares m and stores the reduced result in a
     */
    fun squareField(m: IntArray, a: IntArray) {
        // The square goes into the ten-word scratch array b, and reduceField then writes the
        // five-word result into a.
        val b = IntArray(10)
        Nat160.square(m, b)
        reduceField(b, a)
    }

    /**
     * Squares m n times, leaving the result in a
     */
    fun squareNTimes(m: IntArray, n: Int, a: IntArray) {
        // An n of 1 squares once and an n of 3 squares three times, reducing after each square. An
        // n of 0 or less still squares once, because the first square is always computed and
        // reduced.
        var n = n
        val b = IntArray(10)
        Nat160.square(m, b)
        do {
            reduceField(b, a)
            if (--n > 0) {
                Nat160.square(a, b)
            } else {
                break
            }
        } while (true)
    }
}
