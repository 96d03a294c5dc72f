/*
 * Backs a ListView of blocked or muted users. Each row shows an avatar, name, level, block time
 * and who applied the block, plus an action button. Rows come from the items list: addItems fills
 * it without nulls or duplicates, removeItem shrinks it, and both then refresh the view. The
 * action button and the whole row both route clicks to this adapter's onClick. The button opens a
 * confirm dialog worded by mode, and the row opens the user's page; the pendingDelete flag and the
 * activity liveness check are read before either.
 */
package com.app.letter.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.context.AppState;
import app.conversation2.GagInfo;
import app.letter.listener2.BlacklistDismissListener;
import app.letter.listener3.BlacklistItemListener;
import com.app.letter.view.dialog.ConfirmDialog;
import com.app.letter.view.fragment.BlacklistFragment;
import com.app.live.uicommon.R;
import com.app.user.BaseAnchorAct;
import com.app.user.account.AccountManager2;
import com.app.user.view.UserAvartView;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import app.resources.ResourceProvider;

import java.util.ArrayList;
import java.util.List;

public class BlacklistAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Host activity, used for the confirm dialog and for opening the user page; isActivityAlive
     * checks it before either happens.
     */
    public Activity activity;
    public List<GagInfo> items;
    /**
     * Selects the button and dialog wording: 1 uses the unblock strings and 3 uses the banner
     * strings, while any other value leaves those texts untouched.
     */
    public int mode;
    public ConfirmListener callback;
    public boolean dirty;
    /**
     * Declared as an interface with no methods; onClick casts it to BlacklistItemListener to reach
     * its fragment.
     */
    public BlacklistFragmentListener fragmentListener;

    /**
     * Set when the confirm dialog opens; while it is true, further button clicks return early, so
     * a second dialog is not stacked on the first.
     */
    public boolean pendingDelete = false;

    public BlacklistAdapter(Activity activity) {
        this.activity = activity;
        items = new ArrayList<>();
    }

    /**
     * Appends only entries that are non-null and not already present by equals, e.g. current [A,
     * B] plus [B, null, C] gives [A, B, C]. Each contains check scans the whole list, and when
     * either list is null nothing is added and no refresh happens.
     */
    public void addItems(List<GagInfo> items) {
        if (this.items != null && items != null) {
            for (int i = 0; i < items.size(); i++) {
                GagInfo item = items.get(i);
                if (item != null && !this.items.contains(item)) {
                    this.items.add(item);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list without calling notifyDataSetChanged, so the view only changes on the next
     * notify.
     */
    public void clear () {
        if (this.items == null) {
            return;
        }
        this.items.clear();
    }

    public final boolean isActivityAlive() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Rejects out-of-range indexes; on an empty list size() - 1 is -1, so every index is rejected.
     */
    public void removeItem(int index) {
        if (items == null || index < 0 || index > items.size() - 1) {
            return;
        }
        items.remove(index);
        notifyDataSetChanged();
    }

    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Ids are plain positions, so they shift for every row after a removed one.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null entry yields a null row view. Otherwise convertView is reused, and only on first
        // creation is it inflated with the application context and its child views cached in an
        // ItemViewHolder tag.
        final GagInfo item = items.get(position);
        if (item == null) {
            return null;
        }
        if (convertView == null) {
            Context mContext = AppState.application.getApplicationContext();
            convertView = View.inflate(mContext, R.layout.item_blacklist, null);
            ItemViewHolder holder = new ItemViewHolder();
            holder.avatarImg = convertView.findViewById(R.id.block_avatarImg);
            holder.nameText = convertView.findViewById(R.id.block_name);
            holder.deleteBtn = convertView.findViewById(R.id.block_deleteBtn);
            holder.operatorText = convertView.findViewById(R.id.block_operator);
            holder.timeText = convertView.findViewById(R.id.block_time);
            holder.levelImg = convertView.findViewById(R.id.block_user_level);
            convertView.setTag(holder);
        }

        ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
        if (holder != null) {
            holder.avatarImg.loadAvatar(item.face, R.drawable.default_icon, item.isNft ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
            holder.nameText.setText(item.nickname);
            // The button carries its row position and entry, and this button is later handed to
            // the dialog listener.
            holder.deleteBtn.setTag(new ItemTag(position, item));
            if (TextUtils.isEmpty(item.gagTime)) {
                holder.timeText.setVisibility(View.GONE);
            } else {
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(item.gagTime);
            }

            // The operator line is hidden when there is no operator uid. When that uid equals the
            // signed-in user's id, the label names "me"; otherwise it names gagName.
            if (TextUtils.isEmpty(item.gagUid)) {
                holder.operatorText.setVisibility(View.GONE);
            } else {
                if(AccountManager2.INSTANCE.getUserId().equals(item.gagUid)){
                    holder.operatorText.setVisibility(View.VISIBLE);
                    holder.operatorText.setText(ResourceProvider.getInstance().formatString(R.string.block_operator, ResourceProvider.getInstance().getString(R.string.qr_title_me)));
                }else{
                    holder.operatorText.setVisibility(View.VISIBLE);
                    holder.operatorText.setText(ResourceProvider.getInstance().formatString(R.string.block_operator, item.gagName));
                }

            }
            // A level of zero or below hides the level badge.
            if (item.level <= 0) {
                holder.levelImg.setVisibility(View.GONE);
            } else {
                holder.levelImg.setVisibility(View.VISIBLE);
                UserUtils.setLevelImage(holder.levelImg, item.level);
            }
            holder.deleteBtn.setOnClickListener(this);
            // Modes other than 1 and 3 keep whatever text the button already had, including text
            // left over from a recycled row.
            if (mode == 1) {
                // blacklist mode
                holder.deleteBtn.setText(R.string.blacklist_unblock);
            } else if (mode == 3){
                holder.deleteBtn.setText(R.string.banner_btn);
            }
            // Stored so that a row tap in onClick can read the entry back from the holder tag.
            holder.item = item;
            // Paints a grey pressed background on down and white on up or cancel; returning false
            // lets the click listener still receive the tap.
            convertView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        //当手指按下的时候
                        case MotionEvent.ACTION_DOWN: {
                            v.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFF2F2F2")));
                            break;
                        }
                        //当手松开的时候
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL: {
                            v.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFFFF")));
                            break;
                        }
                    }
                    return false;
                }
            });
            // onClick only treats this as a row tap when the row view's id is blacklistContainer.
            convertView.setOnClickListener(this);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Button taps and row taps both arrive here and are told apart by view id.
        int id = v.getId();
        if (id == R.id.block_deleteBtn) {
            if (this.pendingDelete || !isActivityAlive()) {
                return;
            }
            this.pendingDelete = true;
            ConfirmDialog dialog = new ConfirmDialog(activity) {
                @Override
                public void bindViews(TextView cancel, TextView delete, TextView title) {
                    if (mode == 1) {
                        title.setText(R.string.blacklist_dialog_title);
                        cancel.setText(R.string.blacklist_cancel);
                        delete.setText(R.string.blacklist_unblock);
                    } else if (mode == 3) {
                        title.setText(R.string.banner_confirm);
                        cancel.setText(R.string.blacklist_cancel);
                        delete.setText(R.string.ok);
                    }
                }
            };
            // The listener receives the clicked button, whose tag is the ItemTag set in getView;
            // the dismiss listener is attached after show.
            dialog.listener = new BlacklistDialogListener(this,v);
            dialog.show();
            dialog.dismissListener = new BlacklistDismissListener(this);
        } else if (id == R.id.blacklistContainer) {
            // open user detail
            if (isActivityAlive()) {
                // The row view's tag is the ItemViewHolder set in getView.
                ItemViewHolder holder = (ItemViewHolder) v.getTag();
                if (holder != null) {
                    GagInfo item = holder.item;
                    if (item != null && !TextUtils.isEmpty(item.uid)) {
                        String uid = item.uid;
                        BaseAnchorAct.openAnchorWithVideo(activity, uid, null, 0, true);
                    }
                }
            }
            // Runs whether or not the user page was opened.
            if(fragmentListener!=null){
                ((BlacklistItemListener)fragmentListener).fragment.setSearchState(10);
            }
        }
    }

    /**
     * Caches one row's child views together with the entry last bound to that row.
     */
    public static class ItemViewHolder {
        public TextView nameText;
        public TextView deleteBtn;
        public TextView timeText;
        public UserAvartView avatarImg;
        public BaseImageView levelImg;
        public TextView operatorText;
        public GagInfo item;
    }

    public static class ItemTag {
        public int position;
        public GagInfo item;
        public boolean selected;
        public ItemTag(int position, GagInfo item) {
            this.position = position;
            this.item = item;
        }
    }

    public static interface ConfirmListener {
    }

    public static interface BlacklistFragmentListener {
    }
}
