/*
 * Gives each thread its own java.util.Random, created by storage on that thread's first call.
 */
package support.random

import java.util.Random

class LocalStorageRandom : AbstractRandom() {

    override fun getRandom(): Random = storage.get()

    @JvmField
    val storage = RandomStorage()

    class RandomStorage : ThreadLocal<Random>() {
        public override fun initialValue(): Random = Random()
    }
}
