/*
 * Implements a lookahead Iterator. Field a holds the iterator's state and b_3 caches the next
 * element. When no element is ready, hasNext fills b_3 by walking a stack of directory states on
 * the concrete walker. next returns the cached element and marks it consumed.
 */
package rr

import java.io.File

abstract class a_2<T> : Iterator<T> {

    @JvmField
    var b_3: T? = null

    // 1 = ready, 2 = not ready, 3 = done, 4 = failed
    @JvmField
    var a = 2

    override fun hasNext(): Boolean {
        // Calling hasNext after a failed computation throws IllegalArgumentException.
        require(a != 4)
        return when (g.i_2.j(a)) {
            0 -> true
            2 -> false
            else -> {
                // The state is set to failed before the walk, so an exception thrown during the
                // walk leaves the iterator in the failed state.
                a = 4
                val walker = this as yr.a_2.b
                var file: File?
                // walk down the directory stack until a file to return is found
                while (true) {
                    val state = walker.c.peek()
                    if (state == null) {
                        file = null
                        break
                    }
                    file = state.a()
                    if (file == null) {
                        walker.c.pop()
                        continue
                    }
                    // The walk descends no further when the state returns its own a, when the file
                    // is not a directory, or when the stack depth has reached the limit.
                    if (file == state.a || !file.isDirectory || walker.c.size >= walker.`this$0`.c) {
                        break
                    }
                    walker.c.push(walker.a(file))
                }
                if (file != null) {
                    walker.b_3 = file
                    walker.a = 1
                } else {
                    walker.a = 3
                }
                a == 1
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        // Resetting to not ready makes the next hasNext call compute a fresh element.
        a = 2
        return b_3 as T
    }
}
