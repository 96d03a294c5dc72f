package app.random

import currentthread.random.CurrentThreadRandom
import kotlin.random.Random
import platform.RandomFactoryBase

open class DefaultRandomFactory : RandomFactoryBase() {
    /**
     * Each call returns a new CurrentThreadRandom instance.
     */
    override fun createRandom(): Random = CurrentThreadRandom()
}
