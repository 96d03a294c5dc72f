package com.app.util

import kotlin.jvm.internal.Lambda

import n.m.a.a_2

/**
 * Zero-argument lambda holding a fixed value; each call returns the same object.
 */
class `EasyPreference$$special$$inlined$bind$5`(@JvmField val `$default` : Any?): Lambda(0), a_2{
    override fun invoke(): Any? = `$default`
}
