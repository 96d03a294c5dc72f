/*
 * Captures one value of any type, or null, and returns it whenever invoked.
 */
package com.github.alrabex.jetpack.preferences

class BindPreferenceAction1(private val value: Any?) : () -> Any? {
    override fun invoke() = value
}
