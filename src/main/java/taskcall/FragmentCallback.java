package taskcall;

import com.live.immsgmodel.AnchorAssistanceTaskMsgContent;

/**
 * The click call of an anchor-assistance task message: the presenter that posted it (target) and
 * which side it is (type 2 the broadcaster's TaskUpLivePresenter, else the viewer's
 * TaskWatchLivePresenter); TaskCallClickListener hides that presenter's tips.
 */
public class FragmentCallback implements AnchorAssistanceTaskMsgContent.AnchorAssistanceCall {
    public final Object target;
    public final int type;

    public FragmentCallback(Object target, int type) {
        this.target = target;
        this.type = type;
    }
}
