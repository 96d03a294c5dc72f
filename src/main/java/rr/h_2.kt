/*
 * Declares an open subclass of g_2 that adds no members.
 */
package rr

open class h_2 : g_2()
