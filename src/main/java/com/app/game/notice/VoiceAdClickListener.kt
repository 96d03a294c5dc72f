/*
 * Handles a tap on a voice ad. It logs a tracking event only when the host has a chat SDK. If
 * urlRef holds a URL and the host has an ad callback, it also reports share statistics and
 * forwards the click to the owner's chat panel.
 */
package com.app.game.notice

import android.view.View
import base.app.stats.EventTracker
import lib.app.game.notice.VoiceAdHost
import lib.kit.feature.act.ad.AdCallbackImpl
import app.support.AdStatistics
import kotlin.jvm.internal.Ref

class VoiceAdClickListener(val host: VoiceAdHost, val urlRef: Ref.ObjectRef<String?>,
                           val targetUid: String?, val reportVoice: Boolean) : View.OnClickListener {

    override fun onClick(v: View?) {

        // Tracks the click by live type: 1608 in a normal live, 1708 in a voice (audio) live.
        host.chatSdk?.let {
            if (!it.isAudioRoom()) {
                EventTracker.report(1608)
            }
            else {
                EventTracker.report(1708)
            }
        }

        // The reference is read at tap time, so a URL set after construction is used. A null value
        // skips both reports.
        urlRef.element?.let { url ->
            host.adCallback?.let {
                val callback = it as AdCallbackImpl
                AdStatistics.reportLiveShare(url, targetUid, 4, 2, "", "")
                callback.owner.chatPanel?.handleAdClick(4, targetUid)
            }
        }
    }

}
