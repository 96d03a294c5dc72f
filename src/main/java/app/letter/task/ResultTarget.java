package app.letter.task;

/**
 * A requester whose replies (of type T) are handed back on its own thread, as ResultPoster does
 * for HttpRequester.
 */
public interface ResultTarget<T> {
}
