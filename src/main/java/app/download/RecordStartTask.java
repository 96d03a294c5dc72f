/*
 * Starts tracking a download by storing a new DownloadStat in the shared records map under its
 * URL, with type, tag and queue time. SetStartTimeTask and ReportDownloadTask later look up the
 * same entry.
 */
package app.download;

public class RecordStartTask implements Runnable
{
	public final String url;
	public final String resType;
	public final String tag;
	public final long createTime;
	
	public RecordStartTask(String url, String resType, String tag, long createTime)
	{
		this.url = url;
		this.resType = resType;
		this.tag = tag;
		this.createTime = createTime;
	}
	
	@Override
	public void run()
	{
		DownloadRecords.DownloadStat stat = new DownloadRecords.DownloadStat();
		stat.url = url;
		stat.type = resType;
		stat.tag = tag;
		stat.queueTime = createTime;
		DownloadRecords.records.put(url, stat);
	}
}
