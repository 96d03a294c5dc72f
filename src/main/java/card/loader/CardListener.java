/*
 * Empty generic marker type, passed as the listener to CardRequester.load.
 */
package card.loader;

public interface CardListener<T> {
}
