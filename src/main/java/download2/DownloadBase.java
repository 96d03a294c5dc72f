/*
 * Holds the target path, last error text and listener shared by download tasks.
 */
package download2;

public abstract class DownloadBase {
    public String filePath;
    public String errorMessage;

    public interface Listener {
    }

    public DownloadBase.Listener listener;

}
