/*
 * Result holder with a code, a message and untyped data; the four-argument constructor does not
 * store its success flag.
 */
package app.conversation2;

public class ResultInfo {
    public int code;
    public String message;
    public Object data;

    public ResultInfo() {
    }

    public ResultInfo(int code) {
        this.code = code;
    }

    public ResultInfo(int code, boolean success, String message, String data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }
}
