package com.app.http.check;

/**
 * Marker implementation with no behavior; assigning it to hostDelegate is enough to switch
 * HostChecker on.
 */
public class DefaultHostCheckHost implements HostChecker.HostCheckHost {


    public DefaultHostCheckHost() {
    }
}
