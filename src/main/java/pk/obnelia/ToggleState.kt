/*
 * Immutable holder of a single enabled flag, exposed as a Java field.
 */
package pk.obnelia

class ToggleState(@JvmField val enabled: Boolean)
