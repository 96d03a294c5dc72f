/*
 * Shows a horizontal strip of boost users with a "watch more" link, and reports which users were
 * seen. setData installs a new adapter over the given list, then prepares one invite event for
 * each user in exposedUsers and empties that set. The first call seeds the set with up to five
 * leading users. Each time scrolling stops, the users on screen are added, and they are reported
 * on the next setData. Tapping an avatar starts a beam call to that user's vid, with a confirm
 * dialog unless the current account has opted out.
 */
package com.app.user.social.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.R;
import com.app.live.activity.BaseActivity;
import com.app.live.boost.view.BoostListActivity;
import com.app.live.boost.view.BoostVcallConfirmDialog;
import com.app.user.account.AccountManager;
import com.app.user.view.UserAvartView;

import app.analytics.EventReporter;
import app.context.AppState;
import app.util4.ConfigHelper;
import app.boost.BoostUserInfo;
import app.util2.PrefsStore;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PartyBannerLayout extends FrameLayout implements View.OnClickListener {

    public TextView watchMoreText;
    public RecyclerView boostList;
    /**
     * Null until the first non-null setData; read by the scroll listener, the exposure report and,
     * through the adapter, by each bind.
     */
    public List<BoostUserInfo> users;
    /**
     * Set by the first setData, so the first-five seeding runs once for each view.
     */
    public boolean initialized = false;
    /**
     * Users seen since the last report; being a set, the same object added more than once is kept
     * once.
     */
    public Set<BoostUserInfo> exposedUsers = new HashSet<>();
    public Context context;

    public PartyBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PartyBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_party_banner, this);
        watchMoreText = findViewById(R.id.tv_watch_more);
        boostList = findViewById(R.id.boost_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        boostList.setLayoutManager(linearLayoutManager);
        // With no item animator, adapter swaps and item updates appear without change animations.
        boostList.setItemAnimator(null);

        watchMoreText.setOnClickListener(this);
        
        boostList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast holds because initView installs a LinearLayoutManager on this list.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 执行滚动完成后的计算
                    BoostUserInfo user;
                    // The range runs from the first partly visible item to the last fully visible
                    // one: first visible 2 and last complete 5 add users 2 to 5; if no item is
                    // fully visible the end is -1 and nothing is added.
                    int lastIdx = layoutManager.findLastCompletelyVisibleItemPosition();
                    int len = lastIdx;
                    for (int i = layoutManager.findFirstVisibleItemPosition();
                         i <= len;
                         i++) {
                        // Skips -1 (no position) and any index past the current list.
                        if (i < 0 || i >= users.size()) continue;
                        user = users.get(i);
                        // Only collected here; the event goes out on the next setData.
                        exposedUsers.add(user);
                    }
                }
            }
        });
    }

    /**
     * A null list is ignored and the current adapter stays. Each call builds a fresh adapter that
     * holds this same list object, so the strip and the exposure report read one list.
     */
    public void setData(List<BoostUserInfo> users) {
        if (users == null) return;
        this.users = users;
        RecentUserAdapter adapter = new RecentUserAdapter(this.users);
        boostList.setAdapter(adapter);
        if (!initialized) {
            initialized = true;
            // Seeds at most five: 8 users give indices 0 to 4, 3 users give 0 to 2.
            int len = (this.users == null || this.users.size() <= 5) ? this.users.size() : 5;
            for (int i = 0; i < len; i++) {
                BoostUserInfo user = this.users.get(i);
                exposedUsers.add(user);
            }
        }
        // 增加曝光量
        for (BoostUserInfo user : exposedUsers) {
            EventReporter event = EventReporter.createDefault("kewl_mliveroom_invite");
            event.putString("s_userid", user.uid != null ? user.uid : "");
            event.putString("liveid2", user.vid != null ? user.vid : "");
            // A missing id is sent as an empty string, the same as the user's uid and vid above.
            String userId = AccountManager.INSTANCE.getUserId();
            event.putString("f_userid", userId != null ? userId : "");
            event.values.put("kid", 2);
            event.values.put("level", AccountManager.INSTANCE.getCurrentAccount().level);
            // Position in the current list; -1 when a user collected from an earlier list is not
            // in this one.
            event.values.put("persons1", users.indexOf(user));
            event.values.put("persons2", 0);
            event.values.put("pagetype", 12);
            event.values.put("action", 0);
            event.values.put("letters_type", 1);
            event.prepare();
        }
        // Emptied after the report so each exposure is sent once; users seen by scrolling after
        // this wait for the next setData.
        exposedUsers.clear();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_watch_more) {
            if (context == null) return;
            context.startActivity(BaseActivity.newIntent(context, BoostListActivity.class));
        }
    }

    /**
     * Serves one list object handed over by setData; item rows are inflated with the AppState
     * context, not this view's context.
     */
    public class RecentUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<BoostUserInfo> items;
        public LayoutInflater inflater;

        public RecentUserAdapter(List<BoostUserInfo> items){
            super();
            this.items = items;
            inflater = LayoutInflater.from(AppState.getContext());
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (!(holder instanceof RecentUserViewHolder)) return;
            // Guards a position at or past the end of the list.
            if (getItemCount() <= position) return;
            ((RecentUserViewHolder)holder).bind(items.get(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecentUserViewHolder(inflater.inflate(R.layout.item_boost_user, parent, false));
        }
    }

    public class RecentUserViewHolder extends RecyclerView.ViewHolder {
        public UserAvartView avatar;
        public View livingIcon;
        public TextView nameText;

        public RecentUserViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.img_head);
            livingIcon = itemView.findViewById(R.id.img_living);
            nameText = itemView.findViewById(R.id.tv_name);
        }

        /**
         * Runs on every bind, so a recycled holder replaces its click listener and always calls
         * the user it now shows.
         */
        void bind(final BoostUserInfo user) {
            if (user == null) return;
            avatar.setTag(user);
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BoostUserInfo target = user;
                    PrefsStore store = PrefsStore.getInstance(context);
                    // Per-account opt-out flag: the key joins the current user id with a fixed
                    // suffix, so each account keeps its own choice.
                    String userId_key = AccountManager.INSTANCE.getUserId() + "_beam_call_confirm";
                    // Once the flag is set, the call starts at once and no dialog is shown.
                    if (store.getBoolean(userId_key, false)) {
                        ConfigHelper.startBeamCall(view.getContext(), target.vid, 204);
                    }
                    else {
                        BoostVcallConfirmDialog dialog = new BoostVcallConfirmDialog(context, new BoostVcallConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm(BoostVcallConfirmDialog dialog, boolean donot) {
                                // The flag is stored only when the don't-ask option is ticked; the
                                // call starts after confirm either way.
                                if (donot) {
                                    PrefsStore store = PrefsStore.getInstance(context);
                                    String userId_key = AccountManager.INSTANCE.getUserId() + "_beam_call_confirm";
                                    store.setBoolean(userId_key, true);
                                }
                                ConfigHelper.startBeamCall(view.getContext(), target.vid, 204);
                            }
                        });
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.show();
                    }
                }
            });
            // NFT users load with the HIVE_AVART scene and others with DEFAULT; both fall back to
            // default_icon.
            if (user.isNft) {
                avatar.loadAvatar(user.face, R.drawable.default_icon, UserAvartView.Scene.HIVE_AVART);
            } else {
                avatar.loadAvatar(user.face, R.drawable.default_icon, UserAvartView.Scene.DEFAULT);
            }
            nameText.setText(user.nickname);
            // The living icon is shown for every user bound here.
            livingIcon.setVisibility(View.VISIBLE);
        }
    }

}
