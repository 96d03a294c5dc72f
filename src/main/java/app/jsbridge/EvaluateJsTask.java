package app.jsbridge;

/**
 * Hands a "javascript:" URL to the bridge's WebView when run, so the page evaluates it; posted to
 * the main thread, which owns that view. Nothing happens once the view is gone.
 */
public class EvaluateJsTask implements Runnable {
    public final JsBridge bridge;
    public final String script;

    public EvaluateJsTask(JsBridge bridge, String script) {
        this.bridge = bridge;
        this.script = script;
    }

    @Override
    public void run() {
        if (bridge.webView != null) {
            bridge.webView.loadUrl(script);
        }
    }
}
