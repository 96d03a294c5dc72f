package app.function;

/**
 * A callback taking two values, such as a log line's tag and message, or a result code and the
 * list it came with.
 */
public interface Logger2<T, U> {
    void accept(T first, U second);
}
