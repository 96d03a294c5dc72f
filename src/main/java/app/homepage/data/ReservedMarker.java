/*
 * Empty class with no fields or methods.
 */
package app.homepage.data;

public class ReservedMarker {
}
