/*
 * Turns one object into log text; a null from Factory.get means no match.
 */
package com.app.apollo.log;

import java.lang.reflect.Type;

public interface ObjectLogAdapter<T> {

    String convert(T object);

    abstract class Factory {

        public abstract ObjectLogAdapter<?> get(Type type);

    }
}
