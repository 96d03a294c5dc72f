package binder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes and fills the rows of one kind of item in a list: the list adapter asks it for a holder
 * and hands it each item of its kind to show.
 */
public abstract class ItemBinder {

    @NonNull
    public abstract RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    public abstract void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object content);

    /**
     * Binds with the adapter's payloads (partial updates from notifyItemChanged(position, payload));
     * binders that know no partial update rebind the whole row.
     */
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object content, @NonNull List<Object> payloads) {
        bind(holder, content);
    }
}
