/*
 * Callback interface notified with the DownloadRequest whose state has changed.
 */
package app.download;

public interface DownloadStateListener
{
	void onDownloadStateChanged(DownloadRequest downloadRequest);
}
