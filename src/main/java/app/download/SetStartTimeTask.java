/*
 * Sets the start time on the stat that RecordStartTask stored for the URL; if there is no entry,
 * because none was recorded or it was already reported, nothing happens.
 */
package app.download;

public class SetStartTimeTask implements Runnable
{
	public final String url;
    public final long startTime;

    public SetStartTimeTask(String url, long startTime)
    {
        this.url = url;
        this.startTime = startTime;
    }

    @Override
    public void run()
    {
        DownloadRecords.DownloadStat stat = DownloadRecords.records.get(url);//下载开始的时候
        if (stat == null)
        {
        	return;
        }
        stat.startTime = startTime;
    }
}
