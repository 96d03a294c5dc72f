/*
 * Shows a centred pull-to-refresh dialog that ranks by diamonds the users who contributed to a
 * group live. The constructor builds the views and starts the first load. Each load sends a
 * request whose ContributionResultCallback posts a ContributionUpdateTask onto handler, and that
 * task fills contributions and the header. The first-ranked entry sits in a header view while the
 * adapter shows the rest, so both read the same list with an offset of one. Header and row clicks
 * are reported to the ContributionListener, and dismiss clears pending posts before closing.
 */
package com.torrovex.video.chat.grouplive.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.helper.AppHelper;
import app.dialog3.MemoryDialog;
import app.live.group.GroupContributeRequest;
import com.app.common.http.HttpManager;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torrovex.video.chat.recycler.HeadIcon;
import com.torrovex.video.chat.vcall.host.VCallUser;
import live.groupcontribution.ContributionRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class GroupLiveContributionListDialog implements View.OnClickListener {
    public Activity activity;
    public Dialog dialog;
    public ProgressBar progressBar;
    public String liveId;
    public String userId;
    public Handler handler;
    public PullToRefreshListView pullToRefreshView;
    public ListView listView = null;
    public View headerView;
    public TextView topName;
    public LMCommonImageView topImage;
    /**
     * Receives user clicks and dismissal. It may be null, and every call site checks for that.
     */
    public ContributionListener listener = null;
    /**
     * Ranked list that is shared with the adapter after each update; index 0 is the top
     * contributor shown in the header.
     */
    public List<VCallUser> contributions = new ArrayList<>();
    public ContributionAdapter adapter;
    public TextView topNum;

    /**
     * Drops every pending callback and message on handler, including update tasks that have not
     * yet run, before closing. The dialog's own dismiss listener also calls listener.onDismiss, so
     * the listener hears of it through that path as well as the call below.
     */
    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        dialog.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Callbacks to the host. onUserClick gets a HeadIcon for the tapped user and whether that user
     * is the signed-in account; onDismiss reports the close.
     */
    public static interface ContributionListener {
        void onUserClick(HeadIcon head, boolean isFromShowCard);

        void onDismiss();
    }

    public GroupLiveContributionListDialog(Activity act, String liveId, String uid,
                                           ContributionListener listener) {
        this.activity = act;
        this.liveId = liveId;
        // The handler comes from the activity, and results are posted to it.
        this.handler = AppHelper.getHandler(act);
        this.userId = uid;
        this.listener = listener;
        dialog = new MemoryDialog(activity, R.style.anchorDialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.anchor_dialog_anim);
        dialog.setCanceledOnTouchOutside(true);
        // Passes the window's attributes, which now carry centre gravity and the animation style,
        // back through onWindowAttributesChanged.
        WindowManager.LayoutParams lp = window.getAttributes();
        dialog.onWindowAttributesChanged(lp);
        // requestWindowFeature has to come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.group_live_contribution_list_layout);
        dialog.setOnDismissListener(new ContributionDismissListener(this));
        LinearLayout root = (LinearLayout) dialog.findViewById(R.id.dialog_root);
        pullToRefreshView = (PullToRefreshListView)dialog.findViewById(R.id.contribution_list);
        BaseImageView close = (BaseImageView)dialog.findViewById(R.id.apply_close_btn);
        TextView nullTip = (TextView)dialog.findViewById(R.id.contribution_null_tip);
        progressBar = (ProgressBar)dialog.findViewById(R.id.progress_wait);
        // The top-contributor header is inflated separately and added as a list header, so it
        // scrolls with the rows below it.
        headerView = (LayoutInflater.from(activity)).inflate(R.layout.union_contribution_no_01, null);
        topImage = (LMCommonImageView)headerView.findViewById(R.id.contribution_no1_img);
        topName = (TextView)headerView.findViewById(R.id.contribution_no1_name);
        topNum = (TextView)headerView.findViewById(R.id.contribution_no1_num);
        // The header's image, name and number all route to onClick, which opens the first entry of
        // contributions.
        topImage.setOnClickListener(this);
        topName.setOnClickListener(this);
        topNum.setOnClickListener(this);
        listView = (ListView) pullToRefreshView.getRefreshableView();
        listView.addHeaderView(headerView);
        // Mode.BOTH enables pulling from both the top and the bottom, and
        // ContributionRefreshListener receives those gestures.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshView.setOnRefreshListener(new ContributionRefreshListener(this));
        listView = pullToRefreshView.getRefreshableView();
        // The adapter starts with an empty items list and gets the real list only from
        // ContributionUpdateTask.
        adapter = new ContributionAdapter(activity, listener, null);
        listView.setAdapter(adapter);
        // The first load is a refresh, so it replaces the list and fills the header.
        loadContributions(true);
    }

    /**
     * Sends one request for this live and user. isRefresh travels in the callback and decides
     * whether the result replaces or extends contributions; results are applied in the order their
     * callbacks post them.
     */
    public final void loadContributions(boolean isRefresh) {
        GroupContributeRequest request = new GroupContributeRequest(liveId, userId, 1, 50, new ContributionResultCallback(this, isRefresh));
        HttpManager.getInstance().sendMessage(request);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the close id dismisses the dialog, and the three header ids open
        // the top contributor.
        int id = v.getId();
        if (id == R.id.apply_close_btn) {
            dismiss();
        } else if (id == R.id.contribution_no1_img || id == R.id.contribution_no1_name || id == R.id.contribution_no1_num) {
            // With an empty list there is no header user, so the click is ignored.
            if (listener != null && contributions != null && contributions.size() > 0) {
                VCallUser user = contributions.get(0);
                HeadIcon head = new HeadIcon(user.uid, user.nickname, user.face, null, 2, 0);
                // isFromShowCard is true when the tapped user is the signed-in account.
                boolean isFromShowCard = TextUtils.equals(user.uid, AccountManager2.INSTANCE.getUserId());
                listener.onUserClick(head, isFromShowCard);
            }
        }
    }

    /**
     * Lists contributors from rank 2 down. Every position is shifted by one because items[0] is
     * shown in the header.
     */
    public static class ContributionAdapter extends BaseAdapter {
        public List<VCallUser> items = new ArrayList<>();
        public Context context;
        public ContributionListener listener = null;

        public ContributionAdapter(Context context, ContributionListener listener,
                                   ContributionDismissListener dismissListener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public int getCount() {
            // no 1 item is in dialog header
            return items == null ? 0 : items.size() - 1;
        }

        @Override
        public Object getItem(int location) {
            // Uses the same one-item offset as getView, so position 0 is the second-ranked user.
            return items.get(location + 1);
        }

        @Override
        public long getItemId(int position) {
            // The id is the entry's hashCode, so it follows VCallUser's hashCode rather than the
            // row position.
            return items.get(position + 1).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // index is the entry's place in items, and its rank is index plus one.
            int index = position + 1;
            ViewHolder holder;
            VCallUser user = (VCallUser) items.get(index);
            // A recycled row reuses the ViewHolder stored in its tag and skips the findViewById
            // lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.union_contribution_item, null);
                holder = new ViewHolder();
                holder.root = (RelativeLayout) convertView.findViewById(R.id.contribution_item_root);
                holder.numImage = (BaseImageView) convertView.findViewById(R.id.contribution_item_num_img);
                holder.numText = (TextView) convertView.findViewById(R.id.contribution_item_num_text);
                holder.avatar = (LMCommonImageView) convertView.findViewById(R.id.contribution_item_image);
                holder.nameText = (TextView) convertView.findViewById(R.id.contribution_item_name);
                holder.contriText = (TextView) convertView.findViewById(R.id.contribution_item_contri_num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (user == null) {
                return convertView;
            } else {
                // Ranks 2 and 3 (index 1 and 2) get a medal image; every other row shows its rank
                // number. Example: position 0 gives index 1 and the no2 image, and position 4
                // gives index 5 and the text 6.
                if (index == 1 || index == 2) {
                    holder.numImage.setVisibility(View.VISIBLE);
                    holder.numText.setVisibility(View.GONE);
                    int number = index == 1 ? R.drawable.top_fan_no2_40 : R.drawable.top_fan_no3_40;
                    holder.numImage.setImageResource(number);
                } else {
                    holder.numImage.setVisibility(View.GONE);
                    holder.numText.setVisibility(View.VISIBLE);
                    holder.numText.setText("" + (index+1));
                }
                holder.nameText.setText(user.nickname);
                holder.avatar.displayImage(user.face, R.drawable.default_icon, null);
                holder.avatar.setVirefiedType(Integer.parseInt(user.verifyType));
                holder.contriText.setText(user.groupDivideDiamond + "");
                // A fresh listener is set on each bind because a recycled row may now show a
                // different user.
                holder.root.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null && user != null) {
                            HeadIcon head = new HeadIcon(user.uid, user.nickname, user.face, null, 2, 0);
                            boolean isFromShowCard = TextUtils.equals(user.uid, AccountManager2.INSTANCE.getUserId());
                            listener.onUserClick(head, isFromShowCard);
                        }

                    }
                });
            }
            return convertView;
        }

        /**
         * Holds a row's child views and is stored as that row's tag.
         */
        public static class ViewHolder {
            public RelativeLayout root;
            public BaseImageView numImage;
            public TextView numText;
            public LMCommonImageView avatar;
            public TextView nameText;
            public TextView contriText;
        }
    }
}
