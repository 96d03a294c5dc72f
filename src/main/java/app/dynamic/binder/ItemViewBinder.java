package app.dynamic.binder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.follow.recyadapter.DynamicRecyclerAdapter;

import java.util.List;

/**
 * Binds items of type T into view holders of type V; the adapter field must be set before
 * getAdapter is called.
 */
public abstract class ItemViewBinder<T, V extends RecyclerView.ViewHolder>
{
    public DynamicRecyclerAdapter adapter;

    /**
     * Throws IllegalStateException while no adapter is attached, so methods relying on it cannot
     * run before registration.
     */
    public DynamicRecyclerAdapter getAdapter() {
        final DynamicRecyclerAdapter adapter = this.adapter;
        if (adapter != null) {
            return adapter;
        }
        throw new IllegalStateException("ItemViewBinder " + this + " not attached to DynamicRecyclerAdapter. You can't call the method before registering the binder.");
    }

    @NonNull
    public abstract V createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    /**
     * Payloads are ignored by default and a full bind is done; override to apply partial updates.
     */
    public void bindWithPayloads(@NonNull V v, @NonNull T t, @NonNull List<Object> list) {
        this.bind(v, t);
    }

    public abstract void bind(@NonNull V holder, @NonNull T item);

    /**
     * The binder's stable id for its items; none by default (RecyclerView.NO_ID).
     */
    public long getItemId() {
        return RecyclerView.NO_ID;
    }

    /**
     * Called when a view of this binder's type is attached to the window; nothing by default.
     */
    public void onViewAttachedToWindow() {
    }

    /**
     * Called when a view of this binder's type is detached from the window; nothing by default.
     */
    public void onViewDetachedFromWindow() {
    }
}
