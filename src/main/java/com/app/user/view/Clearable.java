/*
 * Contract for objects whose held state is dropped by clear().
 */
package com.app.user.view;

public interface Clearable {
    void clear();
}
