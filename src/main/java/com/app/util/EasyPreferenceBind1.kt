/*
 * Zero-argument function object; invoke always returns the `$default` value passed at
 * construction.
 */
package com.app.util

import kotlin.jvm.internal.Lambda

class `EasyPreference$$special$$inlined$bind$1`(@JvmField val `$default` : Any?): Lambda<Any?>(0), () -> Any?{
    override fun invoke(): Any? = `$default`
}
