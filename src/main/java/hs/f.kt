package hs

/**
 * The base class of rr.f; nothing in the tree names a member of either.
 */
open class f
