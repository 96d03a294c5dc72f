/*
 * Lists the groups a user can share to and, on a tap, shares the fragment's current media into the
 * chosen group. Rows are reused through a GroupViewHolder stored as the view tag. Avatars load
 * asynchronously through AvatarLoadCallback, which posts back to this adapter's handler and uses
 * the position tag on the avatar view to skip stale results. A tap shows the fragment's loading
 * state and fills a GroupMsg from the account and the group. It then picks the message type and
 * content by the fragment's share type: images go through an image load listener, while videos are
 * sent directly.
 */
package com.app.live.activity.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.GroupMsg;
import com.app.letter.message.rong.MessageJsonHelper;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.fragment.GroupShareSelectFragment;
import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.shortvideo.presenter.NormalVidInfo;
import com.app.user.account.AccountManager;
import com.app.view.LMCommonImageView;

import app.common.helper.AppHelper;

import app.bag.ProductEffectManager;

import app.pay.CommonUtils2;

import app.live.listener.GroupShareSelectAdapterListener;
import app.live.listener.GroupShareImageListener;
import app.live.listener.GroupShareImageFallbackListener;

import app.resources.ResourceProvider;

import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.List;

public class GroupShareSelectAdapter extends BaseAdapter
{
    public Context context;

    public GroupShareSelectAdapter.SelectCallback selectCallback;

    /**
     * Obtained from the context at construction; AvatarLoadCallback posts its results here.
     */
    public Handler handler;

    /**
     * Rows follow this list's order; getCount and the click handler both index straight into it.
     */
    public List<GroupDetailBo> groups = new ArrayList<GroupDetailBo>();

    public GroupShareSelectAdapter(Context context,GroupShareSelectAdapter.SelectCallback selectCallback)
    {
        this.context = context;
        this.selectCallback = selectCallback;
        this.handler = AppHelper.getHandler(context);
    }

    @Override
    public int getCount()
    {
        return groups.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself, not the group.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final GroupShareSelectAdapter.GroupViewHolder holder;
        // A recycled view is reused only when its tag is a GroupViewHolder; otherwise a new row is
        // inflated and tagged.
        if (convertView != null && convertView.getTag() instanceof GroupShareSelectAdapter.GroupViewHolder) {
            holder = (GroupShareSelectAdapter.GroupViewHolder)convertView.getTag();
        } else {
            holder = new GroupShareSelectAdapter.GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_share_select, null);
            holder.nameView = (TextView)convertView.findViewById(R.id.layout_share_group_name);
            holder.avatarView = (LMCommonImageView)convertView.findViewById(R.id.layout_share_group_avater);
            convertView.setTag(holder);
        }
        final UserInfo userInfo = groups.get(position).getUserInfo();
        // Tagged with the current position so that a late bitmap for this row's earlier position
        // is dropped; for example, tag 5 does not match a load started for position 2.
        holder.avatarView.setTag(position);
        // An empty icon shows the default group avatar and starts no load.
        if (TextUtils.isEmpty(userInfo.icon)) {
            holder.avatarView.setImageResource(R.drawable.default_group_avatar);
        } else {
            CommonsSDK.loadImageSimple(userInfo.icon, new AvatarLoadCallback(this, userInfo, position, holder));
        }
        holder.nameView.setText(userInfo.userNickName);

