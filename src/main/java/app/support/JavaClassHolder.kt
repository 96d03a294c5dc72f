package app.support

import kotlin.reflect.KDeclarationContainer

/**
 * Represents a holder which only encapsulates [jClass], an instance of [Class] for the corresponding Java class.
 */
interface JavaClassHolder : KDeclarationContainer {
    /**
     * HttpUploadRequest bases equality and hashing on this value alone.
     */
    val jClass: Class<*>
}
