package base.app.dynamic.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.core.dynamic.data.LikeData;

import com.app.dynamic.presenter.bo.LikeBO;
import com.app.dynamic.view.adapter.ProfileClickListener;
import com.app.homepage.R;
import com.app.user.view.UserAvartView;

/**
 * The rows of a feed's like list (likes_provider): the user's avatar and name; the avatar opens
 * the user's profile. source is the tab's style (1 light, 2 dark).
 */
public class LikeListAdapter extends BaseAdapter {
    public final Context context;
    public final LikeData likeData;
    public final int source;

    public LikeListAdapter(Activity context, LikeData likeData, int source) {
        this.context = context;
        this.likeData = likeData;
        this.source = source;
    }

    /** Shows icon res on a follow button and keeps it as the button's tag (FollowClickListener reads it). */
    public void setFollowIcon(ImageView view, int res) {
        view.setImageResource(res);
        view.setTag(res);
    }

    @Override
    public int getCount() {
        return likeData == null ? 0 : likeData.getLikes().size();
    }

    @Override
    public Object getItem(int position) {
        return likeData.getLikes().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.likes_provider, parent, false);
        }
        LikeBO like = likeData.getLikes().get(position);
        ((TextView) v.findViewById(R.id.likes_user_name)).setText(like.userName);
        UserAvartView avatar = (UserAvartView) v.findViewById(R.id.likes_user_header);
        avatar.loadAvatar(like.avtar, R.drawable.default_icon, UserAvartView.Scene.DEFAULT);
        avatar.setOnClickListener(new ProfileClickListener(this, like));
        return v;
    }
}
