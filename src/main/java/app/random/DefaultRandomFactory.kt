/*
 * Supplies a new CurrentThreadRandom on each newRandom call; the class is open so subclasses can
 * override it.
 */
package app.random

import currentthread.random.CurrentThreadRandom
import kotlin.random.Random
import app.util3.SuppressionHelper

open class DefaultRandomFactory : SuppressionHelper() {
    override fun newRandom(): Random = CurrentThreadRandom()
}
