/*
 * Shows a ranked, paged list of fans for the user whose id comes in the fragment arguments, with a
 * header count and a bottom row for the viewer's own standing. onViewCreated binds the views and
 * calls loadFans, which asks AppHelper for a page of 20. The callback posts a message to handler,
 * and handleMessage picks the layout to show and feeds the rows into FansAdapter. The fields
 * loading, refreshing and pageIndex are shared by loadFans, the handler and the refresh listener,
 * and refreshing decides whether a page replaces the list or is appended to it. FansAdapter sorts
 * its rows, draws a rank for each and opens a profile when an avatar or name is tapped.
 */
package com.app.user.fansTag;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.common.helper.AppHelper;
import app.callback.DensityUtil;
import app.api.ResultCallback;
import app.config3.SharedHolder;
import app.fans.tag.FansListRequest;
import app.jsbridge.AppNavigator;
import app.resources.ResourceProvider;
import live.tag.TagRankItem;
import live.tag.UserTag;
import app.user.callbacks.UiHelper;

import com.app.livesdk.R;
import com.app.notification.ActivityAct;
import com.app.user.BaseAnchorAct;
import com.app.user.account.AccountManager2;
import com.app.user.fra.BaseFra;
import com.app.user.view.UserAvartView;
import com.app.view.ServerFrescoImage;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torrovex.video.chat.recycler.HeadIcon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import fanstag.FansRefreshListener;

public class FansFragment extends BaseFra {

    public View rootView;
    public Activity activity;

    // list view
    public PullToRefreshListView listView;
    public FansAdapter adapter;

    /**
     * Set by loadFans before each request and cleared only in its callback; while it is true,
     * further loadFans calls return at once, so two pages are never requested together.
     */
    public boolean loading = false;
    /**
     * True means the next load fetches page 1 and replaces the adapter rows; false means the next
     * page is fetched and appended.
     */
    public boolean refreshing = true;
    /**
     * One-based page number sent with each request: reset to 1 on a refresh, otherwise incremented
     * before the call, so a second load without refresh asks for page 2.
     */
    public int pageIndex = 1;

    public View topAmountLayout;
    public TextView topAmountText;
    public View bottomLayout;
    public ViewGroup bottomWithFanTagLayout;
    public TextView bottomWithoutFanTagText;
    public ServerFrescoImage bottomRightImage;
    public View progressWait;

    public ViewGroup noResultsLayout;
    public TextView noTagsText;

    // 粉丝不在top n，显示的布局
    public TextView otherNumberText;
    public UserAvartView headIcon;
    public TextView nameText;
    public ServerFrescoImage levelImage;
    public FansTagView fansTagView;
    public TextView heatValueText;
    public ServerFrescoImage groupImage;

    public String userId;
    /**
     * Copied from the result's fansNum; zero or less switches to the no-results layout.
     */
    public int totalAmount;

    /**
     * Copied from the result's myRank; zero or below hides the viewer's own tag row on another
     * user's board.
     */
    public int selfRank;
    /**
     * Copied from the result's createTag; on another user's board 0 shows the empty-board text, 1
     * shows the ranking, and any other value leaves the views as they were.
     */
    public int listType;

