/*
 * Holds SayHiFragment for the type provider's expand events. It declares nothing beyond the
 * constructor.
 */
package sayhi.callbacks;

import com.app.live.activity.sayhi.fragment.SayHiFragment;
import com.app.live.activity.sayhi.provider.SayhiTypeProvider;

public class SayhiTypeListener implements SayhiTypeProvider.ExpandListener
{
    public final SayHiFragment fragment;
    
    public SayhiTypeListener(SayHiFragment fragment)
    {
        this.fragment = fragment;
    }
}
