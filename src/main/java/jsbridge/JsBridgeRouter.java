package jsbridge;

/**
 * Routes an event of the broadcaster's start result to the web pages' bridges
 * (UpLiveResultCallback dispatches id 0 with no payload on the main thread). No bridge registers
 * for it in the tree, so nothing receives it.
 */
public class JsBridgeRouter {

    private static final JsBridgeRouter INSTANCE = new JsBridgeRouter();

    public static JsBridgeRouter getInstance() {
        return INSTANCE;
    }

    public void dispatch(int id, Object data, Object extra) {
    }
}
