/*
 * Declares getPriority, through which implementers report an integer priority.
 */
package app.priority;

public interface Prioritized {

    int getPriority();
}
