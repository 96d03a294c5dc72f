/*
 * Empty class with no fields or methods, used only as a type.
 */
package app.model2;

public class Marker2 {
}
