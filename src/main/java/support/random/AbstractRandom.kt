/*
 * Adapts a java.util.Random to Kotlin's Random. Subclasses supply only getRandom, and each
 * override delegates to whatever instance that call returns, so a per-thread source can be plugged
 * in.
 */
package support.random

import kotlin.random.Random

/**
 * @see Random
 * @see ThreadLocalRandom
 */
abstract class AbstractRandom : Random() {
    abstract fun getRandom(): java.util.Random
    /**
     * Keeps the top bitCount bits of a 32-bit draw; the mask (-bitCount) shr 31 is all ones for
     * bitCount 1..32 and 0 for bitCount 0. Example: bitCount 8 shifts right by 24, giving 0..255,
     * and bitCount 0 yields 0.
     */
    override fun nextBits(bitCount: Int): Int = (getRandom().nextInt().ushr(32 - bitCount)) and (-bitCount).shr(31)
    override fun nextBoolean(): Boolean = getRandom().nextBoolean()
    override fun nextBytes(array: ByteArray): ByteArray {
        getRandom().nextBytes(array)
        return array
    }

    override fun nextDouble(): Double = getRandom().nextDouble()
    override fun nextFloat(): Float = getRandom().nextFloat()
    override fun nextInt(): Int = getRandom().nextInt()
    override fun nextInt(until: Int): Int = getRandom().nextInt(until)
    override fun nextLong(): Long = getRandom().nextLong()
}
