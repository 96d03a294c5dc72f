/*
 * Adds a suppressed exception through Throwable.addSuppressed, found by reflection, and supplies a
 * LocalStorageRandom as the Random source.
 */
package app.util3

import java.lang.reflect.Method

import kotlin.random.Random

import support.random.LocalStorageRandom

open class SuppressionHelper {
    open fun addSuppressed(exception: Throwable, suppressedThrowable: Throwable) {
        try {
            val addSuppressedMethod = AddSuppressedLookup.addSuppressedMethod
            if (addSuppressedMethod != null) {
                addSuppressedMethod.invoke(exception, suppressedThrowable)
            }
        } catch (throwable: Throwable) {
            throw throwable
        }
    }

    open fun newRandom(): Random {
        return LocalStorageRandom()
    }

    object AddSuppressedLookup {
        /**
         * Looked up once, when AddSuppressedLookup is first used. It is null when no public
         * one-argument addSuppressed(Throwable) exists, and addSuppressed then does nothing.
         */
        @JvmField
        val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull { 
            it.name == "addSuppressed" && it.parameterTypes.size == 1 && it.parameterTypes[0] == Throwable::class.java 
        }

        init {
            // getSuppressed is looked up, but the result is not kept
            Throwable::class.java.methods.firstOrNull { it.name == "getSuppressed" }
        }
    }
}
