/*
 * Function object that returns the value it was constructed with on every call.
 */
package com.app.kotlin.tools

class BindPreferenceDefault<T>(private val defaultValue:T): () -> T {
    override fun invoke(): T {
        return defaultValue
    }
}
