/*
 * Keeps item classes, binders and id providers in three parallel lists, where index n in each list
 * belongs to the same registration. register appends to all three together, so the lists always
 * stay the same length.
 */
package app.dynamic.binder;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class BinderRegistry
{
    @NonNull
    public final List<Class<?>> itemClasses;
    @NonNull
    public final List<ItemViewBinder<?, ?>> binders;
    @NonNull
    public final List<PositionIdProvider<?>> itemIdProviders;

    public BinderRegistry() {
        this.itemClasses = new ArrayList<>();
        this.binders = new ArrayList<>();
        this.itemIdProviders = new ArrayList<>();
    }

    @NonNull
    public ItemViewBinder<?, ?> getBinder(int n) {
        // n must be a registration index; ArrayList.get throws IndexOutOfBoundsException for any
        // other value.
        return this.binders.get(n);
    }

    public <T> void register(@NonNull final Class<? extends T> itemClass, @NonNull final ItemViewBinder<T, ?> binder) {
        this.itemClasses.add(itemClass);
        this.binders.add(binder);
        this.itemIdProviders.add(new EmptyItemIdProvider());
    }
}
