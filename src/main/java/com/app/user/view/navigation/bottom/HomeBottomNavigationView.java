/*
 * Bottom tab bar for the video list screen; it inflates its layout during construction and routes
 * each button tap to a statistic report and then to the hosting VideoListActivity. Tabs use the
 * codes 1 (home), 2 (me), 3 (follow) and 4 (message), and selectTab, getTabView and
 * setNewTagVisible all share them. Clicks reach the activity by casting the navigation listener to
 * VideoListCallback. The badge is sized from unread counts, first from the per-user counts stored
 * in PrefsStore and later through updateBadge.
 */
package com.app.user.view.navigation.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.callback.DensityUtil;
import app.jsbridge.StatReporter;

import com.app.homepage.AbstractHomePage;
import com.app.letter.view.activity.RecommendPageActivity;
import com.app.live.activity.VideoListActivity;
import com.app.skinengine.view.SkinImageView;
import com.app.user.HomePageFra;
import com.app.user.account.AccountManager2;
import com.app.user.fra.HomeTabBaseFragment;
import com.app.user.login.view.dialog.LoginGuideDialog;
import com.app.user.view.navigation.base.AbstractBottomNavigation;
import com.app.view.ServerFrescoImage;
import com.europe.live.R;

import app.context.AppState;
import app.live.callback.VideoListCallback;
import app.util2.PrefsStore;

import navigation.BottomNavigation;

public class HomeBottomNavigationView extends AbstractBottomNavigation implements View.OnClickListener {

    public SkinImageView homeTab;
    public SkinImageView followTab;
    public TextView badgeText;
    public View newTag;
    public ServerFrescoImage upliveAnim;
    public SkinImageView meTab;
    public SkinImageView messageTab;
    public SkinImageView upliveTab;

    public HomeBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only code 2 has a new-tag marker, and other codes are ignored; INVISIBLE rather than GONE
     * keeps the marker's space in the layout.
     */
    @Override
    public void setNewTagVisible(boolean isVisible, int type) {
        switch (type) {
            case 2:
                if (newTag != null) {
                    newTag.setVisibility(isVisible ? VISIBLE : INVISIBLE);
                }
                break;
        }
    }

    @Override
    public View getTabView(int type) {
        // Any other code, including the live-start button, which has no code, yields null.
        switch (type) {
            case 1:
                return homeTab;
            case 4:
                return messageTab;
            case 3:
                return followTab;
            case 2:
                return meTab;
        }
        return null;
    }

    /**
     * Runs from the superclass constructors, so the views are bound before this class's
     * constructors return; the fields have no initializers, so these assignments are kept.
     */
    @Override
    public void initContext(Context context) {
        super.initContext(context);
        LayoutInflater.from(context).inflate(R.layout.home_bottom_btn_layout, this);
        homeTab = findViewById(R.id.home_page);
        followTab = findViewById(R.id.home_tab_follow);
        messageTab = findViewById(R.id.home_tab_message);
        meTab = findViewById(R.id.me_page);
        badgeText = findViewById(R.id.home_message_point);
        newTag = findViewById(R.id.my_new_tag);
        upliveTab = findViewById(R.id.uplive);
        upliveAnim = findViewById(R.id.anim_uplive);

        homeTab.setOnClickListener(this);
        followTab.setOnClickListener(this);
        messageTab.setOnClickListener(this);
        meTab.setOnClickListener(this);
        upliveTab.setOnClickListener(this);

        homeTab.applyResourceName(true, R.drawable.ic_new_home_select_1555924441,true);
        homeTab.applyResourceName(false, R.drawable.ic_new_home_normal_1555923777,false);
        followTab.applyResourceName(true, R.drawable.lm_skin_home_bottom_follow_select,false);
        followTab.applyResourceName(false, R.drawable.lm_skin_home_bottom_follow_normal,true);
        messageTab.applyResourceName(true, R.drawable.ic_new_msg_select_1555933798,false);
        messageTab.applyResourceName(false, R.drawable.ic_new_msg_normal_1555933783,true);
        meTab.applyResourceName(true, R.drawable.ic_new_me_select_1555933769,false);
        meTab.applyResourceName(false, R.drawable.ic_new_me_normal_1555933722,true);

        // Restores the badge from the counts stored for the current user id, so the bar shows them
        // as soon as it is built.
        updateBadge(PrefsStore.getInstance(AppState.application)
                .getBadgeNum(AccountManager2.INSTANCE.getUserId()), PrefsStore
                .getInstance(AppState.application)
                .getBadgeDisturbNum(AccountManager2.INSTANCE.getUserId()), true);
    }

