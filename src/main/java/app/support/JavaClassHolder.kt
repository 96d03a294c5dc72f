package app.support

import fs.d_2

/**
 * Represents a holder which only encapsulates [jClass], an instance of [Class] for the corresponding Java class.
 */
interface JavaClassHolder : d_2 {
    /**
     * HttpUploadRequest bases equality and hashing on this value alone.
     */
    val jClass: Class<*>
}
