/*
 * Shows a list of ResourceItem rows, each with an image, a name, a formatted number and an on/off
 * switch, and sends a state change request when the switch is tapped. Binding reads the row fields
 * directly: link is the image URL, image is the name text, type is the formatted number, index
 * selects the switch picture and title is the id sent to the server. A tap shows the settings
 * screen's loading dialog and sends a RemindStateRequest through HttpManager, whose result goes to
 * a RichNoticeResultHandler built from that screen.
 */
package com.app.notification.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.http.HttpManager;
import com.app.live.uicommon.R;
import com.app.notification.RichNoticeSettingAct;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;

import java.util.ArrayList;

import app.notification.listener.RichNoticeAdapterListener;
import app.notification.listener.RichNoticeResultHandler;
import app.social2.RemindStateRequest;
import app.resource.ResourceItem;

public class RichNoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list read by getItemCount and onBindViewHolder; callers fill it directly, and
     * positions outside its size are skipped when binding.
     */
    public ArrayList<ResourceItem> notices = new ArrayList<ResourceItem>();
    public Context context;

    public RichNoticeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving attachment to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rich_notice, parent, false);
        NoticeViewHolder holder = new NoticeViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only NoticeViewHolder rows are bound; any other holder keeps its current content.
        if (holder == null || !(holder instanceof NoticeViewHolder)) {
            return;
        }

        // A stale position beyond the list leaves the row unchanged instead of throwing from
        // notices.get.
        if (position < 0 || position >= notices.size()) {
            return;
        }

        NoticeViewHolder viewHolder = (NoticeViewHolder) holder;
        ResourceItem item = notices.get(position);
        viewHolder.userImage.displayImage(item.link,R.drawable.default_icon,null);
        viewHolder.nameText.setText(item.image);
        viewHolder.contributionText.setText(UserUtils.formatNumber(item.type));
        // Only index 1 shows the on picture; 0 or any other value shows off.
        if(item.index==1){
            viewHolder.noticeSwitch.setImageResource(R.drawable.check_on);
        }else{
            viewHolder.noticeSwitch.setImageResource(R.drawable.check_off);
        }
        viewHolder.noticeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no registered switchListener a tap does nothing, not even the loading
                // dialog.
                if (switchListener != null) {
                    String id = item.title;
                    //0：关闭 1：打开
                    int flag = 1;
                    // The flag asks for the opposite of the current state: index 1 sends 0, while
                    // index 0 (or any other value) sends 1.
                    if(item.index==1){
                        flag = 0;
                    }
                    // the registered listener is the settings screen's handler
                    RichNoticeAdapterListener listener = (RichNoticeAdapterListener) switchListener;
                    listener.activity.showLoadingDialog();
                    RichNoticeSettingAct activity = listener.activity;
                    RemindStateRequest request = new RemindStateRequest(id, flag, new RichNoticeResultHandler(activity));
                    HttpManager.getInstance().sendMessage(request);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    /**
     * Set by the owner after construction; the click handler reads it on every tap, so it may be
     * set after binding.
     */
    public OnSwitchClickListener switchListener;

    /**
     * Empty marker type; the click handler casts it to RichNoticeAdapterListener to reach the
     * screen.
     */
    public static interface OnSwitchClickListener {
    }

    public static class NoticeViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView contributionText;
        public final LMCommonImageView userImage;
        public final BaseImageView noticeSwitch;

        /**
         * Looks up the four row views once per inflated row, so binding reuses them without
         * repeated findViewById calls.
         */
        public NoticeViewHolder(View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.user_image);
            nameText = itemView.findViewById(R.id.name_tv);
            contributionText = itemView.findViewById(R.id.contribution_tv);
            noticeSwitch = itemView.findViewById(R.id.notice_switch);
        }
    }
}
