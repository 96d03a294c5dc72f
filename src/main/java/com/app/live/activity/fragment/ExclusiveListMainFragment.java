/*
 * Dialog with three pages in a ViewPager, backed by ExclusiveListFragment, ExclusiveListFollow and
 * ExclusiveListFans and switched by tapping the tab labels. onCreate reads the video from the
 * arguments, builds the pages and wires the tab and invite clicks, while tab styling follows
 * currentTab. The invite button reflects the size of ExclusiveListFragment.selectedUserIds,
 * refreshed whenever an ExclusiveChangedEvent arrives over EventBus, and a tap sends all selected
 * uids to the server in one request. EventBus registration in onCreate is paired with
 * unregistering in onDestroy.
 */
package com.app.live.activity.fragment;

import de.greenrobot.event.EventBus;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.callback.DensityUtil;
import app.holder2.ExclusiveChangedEvent;
import app.live.listener.ExclusiveInviteCallback;
import app.live.listener.ExclusivePageChangeListener;
import app.live.listener.ExclusiveTranslateRunnable;
import app.resources.ResourceProvider;
import app.userset.SetUserRequest;
import app.letter.listener2.LetterViewUtils;

import com.app.common.http.HttpManager;
import com.app.live.activity.VideoDataInfo;
import com.app.livesdk.R;
import com.app.user.dialog.AudienceBaseDialog;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

import java.util.ArrayList;
import java.util.List;

public class ExclusiveListMainFragment extends AudienceBaseDialog implements View.OnClickListener {
    public enum PageTab {
        EXCLUSIVE, FOLLOW, FANS;
    }

