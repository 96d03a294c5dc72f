/*
 * Declares an empty class with no members of its own.
 */
package support;

public class SupportMarker {
}
