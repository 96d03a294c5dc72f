/*
 * Wraps a Java class as a declaration container identified only by that class. Listing its members
 * always throws, and equality, hashing and text all come from jClass.
 */
package app.support

import kotlin.jvm.KotlinReflectionNotSupportedError
import kotlin.reflect.KCallable

class HttpUploadRequest(override val jClass: Class<*>, moduleName: String) : JavaClassHolder {

    /** Members need Kotlin reflection, which is not available. */
    override val members: Collection<KCallable<*>>
        get() = throw KotlinReflectionNotSupportedError()

    /**
     * moduleName is not stored, so two instances over the same class are equal whatever module
     * names they were given.
     */
    final override fun equals(other: Any?): Boolean =
        other is HttpUploadRequest && jClass == other.jClass

    final override fun hashCode(): Int =
        jClass.hashCode()

    final override fun toString(): String =
        "$jClass (Kotlin reflection is not available)"
}
