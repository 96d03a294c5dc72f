/*
 * Declares an empty home-page listener interface with no methods.
 */
package com.app.homepage;

public interface HomePageListener {
}
