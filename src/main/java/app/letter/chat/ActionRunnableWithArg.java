package app.letter.chat;

/** An action that a letter callback runs with one value, such as the changed block state. */
public interface ActionRunnableWithArg<T> {
    void run(T arg);
}
