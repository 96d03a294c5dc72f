/*
 * Observes responses for the act presenter and, depending on mode, builds one of two entries for
 * its activity strip. Mode 0 turns a successful star-info response into a LeaderBoardStarView,
 * stores the info on the presenter, and adds the view as an act item only for hosts or
 * unrestricted accounts. Any other mode turns a successful task response into a task entrance
 * view, reusing the presenter's emptyView once it is built. Responses with a result code other
 * than 1, or an unexpected result type, are ignored.
 */
package velderex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.view.ViewClickHandler;
import com.app.view.ServerFrescoImage;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.leaderboard.LeaderBoardStarView;
import com.torrovex.video.chat.presenter.act.VeldeRex;

import actitem.ActItem;
import app.network.ResponseContext;
import leaderboard.IntStringPair;
import app.live.request2.Placeholder;

import java.util.Objects;

public final class ActStateObserver implements Observer {
    public final VeldeRex presenter;
    /**
     * 0 handles star info; any other value handles the task entry.
     */
    public final int mode;

    public ActStateObserver(VeldeRex presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void onChanged(Object arg) {
        switch (this.mode) {
            case 0:
                VeldeRex starPresenter = presenter;
                ResponseContext response = (ResponseContext) arg;

                Objects.requireNonNull(starPresenter);
                // instanceof is false for null, so a matching result object is never null here.
                if (response.resultCode == 1 && response.resultObj instanceof IntStringPair) {
                    IntStringPair info = (IntStringPair) response.resultObj;
                    if (info != null) {
                        // The info and the new star view are stored on the presenter even when the
                        // account check below skips adding the item.
                        starPresenter.bridge = info;
                        starPresenter.starView = new LeaderBoardStarView(starPresenter.context);
                        starPresenter.starView.setStarInfo(info);
                        starPresenter.starView.setListener(new LeaderBoardStarListener(starPresenter));
                        // Hosts always get the star item; viewers get it only when their current
                        // account is not restricted.
                        if (((ChatFraBase) starPresenter.chatHost).isHost || !AccountManager2.INSTANCE.getCurrentAccount().isRestricted()) {
                            starPresenter.starView.setSwitch(true);
                            starPresenter.addActItem(new ActItem(starPresenter.starView, 0, 0, 100, "0"));
                            LeaderBoardStarView starView = starPresenter.starView;
                            // shown only when switched on and star info is present, hidden when switched off
                            if (starView.switchOn) {
                                if (starView.starInfo != null) {
                                    starView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                starView.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    return;
                }
                return;
            default:
                VeldeRex veldeRex = this.presenter;
                ResponseContext responseContext = (ResponseContext) arg;
                Objects.requireNonNull(veldeRex);
                if (responseContext.resultCode == 1 && (responseContext.resultObj instanceof Placeholder)) {
                    Placeholder newTaskInfo = (Placeholder) responseContext.resultObj;
                    if (newTaskInfo != null) {
                        View view = veldeRex.emptyView;
                        // The task view is inflated, given its icon (loaded with a retry count of
                        // 3) and its click handler only once; later responses reuse the stored
                        // view.
                        if (view == null) {
                            view = ((LayoutInflater) veldeRex.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.live_new_task_view, (ViewGroup) null);
                            ((ServerFrescoImage) view.findViewById(R.id.iv_icon)).loadWithRetry("task_star_enter_icon.png", 3);
                            view.setOnClickListener(new ViewClickHandler(veldeRex, 13));
                        }
                        veldeRex.emptyView = view;
                        // A new ActItem wrapping the same view is added on every qualifying
                        // response.
                        veldeRex.addActItem(new ActItem(veldeRex.emptyView, 0, 1, 100, ""));
                    }
                    Objects.requireNonNull(newTaskInfo);
                    return;
                }
                return;
        }
    }
}
