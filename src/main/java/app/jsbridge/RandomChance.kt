/*
 * Rolls one shared Random for an r-in-cfgRate chance.
 */
package app.jsbridge

import java.util.Random

object RandomChance {
    @JvmField
    val random = Random()

    // 以 r / cfgRate 的概率返回 true
    @JvmStatic
    fun randomChance(r: Int, cfgRate: Int): Boolean {
        if (cfgRate <= 0 || r <= 0) {
            return false
        }
        return if (r >= cfgRate) {
            true
        } else {
            // With r=3 and cfgRate=10, nextInt yields 0..9, so only 0, 1 and 2 succeed.
            random.nextInt(cfgRate) < r
        }
    }
}
