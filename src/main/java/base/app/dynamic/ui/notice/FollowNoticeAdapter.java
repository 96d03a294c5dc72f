/*
 * Backs a list of new-follower rows with a list of UserInfo that grows through addUsers. getView
 * binds each row to its user and hands that user to the row and button listeners; follow sends the
 * follow-back and, once the server answers, marks the user followed on the main thread and
 * redraws, so the next bind hides the button.
 */
package base.app.dynamic.ui.notice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.dialog.bind.FollowManager;
import app.dialog.bind.ResultCallback;

import com.app.dynamic.view.adapter.LetterNoticeFollowAdapter$1;
import com.app.dynamic.view.adapter.LetterNoticeFollowAdapter$2;
import com.app.letter.data.UserInfo;
import com.app.live.uicommon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The new-follower notice rows (msg_visit_list): the row opens the follower's profile, the follow
 * button follows back; a follower already followed shows no button.
 */
public class FollowNoticeAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Only ever appended to; getView and getItem index it directly by position.
     */
    public final List<UserInfo> users = new ArrayList<>();

    public FollowNoticeAdapter(Context context) {
        this.context = context;
    }

    public void addUsers(List<UserInfo> list) {
        // A null list adds nothing, and nothing is redrawn here, so the caller must call
        // notifyDataSetChanged to show added users.
        if (list != null) {
            users.addAll(list);
        }
    }

    /** Follows user back; once the server took it, the row shows the user as followed. */
    public static void follow(final FollowNoticeAdapter adapter, final UserInfo user) {
        if (user == null || user.userId == null) {
            return;
        }
        FollowManager.sendFollowDefault(user.userId, false, new ResultCallback() {
            @Override
            public void onLoaded(Object data, boolean silent) {
                // The change is posted to the main looper so the adapter is redrawn on the UI
                // thread, whatever thread delivers onLoaded.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // followStatus 1 is what getView reads as followed, which hides the follow
                        // button.
                        user.followStatus = 1;
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFallback(@Nullable Object data, boolean silent) {
            }
        });
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions out of range give null instead of throwing.
        return position >= 0 && position < users.size() ? users.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.msg_visit_list, parent, false);
        }
        UserInfo user = users.get(position);
        ((TextView) v.findViewById(R.id.following_name)).setText(user.userNickName);
        // Listeners are made afresh on every bind because a recycled view still carries the
        // previous row's user.
        v.findViewById(R.id.following_item).setOnClickListener(new LetterNoticeFollowAdapter$1(this, user));
        View followButton = v.findViewById(R.id.following_follow_ll);
        // Set both ways, since a recycled row may come from a followed user.
        followButton.setVisibility(user.followStatus == 1 ? View.GONE : View.VISIBLE);
        followButton.setOnClickListener(new LetterNoticeFollowAdapter$2(this, user));
        return v;
    }
}
