/*
 * Walks an array from first to last element and rejects removal.
 */
package app.support

import java.util.NoSuchElementException

class ArrayIterator<T>(
    private val array: Array<T>
) : MutableIterator<T> {
    private var index = 0

    override fun hasNext(): Boolean {
        return index < array.size
    }

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Steps the index back after a read past the end, so every later call fails the same
            // way, with NoSuchElementException in place of the array's exception.
            index--
            throw NoSuchElementException(e.message)
        }
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
