/*
 * Holds SayHiFragment for the view-more provider. It declares nothing beyond the constructor.
 */
package sayhi.callbacks;

import com.app.live.activity.sayhi.fragment.SayHiFragment;
import com.app.live.activity.sayhi.provider.ViewMoreProvider;

public class SayHiViewMoreListener implements ViewMoreProvider.ViewMoreListener
{
    public final SayHiFragment fragment;
    
    public SayHiViewMoreListener(SayHiFragment fragment)
    {
        this.fragment = fragment;
    }
}
