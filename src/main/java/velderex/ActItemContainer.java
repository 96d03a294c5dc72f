package velderex;

/**
 * The row of activity items of a live room (the activity presenter): the web entrance and the
 * constellation event put their items into it and take them out by type.
 */
public interface ActItemContainer {
}
