/*
 * Source of strings read one at a time through next(); VariantGenerator both reads one and is one,
 * and returns null when nothing remains.
 */
package io;

public interface StringCursor {
    String next();
}
