/*
 * RecyclerView adapter that shows users in one of three lists chosen by listType. Types 2 and 1
 * show when the user was gagged and who did it; any other value shows a remove label and a super
 * badge. Each row binds the avatar, nickname and level. The release button calls
 * listener.onUnblock with the row's uid, and a tap on the row calls onItemClick. addItems appends
 * only entries not already present, removeUser drops the first entry with a matching uid, and both
 * redraw the whole list. Every bind also reports the row through
 * ConfigEntryFactory.reportForbidden.
 */
package com.app.letter.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import app.conversation2.GagInfo;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import entry.model.ConfigEntryFactory;
import app.resources.ResourceProvider;

import java.util.ArrayList;
import java.util.List;

public class BannedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Chooses the button label and which extra views each row shows. It is also sent, plus 8, as a
     * code in the bind report.
     */
    public int listType;
    public BannedUserActionListener listener;
    public LayoutInflater inflater;
    public List<GagInfo> items = new ArrayList();
    /**
     * Passed unchanged to reportForbidden on every bind.
     */
    public String sourceTag;

    public interface BannedUserActionListener {
        void onItemClick();

        void onUnblock(String str);
    }

    public static class BannedViewHolder extends RecyclerView.ViewHolder {
        public LMCommonImageView avatarImage;
        public BaseImageView levelImage;
        public LowMemImageView superIcon;
        public TextView nameText;
        public TextView releaseButton;
        public TextView timeText;
        public TextView userText;

        public BannedViewHolder(View itemView) {
            super(itemView);
            this.avatarImage = (LMCommonImageView) itemView.findViewById(R.id.img_head);
            this.releaseButton = (TextView) itemView.findViewById(R.id.txt_release);
            this.nameText = (TextView) itemView.findViewById(R.id.txt_name);
            this.timeText = (TextView) itemView.findViewById(R.id.txt_time);
            this.userText = (TextView) itemView.findViewById(R.id.txt_user);
            // Caps the name width at the screen width minus 200 dp. On a 1080 px screen at density
            // 3 that is 1080 − 600 = 480 px.
            this.nameText.setMaxWidth(DensityUtil.getScreenWidth() - DensityUtil.dpToPx(200.0f));
            this.superIcon = (LowMemImageView) itemView.findViewById(R.id.issuper_img);
            this.levelImage = (BaseImageView) itemView.findViewById(R.id.img_level);
        }
    }

    public BannedAdapter(Context context2, String sourceTag2, int listType2, BannedUserActionListener listener2) {
        this.context = context2;
        this.listType = listType2;
        this.sourceTag = sourceTag2;
        this.listener = listener2;
        this.inflater = LayoutInflater.from(context2);
    }

    /**
     * The duplicate check uses GagInfo's equals, and new items keep their order. The list is
     * redrawn once after the loop, even when nothing was added.
     */
    public void addItems(List<GagInfo> items2) {
        for (int i = 0; i < items2.size(); i++) {
            if (!this.items.contains(items2.get(i))) {
                this.items.add(items2.get(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The loop stops right after the removal. Removing from an ArrayList and then continuing the
     * for-each would throw ConcurrentModificationException. Every item's uid must be non-null. If
     * no uid matches, nothing is removed but the list is still redrawn.
     */
    public void removeUser(String uid) {
        for (GagInfo item : this.items) {
            if (item.uid.equals(uid)) {
                this.items.remove(item);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.items.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BannedViewHolder viewHolder = (BannedViewHolder) holder;
        final GagInfo item = this.items.get(position);
        viewHolder.avatarImage.displayImage(item.face, R.drawable.default_icon, null);
        viewHolder.nameText.setText(item.nickname);
        // A level of 0 or less hides the level badge; only positive levels are drawn.
        if (item.level <= 0) {
            viewHolder.levelImage.setVisibility(View.GONE);
        } else {
            viewHolder.levelImage.setVisibility(View.VISIBLE);
            UserUtils.setLevelImage(viewHolder.levelImage, item.level);
        }
        // The uid is captured at bind time, so the callback names the user shown in this row.
        viewHolder.releaseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BannedAdapter.this.listener.onUnblock(item.uid);
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (BannedAdapter.this.listener != null) {
                    BannedAdapter.this.listener.onItemClick();
                }
            }
        });
        // List type 2 uses the unblock label, hides the super badge and shows the gag time and the
        // operator.
        if (this.listType == 2) {
            viewHolder.releaseButton.setText(R.string.blacklist_unblock);
            viewHolder.superIcon.setVisibility(View.GONE);
            viewHolder.timeText.setVisibility(View.VISIBLE);
            viewHolder.timeText.setText(item.gagTime);
            // With no operator uid the operator line is hidden. When the operator is the signed-in
            // user, the line shows the "me" string; otherwise it shows gagName.
            if (TextUtils.isEmpty(item.gagUid)) {
                viewHolder.userText.setVisibility(View.GONE);
            } else if (AccountManager2.INSTANCE.getUserId().equals(item.gagUid)) {
                viewHolder.userText.setVisibility(View.VISIBLE);
                viewHolder.userText.setText(ResourceProvider.getInstance().formatString(R.string.block_operator, ResourceProvider.getInstance().getString(R.string.qr_title_me)));
            } else {
                viewHolder.userText.setVisibility(View.VISIBLE);
                viewHolder.userText.setText(ResourceProvider.getInstance().formatString(R.string.block_operator, item.gagName));
            }
        } else if (this.listType == 1) {
            viewHolder.releaseButton.setText(R.string.banner_btn);
            viewHolder.timeText.setVisibility(View.VISIBLE);
            viewHolder.timeText.setText(item.gagTime);
            viewHolder.superIcon.setVisibility(View.GONE);
            if (TextUtils.isEmpty(item.gagUid)) {
                viewHolder.userText.setVisibility(View.GONE);
            } else if (AccountManager2.INSTANCE.getUserId().equals(item.gagUid)) {
                viewHolder.userText.setVisibility(View.VISIBLE);
                viewHolder.userText.setText(ResourceProvider.getInstance().formatString(R.string.block_operator, ResourceProvider.getInstance().getString(R.string.qr_title_me)));
            } else {
                viewHolder.userText.setVisibility(View.VISIBLE);
                viewHolder.userText.setText(ResourceProvider.getInstance().formatString(R.string.block_operator, item.gagName));
            }
            // Only list type 1 caps the operator text width, using the same screen-minus-200 dp
            // rule as the name.
            viewHolder.userText.setMaxWidth(DensityUtil.getScreenWidth() - DensityUtil.dpToPx(200.0f));
        } else {
            // Any other list type hides the time and operator lines and shows the super badge only
            // when item.isSuper is true.
            viewHolder.releaseButton.setText(R.string.admin_confirm_dialog_remove);
            viewHolder.timeText.setVisibility(View.GONE);
            viewHolder.userText.setVisibility(View.GONE);
            viewHolder.superIcon.setVisibility(item.isSuper ? View.VISIBLE : View.GONE);
        }
        // The code is listType + 8, so type 1 reports 9 and type 2 reports 10. The report runs on
        // every bind, so a row that scrolls back into view is reported again.
        ConfigEntryFactory.reportForbidden(this.sourceTag, this.listType + 8, 2, item.uid);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attach false lets the root's layout params resolve against the
        // RecyclerView, which attaches the view itself.
        View v = this.inflater.inflate(R.layout.item_user_banned, viewGroup, false);
        return new BannedViewHolder(v);
    }
}
