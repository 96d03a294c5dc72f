/*
 * Handles the leaderboard request result by posting to the fragment's handler, so the work runs on
 * that handler's thread and is dropped once the activity is gone. A successful LeaderBoardInfo
 * first queues a notice built from its JSON and tip. Unless the leaderboard is disabled, it then
 * replaces the stored info, clears the cached rank items and pushes the data into the rank view.
 * Any other result is only logged with the request type.
 */
package com.torrovex.video.chat.activity

import android.text.TextUtils
import app.api.ResultCallback
import com.app.user.account.AccountManager2
import com.ralviria.recordlib.service.util.LogHelper
import com.torrovex.video.chat.leaderboard.LeaderBoardInfo
import notice.NoticeItem

class LeaderBoardResultCallback(
    private val chatFra: ChatFraBase,
    private val requestType: Int,
) : ResultCallback<Any> {
    override fun onResult(result: Int, objParam: Any?) {
        chatFra.mBaseHandler.post {
            if (!chatFra.isActivityAlive) {
                return@post
            }

            if (result == 1
                && objParam != null
                && objParam is LeaderBoardInfo
            ) {
                val noticeText = objParam.toJson().toString()
                val description = objParam.tip
                // The JSON text and the tip must both be non-empty to queue a notice; an empty tip
                // skips only the notice, not the rank update.
                if (!TextUtils.isEmpty(noticeText) && !TextUtils.isEmpty(description)) {
                    val noticeItem = NoticeItem(5, noticeText, description, null)
                    val noticeQueue = chatFra.noticeQueue
                    if (noticeQueue != null) {
                        noticeQueue.items.add(noticeItem)
                    }
                }
                // The notice is already queued at this point, even when the leaderboard is
                // disabled.
                if (chatFra.isLeaderBoardDisabled()) {
                    return@post
                }
                chatFra.leaderBoardInfo = objParam
                val rankDataHolder = chatFra.rankDataHolder
                if (rankDataHolder != null) {
                    rankDataHolder.cachedItems.clear()
                }
                val presenter = chatFra.leaderBoardRankPresenter
                if (presenter != null) {
                    val rankView = presenter.rankView
                    if (rankView != null) {
                        rankView.setTopSwitch(!AccountManager2.INSTANCE.getCurrentAccount().isTopSwitchDisabled())
                        presenter.rankView.setData(objParam)
                    }
                }
            } else {
                LogHelper.d(
                    "ChatFraBase",
                    "getLeaderBoardRankInfo failed requestType = " + requestType
                            + ", result = " + result + ", objParam = "
                            + objParam
                )
            }
        }
    }
}
