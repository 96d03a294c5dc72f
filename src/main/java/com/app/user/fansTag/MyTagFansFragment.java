/*
 * Shows the signed-in user's own fan tag row, an optional fan count row, and a paged list of fans
 * in a pull-to-refresh list. refreshFans sends a fans info request and loads page 1. loadPage
 * either reloads page 1 or fetches the next page of 20, depending on the refreshing flag, and the
 * loading flag blocks overlapping loads. Replies are posted to the fragment's handler and passed
 * to MyTagFansAdapter, which picks a holder for each item type. Tapping the edit icon opens
 * EditTagDialog on a copy of the tag; a successful edit returns through onNotify and replaces the
 * tag row.
 */
package com.app.user.fansTag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helper.AppHelper;
import app.callback.DensityUtil;
import app.api.ResultCallback;
import app.jsbridge.CountDownTimer2;
import live.tag.TagRankItem;
import live.tag.UserTagExtra;
import app.fans.tag.FansInfoRequest;
import app.fans.tag.FansListRequest;
import app.resources.ResourceProvider;
import app.jsbridge.AppNavigator;
import app.config3.SharedHolder;
import app.pay.CommonUtils2;
import helper.common.text.StringUtil;
import app.user.callbacks.UiHelper;

import com.app.common.http.HttpManager;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.fra.BaseFra;
import com.app.user.view.MyPullToRefreshRecyclerView;
import com.app.user.view.UserAvartView;
import com.app.view.LowMemImageView;
import com.app.view.ServerFrescoImage;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torrovex.money.view.RechargActivity;
import com.torrovex.video.chat.recycler.HeadIcon;

import java.util.ArrayList;
import java.util.Objects;
import fanstag.MyTagFansRefreshListener;


