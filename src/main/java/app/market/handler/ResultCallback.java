package app.market.handler;

/**
 * The market's success-or-failure callback ({@link RequestCallback}) under the name its screens
 * and tasks use.
 */
public interface ResultCallback<T> extends RequestCallback<T> {
}
