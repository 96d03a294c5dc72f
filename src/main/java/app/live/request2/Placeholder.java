/*
 * Declares an empty class with no fields or methods.
 */
package app.live.request2;

public class Placeholder {
}
