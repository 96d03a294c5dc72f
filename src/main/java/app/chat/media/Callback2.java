/*
 * Listener with a start notice and a result carrying one item of type T.
 */
package app.chat.media;

public interface Callback2<T> {

	void onStart();

	void onResult(T item);
}
