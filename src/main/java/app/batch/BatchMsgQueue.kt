/*
 * Merges queued session messages into batches. poll takes the head message and checks three
 * things: batching is on, more than one message was queued, and the head is batchable. If all
 * hold, it pulls up to seven more batchable messages of the head's batch type out of the queue. It
 * then wraps them all in one BatchHttpMessage with a new id. isPaused holds back a short queue
 * whose head is batchable and can wait.
 */
package app.batch

import app.common.helper.AppHelper
import app.util4.ConfigHelper
import com.app.common.http.HttpMsg
import com.app.common.http.HttpMsgQueue
import com.app.live.utils.CommonsSDK
import com.app.user.account.SessionManager

class BatchMsgQueue : HttpMsgQueue() {

    override fun isPaused(): Boolean {
        // Pausing needs both the SDK batching switch and a msgbatch canWait config value of 1.
        val isActive = CommonsSDK.canBatchMessages() && ConfigHelper.getIntConfig(
                "msgbatch",
                "canWait",
                0
            ) == 1
        return if (!isActive) false else {
            // At four or more queued messages the queue never pauses.
            if (size() < 4) {
                val firstMsg = msgQueue.peek() as HttpMsg
                isBatchable(firstMsg) && (firstMsg as SessionManager.SessionHttpMsg).isCanWait()
            } else {
                false
            }
        }
    }

    override fun poll(): HttpMsg? {
        val currentSize = size()
        "batch poll: $currentSize"
        val result = super.poll()
        return if (result == null) {
            null
        } else if (currentSize <= 1) {
            result
        } else if (!CommonsSDK.canBatchMessages()) {
            result
        } else if (!isBatchable(result)) {
            result
        } else {
            result.let {
                it.getId()
                it.getPriority()
            }
            // Collect queued messages of the same batch type to send together with this one
            var batchContainer: MutableList<HttpMsg> = mutableListOf()

            for (item in msgQueue) {
                if (!isBatchable(item)) continue

                val batchMsg = item as SessionManager.SessionHttpMsg
                if ((result as SessionManager.SessionHttpMsg).getBatchType() != batchMsg.getBatchType()) continue

                batchContainer.add(batchMsg)

                // Seven companions plus the polled message cap a batch at eight messages.
                if (batchContainer.size >= 7) {
                    break
                }
            }

            "batch size: ${(batchContainer.size + 1)}"
            if (batchContainer.isEmpty()) result
            else {
                for (item in batchContainer) {
                    remove(item.getId())
                }
                "after queue size: ${size()}"
                // The polled message goes last, so polling A with B and D of its type queued
                // yields [B, D, A], and queueSize keeps the count from before the poll.
                batchContainer.add(result)
                val rawMessages =
                    batchContainer.map { it as SessionManager.SessionHttpMsg }
                val linkedEntry = BatchHttpMessage(false, rawMessages)
                linkedEntry.queueSize = currentSize
                linkedEntry.setId(AppHelper.nextId())
                linkedEntry
            }
        }
    }

    fun isBatchable(msg: HttpMsg) : Boolean {
        return msg is SessionManager.SessionHttpMsg && msg.isCanBatch() && msg.getBatchRetry() >= 0
    }
}
