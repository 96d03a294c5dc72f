/*
 * Random source backed by ThreadLocalRandom: every call looks up ThreadLocalRandom.current()
 * instead of keeping an instance, so each calling thread draws from its own generator. The bounded
 * overrides go straight to ThreadLocalRandom's range methods, which throw IllegalArgumentException
 * when the bound is not positive or from is not below until.
 */
package currentthread.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import support.random.AbstractRandom

class CurrentThreadRandom : AbstractRandom() {
    override fun getRandom(): Random = ThreadLocalRandom.current()
    override fun nextDouble(until: Double) = ThreadLocalRandom.current().nextDouble(until)
    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)
    override fun nextLong(until: Long): Long = ThreadLocalRandom.current().nextLong(until)
    override fun nextLong(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)
}
