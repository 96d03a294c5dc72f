/*
 * Pairs an integer result code with a message string.
 */
package app.live.callback;

public class ResultHolder {
    public int code;
    public String message;
}
