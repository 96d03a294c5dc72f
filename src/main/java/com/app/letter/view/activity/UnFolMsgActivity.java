/*
 * Holds two fragments in a tabbed ViewPager and registers itself as MsgPresenter's unFolView while
 * alive. The fragments are created once in onCreate and PagesAdapter hands out those same
 * instances, so refreshFragmentsUi can reach their adapters through this activity's fields.
 * onDestroy clears the registration and dismisses any dialog still showing.
 */
package com.app.letter.view.activity;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.letter.view.fragment.UnFollowChatFragment;
import com.app.letter.view.fragment.UnFollwFollwFragment;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.login.view.ui.ActCustomTitleLayout;
import com.google.android.material.tabs.TabLayout;

import app.letter.chat2.MsgPresenter;
import app.letter.listener.UnFolMsgTitleListener;
import app.resources.ResourceProvider;

/**
 * The letters of users the current user does not follow, on two pages: the chats of the first
 * conversation store and those of the second. The title's menu marks them all read.
 */
public class UnFolMsgActivity extends BaseActivity implements MsgPresenter.UnFolMsgView {
    public ViewPager viewPager;
    public Dialog dialog;
    public UnFollowChatFragment chatFragment;
    public UnFollwFollwFragment followFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unfol_msg);
        ActCustomTitleLayout titleLayout = findViewById(R.id.layout_title);
        titleLayout.applyTitleBack();
        titleLayout.setOnComponentClicked(new UnFolMsgTitleListener(this));

        // Made before the pager adapter is set, since getItem returns these fields and would
        // otherwise hand out null.
        chatFragment = new UnFollowChatFragment();
        followFragment = new UnFollwFollwFragment();
        viewPager = findViewById(R.id.unfol_pager);
        viewPager.setAdapter(new PagesAdapter(this, getSupportFragmentManager()));
        TabLayout tabs = findViewById(R.id.unfol_tabs);
        // Tab titles come from PagesAdapter.getPageTitle.
        tabs.setupWithViewPager(viewPager);
        MsgPresenter.InstanceHolder.instance.unFolView = this;
    }

    @Override
    public void onDestroy() {
        MsgPresenter presenter = MsgPresenter.InstanceHolder.instance;
        // Cleared only when it still points here, so a newer instance's registration survives.
        if (presenter.unFolView == this) {
            presenter.unFolView = null;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    public void closePage() {
        finish();
    }

    /** Shows the stores again after they changed, on both pages. */
    public void refreshFragmentsUi() {
        // An adapter that is still null is skipped, so a refresh before a page has built its list
        // does nothing for that page.
        if (chatFragment.adapter != null) {
            chatFragment.adapter.notifyDataSetChanged();
        }
        if (followFragment.adapter != null) {
            followFragment.adapter.notifyDataSetChanged();
        }
    }

    /** The two pages, in store order. */
    public static class PagesAdapter extends FragmentPagerAdapter {
        public final UnFolMsgActivity activity;

        public PagesAdapter(UnFolMsgActivity activity, FragmentManager manager) {
            // With this behavior only the page on screen reaches the resumed state; the other page
            // stops at started.
            super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.activity = activity;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 0 is the chat page and any other position the second page; getCount keeps
            // positions to 0 and 1.
            return position == 0 ? activity.chatFragment : activity.followFragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same order as getItem.
            return ResourceProvider.getInstance().getString(position == 0
                    ? R.string.letter_unfollow_tabone : R.string.letter_unfollow_tabtwo);
        }
    }
}
