package callbacks;

import com.app.live.activity.sayhi.fragment.SayHiFragment;
import com.app.live.activity.sayhi.provider.ViewMoreProvider;

/**
 * Holds the fragment that the "view more" row of the say-hi list loads more items for.
 */
public class ViewMoreCallback implements ViewMoreProvider.ViewMoreListener {
    public final SayHiFragment fragment;

    public ViewMoreCallback(SayHiFragment fragment) {
        this.fragment = fragment;
    }
}
