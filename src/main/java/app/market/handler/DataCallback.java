/*
 * Generic result listener whose failure carries an int code and a message.
 */
package app.market.handler;

public interface DataCallback<T> {
    void onFail(int i, String str);

    void onSuccess(T t);
}
