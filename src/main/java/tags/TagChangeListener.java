package tags;

/**
 * The screen that keeps the user's tag selection; tag adapters hold it and hand clicks back to it.
 */
public interface TagChangeListener {
}
