/*
 * Declares an empty public class that holds no state and no behavior.
 */
package app.user.listeners;

public class EmptyStub {
}
