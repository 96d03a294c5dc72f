package app.listener2

import android.os.Handler
import android.os.Looper
import java.util.concurrent.LinkedBlockingQueue

class MainThreadQueue() {
    interface QueueListener {
        fun onItem(item: QueueItem)
        fun onQueueEmpty()
    }

    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
     */
    var handler = Handler(Looper.getMainLooper())
    var queue = LinkedBlockingQueue<QueueItem>()
    var lock = Object()
    var listener: QueueListener? = null
    /**
     * False while no item is being played.
     */
    var active = false

    class QueueItem
}
