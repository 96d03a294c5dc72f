/*
 * Thread whose run executes the given block once on the new thread after start.
 */
package app.thread

class InvokeThread(val block: () -> Unit) : Thread() {
    override fun run() {
        block()
    }
}
