/*
 * An interface with no members, implemented by ScribeClickLogger.
 */
package app.twitter;

public interface ScribeTarget {
}
