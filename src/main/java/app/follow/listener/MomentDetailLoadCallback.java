/*
 * Finishes building the moment detail screen once the item request answers. On success with a
 * DynamicBean it stores the item and binds the top view with a like listener that patches the
 * likes tab in place. It then may open the keyboard, builds the comment and likes fragments into a
 * two-tab pager, fills the author header, and finally refreshes the counts and attaches live data.
 * Fragments and tab names are appended to the activity's lists, so a second successful call would
 * add a second pair of tabs.
 */
package app.follow.listener;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import com.app.follow.activity.MomentDetaileActivity;
import com.app.follow.adapter.MomentDetailePagerAdapter;
import com.app.follow.bean.DynamicBean;
import com.app.follow.bean.DynamicLikesBean;
import com.app.follow.bean.UserInfo;
import com.app.follow.card.DynamicTopView;
import com.app.follow.fragment.CommentFragment;
import com.app.follow.fragment.LikesFragment;
import com.app.homepage.R;
import com.app.user.account.AccountManager2;
import com.app.user.view.UserAvartView;
import app.dynamic.binder.LoadMoreBinder;
import app.resources.ResourceProvider;

public class MomentDetailLoadCallback implements ResultCallback {
    public final MomentDetaileActivity activity;

    public MomentDetailLoadCallback(MomentDetaileActivity view) {
        activity = view;
    }

