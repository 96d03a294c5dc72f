/*
 * Three plain constants with no fields or methods: inner, outer, error.
 */
package com.app.live.utils;

public enum GotoStaticUtil$TYPE {
    INNER,
    OUTER,
    ERROR
}
