/*
 * Completes the tracking of a download. It removes the URL's stat, fills in the end time, the
 * result (1 for success, 2 for failure) and the size in KB. When a listener is registered, it
 * sends a "kewl_download" event with the derived timings.
 */
package app.download;

import app.analytics.EventReporter;

public class ReportDownloadTask implements Runnable
{
	public final String url;
	public final long endTime;
	public final boolean success;
	public final long fileSize;
	
	public ReportDownloadTask(String url, long endTime, boolean success, long fileSize)
	{
		this.url = url;
		this.endTime = endTime;
		this.success = success;
		this.fileSize = fileSize;
	}
	
	@Override
	public void run()
	{
		// Because the entry is removed, a second report for the same URL finds nothing and
		// returns.
		DownloadRecords.DownloadStat stat = DownloadRecords.records.remove(url);//下载结束的时候
		if (stat == null)
		{
			return;
		}
		stat.endTime = endTime;
		stat.result = success ? 1 : 2;
		// Integer division truncates: 1536 bytes gives 1 KB.
		stat.size = fileSize / 1024;
		
		// The stat is dropped whether or not an event is sent.
		if (DownloadRecords.listener != null)
		{
			EventReporter reporter = EventReporter.createDefault("kewl_download");
			reporter.putParam("url", stat.url == null ? "" : stat.url);
			reporter.putParam("res_type", stat.type == null ? "" : stat.type);
			reporter.putParam("tag", stat.tag == null ? "" : stat.tag);
			reporter.putParam("strategy", "");
			reporter.params.put("size", Long.valueOf(stat.size));
			reporter.params.put("start_time", Long.valueOf(stat.startTime));
			reporter.params.put("end_time", Long.valueOf(stat.endTime));
			// With queue 1000, start 1500 and end 4000, the wait is 500, the download time 2500
			// and the total 3000.
			reporter.params.put("wait_time", Long.valueOf(stat.startTime - stat.queueTime));
			reporter.params.put("download_time", Long.valueOf(stat.endTime - stat.startTime));
			reporter.params.put("total_time", Long.valueOf(stat.endTime - stat.queueTime));
			reporter.params.put("result", Integer.valueOf(stat.result));
			reporter.run();
		}
	}
}
