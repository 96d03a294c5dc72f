/*
 * Declares an open subclass of hs.f that adds no members.
 */
package rr

open class f : hs.f()
