/*
 * Holds one process-wide MethodSet reference, methodCache, which starts null; EMPTY is a preset
 * MethodSet whose three methods are all null.
 */
package reflect.cache

import java.lang.reflect.Method

/**
 * 反射用的缓存
 */
object ReflectCache {
    @JvmField
    val EMPTY = MethodSet(null, null, null)
    @JvmField
    var methodCache: MethodSet? = null

    class MethodSet(
        @JvmField val primaryMethod: Method?,
        @JvmField val secondaryMethod: Method?,
        @JvmField val tertiaryMethod: Method?
    )
}
