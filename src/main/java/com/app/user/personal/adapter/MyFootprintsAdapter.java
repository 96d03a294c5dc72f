/*
 * Binds ItemInfo rows that show an avatar, name, gender, level, a relative time and a follow
 * toggle, and handles taps on them. Its fields are read as the code uses them: name loads the
 * avatar, title is the name shown, size is the time in seconds, timestamp is the level, level is
 * the follow state, url is the gender and key is the user id. Listeners are attached once per
 * inflated row and all of them point to this adapter, so per-row data travels in view tags. The
 * avatar and row carry the key and the follow button carries a SelectableItem. Following is
 * optimistic: the icon flips first, success writes the state back into the matching ItemInfo, and
 * fallback flips it back.
 */
package com.app.user.personal.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.context.AppState;
import app.letter.chat.DateFormats;
import app.menu.ItemInfo;
import app.resources.ResourceProvider;
import app.common.helper.AppHelper;
import app.dialog.bind.ResultCallback;
import app.dialog.bind.FollowManager;

import com.app.live.uicommon.R;
import com.app.user.BaseAnchorAct;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.activity.LoginMainAct;
import com.app.user.view.UserAvartView;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;

import adapter.SelectableItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyFootprintsAdapter extends BaseAdapter implements View.OnClickListener {
    public Activity activity;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Filled by the owner of the adapter; getView reads it by position and the follow callback
     * updates its level fields.
     */
    public List<ItemInfo> items = new ArrayList();

    public MyFootprintsAdapter(Activity activity) {
        this.activity = activity;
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
        return items.get(i).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView = null;
        ItemInfo itemInfo = items.get(position);
        FootprintViewHolder viewHolder = null;
        // A new row is inflated only when there is no view to reuse. Its holder caches the child
        // views in the row's tag, and listeners are set only here, not on every bind.
        if (convertView == null) {
            viewHolder = new FootprintViewHolder();
            rootView = LayoutInflater.from(activity).inflate(R.layout.item_my_footprints, parent, false);
            viewHolder.avatar = (UserAvartView) rootView.findViewById(R.id.footprints_img);
            viewHolder.avatar.setOnClickListener(this);
            viewHolder.nameView = (TextView) rootView.findViewById(R.id.footprints_name);
            viewHolder.genderImage = (BaseImageView) rootView.findViewById(R.id.footprints_gender);
            viewHolder.levelImage = (BaseImageView) rootView.findViewById(R.id.footprints_level_image);
            viewHolder.followButton = (BaseImageView) rootView.findViewById(R.id.footprints_follow);
            viewHolder.followButton.setOnClickListener(this);
            viewHolder.divider = (TextView) rootView.findViewById(R.id.footprints_divider);
            viewHolder.itemLayout = (RelativeLayout) rootView.findViewById(R.id.footprints_item);
            viewHolder.itemLayout.setOnClickListener(this);
            viewHolder.timeView = (TextView) rootView.findViewById(R.id.footprints_time);
            rootView.setTag(viewHolder);
        } else {
            rootView = convertView;
            viewHolder = (FootprintViewHolder) rootView.getTag();
        }
        if (viewHolder != null && itemInfo != null) {
            // The divider is hidden only under the last row.
            if (position == items.size() - 1) {
                viewHolder.divider.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
            // pinned chooses the HIVE_AVART avatar scene; every other item uses DEFAULT.
            viewHolder.avatar.loadAvatar(itemInfo.name, R.drawable.default_icon, itemInfo.pinned ?
                    UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);//加载头像
            int type = AccountInfo.getVerifiedBadgeIcon(itemInfo.type);
            // getVerifiedBadgeIcon returns -1 when there is no badge, and then setBadgeNumber is
            // skipped.
            if (type != -1) {
                viewHolder.avatar.setBadgeNumber(type); //加载橙V标签
            }
            viewHolder.avatar.setTag(itemInfo.key);  //设置头像tag
            // The follow button is hidden on the current user's own row, so a user can't follow
            // themselves from this list.
            if (TextUtils.equals(AccountManager2.INSTANCE.getUserId(), itemInfo.key)) {
                viewHolder.followButton.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.followButton.setVisibility(View.VISIBLE);
            }
            viewHolder.itemLayout.setTag(itemInfo.key);
            viewHolder.nameView.setText(itemInfo.title);   //设置name
            // size is in seconds, so it is multiplied by 1000 to get the milliseconds that Date
            // expects. The long cast comes first so the product can't overflow int.
            long timestamp = (long) itemInfo.size * 1000;
            Date then = new Date(timestamp);
            String thenString = null;
            Calendar now = Calendar.getInstance();
            Calendar thenCal = Calendar.getInstance();
            thenCal.setTime(then);
            // Example: today is 15 March. 15 March gives 0 (time only), 14 March gives 1 (the
            // yesterday string around the time), 10 March gives 5 (full dotted date), and 28
            // February differs in month and is set to -1 (full date). A later day in the same
            // month gives a negative value and also shows the full date.
            int dayDiff = now.get(Calendar.DAY_OF_MONTH) - thenCal.get(Calendar.DAY_OF_MONTH);
            if (now.get(Calendar.YEAR) != thenCal.get(Calendar.YEAR)
                    || now.get(Calendar.MONTH) != thenCal.get(Calendar.MONTH)) {
                dayDiff = -1; //不同月份按完整日期显示
            }
            if (dayDiff == 0 || dayDiff == 1) {
                thenString = DateFormats.timeFormat.format(then);
                if (dayDiff == 1) {
                    thenString = ResourceProvider.getInstance().getString(R.string.letter_chat_yesterday, thenString);
                }
            } else {
                thenString = DateFormats.dotDateTimeFormat.format(then);
            }
            viewHolder.timeView.setText(thenString); //设置时间
            // The timestamp field is passed as the level for the level icon.
            UserUtils.setLevelImage(viewHolder.levelImage, (int) itemInfo.timestamp);//加载等级标签
            // A new SelectableItem is built on every bind with checked taken from level == 1, so a
            // recycled row always shows this item's stored follow state.
            SelectableItem item = new SelectableItem();
            item.checked = (itemInfo.level == 1);
            item.key = itemInfo.key;
            viewHolder.followButton.setTag(item);
            updateFollowIcon(viewHolder.followButton, item.checked);
            // url "1" shows the male icon and "0" the female icon; any other value hides the
            // gender view.
            if (itemInfo.url.equals("1")) {
                //男
                viewHolder.genderImage.setVisibility(View.VISIBLE);
                viewHolder.genderImage.setImageResource(R.drawable.male_red);
            } else if (itemInfo.url.equals("0")) {
                //女
                viewHolder.genderImage.setVisibility(View.VISIBLE);
                viewHolder.genderImage.setImageResource(R.drawable.female_red);
            } else {
                //未知
                viewHolder.genderImage.setVisibility(View.GONE);
            }
        }
        return rootView;
    }

    /**
     * Does nothing for a null button. checked shows the following icon, and unchecked shows the
     * follow icon.
     */
    public final void updateFollowIcon(BaseImageView followButton, boolean checked) {
        if (followButton != null) {
            if (checked) {
                followButton.setImageResource(R.drawable.icon_list_following);
            } else {
                followButton.setImageResource(R.drawable.follow);
            }
        }
    }

    @Override
    public void onClick(final View view) {
        if (view == null) return;
        // Clicks are ignored once the activity is finishing or destroyed, so no screen is opened
        // from a dead activity.
        if (activity == null || activity.isFinishing() || activity.isDestroyed())
            return;

        int id = view.getId();
        if (id == R.id.footprints_follow) {
            // A logged-out user is sent to login and the follow state is left unchanged.
            if (!AccountManager2.INSTANCE.isLoggedIn()) {
                //未登录进行登录请求
                LoginMainAct.launchLoginMain(AppState.application,2,4);
            } else {
                Object object = view.getTag();
                if (object == null || !(object instanceof SelectableItem)) {
                    return;
                }
                final SelectableItem selected = (SelectableItem) object;
                //不能关注自己
                if (TextUtils.equals(AccountManager2.INSTANCE.getUserId(), selected.key))
                    return;
                // The state and icon flip before the request is sent, so the tap shows at once.
                selected.checked = !selected.checked;
                updateFollowIcon((BaseImageView) view, selected.checked);
                FollowManager.sendFollowWithTarget(selected.key, selected.checked, selected, new ResultCallback() {

                    @Override
                    public void onLoaded(Object target, boolean succ) {
                        if (target == null || !(target instanceof SelectableItem))
                            return;
                        final SelectableItem item = (SelectableItem) target;
                        // Callbacks for any other object are ignored, so only the item from this
                        // tap is written back.
                        if (!item.equals(selected)) {
                            return;
                        }
                        // level is written to the first ItemInfo with the same key. Because
                        // getView rebuilds the SelectableItem from level, the new state survives
                        // scrolling.
                        if (items != null) {
                            for (ItemInfo info : items) {
                                if (info == null)
                                    continue;
                                if (TextUtils.equals(info.key, item.key)) {
                                    if (item.checked) {
                                        info.level = 1;
                                    } else {
                                        info.level = 0;
                                    }
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFallback(Object target, boolean succ) {
                        // The revert is posted to the activity's handler and flips both checked
                        // and the icon back to their state before the tap.
                        AppHelper.getHandler(activity).post(new Runnable() {
                            public void run() {
                                selected.checked = !selected.checked;
                                updateFollowIcon((BaseImageView) view, selected.checked);
                            }
                        });
                    }
                });
            }
        } else if (id == R.id.footprints_img) {
            this.openProfile(view);
        } else if (id == R.id.footprints_item) {
            this.openProfile(view);
        }
    }

    /**
     * The tag holds the user key set in getView; taps on the avatar and on the whole row both open
     * that profile.
     */
    public final void openProfile(View view) {
        final Object obj = view.getTag();
        if (obj != null) {
            BaseAnchorAct.openAnchorWithVideo(this.activity, obj.toString(), null, 0, true);
        }
    }

    /**
     * Holds one row's child views so a recycled row is rebound without calling findViewById again.
     */
    public static class FootprintViewHolder {
        public UserAvartView  avatar;
        public TextView nameView;   //昵称
        public BaseImageView genderImage; //性别
        public BaseImageView levelImage; //等级图标
        public BaseImageView  followButton; //关注按钮
        public TextView divider; //分割线
        public RelativeLayout itemLayout;
        public TextView timeView;
    }
}
