/*
 * Runtime error whose message puts the given class's simple name into a prompt asking whether a
 * binder was registered for it.
 */
package app.dynamic.binder;

import androidx.annotation.NonNull;

public class UnregisteredBinderException extends RuntimeException
{
    public UnregisteredBinderException(@NonNull Class<?> cls) {
        super(" Registered the binder for {className}.class in the adapter/pool?".replace("{className}", cls.getSimpleName()));
    }
}
