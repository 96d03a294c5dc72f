/*
 * When a download listener is registered, collects the user id, country code and download URL into
 * ContentValues. Each value is read from the shared AccountManager2 instance or the task, with
 * null turned into "" and every '&' replaced by '_'.
 */
package app.download;

import android.content.ContentValues;
import android.text.TextUtils;

import com.app.user.account.AccountManager2;

public class ReportUserTask implements Runnable
{
	public final String url;
	
	public ReportUserTask(String url)
	{
		this.url = url;
	}
	
	@Override
	public void run()
	{
		if (DownloadRecords.listener != null)
		{
			ContentValues values = new ContentValues();
			String userid2 = AccountManager2.INSTANCE.getUserId();
			userid2 = userid2 == null ? "" : userid2;
			// An empty value skips replace; "a&b" becomes "a_b".
			userid2 = TextUtils.isEmpty(userid2) ? userid2 : userid2.replace("&", "_");
			values.put("userid2", userid2);
			String countrycode = AccountManager2.INSTANCE.getCurrentAccount().countryCode;
			countrycode = countrycode == null ? "" : countrycode;
			countrycode = TextUtils.isEmpty(countrycode) ? countrycode : countrycode.replace("&", "_");
			values.put("countrycode", countrycode);
			String downUrl = url == null ? "" : url;
			downUrl = TextUtils.isEmpty(downUrl) ? downUrl : downUrl.replace("&", "_");
			values.put("url", downUrl);
		}
	}
}
