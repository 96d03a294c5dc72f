package rr

/**
 * The base class of h_2; nothing in the tree names a member of either.
 */
open class g_2
