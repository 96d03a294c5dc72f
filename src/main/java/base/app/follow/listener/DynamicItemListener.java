package base.app.follow.listener;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.config3.SharedHolder;
import app.config3.SuccessCallback;
import app.dialog.bind.FollowManager;
import app.follow.action.DynamicActions;
import app.moments.MomentsStats;

import com.app.follow.activity.MomentDetaileActivity;
import com.app.follow.bean.DynamicBean;
import com.app.follow.bean.UserInfo;
import com.app.follow.fragment.DynamicChildFragment;
import com.app.user.BaseAnchorAct;

/**
 * The taps of a feed list's cards (DynamicCard, DynamicVideoCard): author, mention, comment,
 * content, follow and share, acted on for the list of fragment. Positions index fragment.beans.
 */
public class DynamicItemListener {
    public final DynamicChildFragment fragment;

    public DynamicItemListener(DynamicChildFragment fragment) {
        this.fragment = fragment;
    }

    /** The bean at position, or null for a stale position or the footer. */
    public final DynamicBean beanAt(int position) {
        if (position < 0 || position >= fragment.beans.size() || fragment.beans.get(position) == fragment.footerBean) {
            return null;
        }
        return fragment.beans.get(position);
    }

    /** The list source as moment stats and detail pages take it: source 5 is passed as 6. */
    public final int statSource() {
        return fragment.fromSource == 5 ? 6 : fragment.fromSource;
    }

    /** The author's avatar or name: opens the author's profile. */
    public void onUserClick(int position) {
        DynamicBean bean = beanAt(position);
        if (bean == null || bean.getUser() == null) {
            return;
        }
        onAtUserClick(bean.getUser().getUid());
    }

    /** A mentioned user: opens that user's profile. */
    public void onAtUserClick(String uid) {
        if (TextUtils.isEmpty(uid) || fragment.act == null) {
            return;
        }
        BaseAnchorAct.launch(fragment.act, uid);
    }

    /** The comment icon or count: opens the moment's detail page with its comment input. */
    public void onCommentClick(int position) {
        openDetail(position, true);
    }

    /** The moment's text: opens its detail page. */
    public void onContentClick(int position) {
        openDetail(position, false);
    }

    public final void openDetail(int position, boolean showEdit) {
        DynamicBean bean = beanAt(position);
        if (bean == null || fragment.act == null) {
            return;
        }
        fragment.selectedPosition = position;
        MomentsStats.reportMomentClick(bean, 2, statSource(), 0);
        MomentDetaileActivity.startWithBean(fragment.act, bean, statSource(), showEdit);
    }

    /** Follows (or unfollows) the author; on success every card of the author shows the new state. */
    public void onFollowClick(int position) {
        final DynamicBean bean = beanAt(position);
        if (bean == null || bean.getUser() == null) {
            return;
        }
        DynamicActions.followUser(bean, FollowManager.UNFOLLOW_TYPE, new ResultCallback() {
            @Override
            public void onResult(final int resultCode, final Object data) {
                if (resultCode != 1 || !(data instanceof UserInfo) || fragment.act == null) {
                    return;
                }
                fragment.act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!fragment.isActivityAlive()) {
                            return;
                        }
                        MomentsStats.reportMomentClick(bean, 9, statSource(), 0);
                        UserInfo userInfo = (UserInfo) data;
                        DynamicChildFragment.updateFollowState(fragment, userInfo.getUid(), userInfo.getIs_follow());
                    }
                });
            }
        });
    }

    /** Shares the moment; a finished share raises its share count and redraws the list. */
    public void onShareClick(int position) {
        final DynamicBean bean = beanAt(position);
        if (bean == null || fragment.act == null) {
            return;
        }
        MomentsStats.reportMomentClick(bean, 6, statSource(), 0);
        SharedHolder.getInstance().store.shareDynamic(bean.buildToJsonObject(), fragment.act, new SuccessCallback() {
            @Override
            public void onSuccess() {
                DynamicActions.updateShareCount(bean, new ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Object data) {
                        if (fragment.act == null) {
                            return;
                        }
                        fragment.act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (fragment.isActivityAlive()) {
                                    fragment.adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                });
            }
        });
    }
}
