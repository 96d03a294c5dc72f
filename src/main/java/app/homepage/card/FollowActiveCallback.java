/*
 * Finishes a follow action from a HomeFollowActiveCard. On the UI thread of the card's context it
 * records the outcome in is_follow. On success it hides the target view; on failure it shows the
 * view again, unselected. The context must be an Activity, or the cast throws ClassCastException.
 * onFallback does nothing.
 */
package app.homepage.card;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;

import com.app.homepage.view.card.HomeFollowActiveCard;

import app.dialog.bind.ResultCallback;

public class FollowActiveCallback implements ResultCallback {

    public final HomeFollowActiveCard card;
    public final View view;

    public FollowActiveCallback(HomeFollowActiveCard ac, View aimView) {
        card = ac;
        view = aimView;
    }

    @Override
    public void onLoaded(Object o, boolean loaded) {
        ((Activity) card.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag becomes 1 or 0 from loaded alone; the object argument is ignored.
                card.activeInfo.is_follow = (loaded) ? 1 : 0;
                if (loaded) {
                    view.setVisibility(View.GONE);
                } else {
                    //关注失败,button 恢复原状态
                    view.setSelected(false);
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onFallback(@Nullable Object o, boolean b) {

    }
}
