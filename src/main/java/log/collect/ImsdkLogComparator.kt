package log.collect

import java.io.File

/**
 * Sorts files by last modified time, newest first. The type parameter T is not used.
 */
class ImsdkLogComparator<T> : Comparator<File> {

    // positive order by last modified desc
    override fun compare(o1: File, o2: File): Int {
        return compareValues(o2.lastModified(), o1.lastModified())
    }
}
