package app.support

class HttpUploadRequest(override val jClass: Class<*>, moduleName: String) : JavaClassHolder {

    /**
     * Equality and hash use jClass only; moduleName is not kept, so it never affects either.
     */
    final override fun equals(other: Any?): Boolean =
        other is HttpUploadRequest && jClass == other.jClass

    final override fun hashCode(): Int =
        jClass.hashCode()

    final override fun toString(): String =
        "$jClass (Kotlin reflection is not available)"
}
