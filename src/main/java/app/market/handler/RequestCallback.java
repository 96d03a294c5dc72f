/*
 * Generic success-or-failure listener; failure carries no code or message.
 */
package app.market.handler;

public interface RequestCallback<T> {
    void onFail();

    void onSuccess(T t);
}