    /**
     * Selects the one tab that matches the code and deselects the other three; an unknown code
     * leaves the selection as it was, and the live-start button is not touched.
     */
    @Override
    public void selectTab(int tag) {
        if (tag == 1) {
            homeTab.setSelected(true);
            meTab.setSelected(false);
            messageTab.setSelected(false);
            followTab.setSelected(false);
        } else if (tag == 4) {
            messageTab.setSelected(true);
            followTab.setSelected(false);
            meTab.setSelected(false);
            homeTab.setSelected(false);
        } else if (tag == 3) {
            followTab.setSelected(true);
            messageTab.setSelected(false);
            meTab.setSelected(false);
            homeTab.setSelected(false);
        } else if (tag == 2) {
            meTab.setSelected(true);
            homeTab.setSelected(false);
            messageTab.setSelected(false);
            followTab.setSelected(false);
        }
    }


    @Override
    public void updateBadge(int total, int update, boolean isOpenInitiative) {
        if (badgeText != null) {
            ViewGroup.LayoutParams layoutParams = badgeText.getLayoutParams();
            // For example, total 7 gives an 18x18 dp badge showing 7, 150 gives 28x18 dp showing
            // 150, and 1200 gives 35x18 dp showing 999+.
            if (total > 0 && total <= 99) {
                layoutParams.height = DensityUtil.dpToPx(18);
                layoutParams.width = DensityUtil.dpToPx(18);
                badgeText.setText(String.valueOf(total));
            } else if (total > 99 && total <= 999) {
                layoutParams.width = DensityUtil.dpToPx(28);
                layoutParams.height = DensityUtil.dpToPx(18);
                badgeText.setText(String.valueOf(total));
            } else if (total > 999) {
                layoutParams.width = DensityUtil.dpToPx(35);
                layoutParams.height = DensityUtil.dpToPx(18);
                badgeText.setText("999+");
            } else if (update > 0) {
                layoutParams.width = DensityUtil.dpToPx(8);
                layoutParams.height = DensityUtil.dpToPx(8);
                badgeText.setText("");
            }
            badgeText.setLayoutParams(layoutParams);
            badgeText.setVisibility(total > 0 || update > 0 ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * Only hides the badge and empties its text; updateBadge resets the size when a count is
     * positive.
     */
    @Override
    public void clearBadge() {
        if (badgeText != null) {
            badgeText.setVisibility(INVISIBLE);
            badgeText.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch reports its event before it checks the listener, so the statistic is sent
        // even when no listener is set.
        if (v.getId() == R.id.home_page) {
            StatReporter.reportActivity(111);
            if (navigationListener != null) {
                // The listener must be a VideoListCallback, or this cast throws
                // ClassCastException.
                VideoListCallback callback = (VideoListCallback) navigationListener;
                BottomNavigation bottomNavigation = callback.activity.bottomNavigation;
                // A tap on home while home is already selected and the home fragment exists counts
                // as a possible double tap; any other tap switches to the home page.
                if (bottomNavigation != null && bottomNavigation.getTabView(1).isSelected()
                        && callback.activity.homePageFra != null) {
                    // A second tap on the already selected home tab within 400 ms
                    long currentTimeMillis = System.currentTimeMillis();
                    VideoListActivity activity = callback.activity;
                    // For example, a previous tap at 1000 ms and this one at 1300 ms differ by
                    // 300, which is under 400, so the current home tab reloads; at 1500 ms the gap
                    // is 500 and nothing reloads.
                    if (currentTimeMillis - activity.lastHomeTabClickTime < 400L) {
                        HomePageFra homePageFra = activity.homePageFra;
                        int index = homePageFra.currentIndex;
                        // The bounds check on currentIndex keeps get from throwing when no
                        // fragment sits at that position.
                        if (index >= 0 && index < homePageFra.fragments.size()) {
                            Fragment fragment = homePageFra.fragments.get(homePageFra.currentIndex);
                            if (fragment instanceof HomeTabBaseFragment) {
                                ((HomeTabBaseFragment) fragment).refreshData(true);
                            }
                        }
                    }
                    // Recording the time after each tap means each tap is compared only with the
                    // tap just before it.
                    callback.activity.lastHomeTabClickTime = System.currentTimeMillis();
                } else {
                    // Stamping the time here lets a quick second tap right after switching count
                    // as a double tap.
                    callback.activity.lastHomeTabClickTime = System.currentTimeMillis();
                    VideoListActivity activity = callback.activity;
                    HomePageFra homePageFra = activity.homePageFra;
                    // Opens the home page on its current tab, or on the feature tab when no home
                    // fragment exists yet.
                    activity.showHomePage(homePageFra == null
                            ? AbstractHomePage.TabType.TAB_FEATURE : homePageFra.getCurrentTabType());
                    HomePageFra currentHomePage = callback.activity.homePageFra;
                    if (currentHomePage != null) {
                        currentHomePage.refreshCurrentTab();
                    }
                }
                callback.activity.onBottomTabClicked();
                // Accounts for which isSpecialLogin is true get the recommend page on each home
                // tap while the per-user shown flag in PrefsStore is not set.
                if (AccountManager2.INSTANCE.isSpecialLogin()
                        && !PrefsStore.getInstance(callback.activity)
                        .isVisitorRecommendShown(AccountManager2.INSTANCE.getUserId())) {
                    RecommendPageActivity.launch(callback.activity);
                }
            }
        } else if (v.getId() == R.id.me_page) {
            StatReporter.reportActivity(115);
            if (navigationListener != null) {
                VideoListCallback callback = (VideoListCallback) navigationListener;
                VideoListActivity activity = callback.activity;
                // Counts taps on the me tab before switching to the me page with argument 0.
                activity.meTabClickCount++;
                activity.showMePage(0);
                callback.activity.onBottomTabClicked();
            }
        } else if (v.getId() == R.id.home_tab_follow) {
            StatReporter.reportActivity(112);
            if (navigationListener != null) {
                VideoListCallback callback = (VideoListCallback) navigationListener;
                callback.activity.showFollowPage();
                callback.activity.onBottomTabClicked();
            }
        } else if (v.getId() == R.id.home_tab_message) {
            StatReporter.reportActivity(114);
            if (navigationListener != null) {
                VideoListCallback callback = (VideoListCallback) navigationListener;
                VideoListActivity activity = callback.activity;
                String tag = VideoListActivity.TAG;
                activity.showMessagePage(1);
                callback.activity.onBottomTabClicked();
            }
        } else if (v.getId() == R.id.uplive) {
            StatReporter.reportActivity(113);
            if (navigationListener != null) {
                VideoListCallback callback = (VideoListCallback) navigationListener;
                // Accounts for which isSpecialLogin is true see a login guide dialog with source
                // "13" instead of a call to startUplive.
                if (AccountManager2.INSTANCE.isSpecialLogin()) {
                    LoginGuideDialog.launch(callback.activity, "13");
                } else {
                    VideoListActivity.startUplive(callback.activity);
                }
            }
            // Stores 2 for the current user and hides the animation on each tap of this button,
            // even when no listener is set.
            PrefsStore.getInstance(AppState.application)
                    .setHasWatchLive(AccountManager2.INSTANCE.getUserId(), 2);
            if (upliveAnim != null)
                upliveAnim.setVisibility(GONE);
        }

    }
}
