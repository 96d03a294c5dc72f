/*
 * Handles lucky-card and first-recharge responses by posting to the fragment's handler, and skips
 * them once the activity is no longer alive. Only result 1 is acted on, and the response type
 * picks the branch. A lucky-card list sets tracking fields on the entry view and fills it, with AB
 * group "a" mapping to type 1. A first-recharge status saves its config; when recharge is enabled,
 * it either marks the guide animation as ended or shows the entry, depending on firstChargeCheck.
 */
package com.torrovex.video.chat.activity

import app.api.ResultCallback
import com.app.user.account.AccountManager2
import app.recharge.request.FirstRechargeStatusRequest
import app.recharge.request.LuckyCardUserListRequest

class LuckyCardResultCallback(
    private val chatFra: ChatFraBase,
    private val firstChargeCheck: Boolean,
    private val showEntry: Boolean,
) : ResultCallback<Any> {
    override fun onResult(result: Int, objParam: Any?) {
        chatFra.mBaseHandler.post {
            if (!chatFra.isActivityAlive) {
                return@post
            }
            if (result == 1) {
                if (objParam is LuckyCardUserListRequest.LuckyCardResult) {
                    val luckyCardResult = objParam
                    val luckyCardEntryView = chatFra.luckyCardEntryView
                    // Without an entry view, the lucky-card result is ignored, including the
                    // presenter setup.
                    if (luckyCardEntryView != null) {
                        luckyCardEntryView.trackRoomId = chatFra.titleText
                        luckyCardEntryView.trackPage = chatFra.pageTag
                        val inDetailLayout = chatFra.layoutMode2 == 9
                        luckyCardResult.info?.let { info ->
                            val abTestGroup = info.abTestGroup
                            ChatFraBase.initFirstPresenter(chatFra, "a".equals(abTestGroup, ignoreCase = true))
                            // The group comparison ignores case, so "A" and "a" both give type 1;
                            // any other group, or null, gives 0.
                            val abType = if ("a".equals(abTestGroup, ignoreCase = true)) 1 else 0
                            chatFra.luckyCardEntryView.setData(
                                abType,
                                luckyCardResult.info,
                                false,
                                inDetailLayout
                            )
                        }
                    }
                } else if (objParam is FirstRechargeStatusRequest.FirstRechargeStatusResult) {
                    val firstRechargeResult = objParam
                    // Recharge info is saved to settings before the enabled check; a null info
                    // keeps the saved one.
                    AccountManager2.INSTANCE.getSettings()
                        .setConfig(firstRechargeResult.info)
                    val info = firstRechargeResult.info
                    if (info != null && AccountManager2.INSTANCE.getSettings().isEnabled()) {
                        val abTestGroup = info.abTestGroup
                        ChatFraBase.initFirstPresenter(chatFra, "a".equals(abTestGroup, ignoreCase = true))
                        if (!firstChargeCheck) {
                            if (chatFra.guideManager != null) {
                                // compareAndSet only changes false to true, so a guide already
                                // marked as ended stays unchanged.
                                chatFra.guideManager!!.animationEnded.compareAndSet(false, true)
                            }
                        } else {
                            // The tracking fields are set only if an entry view exists, but
                            // showLuckyCardEntry runs either way.
                            chatFra.luckyCardEntryView?.trackRoomId = chatFra.titleText
                            chatFra.luckyCardEntryView?.trackPage = chatFra.pageTag
                            ChatFraBase.showLuckyCardEntry(
                                chatFra, showEntry, info, 10000,
                                2
                            )
                        }
                    }
                }
            }
        }
    }
}
