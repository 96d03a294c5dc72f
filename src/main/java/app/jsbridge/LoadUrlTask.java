/*
 * Loads the given URL into the bridge's WebView when run, so the call can be posted to another
 * thread.
 */
package app.jsbridge;

public class LoadUrlTask
  implements Runnable
{
  public final JsBridge bridge;
  public final String url;
  
  public LoadUrlTask(JsBridge bridge, String url)
  {
    this.bridge = bridge;
    this.url = url;
  }
  
  @Override
  public void run()
  {
    this.bridge.webView.loadUrl(this.url);
  }
}