public class MyTagFansFragment extends BaseFra implements View.OnClickListener {
    public View rootView;
    public MyPullToRefreshRecyclerView listView;
    public MyTagFansAdapter adapter;
    public View progressView;
    /**
     * True while a page request is out; loadPage returns at once if it is set, so pull gestures
     * cannot start a second request.
     */
    public boolean loading = false;
    /**
     * Chooses between reloading page 1 (true) and appending the next page (false) in loadPage.
     */
    public boolean refreshing = true;
    // 页码数
    public int page = 1;
    /**
     * The tag shown in the first row; it starts as a placeholder and is replaced by the edited
     * copy from EditTagDialog.
     */
    public UserTagExtra myTagInfo;
    /**
     * Only cancelled and released here in onDestroy.
     */
    public CountDownTimer2 loader;
    /**
     * A fansNum equal to this value means no count row is added on page 1.
     */
    public static final int DEFAULT_VALUE = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned again if the view is recreated, so view lookups
        // in onViewCreated run against the same tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_mytagfans_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loader != null) {
            loader.cancel();
            loader = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressView = rootView.findViewById(R.id.progress_wait);
        listView = rootView.findViewById(R.id.mytagfans_rv);
        listView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, the full reloads from notifyDataSetChanged redraw without
        // animating each row.
        listView.getRefreshableView().setItemAnimator(null);
        adapter = new MyTagFansAdapter(this);
        listView.getRefreshableView().setAdapter(adapter);
        // BOTH enables pulling down and pulling up on the list.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new MyTagFansRefreshListener(this));
        // Placeholder tag shown until real data arrives: rank -1 makes TagViewHolder show the idle
        // status with the edit icon hidden.
        myTagInfo = new UserTagExtra();
        myTagInfo.text = "";
        myTagInfo.level = 1;
        myTagInfo.count = 2000;
        myTagInfo.rank = -1;
        myTagInfo.uid = AccountManager2.INSTANCE.getUserId();
        // The first load runs once the views exist, because the reply writes to listView, adapter
        // and progressView.
        refreshFans();
    }

    public final void loadPage() {
        if (loading) {
            return;
        }
        // For example, a refresh sets page to 1, and the next load with refreshing false asks for
        // page 2, then 3.
        if (refreshing) {
            page = 1;
        } else {
            page++;
        }
        loading = true;
        // Pages hold 20 fans each, numbered from 1.
        AppHelper.requestUserPage(AccountManager2.INSTANCE.getUserId(), page, 20, new ResultCallback() {
            @Override
            public void onResult(final int code, final Object data) {
                // The reply is moved to the fragment's handler so list and view updates run on the
                // UI thread.
                mBaseHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A reply that arrives after the activity is gone is dropped, and the
                        // loading flag stays as it was.
                        if (isActivityAlive()) {
                            // The pull indicator is stopped even when the reply failed, so the
                            // list does not stay in its refreshing state.
                            listView.onRefreshComplete();
                            if (code == 1 && data != null && data instanceof FansListRequest.FansListResult && adapter != null) {
                                FansListRequest.FansListResult result = (FansListRequest.FansListResult) data;
                                if (result != null) {
                                    // Page 1 rebuilds the list in row order: the tag row at
                                    // position 0, the count row at 1 if present, then the fans.
                                    if (page == 1) {
                                        ArrayList<Object> items = new ArrayList<>();
                                        items.add(myTagInfo);
                                        if (result.fansNum != DEFAULT_VALUE) {
                                            items.add(new Integer(result.fansNum));
                                        }
                                        if (result.fansList != null) {
                                            items.addAll(result.fansList);
                                        }
                                        // true replaces the adapter's list with this new one
                                        // instead of appending to it.
                                        adapter.setItems(items, true);
                                    } else {
                                        // Later pages append; a null fan list appends nothing but
                                        // still redraws the list.
                                        adapter.setItems(result.fansList == null ? new ArrayList<>() : result.fansList, false);
                                    }
                                }
                            }
                            // The guard is cleared after success or failure, so the next pull can
                            // load again.
                            loading = false;
                            progressView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sets refreshing before loadPage so the page counter resets to 1; the fans info reply goes to
     * FansTagResultCallback on its own.
     */
    public final void refreshFans() {
        refreshing = true;
        FansInfoRequest fansInfo = new FansInfoRequest(new FansTagResultCallback(this));
        HttpManager.getInstance().sendMessage(fansInfo);
        loadPage();
    }

    @Override
    public void onClick(View v) {
        // Clicks come from the adapter, which forwards its edit and more icon clicks here; only
        // the edit icon's id is acted on.
        if (v.getId() == R.id.mytagfans_edit) {
            if (!isActivityAlive()) {
                return;
            }
            UserTagExtra info = myTagInfo;
            FragmentActivity activity = getActivity();
            EditTagDialog dialog = new EditTagDialog(activity, R.style.edit_fanstag_dialog);
            // The dialog gets a copy, so changes made while editing do not touch the row on screen
            // until onNotify replaces it.
            dialog.tagExtra = getTag(info);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.listener = new EditTagDialog.OnTagEditListener() {
                @Override
                public void onNotify(UserTagExtra newInfo) {
                    if (isActivityAlive()) {
                        if (newInfo != null) {
                            // A null from the dialog keeps the current tag, and the row is still
                            // redrawn with it.
                            myTagInfo = newInfo;
                        }
                        if (adapter != null) {
                            // Row 0 is replaced in place so the fan rows and the count keep their
                            // positions.
                            adapter.updateMyTag(myTagInfo);
                        }
                    }
                }

                @Override
                public void onBalanceNotEnough() {
                    if (!isActivityAlive()) {
                        return;
                    }
                    AppNavigator store = SharedHolder.getInstance().store;
                    FragmentActivity current = getActivity();
                    // Fails with a NullPointerException if no store is set, before the recharge
                    // screen is opened.
                    Objects.requireNonNull((AppNavigator) store);
                    RechargActivity.startRecharge(current, -1, 12, 207, null);
                }
            };
            dialog.show();
        }
    }

    /**
     * Copies uid, text, url, level, the three colours, count, expireTime and rank field by field;
     * null in gives null out.
     */
    private UserTagExtra getTag(UserTagExtra tag) {
        if (tag == null) {
            return null;
        }
        UserTagExtra extra = new UserTagExtra();
        extra.uid = tag.uid;
        extra.text = tag.text;
        extra.url = tag.url;
        extra.level = tag.level;
        extra.colorStart = tag.colorStart;
        extra.colorEnd = tag.colorEnd;
        extra.borderColor = tag.borderColor;
        extra.count = tag.count;
        extra.expireTime = tag.expireTime;
        extra.rank = tag.rank;
        return extra;
    }

    /**
     * Holds one mixed list of rows and picks a holder by the object's class; the fragment passes
     * itself as the click listener for the tag row icons.
     */
    public static class MyTagFansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        /**
         * Row objects: UserTagExtra is view type 1, Integer is type 2 and TagRankItem is type 3.
         */
        public ArrayList<Object> items;
        public View.OnClickListener clickListener;

        public MyTagFansAdapter(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * With isClean the old list is cleared and then the given list object itself is kept, so
         * later appends go into the caller's list; without it, non-empty new items are appended.
         */
        public void setItems(ArrayList newItems, boolean isClean) {
            if (items == null) {
                items = new ArrayList<>();
            }
            if (isClean) {
                items.clear();
                items = newItems;
            } else if (items != null) {
                if (newItems != null && !newItems.isEmpty()) {
                    items.addAll(newItems);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * If row 0 is already a tag it is swapped for the new one; otherwise the tag is inserted
         * at the front, shifting every row down by one.
         */
        public void updateMyTag(UserTagExtra myTag) {
            if (items == null) {
                items = new ArrayList<>();
            }
            if (items.size() == 0) {
                items.add(myTag);
            } else {
                if (items.get(0) instanceof UserTagExtra) {
                    items.remove(0);
                    items.add(0, myTag);
                } else {
                    items.add(0, myTag);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        /**
         * An object of any other class, or a position past the end, gives -1.
         */
        @Override
        public int getItemViewType(int position) {
            int type = -1;
            if (items != null && items.size() > position) {
                Object o = items.get(position);
                if (o instanceof UserTagExtra) {
                    type = 1;
                } else if (o instanceof TagRankItem) {
                    type = 3;
                } else if (o instanceof Integer) {
                    type = 2;
                }
            }
            return type;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof FanViewHolder) {
                FanViewHolder h = (FanViewHolder) holder;
                TagRankItem item = (TagRankItem) items.get(position);
                h.fillViews(item, position);
            } else if (holder instanceof NumViewHolder) {
                NumViewHolder h = (NumViewHolder) holder;
                int num = ((Integer) items.get(position)).intValue();
                h.numView.setText(ResourceProvider.resources().getString(R.string.fanstag_fan_num, Integer.valueOf(num)));
            } else if (holder instanceof TagViewHolder) {
                TagViewHolder h = (TagViewHolder) holder;
                UserTagExtra info = (UserTagExtra) items.get(position);
                h.fillViews(info);
            }
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item;
            switch (viewType) {
                case 1:
                    item = LayoutInflater.from(parent.getContext()).inflate(R.layout.mytag_item_view, parent, false);
                    TagViewHolder h = new TagViewHolder(item);
                    // Both icons report to the adapter, which passes the click on to the fragment.
                    h.editIcon.setOnClickListener(this);
                    h.moreIcon.setOnClickListener(this);
                    return h;
                case 2:
                    item = LayoutInflater.from(parent.getContext()).inflate(R.layout.mytagfan_num_item, parent, false);
                    NumViewHolder holder = new NumViewHolder(item);
                    return holder;
                case 3:
                    item = LayoutInflater.from(parent.getContext()).inflate(R.layout.mytagfan_item_view, parent, false);
                    FanViewHolder holder2 = new FanViewHolder(item);
                    return holder2;
            }
            return null;
        }
    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {
        public LowMemImageView moreIcon;
        public FansTagView tagView;
        public LowMemImageView editIcon;
        public TextView statusText;

        public TagViewHolder(View view) {
            super(view);
            ViewGroup p = (ViewGroup) view;
            moreIcon = view.findViewById(R.id.mytagfans_more_iv);
            tagView = view.findViewById(R.id.mytagfans_tag);
            editIcon = view.findViewById(R.id.mytagfans_edit);
            statusText = view.findViewById(R.id.mytagfans_status_tv);
            ViewGroup.LayoutParams params = tagView.getLayoutParams();
            // Fixes the tag view's height at 40dp in the layout params before it is measured.
            params.height = DensityUtil.dpToPx(40.0f);
            tagView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, params.height);
        }

        // Shows the edit icon and status text for the tag's rank state.
        public void fillViews(UserTagExtra item) {
            if (item != null) {
                editIcon.setTag(item);
                int rank = item.rank;
                switch (rank) {
                    // Rank -1, the placeholder value: idle status with the count, no edit icon and
                    // the tag drawn with empty text.
                    case -1:
                        editIcon.setVisibility(View.GONE);
                        statusText.setTextColor(0xffb5b5b5);
                        statusText.setText(ResourceProvider.resources().getString(R.string.fanstag_status_idle, CommonUtils2.appendIntAndString(new StringBuilder(), item.count, "")));
                        // Clears the text on the item object itself, which is the same object held
                        // in the list and in myTagInfo.
                        item.text = "";
                        tagView.bindTag(item);
                        break;
                    // Rank 0: same idle display as -1, but the edit icon is shown so a tag can be
                    // set.
                    case 0:
                        editIcon.setVisibility(View.VISIBLE);
                        statusText.setTextColor(0xffb5b5b5);
                        statusText.setText(ResourceProvider.resources().getString(R.string.fanstag_status_idle, CommonUtils2.appendIntAndString(new StringBuilder(), item.count, "")));
                        item.text = "";
                        tagView.bindTag(item);
                        break;
                    // Rank 1: under review, set by EditTagResultCallback after a successful
                    // change; editing is hidden until the server changes the rank.
                    case 1:
                        editIcon.setVisibility(View.GONE);
                        statusText.setTextColor(0xfffb533c);
                        statusText.setText(R.string.fanstag_status_waiting);
                        tagView.bindTag(item);
                        break;
                    case 2:
                        // A non-positive expireTime means the tag can be changed now, so the edit
                        // icon is shown.
                        if (item.expireTime <= 0) {
                            editIcon.setVisibility(View.VISIBLE);
                            statusText.setTextColor(0xffb5b5b5);
                            statusText.setText(ResourceProvider.resources().getString(R.string.fanstag_status_can_change, CommonUtils2.appendIntAndString(new StringBuilder(), item.count, "")));
                            tagView.bindTag(item);
                        } else {
                            editIcon.setVisibility(View.GONE);
                            statusText.setTextColor(0xffb5b5b5);
                            // expireTime is in seconds and multiplied to milliseconds for
                            // formatting: for example, 90 gives 90000 ms.
                            statusText.setText(ResourceProvider.resources().getString(R.string.fanstag_status_normal, CountDownTimer2.formatDhms(Long.valueOf(item.expireTime * 1000), false), CommonUtils2.appendIntAndString(new StringBuilder(), item.count, "")));
                            tagView.bindTag(item);
                        }
                        break;
                    // Rank 3: rejected; the text is cleared and the edit icon is shown so the user
                    // can submit again.
                    case 3:
                        editIcon.setVisibility(View.VISIBLE);
                        statusText.setTextColor(0xfffb533c);
                        statusText.setText(R.string.fanstag_status_denial);
                        item.text = "";
                        tagView.bindTag(item);
                        break;
                }
            }
        }
    }

    public static class NumViewHolder extends RecyclerView.ViewHolder {
        public TextView numView;

        public NumViewHolder(View view) {
            super(view);
            numView = view.findViewById(R.id.mytagfans_num);
        }
    }

    public static class FanViewHolder extends RecyclerView.ViewHolder {
        public UserAvartView avatarView;
        public ServerFrescoImage topBadge;
        public TextView nameText;
        public TextView lastActiveText;
        public FansTagView tagView;

        public FanViewHolder(View view) {
            super(view);
            ViewGroup p = (ViewGroup) view;
            avatarView = view.findViewById(R.id.mytagfans_head_iv);
            topBadge = view.findViewById(R.id.mytagfans_top);
            nameText = view.findViewById(R.id.mytagfans_name_tv);
            lastActiveText = view.findViewById(R.id.mytagfans_last_tv);
            tagView = view.findViewById(R.id.mytagfans_tag);
            ViewGroup.LayoutParams params = tagView.getLayoutParams();
            // Fan rows use a 35dp tag height, against 40dp in the user's own tag row.
            params.height = DensityUtil.dpToPx(35.0f);
            tagView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, params.height);
        }

        public void fillViews(TagRankItem item, int orderIndex) {
            if (item != null) {
                // orderIndex is the adapter position; with the tag row at 0 and the count row at
                // 1, positions 2, 3 and 4 are the first three fans and get first, second and third
                // badges.
                if (orderIndex != 2 && orderIndex != 3 && orderIndex != 4) {
                    topBadge.setVisibility(View.GONE);
                } else {
                    topBadge.setVisibility(View.VISIBLE);
                    if (orderIndex == 2) {
                        UiHelper.loadFrescoImage(topBadge, 3, "fanstag_first.png", topBadge.buildUrl("fanstag_first.png"));
                    } else if (orderIndex == 3) {
                        UiHelper.loadFrescoImage(topBadge, 3, "fanstag_second.png", topBadge.buildUrl("fanstag_second.png"));
                    } else if (orderIndex == 4) {
                        UiHelper.loadFrescoImage(topBadge, 3, "fanstag_third.png", topBadge.buildUrl("fanstag_third.png"));
                    }
                }
                HeadIcon head = item.userIcon;
                if (head != null) {
                    UserAvartView.Scene scene = UserAvartView.Scene.DEFAULT;
                    if (head.isNft) {
                        scene = UserAvartView.Scene.HIVE_AVART;
                    }
                    avatarView.loadAvatar(head.avatarUrl, R.drawable.default_icon, scene);
                    nameText.setText(head.name);
                }
                // The value is in seconds despite the name, so it can be subtracted from lastTime,
                // which is also in seconds.
                long millis = System.currentTimeMillis() / 1000;
                long diff = millis - item.lastTime;
                // now minus diff in milliseconds gives lastTime in ms: with now 1,000,500 ms,
                // seconds 1000 and lastTime 900, diff is 100 and the result is 900,500.
                lastActiveText.setText(ResourceProvider.resources().getString(R.string.fanstag_last_active, StringUtil.formatTime(System.currentTimeMillis() - diff * 1000L)));
                tagView.bindTag(item.tag);
            }
        }
    }
}
