package handler;

/**
 * Told which row of a legion list was tapped, with the row's item.
 */
public interface LegionItemClickHandler<T> {
    void onItemClick(T item, int position);
}
