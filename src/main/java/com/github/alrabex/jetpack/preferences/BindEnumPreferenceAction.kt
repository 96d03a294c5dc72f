/*
 * Captures one enum value, or null, and returns it on every invocation.
 */
package com.github.alrabex.jetpack.preferences

class BindEnumPreferenceAction(private val value: Enum<*>?) : () -> Enum<*>? {
    override fun invoke() = value
}
