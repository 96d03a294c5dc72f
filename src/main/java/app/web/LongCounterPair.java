/*
 * Adds nothing to CounterPair; WebCacheConfig's constructor takes this type.
 */
package app.web;

import app.stats.CounterPair;

public class LongCounterPair extends CounterPair {

}