        // A new listener on each getView; it captures position and looks up the group in groups at
        // click time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupShareSelectAdapter.SelectCallback callback = selectCallback;
                GroupDetailBo group = groups.get(position);
                // The select callback must be a GroupShareSelectAdapterListener, whose fragment
                // holds the share type and the media to share.
                GroupShareSelectFragment fragment = ((GroupShareSelectAdapterListener) callback).fragment;
                fragment.showLoading();
                GroupMsg msg = new GroupMsg();
                msg.sid = AccountManager.instance.getUid();
                msg.gid = group.getUserInfo().userId;
                msg.uname = AccountManager.instance.getAccountInfo().nickname;
                msg.face = AccountManager.instance.getAccountInfo().face;
                msg.level = (int) AccountManager.instance.getAccountInfo().level;
                msg.verify = AccountManager.instance.getAccountInfo().verifiedState;
                msg.sex = AccountManager.instance.getAccountInfo().sex;
                // time and localTime share one timestamp, with time holding it as a decimal
                // string.
                msg.time = String.valueOf(msg.localTime = System.currentTimeMillis());
                msg.gtype = group.getType();
                UserInfo groupUser = group.userInfo;
                msg.gname = groupUser.userNickName;
                msg.gicon = groupUser.icon;
                // inBubble takes the effect count stored under key "12".
                msg.inBubble = ProductEffectManager.getInstance().getCount("12");
                msg.wornBadge = AccountManager.instance.getAccountInfo().wornBadge;
                int shareType = fragment.type;
                // message type and content depend on what is being shared
                switch (shareType) {
                    // Types 6 and 8 use the same image handling and differ only in message type.
                    case 6:
                    case 8: {
                        if (shareType == 6) {
                            msg.type = 1048592;
                        } else {
                            msg.type = 1048595;
                        }
                        String path = CommonUtils2.newBuilder("file://").append(fragment.videoInfo.filePath).toString();
                        StringBuilder builder = CommonUtils2.newBuilder("[");
                        // Content is the localized image string wrapped in square brackets.
                        msg.content = app.global.StringUtils.appendString(ResourceProvider.getInstance(),
                                R.string.image, builder, "]");
                        ImageMessage message = new ImageMessage();
                        message.setRemoteUri(Uri.parse(path));
                        GroupShareImageListener imageListener = new GroupShareImageListener(fragment, message, msg);
                        // Nothing is sent in this branch itself; the image message and the group
                        // message go to GroupShareImageListener along with the load.
                        CommonsSDK.loadImage(path, imageListener);
                        break;
                    }
                    // Types 7 and 9 both send a video message at once; type 7 uses the info's
                    // filePath as the video URL, and type 9 uses its videoPath.
                    case 7: {
                        msg.type = 1048593;
                        StringBuilder builder = CommonUtils2.newBuilder("[");
                        msg.content = app.global.StringUtils.appendString(ResourceProvider.getInstance(),
                                R.string.video, builder, "]");
                        NormalVidInfo vidInfo = new NormalVidInfo();
                        vidInfo.type = 3;
                        VideoDataInfo videoInfo = fragment.videoInfo;
                        String path = vidInfo.videoUrl = videoInfo.filePath;
                        vidInfo.imageUrl = videoInfo.coverPath;
                        // The fragment's duration for the path is divided by 1000 before it is
                        // stored.
                        vidInfo.duration = fragment.getAudioDuration(path) / 1000;
                        // The video info travels as JSON in extra1.
                        msg.extra1 = MessageJsonHelper.vidInfoToJson(vidInfo);
                        fragment.sendMessage(msg);
                        break;
                    }
                    case 9: {
                        msg.type = 1048593;
                        StringBuilder builder = CommonUtils2.newBuilder("[");
                        msg.content = app.global.StringUtils.appendString(ResourceProvider.getInstance(),
                                R.string.video, builder, "]");
                        NormalVidInfo vidInfo = new NormalVidInfo();
                        vidInfo.type = 3;
                        VideoDataInfo videoInfo = fragment.videoInfo;
                        String path = vidInfo.videoUrl = videoInfo.videoPath;
                        vidInfo.imageUrl = videoInfo.coverPath;
                        vidInfo.duration = fragment.getAudioDuration(path) / 1000;
                        msg.extra1 = MessageJsonHelper.vidInfoToJson(vidInfo);
                        fragment.sendMessage(msg);
                        break;
                    }
                    case 10: {
                        msg.type = 1048592;
                        StringBuilder builder = CommonUtils2.newBuilder("[");
                        msg.content = app.global.StringUtils.appendString(ResourceProvider.getInstance(),
                                R.string.image, builder, "]");
                        ImageMessage message = new ImageMessage();
                        String filePath = fragment.videoInfo.filePath;
                        GroupShareImageFallbackListener imageListener = new GroupShareImageFallbackListener(fragment, msg, message);
                        CommonsSDK.loadImage(filePath, imageListener);
                        break;
                    }
                    // Any other share type builds nothing more and sends nothing.
                    default:
                        break;
                }
            }
        });

        return convertView;
    }

    /**
     * Stored as the row view's tag so getView can reuse the row's views.
     */
    public static class GroupViewHolder
    {
        public LMCommonImageView avatarView;

        public TextView nameView;
    }


    /**
     * Has no methods; the click handler casts it to reach the fragment.
     */
    public interface SelectCallback {
    }

}
