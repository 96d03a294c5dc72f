/*
 * Single-method receiver for a request's result code and result object, reached through
 * ResultCallbackWrapper.
 */
package app.recharge3;

public interface ResultListener {
    void deliver(int resultCode, Object resultObj);
}
