/*
 * Id provider that returns 0 for every position and item.
 */
package app.dynamic.binder;

import androidx.annotation.NonNull;

public final class EmptyItemIdProvider<T> implements PositionIdProvider<T>
{
    @Override
    public int getItemId(int i, @NonNull T t) {
        return 0;
    }
}
