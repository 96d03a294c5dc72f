/*
 * Handles the result of a follow request made from SayHiFragment. onLoaded records the outcome on
 * the row's SayhiInfo and refreshes that one adapter row on the UI thread. It then sends two
 * analytics reports. onFallback does nothing.
 */
package sayhi.callbacks;

import androidx.annotation.Nullable;

import app.live.ui.AnalyticsReporter;
import app.logging.MainHandler;
import app.params.ParamEncoder;

import com.app.live.activity.sayhi.bean.SayhiInfo;
import com.app.live.activity.sayhi.fragment.SayHiFragment;
import com.app.user.account.AccountManager2;

import app.dialog.bind.ResultCallback;

public class FollowCallback implements ResultCallback
{
	public final SayHiFragment fragment;
    public final Object info;
    public final int position;
	public final String tag;
    
    public FollowCallback(SayHiFragment fragment, Object info, int position, String tag)
    {
        this.fragment = fragment;
        this.info = info;
        this.position = position;
        this.tag = tag;
    }

	@Override
	public void onLoaded(Object object, boolean ok)
	{
        ((SayhiInfo) info).setRelation(ok ? 1 : 0);
        MainHandler.runOnUiThread(new Runnable()
        {
        	@Override
        	public void run()
        	{
        		// The SAY_HI_FOLLOW_USER payload tells the adapter which part of the row changed,
        		// so only the row at position is rebound.
        		fragment.adapter.notifyItemChanged(position, "SAY_HI_FOLLOW_USER");
        	}
        });
        // Both reports map success to 2 and failure to 3.
        ParamEncoder.report((byte)2, (byte)2, (byte)(ok ? 2 : 3), tag, fragment.targetUid, AccountManager2.INSTANCE.getUserId(), 1);
        AnalyticsReporter.reportFollowAll(ok ? 2 : 3, 26, tag, AccountManager2.INSTANCE.getUserId(), -1);
	}

	@Override
	public void onFallback(@Nullable Object _data, boolean _isCanceled)
	{
	}	
}