    /**
     * The viewer's own item, found by uid in the latest page only, or null when that page does not
     * contain it.
     */
    public TagRankItem selfEntry;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the fragment and handleMessage runs there, where touching views is allowed.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Failure path, posted when the request callback reports code 2: stop the pull
                // indicator, hide the spinner and show the no-results layout.
                case 401:
                    listView.onRefreshComplete();
                    progressWait.setVisibility(View.GONE);
                    setEmptyVisible(true);
                    break;
                case 201:
                    listView.onRefreshComplete();
                    progressWait.setVisibility(View.GONE);
                    // arg1 holds the callback code, and loadFans only builds a 201 message when
                    // that code is 1, so this check passes for every message it sends.
                    if (msg.arg1 == 1) {
                        FansListRequest.FansListResult result = (FansListRequest.FansListResult) msg.obj;
                        if (result != null) {
                            FansFragment.this.selfRank = result.myRank;
                            FansFragment.this.listType = result.createTag;
                            FansFragment.this.totalAmount = result.fansNum;
                            ArrayList<TagRankItem> list = result.fansList;
                            // Compares the profile being viewed with the logged-in account to
                            // choose between the own-board and the other-user branches.
                            if (AccountManager2.INSTANCE.getCurrentAccount().uid.equals(userId)) {
                                // 是自己
                                if (totalAmount <= 0) {
                                    setEmptyVisible(true);
                                    noTagsText.setText(R.string.fans_no_results);
                                } else {
                                    setEmptyVisible(false);

                                    // On the viewer's own board the bottom strip always shows the
                                    // thank-you text, never the personal rank row.
                                    bottomWithFanTagLayout.setVisibility(View.GONE);
                                    bottomWithoutFanTagText.setVisibility(View.VISIBLE);
                                    bottomWithoutFanTagText.setText(R.string.welvilio_no_result_thanks);

                                    topAmountText.setText(ResourceProvider.getInstance().getString(R.string.fans_top_amount, totalAmount));
                                    if (list != null && list.size() > 0) {
                                        // When refreshing is true the adapter clears and refills;
                                        // otherwise the page is added to the rows it already
                                        // holds.
                                        adapter.updateData(list, !refreshing);
                                    }
                                }
                            } else {
                                if (listType == 0) {
                                    // no fan tag, no show
                                    setEmptyVisible(true);
                                    noTagsText.setText(R.string.fanstag_board_empty);
                                } else if (listType == 1) {
                                    // total fans
                                    if (totalAmount <= 0) {
                                        setEmptyVisible(true);
                                        noTagsText.setText(R.string.fanstag_broadcaster_no_fans);
                                    } else {
                                        setEmptyVisible(false);

                                        topAmountText.setText(ResourceProvider.getInstance().getString(R.string.fans_top_amount, totalAmount));

                                        // A rank of zero or less means the viewer has no place to
                                        // show, so only the plain bottom text is displayed.
                                        if (selfRank <= 0) {
                                            bottomWithoutFanTagText.setVisibility(View.VISIBLE);
                                            bottomWithFanTagLayout.setVisibility(View.GONE);
                                        } else {
                                            // Looks for the viewer's uid among the returned page;
                                            // only that page is searched, so a viewer ranked on a
                                            // later page leaves selfItem null.
                                            ArrayList<TagRankItem> temp = result.fansList;
                                            TagRankItem selfItem = null;
                                            String uid = AccountManager2.INSTANCE.getCurrentAccount().uid;
                                            if (temp != null && temp.size() > 0) {
                                                for (TagRankItem f : temp) {
                                                    if (f.tag.uid.equals(uid)) {
                                                        selfItem = f;
                                                        break;
                                                    }
                                                }
                                            }
                                            selfEntry = selfItem;

                                            bottomWithoutFanTagText.setVisibility(View.GONE);
                                            bottomWithFanTagLayout.setVisibility(View.VISIBLE);

                                            otherNumberText.setVisibility(View.VISIBLE);
                                            // The rank comes from myRank, not from the position
                                            // found in the list, so it shows even when the viewer
                                            // is not on this page.
                                            otherNumberText.setText(Integer.toString(selfRank));

                                            // Avatar and name come from the logged-in account
                                            // rather than from the list item, so they are filled
                                            // even when selfEntry is null.
                                            headIcon.loadAvatar(AccountManager2.INSTANCE.getCurrentAccount().face, R.drawable.default_icon,
                                                    AccountManager2.INSTANCE.getCurrentAccount().isNft() ?
                                                            UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
                                            nameText.setText(AccountManager2.INSTANCE.getCurrentAccount().nickname);

                                            levelImage.setVisibility(View.GONE);

                                            // When the viewer is not on this page, the tag view,
                                            // group image and heat value keep whatever they showed
                                            // before.
                                            if(selfEntry != null) {
                                                // Sized and measured with the same 25dp height the
                                                // list rows use in getView, so the bottom row
                                                // matches the rows above it.
                                                fansTagView.getLayoutParams().height = DensityUtil.dpToPx(25f);
                                                fansTagView.measure(-2, fansTagView.getLayoutParams().height);
                                                fansTagView.bindTag(selfEntry.tag);
                                                groupImage.displayImage(selfEntry.tag.url, -1);
                                                heatValueText.setText(Long.toString(selfEntry.tagExp));
                                            }
                                        }
                                        if (list != null && list.size() > 0) {
                                            adapter.updateData(list, !refreshing);
                                        }
                                    }
                                }
                            }
                        } else {
                            // A success message with no result object is treated like an empty
                            // board.
                            setEmptyVisible(true);
                        }
                    } else {
                        setEmptyVisible(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Switches between the board (header count and bottom strip) and the no-results layout; the
     * two are never visible at the same time.
     */
    public void setEmptyVisible(boolean flag) {
        if (flag) {
            topAmountLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            noResultsLayout.setVisibility(View.VISIBLE);
        } else {
            topAmountLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            noResultsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView and returned again when the fragment's view is
        // recreated, so bound listeners and child references stay valid.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fans_tag, container, false);
            // The empty listener makes the root clickable, so taps on blank areas are consumed
            // here and do not reach views beneath the fragment.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Dropping pending messages stops handleMessage from touching views after the fragment
            // is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires arguments holding the viewed user's id under this key; without arguments the
        // call fails before any view is bound.
        userId = getArguments().getString("fragment_userid");

        progressWait = rootView.findViewById(R.id.progress_wait);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.top_fan_list);
        // BOTH enables pull-down to refresh and pull-up at the end of the list to load more.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Uses the activity stored in onAttach, which the fragment lifecycle runs before
        // onViewCreated.
        adapter = new FansAdapter(activity);
        listView.setAdapter(adapter);

        topAmountLayout = rootView.findViewById(R.id.fans_top_amount);
        topAmountText = topAmountLayout.findViewById(R.id.fans_top_number);

        bottomLayout = rootView.findViewById(R.id.fans_bottom);
        bottomWithFanTagLayout = bottomLayout.findViewById(R.id.fans_open_others_with_fantag);
        bottomWithoutFanTagText = bottomLayout.findViewById(R.id.fans_open_others_without_fantag);

        otherNumberText = bottomWithFanTagLayout.findViewById(R.id.fans_other_number);
        headIcon = bottomWithFanTagLayout.findViewById(R.id.fans_head_icon);
        nameText = bottomWithFanTagLayout.findViewById(R.id.fans_name);
        levelImage = bottomWithFanTagLayout.findViewById(R.id.fans_level);
        fansTagView = bottomWithFanTagLayout.findViewById(R.id.fans_card_backgrounf);
        groupImage = bottomWithFanTagLayout.findViewById(R.id.fans_group_img);
        heatValueText = bottomWithFanTagLayout.findViewById(R.id.fans_heat_value);
        bottomRightImage = bottomLayout.findViewById(R.id.fans_bottom_right);

        noResultsLayout = rootView.findViewById(R.id.fans_no_resuls);
        noTagsText = noResultsLayout.findViewById(R.id.fans_no_tags);
        View link = noResultsLayout.findViewById(R.id.fans_no_tags_link);
        // The about link in the empty layout and the bottom-right image open the same page through
        // ActivityAct.
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = MyFansTagActivity.getAboutUrl();
                ActivityAct.launchWithTitleBar(getContext(), url, false);
            }
        });
        bottomRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityAct.launchWithTitleBar(getContext(), MyFansTagActivity.getAboutUrl(), false);
            }
        });

        listView.setOnRefreshListener(new FansRefreshListener(this));

        // The first load is always a refresh, so it starts at page 1 and replaces the adapter
        // rows.
        refreshing = true;
        loadFans();
    }

    /**
     * Fetches one page and turns the callback into a handler message; the result fields are read
     * in handleMessage, not here.
     */
    public final void loadFans() {
        if (loading) {
            return;
        }

        // Refresh starts again from page 1; otherwise the page number moves forward before the
        // request, so it is advanced even if that request later fails.
        if (refreshing) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        loading = true;
        // The page size is fixed at 20 rows.
        AppHelper.requestUserPage(userId, pageIndex, 20, new ResultCallback() {
            @Override
            public void onResult(int code, Object args) {
                // Results that arrive after the activity ends or the fragment is detached are
                // dropped, and loading is reset only inside this check.
                if (isActivityAlive() && isAdded()) {
                    loading = false;
                    Message msg = null;
                    // Code 1 becomes a 201 success message carrying the result object; code 2
                    // becomes a 401 failure message.
                    if (code == 1) {
                        msg = handler.obtainMessage();
                        msg.what = 201;
                        msg.arg1 = code;
                        msg.obj = args;
                    } else if (code == 2) {
                        msg = handler.obtainMessage();
                        msg.what = 401;
                    }
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Holds the ranked rows, sorts them after every update and uses the row position as the
     * displayed rank.
     */
    public static class FansAdapter extends BaseAdapter implements View.OnClickListener {
        /**
         * Rows in display order; they are re-sorted on each update, so the position in this list
         * decides the rank shown.
         */
        public List<TagRankItem> items = new ArrayList<>();

        public Context context;

        public FansAdapter(Context context) {
            this.context = context;
        }

        /**
         * An empty page returns at once, leaving the current rows and skipping both the sort and
         * the redraw; add chooses append or replace.
         */
        public void updateData(List<TagRankItem> data, boolean add) {
            if (data.size() == 0) {
                return;
            }

            if (add) {
                this.items.addAll(data);
            } else {
                this.items.clear();
                this.items.addAll(data);
            }

            // Sorting runs over all rows after each append, so a later page can shift rows already
            // shown and their ranks change with them.
            Collections.sort(items, new RankComparator(this));
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The ID comes from the item's hashCode, not from its position, so it follows the item
            // as sorting moves it.
            return items.get(i).hashCode();
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            TagRankItem user = items.get(i);
            HeadIcon userIcon = user.userIcon;
            ViewHolder2 holder2 = null;
            UserTag userRankTag = user.tag;
            // Rank is the one-based position after sorting, so position 4 shows as 5.
            int rank = i + 1;
            // Inflates a row and caches its child views in a ViewHolder2 tag; recycled rows reuse
            // that holder without looking the views up again.
            if (convertView == null) {
                View rowView;
                holder2 = new ViewHolder2();
                rowView = LayoutInflater.from(context).inflate(R.layout.fans_order_list, null);
                holder2.topNumberImage = rowView.findViewById(R.id.fans_top_number);
                holder2.otherNumberText = rowView.findViewById(R.id.fans_other_number);
                holder2.headIcon = rowView.findViewById(R.id.fans_head_icon);
                holder2.levelImage = rowView.findViewById(R.id.fans_level);
                holder2.fansTagView = rowView.findViewById(R.id.fans_card_backgrounf);
                holder2.nameText = rowView.findViewById(R.id.fans_name);
                holder2.heatValueText = rowView.findViewById(R.id.fans_heat_value);
                holder2.groupImage = rowView.findViewById(R.id.fans_group_img);
                // The tag view's height is fixed at 25dp and measured once, when the row is
                // created, not on each rebind.
                holder2.fansTagView.getLayoutParams().height = DensityUtil.dpToPx(25f);
                holder2.fansTagView.measure(-2, holder2.fansTagView.getLayoutParams().height);
                convertView = rowView;
                rowView.setTag(holder2);
            } else {
                holder2 = (ViewHolder2) convertView.getTag();
            }

            if (items.size() > 0) {
                // Ranks 1 to 3 show a medal image and hide the number; from rank 4 on, the number
                // is shown as text instead.
                if (rank < 4) {
                    holder2.otherNumberText.setVisibility(View.GONE);
                    holder2.topNumberImage.setVisibility(View.VISIBLE);
                    if(rank == 1) {
                        UiHelper.loadFrescoImage(holder2.topNumberImage, 3, "fans_no1.png", holder2.topNumberImage.buildUrl("fans_no1.png"));
                    } else if (rank == 2) {
                        UiHelper.loadFrescoImage(holder2.topNumberImage, 3, "fans_no2.png", holder2.topNumberImage.buildUrl("fans_no2.png"));
                    } else if (rank == 3) {
                        UiHelper.loadFrescoImage(holder2.topNumberImage, 3, "fans_no3.png", holder2.topNumberImage.buildUrl("fans_no3.png"));
                    }
                } else {
                    holder2.topNumberImage.setVisibility(View.GONE);
                    holder2.otherNumberText.setVisibility(View.VISIBLE);
                    holder2.otherNumberText.setText(Integer.toString(rank));
                }

                // Each field is set on every bind, so a recycled row never keeps the previous
                // user's avatar, name, tag or heat value.
                holder2.headIcon.loadAvatar(userIcon.avatarUrl, R.drawable.default_icon,
                        userIcon.isNft ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
                holder2.nameText.setText(userIcon.name);

                holder2.levelImage.setVisibility(View.GONE);
                holder2.fansTagView.bindTag(userRankTag);
                holder2.heatValueText.setText(Long.toString(user.tagExp));

                // The tag owner's uid is stored on the avatar and the name so onClick can tell
                // which profile to open.
                holder2.headIcon.setTag(userRankTag.uid);
                holder2.nameText.setTag(userRankTag.uid);
                holder2.groupImage.displayImage(userRankTag.url, -1);

                holder2.headIcon.setOnClickListener(this);
                holder2.nameText.setOnClickListener(this);
            }
            return convertView;
        }

        /**
         * Caches the child views of one list row so getView can rebind a recycled row without new
         * lookups.
         */
        public static class ViewHolder2 {
            public ServerFrescoImage topNumberImage;
            public UserAvartView headIcon;
            public ServerFrescoImage levelImage;
            public TextView nameText;
            public TextView heatValueText;
            public FansTagView fansTagView;
            public TextView otherNumberText;
            public ServerFrescoImage groupImage;
        }

        /**
         * One listener serves every row; the target user comes from the clicked view's tag, not
         * from its position.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.fans_head_icon || id == R.id.fans_name) {
                Object store = SharedHolder.getInstance().store;
                Context context = v.getContext();
                // Reads the uid stored in getView; a view without a tag would throw here.
                String uid = v.getTag().toString();
                // The cast and null check throw if the shared store is null or not an
                // AppNavigator, and the profile launch below runs only when both pass.
                Objects.requireNonNull((AppNavigator) store);
                BaseAnchorAct.launch(context, uid, null, 0, false);
            }
        }
    }
}
