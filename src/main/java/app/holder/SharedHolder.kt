/*
 * Holds one lazily created SharedHolder, made through ConfigHelper.createLazy with synchronized
 * initialization requested.
 */
package app.holder

import kotlin.LazyThreadSafetyMode
import app.util4.ConfigHelper

class SharedHolder {

    companion object {

        // Created on first access
        @JvmField
        val instance: Lazy<SharedHolder> = ConfigHelper.createLazy(
            LazyThreadSafetyMode.SYNCHRONIZED
        ) {
            return@createLazy SharedHolder()
        }
    }
}
