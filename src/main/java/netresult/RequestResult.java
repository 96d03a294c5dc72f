package netresult;

/** A request's result as a room gets it back: the reply's data object (what the request parsed). */
public class RequestResult {
    public static class Response {
        public Object data;
    }
}
