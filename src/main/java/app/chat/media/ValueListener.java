/*
 * Single-method listener that receives one value of type T.
 */
package app.chat.media;

public interface ValueListener<T> {

	void onValue(T item);
}
