/*
 * Empty deprecated class with no fields, methods or behavior.
 */
package app.legacy;

@Deprecated
public class LegacyMarker {
}
