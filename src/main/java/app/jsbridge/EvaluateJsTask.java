package app.jsbridge;

/** Hands a "javascript:" URL to the bridge's web view, for the page to run; on the main thread. */
public class EvaluateJsTask implements Runnable {
    public final JsBridge jsBridge;
    public final String script;

    public EvaluateJsTask(JsBridge jsBridge, String script) {
        this.jsBridge = jsBridge;
        this.script = script;
    }

    @Override
    public void run() {
        if (jsBridge != null && jsBridge.webView != null && script != null) {
            jsBridge.webView.loadUrl(script);
        }
    }
}
