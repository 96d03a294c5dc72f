/*
 * Declares an empty public class with no members or behavior.
 */
package app.user.listeners;

public class Placeholder {
}
