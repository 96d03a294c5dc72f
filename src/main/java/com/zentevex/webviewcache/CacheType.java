/*
 * Two cache modes, NORMAL and FORCE, with no fields or behavior.
 */
package com.zentevex.webviewcache;

public enum CacheType {
    NORMAL,
    FORCE;
 CacheType() {
 }
}
