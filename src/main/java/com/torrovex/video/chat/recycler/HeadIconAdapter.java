/*
 * Keeps the live room's audience icons in a linked list ordered by contribution, highest first,
 * and binds them to avatar rows with contribution badges and a tap that opens the user card. Icons
 * enter through addHeadIcon or updateOrAddIcon, which place contributors with the binary search in
 * findInsertPosition and hold the list near 100 entries; removeIcon and clearIcons take them out.
 * Every change is announced through notify calls, and the observer registered in the constructor
 * turns each one into a refresh of the audience row's three top slots. notifyTopChanged rebinds
 * the first positions whenever a change reaches them, because their badge backgrounds depend on
 * position.
 */
package com.torrovex.video.chat.recycler;

import com.app.user.view.UserAvartView;
import com.torrovex.video.chat.presenter.audiencelist.LiveAudienceListView;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.StatReporter;
import app.common.helper.AppHelper;
import base.app.stats.EventTracker;
import core.debug.log.helper.Logger;
import app.ui.toast.ToastUtils;
import base.kit.live.room.view.LiveRoomView;

import com.app.LiveMeCommonFlavor;
import com.app.livesdk.R;
import com.torrovex.video.chat.presenter.audiencelist.LiveAudienceListPresenter;
import com.torrovex.video.chat.presenter.common.LiveType;

import java.util.LinkedList;
import java.util.List;

/**
 * 头像adapter
 */
public class HeadIconAdapter extends RecyclerView.Adapter {

    public boolean isRefreshing = false;

    public Handler handler = null;

    /**
     * Backing list, kept in descending contribution order by the insert paths; positions in it are
     * the adapter positions named by every notify call.
     */
    public LinkedList<HeadIcon> icons;
    public int selectedIndex;
    public int maxSize;
    public Context context;
    public CustomRecyclerView recyclerView;
    public boolean isEditable;

    /**
     * addHeadIcon and onBindViewHolder cast this to
     * LiveAudienceListPresenter.AudienceListDataSource, so any other implementation fails those
     * casts.
     */
    public IconDataSource dataSource;

    /**
     * Cast to LiveAudienceListPresenter.AudienceClickHandler on each avatar tap; that handler's
     * presenter supplies the room view.
     */
    public OnIconClickListener clickListener;
    /** The audience row that shows this adapter's top icons. */
    public LiveAudienceListView listView;
    /** The audience presenter's callback for the row's icons. */
    public Callback iconCallback;

    /**
     * Created with the adapter and attached to the list only by setRecyclerView.
     */
    public CustomRecyclerView.CustomScrollListener scrollListener = new ScrollListener(this);

    /**
     * Stable ids come from getItemId; the observer is registered here, so notifications fired
     * before any list is attached still reach the audience row.
     */
    public HeadIconAdapter(Context context) {
        this.context = context;
        this.handler = AppHelper.getHandler(this.context);
        icons = new LinkedList<HeadIcon>();
        setHasStableIds(true);
        registerAdapterDataObserver(new TopIconsObserver());
    }

    /** Hands the first three icons to the audience row, which shows them in its three slots and hides the empty ones. */
    public void showTopIcons() {
        if (listView == null) {
            return;
        }
        listView.icons.clear();
        // The sublist's elements are copied into the row's own list, so later edits to icons reach
        // it only on the next refresh; with fewer than three icons, Math.min keeps the range
        // valid, e.g. size 2 gives subList(0, 2).
        listView.icons.addAll(icons.subList(0, Math.min(3, icons.size())));
        // The last argument tells each slot whether it has an icon; slot 2 is filled only when at
        // least three icons exist.
        listView.bindIcon(listView.firstHolder, 0, icons.size() > 0);
        listView.bindIcon(listView.secondHolder, 1, icons.size() > 1);
        listView.bindIcon(listView.thirdHolder, 2, icons.size() > 2);
    }

