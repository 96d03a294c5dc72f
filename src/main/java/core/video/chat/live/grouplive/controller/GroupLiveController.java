package core.video.chat.live.grouplive.controller;

import android.view.MotionEvent;
import android.view.View;

import com.torrovex.video.chat.grouplive.view.UnionInformationGroupView;
import com.torrovex.video.chat.vcall.host.VCallUser;

import java.util.List;

/**
 * The union (group) live's three seats for the audience: the host's seat and two guest seats,
 * whose taps pick the user gifts go to, open a user's card or close a seat; what the room does
 * with them is its group listener's.
 */
public class GroupLiveController {

    /** The room's answers to the seats. */
    public interface GroupListener {
        void onUserSelected(VCallUser user, int sourceId);

        void onAvatarClick(String uid);

        void onCloseClick();

        /** Whether the room takes the seat view's touch release. */
        boolean onViewTouch(View view, MotionEvent event);
    }

    /** The seat views' click listener: the controller their taps go to (UnionInformationGroupView). */
    public static class ModelClickListener implements UnionInformationGroupView.OnModelClickListener {
        public final GroupLiveController controller;

        public ModelClickListener(GroupLiveController controller) {
            this.controller = controller;
        }
    }

    public UnionInformationGroupView hostView;
    public UnionInformationGroupView slot0View;
    public UnionInformationGroupView slot1View;

    public VCallUser hostUser;
    /** The guests on the two guest seats, in seat order. */
    public List<VCallUser> users;
    public VCallUser selectedUser;
    public GroupListener groupListener;
    /** Where the seats' picks come from, as the room is told. */
    public int sourceId;
    /** The seats' step (3: a user was picked). */
    public int step;

    public void setStep(int step) {
        this.step = step;
    }

    /** Picks a guest seat's user (index 0 or 1), or the host's with host set, and tells the room. */
    public void selectUser(int index, boolean host) {
        VCallUser user;
        if (host) {
            user = hostUser;
        } else if (users != null && index >= 0 && index < users.size()) {
            user = users.get(index);
        } else {
            user = null;
        }
        selectedUser = user;
        if (groupListener != null) {
            groupListener.onUserSelected(user, sourceId);
        }
        setStep(3);
    }

    /** A seat tap's report (2: pick, 4/5: avatar); no event is named for it, so nothing is sent. */
    public void trackClick(int action) {
    }
}
