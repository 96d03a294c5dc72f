/*
 * Shows short toasts for network errors or an unstable network, then logs the same text together
 * with a stack trace of the call. The toast starts with a code looked up for the caller's name,
 * followed by any non-empty extra strings and the current time. On the instance side, the
 * constructor only parses a numeric string into value, and the class also holds a shared instance
 * and the last-shown time.
 */
package app.user.callbacks;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.context.AppState;
import app.ui.toast.ToastUtils;
import app.resources.ResourceProvider;

import com.app.livesdk.R;
import com.ralviria.recordlib.service.util.LogHelper;

public class NetworkToastHelper
{
	public long value;

	/** When the page status toast was last shown; HomeTabBaseFragment shows it at most every 20 s. */
	public long lastShowTime;
	
	public static NetworkToastHelper instance;
	
	public NetworkToastHelper(String str)
	{
		try {
			// A string that is not a valid long, including null, is caught and printed, and value
			// stays 0.
			value = Long.valueOf(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void showNetworkError(String name, String... str)
	{
		StringBuilder info = new StringBuilder();
		String eventName = ClassCodeRegistry.classCodes.get(name);
		// Uses the raw name when the registry has no code for it or an empty one. Pieces are
		// joined with colons and empty extras are skipped: name "Home" with extras ("a", "", "b")
		// gives "<code or Home>:a:b:<millis>:" followed by the error text.
		if(!TextUtils.isEmpty(eventName))
		{
			info.append(eventName);
		}
		else
		{
			info.append(name);
		}
		info.append(":");
		if(str != null)
		{
			for(int i = 0;i < str.length;i ++ )
			{
				if(!TextUtils.isEmpty(str[i]))
				{
					info.append(str[i]);
					info.append(":");
				}

			}
		}
		info.append(System.currentTimeMillis());
		info.append(":");

		Context context = AppState.application;
		info.append(ResourceProvider.getInstance().getString(R.string.tips_network_error));
		ToastUtils.showText(context, info.toString(), Toast.LENGTH_SHORT);

		// new Throwable() records the current call stack, so the log shows which code path raised
		// the toast.
		LogHelper.d("NetworkToastHelper", "showNetworkError, " + info.toString() + "\n" + Log.getStackTraceString(new Throwable()));
	}
	
	public static void showNetworkUnstable(String activityName, String... str)
	{
		StringBuilder info = new StringBuilder();
		String eventName = ClassCodeRegistry.classCodes.get(activityName);
		if(!TextUtils.isEmpty(eventName))
		{
			info.append(eventName);
		}
		else
		{
			info.append(activityName);
		}
		info.append(":");

		for(int i = 0;i < str.length;i ++ )
		{
			if(!TextUtils.isEmpty(str[i]))
			{
				info.append(str[i]);
				info.append(":");
			}

		}
		info.append(System.currentTimeMillis());
		info.append(":");

		Context context = AppState.application;
		info.append(ResourceProvider.getInstance().getString(R.string.network_unstable));
		ToastUtils.showText(context, info.toString(), Toast.LENGTH_SHORT);

		LogHelper.d("NetworkToastHelper", "showNetworkUnstable, " + info.toString() + "\n" + Log.getStackTraceString(new Throwable()));
	}
	
	public NetworkToastHelper() {}
}
