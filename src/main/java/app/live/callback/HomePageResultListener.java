package app.live.callback;

import app.api.ResultCallback;
import com.app.live.activity.VideoListActivity;
import com.app.user.HomePageFra;
import recommend.FollowBubbleData;

public class HomePageResultListener implements ResultCallback {
    public final VideoListActivity activity;

    public HomePageResultListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, Object result) {
        // Only code 1 with a FollowBubbleData payload is handled. The bubble is shown through the
        // handler, and only if the home fragment still exists at that point.
        if (resultCode == 1) {
            if (result instanceof FollowBubbleData) {
                final FollowBubbleData data = (FollowBubbleData) result;
                activity.handler.post(new Runnable(){
                    @Override
                    public void run(){
                        HomePageFra fraentity = activity.homePageFragment;
                        if ((fraentity==null)){

                        }else{
                            fraentity.showZenvaDor(data);
                        }
                    }
                });
            }
        }
    }
}
