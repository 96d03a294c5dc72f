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

    /**
     * Plays the next queued item unless one is playing: takes it off the queue, marks the queue
     * active and hands it to the listener; with nothing queued the listener hears onQueueEmpty.
     * Posted on the handler after an item is offered and after an item's animation ends.
     */
    fun playNext() {
        if (active) {
            return
        }
        val item = synchronized(lock) { queue.poll() }
        if (item != null) {
            active = true
            listener?.onItem(item)
        } else {
            listener?.onQueueEmpty()
        }
    }

    class QueueItem
}