    @Override
    public void onResult(int code, Object data) {
        // The loading dialog is closed on every answer, including failures, before the code is
        // checked.
        activity.dismissLoadingDialog();
        if (code != 1) {
            return;
        }
        if (data instanceof DynamicBean) {
            activity.dynamicBean = (DynamicBean) data;
            // The activity's bizParamC and bizParamD replace the item's C and D values only when
            // both are non-empty; either one alone is ignored.
            if (!TextUtils.isEmpty(activity.bizParamC) && !TextUtils.isEmpty(activity.bizParamD)) {
                activity.dynamicBean.setC(activity.bizParamC);
                activity.dynamicBean.setD(activity.bizParamD);
            }
            activity.topView.bind(activity.dynamicBean, new DynamicTopView.TopListener() {
                @Override
                public void onLikeChanged(boolean z) {
                    // Only a like change with z true touches the likes list, and only while that
                    // fragment is alive; live data is attached after every callback either way.
                    if (activity.likesFragment != null && activity.likesFragment.isActivityAlive() && z) {
                        LikesFragment fragment = activity.likesFragment;
                        int isLiked = activity.dynamicBean.getIs_liked();
                        if (fragment.isActivityAlive() && fragment.items != null) {
                            // A value other than 1 is handled as an unlike and removes the current
                            // user's row; 1 inserts a row for the user at the top.
                            if (isLiked != 1) {
                                // remove the current user from the like list
                                for (int i = 0; i < fragment.items.size(); i++) {
                                    Object item = fragment.items.get(i);
                                    if (item instanceof DynamicLikesBean && TextUtils.equals(((DynamicLikesBean) item)
                                            .getUid(), AccountManager2.INSTANCE.getUserId())) {
                                        fragment.items.remove(i);
                                        // One item left after the removal is taken to be the
                                        // trailing load-more row alone, so the list is emptied and
                                        // the empty view shown; e.g. [me, load-more] becomes []
                                        // with the placeholder visible.
                                        if (fragment.items.size() == 1) {
                                            fragment.items.clear();
                                            fragment.emptyLayout.setVisibility(View.VISIBLE);
                                        }
                                        // Only the first row with the current user's id is
                                        // removed.
                                        break;
                                    }
                                }
                                fragment.adapter.notifyDataSetChanged();
                            } else {
                                DynamicLikesBean likesBean = new DynamicLikesBean();
                                likesBean.setNickname(AccountManager2.INSTANCE.getCurrentAccount().nickname);
                                likesBean.setUid(AccountManager2.INSTANCE.getCurrentAccount().uid);
                                likesBean.setFace(AccountManager2.INSTANCE.getCurrentAccount().face);
                                fragment.items.add(0, likesBean);
                                // A list that was empty gets a load-more row after the new entry,
                                // giving [me, load-more], the same pair the unlike branch above
                                // clears.
                                if (fragment.items.size() == 1) {
                                    fragment.items.add(new LoadMoreBinder.LoadMoreItem());
                                }
                                fragment.emptyLayout.setVisibility(View.GONE);
                                fragment.adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    MomentDetaileActivity.attachLiveData(activity);
                }
            });

            // With the DYNAMIC_SHOWEDIT extra set, the keyboard opens at once only when the item
            // has no comments yet, meaning an empty or "0" count.
            if (activity.dynamicBean != null && activity.getIntent() != null && activity.getIntent().getBooleanExtra("DYNAMIC_SHOWEDIT", false)) {
                if (TextUtils.isEmpty(activity.dynamicBean.getComment_count()) || activity.dynamicBean.getComment_count().equals("0")) {
                    activity.showSoftKeyboard(activity.commentEdit);
                }
            }
            DynamicBean dynamicBean = activity.dynamicBean;
            int i = activity.sourceType;
            CommentFragment commentFragment = new CommentFragment();
            Bundle dynamicBundle = new Bundle();
            // The comment tab receives the whole item, while the likes tab below receives only the
            // activity's feedId; both get the same source type under different keys.
            dynamicBundle.putSerializable("DYNAMIC_BEAN", dynamicBean);
            dynamicBundle.putInt("VIDEO_DYNAMIC_SOURCE", i);
            commentFragment.setArguments(dynamicBundle);
            activity.commentFragment = commentFragment;
            activity.fragmentList.add(commentFragment);

            String feedId = activity.feedId;
            LikesFragment likesFragment = new LikesFragment();
            Bundle likeBundle = new Bundle();
            likeBundle.putString("DYNAMIC_FEED_ID", feedId);
            likeBundle.putInt("DYNAMIC_SOURCE", i);
            likesFragment.setArguments(likeBundle);
            activity.likesFragment = likesFragment;
            activity.fragmentList.add(likesFragment);

            // Titles are added in the same order as the fragments, so index 0 is the comment tab
            // and index 1 the likes tab; MomentPageChangeListener stores this index in loadCount,
            // and the swipe-back listener acts only at 0.
            activity.pendingNames.add(ResourceProvider.getInstance().getString(R.string.moment));
            activity.pendingNames.add(ResourceProvider.getInstance().getString(R.string.dynamic_like_tab_name));

            MomentDetailePagerAdapter localAdapter = new MomentDetailePagerAdapter(activity.getSupportFragmentManager(), activity.fragmentList, activity.pendingNames);
            activity.viewPager.setAdapter(localAdapter);
            // A limit of 2 keeps both tabs alive across switches, so the likes fragment the like
            // listener edits stays in place.
            activity.viewPager.setOffscreenPageLimit(2);
            activity.viewPager.addOnPageChangeListener(new MomentPageChangeListener(activity));
            activity.tabLayout.setViewPager(activity.viewPager);

            activity.viewPager.getParent();
            // The touch listener always returns false, so the pager still scrolls while the swipe
            // distance is measured.
            activity.viewPager.setOnTouchListener(new MomentSwipeBackTouchListener(activity));
            // Without an author, the header views are left untouched.
            UserInfo userInfo = dynamicBean.getUser();
            if (userInfo != null) {
                activity.nicknameView.setText(userInfo.getNickname());
                activity.nicknameView.setVisibility(View.VISIBLE);

                String z2 = ParamEncoder.formatDate(dynamicBean.getCreate_time());
                activity.postTimeView.setText(z2);
                activity.postTimeView.setVisibility(View.VISIBLE);

                // Authors with nft_user equal to 1 get the HIVE_AVART avatar scene; all others get
                // the default scene.
                boolean isNFT = (userInfo.getNft_user() == 1);
                if (isNFT) {
                    activity.avatarView.loadAvatar(userInfo.getFace(), 0, UserAvartView.Scene.HIVE_AVART);
                } else {
                    activity.avatarView.loadAvatar(userInfo.getFace(), 0, UserAvartView.Scene.DEFAULT);
                }
                activity.avatarView.setVisibility(View.VISIBLE);
                activity.menuButton.setVisibility(View.VISIBLE);
                activity.menuButton.setImageResource(R.drawable.lm_skin_icon_menu_more);

                // The follow button is hidden on the current user's own moments; getUid() must be
                // non-null, or this line throws.
                activity.followStatusView.setVisibility(userInfo.getUid().equals(AccountManager2.INSTANCE.getCurrentAccount().uid) ? View.GONE : View.VISIBLE);
                activity.onlineStatusContainer.setVisibility(userInfo.getLive_status() == 1 ? View.VISIBLE : View.GONE);

                // An is_follow of 0 shows the button unselected; any other value hides it,
                // overriding the visibility set just above.
                if (userInfo.getIs_follow() == 0) {
                    activity.followStatusView.setSelected(false);
                } else {
                    activity.followStatusView.setVisibility(View.GONE);
                }
            }
            activity.topView.refreshCounts(activity.dynamicBean);
            MomentDetaileActivity.attachLiveData(activity);
        }
    }
}