    public List<Fragment> fragments;
    public List<String> titles;
    public ExclusiveListFragment exclusiveFragment;
    public ExclusiveListFollow followFragment;
    public ExclusiveListFans fansFragment;
    public View titleLayout, recentLayout, socialLayout, fansLayout, cursorView;
    public TextView recentText, socialText, fansText, inviteButton;
    public ViewPager viewPager;
    public ExclusivePagerAdapter pagerAdapter;
    /**
     * Index of the highlighted tab read by updateTabStyles; 0 is the first page.
     */
    public int currentTab = PageTab.EXCLUSIVE.ordinal();
    public ObjectAnimator cursorAnimator;
    public int defaultTab = currentTab;
    public VideoDataInfo videoInfo;
    /**
     * One third of the screen width, for example 1080 px gives 360.
     */
    public int pageWidth = DensityUtil.getScreenWidth() / 3;
    public String inviteLabel;
    public PageTab initialTab = PageTab.EXCLUSIVE;

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "ExclusivePanel";
        builder.setContentLayoutSized(R.layout.fragment_exclusive_list, -1, DensityUtil.dp2px(382f));
        return new LMDialogItem.Builder(builder, 2).build();
    }

    /**
     * Serves the page fragments by position, with the count taken from the list size, so the three
     * fragments added in onCreate give three pages.
     */
    public static class ExclusivePagerAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragments;
        public List<String> titles;

        public ExclusivePagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments, ExclusiveTranslateRunnable exclusiveTranslateRunnable) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Enabled only when at least one user is selected; the label appends the count, so a label L
     * with three selected reads "L（3)", using the same full-width opening bracket as onCreate.
     */
    public final void updateInviteButton() {
        inviteButton.setEnabled(ExclusiveListFragment.selectedUserIds != null && ExclusiveListFragment.selectedUserIds.size() > 0);
        if (ExclusiveListFragment.selectedUserIds != null && ExclusiveListFragment.selectedUserIds.size() > 0) {
            inviteButton.setText(inviteLabel + "（" + ExclusiveListFragment.selectedUserIds.size() + ")");
        } else {
            inviteButton.setText(inviteLabel + "（0)");
        }
    }

    /**
     * Highlights one label in bold with the selected colour and resets the other two: 0 marks
     * recentText, 1 marks fansText, and any other value marks socialText.
     */
    public final void updateTabStyles() {
        if (currentTab == 0) {
            recentText.setTextColor(ResourceProvider.getInstance().getColor(R.color.share_tab_color_select));
            recentText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            fansText.setTextColor(ResourceProvider.getInstance().getColor(R.color.share_tab_color_un_select));
            fansText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            LetterViewUtils.setTextColorRes(R.color.share_tab_color_un_select, socialText);
            socialText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (currentTab == 1) {
            recentText.setTextColor(ResourceProvider.getInstance().getColor(R.color.share_tab_color_un_select));
            fansText.setTextColor(ResourceProvider.getInstance().getColor(R.color.share_tab_color_select));
            socialText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            recentText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            fansText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            LetterViewUtils.setTextColorRes(R.color.share_tab_color_un_select, socialText);
        } else {
            recentText.setTextColor(ResourceProvider.getInstance().getColor(R.color.share_tab_color_un_select));
            LetterViewUtils.setTextColorRes(R.color.share_tab_color_un_select, fansText);
            socialText.setTextColor(ResourceProvider.getInstance().getColor(R.color.share_tab_color_select));
            fansText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            recentText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            socialText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_recent) {
            // Tab taps are ignored while the cursor animation runs, so a new page switch cannot
            // start mid-slide.
            if (cursorAnimator != null && cursorAnimator.isRunning()) {
                return;
            }
            viewPager.setCurrentItem(0);
        } else if (view.getId() == R.id.layout_fans) {
            if (cursorAnimator != null && cursorAnimator.isRunning()) {
                return;
            }
            // layout_fans selects page 1 and layout_social page 2, in the order the fragments were
            // added in onCreate.
            viewPager.setCurrentItem(1);
        } else if (view.getId() == R.id.layout_social) {
            if (cursorAnimator != null && cursorAnimator.isRunning()) {
                return;
            }
            viewPager.setCurrentItem(2);
        } else if (view.getId() == R.id.tv_invite) {
            // 邀请用户
            if (ExclusiveListFragment.selectedUserIds.size() != 0 && videoInfo != null) {
                // Joins the uids with commas, e.g. {a, b, c} gives "a,b,c"; an empty uid still
                // adds its comma, and the HashSet's iteration order decides the order.
                StringBuilder builder = new StringBuilder();
                int index = 0;
                for (String uid : ExclusiveListFragment.selectedUserIds) {
                    if (!TextUtils.isEmpty(uid)) {
                        builder.append(uid);
                    }
                    if (index != ExclusiveListFragment.selectedUserIds.size() - 1) {
                        builder.append(",");
                    }
                    index++;
                }
                // One request carries every selected uid with the value 1 and the video id; the
                // outcome goes to ExclusiveInviteCallback with this dialog.
                SetUserRequest request = new SetUserRequest(builder.toString(), 1, videoInfo.vid, new ExclusiveInviteCallback(ExclusiveListMainFragment.this));
                HttpManager.getInstance().sendMessage(request);
            }
            // Disabled right after the tap; updateInviteButton turns it back on when a later
            // ExclusiveChangedEvent finds a non-empty selection.
            inviteButton.setEnabled(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy so events stop arriving once the dialog is
        // gone.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if(bundle != null) {
            // The video comes from the "VideoId" parcelable argument; without arguments videoInfo
            // stays null and the first page loads nothing.
            VideoDataInfo info = bundle.getParcelable("VideoId");
            videoInfo = info;
        }
        if (titles == null) {
            titles = new ArrayList<>();
        }
        // Cleared before filling so repeated onCreate calls on the same instance do not add
        // duplicate titles or pages.
        titles.clear();
        String exclusive = ResourceProvider.getInstance().getString(R.string.exclusive_fragment_exclusive);
        titles.add(exclusive);
        String follow = ResourceProvider.getInstance().getString(R.string.exclusive_fragment_following);
        titles.add(follow);
        String fans = ResourceProvider.getInstance().getString(R.string.exclusive_fragment_fans);
        titles.add(fans);

        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.clear();
        exclusiveFragment = new ExclusiveListFragment();
        // Must be set before that page's view is created, because its initData returns early
        // without it.
        exclusiveFragment.videoInfo = videoInfo;
        fragments.add(exclusiveFragment);
        followFragment = new ExclusiveListFollow();
        fragments.add(followFragment);
        fansFragment = new ExclusiveListFans();
        fragments.add(fansFragment);
        inviteLabel = ResourceProvider.getInstance().getString(R.string.exclusive_list_invite_add);
        titleLayout = findViewById(R.id.layout_title);
        viewPager = (ViewPager) findViewById(R.id.viewpager_content);
        // A limit of 2 keeps both other pages alive from any of the three, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        recentLayout = findViewById(R.id.layout_recent);
        recentLayout.setOnClickListener(this);
        fansLayout = findViewById(R.id.layout_fans);
        fansLayout.setOnClickListener(this);
        socialLayout = findViewById(R.id.layout_social);
        socialLayout.setOnClickListener(this);
        cursorView = findViewById(R.id.cursor_switch);
        recentText = (TextView) findViewById(R.id.txt_recent);
        fansText = (TextView) findViewById(R.id.txt_fans);
        socialText = (TextView) findViewById(R.id.txt_social);
        inviteButton = (TextView) findViewById(R.id.tv_invite);
        inviteButton.setEnabled(false);
        // Starts disabled even though the count reflects the static selection, which can still
        // hold uids from an earlier panel.
        inviteButton.setText(inviteLabel + "（" + ExclusiveListFragment.selectedUserIds.size() + ")");
        inviteButton.setOnClickListener(this);
        pagerAdapter = new ExclusivePagerAdapter(getDialogFragmentManager(), titles, fragments, null);
        // Posted so ExclusiveTranslateRunnable runs later on the main thread instead of inside
        // onCreate.
        titleLayout.post(new ExclusiveTranslateRunnable(ExclusiveListMainFragment.this));
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ExclusivePageChangeListener(ExclusiveListMainFragment.this));
        // Opens on initialTab, the first page unless it was changed before onCreate; the label
        // styles are then drawn from currentTab.
        viewPager.setCurrentItem(initialTab.ordinal());
        updateTabStyles();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this method on the main thread, so the button can be updated directly.
     */
    public void onEventMainThread(ExclusiveChangedEvent event) {
        updateInviteButton();
    }
}
