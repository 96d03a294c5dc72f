/*
 * Maps a position and an item to an id that must be zero or more.
 */
package app.dynamic.binder;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public interface PositionIdProvider<T>
{
    @IntRange(from = 0L)
    int getItemId(int position, @NonNull T item);
}
