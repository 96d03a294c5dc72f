/*
 * Stores the fragment, row position and tag for a say-hi request. It adds no behaviour beyond
 * keeping them.
 */
package sayhi.callbacks;

import com.app.live.activity.sayhi.fragment.SayHiFragment;

import app.sayhi.SayhiCallback;

public class SayHiCallback implements SayhiCallback
{
    public final SayHiFragment fragment;
    public final int position;
	public final String tag;
    
    public SayHiCallback(SayHiFragment fragment, int position, String tag)
    {
        this.fragment = fragment;
        this.position = position;
        this.tag = tag;
    }
}