    /** No list view holds this adapter: each change of its icons (on the main thread, as they come) goes to the audience row. */
    public class TopIconsObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            showTopIcons();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            showTopIcons();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            showTopIcons();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            showTopIcons();
        }
    }

    /**
     * Clear all icons.
     */
    public void clearIcons() {
        if (icons != null) {
            icons.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 增加一个头像到adapter 用户榜信息从数据源获取
     */
    public void addHeadIcon(HeadIcon icon, boolean isInit, boolean isComment) {
        if (null != icon) {
            int count = icons.size();
            //上榜标准(增加过滤条件1. 贡献值<3 2. 等级 <3)
            if (icon.contribute < 3 || icon.level < 3) {
                if (count > 80) {
                    return;
                }
            }

            // An icon already present, by HeadIcon equality, is replaced where it stands and keeps
            // its old position even if its contribution changed.
            int pos = icons.indexOf(icon);
            if (pos != -1) {
                icons.set(pos, icon);
                notifyDataSetChanged();
                return;
            }

            //从数据源获取用户榜信息
            if (dataSource != null && isComment) {
                if (((LiveAudienceListPresenter.AudienceListDataSource) dataSource).getUserState(icon.uid) != 0) {
                    return;
                }
                icon.setRankInfo(((LiveAudienceListPresenter.AudienceListDataSource) dataSource).getRankInfo(icon.uid));
                icon.setVipName(((LiveAudienceListPresenter.AudienceListDataSource) dataSource).getVipName(icon.uid));
            }

            // Zero-contribution viewers: regular ones go to the end; others go to the end only
            // while the last icon still has contribution, otherwise findInsertPosition places them
            // in the zero tail.
            if (icon.contribute == 0) {//观众

                if (count >= 100) {//观众超过100个就不添加了
                    return;
                }
                if (!icon.isNotRegularType()) {
                    icons.addLast(icon);
                } else {
                    if (icons.size() > 0 && icons.getLast().contribute > 0) {
                        icons.addLast(icon);
                    } else {
                        int insertPosition = findInsertPosition(icon);
                        icons.add(insertPosition, icon);
                    }
                }
                notifyItemInserted(count);
            } else {
                // Contributors: under 100 icons they are inserted in order; at 100 or more the
                // last icon is evicted only when the new one ranks above it, e.g. position 40
                // evicts index 99, while position 100 adds nothing.
                int insertPosition = findInsertPosition(icon);
                Logger.log("addHeadIcon position = ", insertPosition);
                if (count < 100) {
                    icons.add(insertPosition, icon);
                    notifyItemInserted(insertPosition);
                } else if (insertPosition < count) {
                    // Eviction comes first so the size stays at the cap and the removal is
                    // announced before the insert.
                    icons.remove(count - 1);
                    notifyItemRemoved(count - 1);
                    icons.add(insertPosition, icon);
                    notifyItemInserted(insertPosition);
                }
                notifyTopChanged(insertPosition);
                // Live (non-init) arrivals at the top scroll the list to its start, except when
                // regType is null or "1".
                if (!isInit && insertPosition == 0) {
                    if (recyclerView != null) {
                        if (icon.regType != null && !icon.regType.equals("1")) {
                            recyclerView.scrollToPosition(0);
                        }
                    }
                }
            }
        }

    }

    /**
     * 根据贡献值找到正确插入索引（降序）
     *
     * @param user
     * @return index
     */
    public final int findInsertPosition(HeadIcon user) {
        if (icons == null || icons.isEmpty()) {
            return 0;
        }

        // Ties with the first icon go in front of it, while the search below puts ties of positive
        // contribution after the equal run; e.g. [50, 30, 30, 10] gives 0 for 50 and 3 for 30.
        HeadIcon first = icons.getFirst();
        if (user.contribute >= first.contribute) {
            return 0;
        }

        HeadIcon last = icons.getLast();
        if (user.contribute < last.contribute) {
            return icons.size();
        }

        // On the descending list a larger value moves right leftward and a smaller one moves left
        // rightward, so left ends at the first index whose contribution is below the user's.
        int left = 0;
        int right = icons.size() - 1;
        while (left <= right) {
            int mid = left + (right - left) / 2;
            if (user.contribute > icons.get(mid).contribute) {
                right = mid - 1;
            } else if (user.contribute < icons.get(mid).contribute) {
                left = mid + 1;
            } else if (user.contribute == 0){//两人的贡献值都为0
                if (!icons.get(mid).isNotRegularType() || user.isNotRegularType()) {
                    if (mid == 0) {
                        return mid;
                    }
                    if (mid > 0 && icons.get(mid - 1).contribute != user.contribute) {
                        return mid;
                    }
                    right = mid - 1;
                } else {
                    left = mid + 1;
                }
            } else {
                left = mid + 1;
            }
        }
        return left;
    }

    /**
     * 增加某用户的贡献值
     */
    public boolean updateOrAddIcon(String uid, String uname, String upic,
                                   int level, String grade, int finvoteticket, final int ifollow, int score) {
        // A null list or empty uid is reported as handled (true) with no change.
        if (icons == null || TextUtils.isEmpty(uid)) {
            return true;
        }

        // Membership is tested with a probe icon built from the uid; true means the icon existed
        // and its contribution was raised by score.
        if (icons.indexOf(new HeadIcon(uid, null, null, null, 2, 0)) != -1) {

            HeadIcon user = null;
            if (icons != null && icons.size() > 0) {
                HeadIcon icon = new HeadIcon(uid, null, null, null, 2, 0);
                int index = icons.indexOf(icon);
                if (index != -1) {
                    HeadIcon usr = icons.get(index);
                    // A fresh copy carrying the summed contribution is built so findInsertPosition
                    // can rank it while the old entry still sits in the list.
                    user = new HeadIcon(uid, null, null, null, 2, 0);
                    user.uid = usr.uid;
                    user.name = usr.name;
                    user.avatarUrl = usr.avatarUrl;
                    user.verifyType = usr.verifyType;
                    user.regType = usr.regType;
                    user.contribute = usr.contribute + score;
                    user.level = usr.level;
                    user.rank = usr.rank;
                    user.setVipName(usr.getVipName());
                }

                if (user == null) {
                    return true;
                }
                int index2 = findInsertPosition(user);
                // When the rank changes, the old entry is removed and the copy inserted; index2
                // was computed before the removal, so it is clamped to the shrunk size.
                if (index2 != index) {
                    removeIcon(user.uid);
                    if (index2 > icons.size()) {
                        index2--;
                    }
                    icons.add(index2, user);
                    notifyItemInserted(index2);
                    notifyTopChanged(index2);
                    if (index2 == 0) {
                        if (recyclerView != null) {
                            recyclerView.scrollToPosition(0);
                        }
                    }
                } else {
                    // Same position: only the stored icon's contribution changes, and its row
                    // rebinds.
                    icons.get(index).contribute = user.contribute;
                    notifyItemChanged(index2);
                }
            }
            return true;
        } else {
            // Unknown uid: built as a new icon and passed to addHeadIcon with isInit false and
            // isComment true; false tells the caller it was new.
            HeadIcon icon = new HeadIcon(uid, uname, upic, grade, finvoteticket, ifollow + score);
            icon.level = level;
            addHeadIcon(icon, false, true);
            return false;
        }
    }

    public void removeIcon(String uid) {
        // index is read before removal so the notifications name the position the icon held; an
        // absent uid notifies nothing.
        HeadIcon newIcon = new HeadIcon(uid, null, null, null, 2, 0);
        int index = icons.indexOf(newIcon);
        icons.remove(newIcon);
        if (index != -1) {
            notifyItemRemoved(index);
            notifyTopChanged(index);
        }
    }

    @Override
    public int getItemCount() {
        int result = 0;
        if (icons != null) {
            result = icons.size();
        }
        return result;
    }

    @Override
    public long getItemId(int position) {
        // setHasStableIds(true) in the constructor makes the list rely on these hashCode ids.
        return icons.get(position).hashCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    public List<HeadIcon> getIcons() {
        return icons;
    }

    public void setDataSource(IconDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Inflated without attaching, since RecyclerView attaches the view itself.
     */
    public HeadIconViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.chat_icon_layout, parent, false);
        return new HeadIconViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Every holder comes from createViewHolder, so the cast holds.
        onBindViewHolder((HeadIconViewHolder) viewHolder, position);
    }

    public void onBindViewHolder(HeadIconViewHolder viewHolder, final int position) {
        if (null == viewHolder) {
            return;
        }
        // The icon is stored as the avatar's tag, and the click handler reads it from there rather
        // than from the bind-time variable.
        viewHolder.avatarView.setTag(icons.get(position));
        final HeadIcon icon = icons.get(position);
        if (dataSource != null && position < 10) {
            LiveAudienceListPresenter.AudienceListDataSource audienceListDataSource = (LiveAudienceListPresenter.AudienceListDataSource) dataSource;
        }

        viewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    Object o = v.getTag();
                    if (o instanceof HeadIcon) {
                        HeadIcon icon = (HeadIcon) o;
                        if (clickListener != null){
                            // Room view and context come from the click handler and its presenter;
                            // nothing happens when that room view is null.
                            LiveAudienceListPresenter.AudienceClickHandler handler = (LiveAudienceListPresenter.AudienceClickHandler) clickListener;
                            LiveRoomView roomView = handler.presenter.roomView;
                            if (roomView != null) {
                                roomView.prepareUserCard();
                                // "ab__" 开头的是游客账号
                                if (!TextUtils.isEmpty(icon.uid) && icon.uid.startsWith("ab__")) {
                                    ToastUtils.show(handler.context, R.string.chat_guest_user, 1000);
                                } else {
                                    handler.presenter.roomView.showUserCard(icon);
                                    handler.presenter.roomView.loadUserCard(icon.uid);
                                    StatReporter.report(icon.uid, handler.presenter.roomView.isBroadcaster() ? 2 : 1, 1, 2);
                                    LiveType liveType = handler.presenter.liveType;
                                    if (liveType == LiveType.UP_LIVE) {
                                        EventTracker.track(1604);
                                    } else if (liveType == LiveType.WATCH_LIVE) {
                                        EventTracker.track(1704);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        //头像
        bindIcon(viewHolder, icon.avatarUrl, R.drawable.default_icon, "");

        // Only the first three positions with positive contribution get ranked backgrounds; all
        // others, including a zero contributor in the top three, get the normal one.
        if (position < 3 && icon != null && icon.contribute > 0) {
            switch (position) {
                case 0:
                    viewHolder.contributionView.setBackgroundResource(R.drawable.chat_icon_top1_bg);
                    break;
                case 1:
                    viewHolder.contributionView.setBackgroundResource(R.drawable.chat_icon_top2_bg);
                    break;
                case 2:
                    viewHolder.contributionView.setBackgroundResource(R.drawable.chat_icon_top3_bg);
                    break;
                default:
                    break;
            }
        } else {
            viewHolder.contributionView.setBackgroundResource(R.drawable.chat_icon_normal_bg);
        }

        //vip信息
        LiveMeCommonFlavor.isVipEnabled();
        // The label is always bound as type 4501, so it is shown and loaded from the VIP name.
        String vipName = icon.getVipName();
        bindLabel(viewHolder, 4501, vipName);

        if (icon.contribute <= 0) {
            viewHolder.contributionView.setVisibility(View.GONE);
        } else {
            viewHolder.contributionView.setVisibility(View.VISIBLE);
            long count = icon.contribute;
            // Large counts round up to one decimal: 1,234,567 gives ceil(12.34567) = 13, shown as
            // 1.3M; 1,001 gives ceil(10.01) = 11, shown as 1.1K.
            if (count >= 1000000) {
                double aa = Math.ceil(count / 100000.0);
                viewHolder.contributionView.setText(String.format("%.1fM", aa / 10.0));
            } else if (count >= 1000) {
                double aa = Math.ceil(count / 100.0);
                viewHolder.contributionView.setText(String.format("%.1fK", aa / 10.0));
            } else {
                viewHolder.contributionView.setText(count + "");
            }
        }
    }

    public void bindIcon(HeadIconViewHolder holder, String icon, int defaultRes, String bubble) {
        holder.avatarView.loadAvatar(icon, defaultRes, UserAvartView.Scene.DEFAULT);
        // onBindViewHolder passes an empty bubble, so there the bubble view is always hidden.
        if (!TextUtils.isEmpty(bubble)) {
            holder.bubbleView.setVisibility(View.VISIBLE);
            holder.bubbleView.loadImage(bubble, 0);
        } else {
            holder.bubbleView.setVisibility(View.GONE);
        }

    }

    public void bindLabel(HeadIconViewHolder holder, int type, String content) {
        // Drawable and background are cleared first so a recycled holder keeps no earlier label.
        holder.labelView.setImageDrawable(null);
        holder.labelView.setBackground(null);
        switch (type) {
            case 4501:
            case 4502:
                holder.labelView.setVisibility(View.VISIBLE);
                holder.labelView.loadImage(content, 0);
                break;
            default:
                holder.labelView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 置顶变化观察
     *
     * @param index
     */
    public final void notifyTopChanged(int index) {

        // Four rows are rebound rather than three so the icon pushed from third to fourth loses
        // its top background; e.g. an insert at 0 rebinds positions 0 to 3.
        if (index < 3) {
            notifyItemRangeChanged(0, 4);
        }
    }

    /**
     * Also routes the list's custom scroll events to scrollListener.
     */
    public void setRecyclerView(CustomRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            this.recyclerView.setOnCustomScrollListener(this.scrollListener);
        }
    }

    public void setClickListener(OnIconClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Empty marker type; its users cast it to the presenter's data source.
     */
    public interface IconDataSource {

    }

    public interface OnIconClickListener {

    }

    /** The audience presenter, as the row's icons call back to it. */
    public interface Callback {
    }

    /** The room's screen, as a tap on an audience icon reaches it. */
    public interface ActivityCallback {
    }
}
