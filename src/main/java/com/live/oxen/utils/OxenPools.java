/*
 * Base for object pools that subclass androidx's synchronized pool; the constructor is protected.
 */
package com.live.oxen.utils;

import androidx.core.util.Pools;

public class OxenPools<T> extends Pools.SynchronizedPool<T> {
    protected OxenPools() {
        super(0);
    }
}
