/*
 * Bottom-anchored dialog with two pager tabs, online audience first and recent second, where the
 * user picks people to invite. onCreateView builds one fragment per tab, gives each a listener
 * wrapping this dialog, and shows them through TabPagerAdapter, a ViewPager and a SmartTabLayout.
 * The chosen users live in the dialog's own lists, and updateInviteButton turns selectedItems into
 * the invite button's look and label. Callers must set context and listener before the view is
 * created, and listener must be an InviteController because onClick and onDismiss cast it. A click
 * on invite hands invitedItems and checkedItems to the controller's callback, and any dismissal
 * resets the controller's session state to 0.
 */
package com.torrovex.video.chat.matchmaker.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.context.AppState;
import app.callback.DensityUtil;
import core.debug.log.helper.Logger;
import com.torrovex.video.chat.matchmaker.bean.InviteResponse;
import com.torrovex.video.chat.matchmaker.bean.InviteUser;
import core.live.video.chat.matchmaker.ui.controller.InviteController;
import core.live.video.chat.matchmaker.ui.dialog.OnlineInviteListener;
import core.live.video.chat.matchmaker.ui.dialog.RecentInviteListener;

import com.app.livesdk.R;
import com.app.record.game.smarttablayout.SmartTabLayout;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.matchmaker.ui.fragment.MatchMakerInviteOnlineFra;
import com.torrovex.video.chat.matchmaker.ui.fragment.MatchMakerInviteRecentFra;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线&最近邀请dialog
 */
public class MatchmakerInviteDialog extends DialogFragment implements View.OnClickListener {

    public ImageView backButton;
    public View rootView;
    public SmartTabLayout tabLayout;
    public ViewPager viewPager;
    public TextView inviteButton;
    /**
     * Must be set by the caller before onCreateView, which reads the two tab titles from it.
     */
    public Context context;
    public TabPagerAdapter pagerAdapter;
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    public String title, subtitle;
    public MatchMakerInviteOnlineFra onlineFragment;
    public MatchMakerInviteRecentFra recentFragment;
    /**
     * Its size alone decides whether the invite button is enabled and what count it shows.
     */
    public List<InviteUser> selectedItems = new ArrayList<>();
    /**
     * Static, so these two caches are shared by every dialog instance and outlive each one.
     */
    public static List<InviteUser> onlineCache = new ArrayList<>();
    public static List<InviteUser> recentCache = new ArrayList<>();
    /**
     * Goes up in onCreate and down in onDestroy, so it counts dialog fragments that are created
     * but not yet destroyed.
     */
    public static int openCount;
    /**
     * checkedItems and invitedItems are the two lists handed to the controller callback when
     * invite is tapped.
     */
    public List<InviteUser> checkedItems = new ArrayList<>();
    public List<InviteUser> invitedItems = new ArrayList<>();
    /**
     * Must be an InviteController; the casts in onClick and onDismiss throw ClassCastException
     * otherwise.
     */
    public InviteListener listener;

    /**
     * Static and reads only the given dialog, so it can be called from the tab listeners. For
     * example, 3 selected users enable the button, use the unfollow background and label it with
     * the invite string plus "(3)"; 0 users disable it, restore the follow background and drop the
     * count.
     */
    public static void updateInviteButton(MatchmakerInviteDialog dialog) {
        dialog.inviteButton.setBackgroundResource(dialog.selectedItems.size() > 0 ?
                R.drawable.bg_unfollow_guide_new : R.drawable.bg_follow_guide_new);
        dialog.inviteButton.setClickable(dialog.selectedItems.size() > 0);

        if (dialog.selectedItems.size() > 0) {
            dialog.inviteButton.setText(AppState.application.getString(R.string.invite)
                + "(" + dialog.selectedItems.size() + ")");
        } else {
            dialog.inviteButton.setText(AppState.application.getString(R.string.invite));
        }
    }

    /**
     * A non-null bean whose code is not "200" is logged and the method returns; a null bean or
     * code "200" does nothing. A bean that is not an InviteResponse fails the cast, and that
     * exception is caught and logged. Nothing is returned to the caller.
     */
    public static void checkInviteResponse(Object bean) {
        try {
            if (bean != null) {
                InviteResponse response = (InviteResponse) bean;
                if (!"200".equals(response.code)) {
                    KewlLiveLogger.log("获取邀请数据为空:bean= " + " null ");

                    return;
                }
            }
        } catch (Exception e) {
            KewlLiveLogger.log(Logger.errorBuilder(e, "获取邀请列表失败: error: ").append(e.toString()).toString());
        }
    }

    public interface InviteListener {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Invite first reports the chosen lists to the controller, then closes; the back arrow
        // only closes. getDialog() can be null when the fragment is not shown as a dialog, hence
        // the checks.
        if (id == R.id.txt_finish) {
            ((InviteController) this.listener).callback.finish(invitedItems, checkedItems);
            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if (id == R.id.img_back) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is created, or the style is not applied.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.recordShareDialog);
        openCount++;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The later setCanceledOnTouchOutside(true) in this method overrides this call.
        getDialog().setCanceledOnTouchOutside(false);

        rootView = inflater.inflate(R.layout.dialog_online_recent, container, false);

        // Both lists are cleared so a recreated view does not add duplicate tabs; titles and
        // fragments must stay in the same order, index 0 online and index 1 recent.
        fragments.clear();

        titles.clear();

        titles.add(this.context.getString(R.string.online_audience));
        titles.add(this.context.getString(R.string.recent));
        RecentInviteListener recentListener = new RecentInviteListener(this);

        recentFragment = new MatchMakerInviteRecentFra();
        recentFragment.listener = recentListener;
        OnlineInviteListener onlineListener = new OnlineInviteListener(this);
        onlineFragment = new MatchMakerInviteOnlineFra();
        onlineFragment.listener = onlineListener;
        fragments.add(onlineFragment);
        fragments.add(recentFragment);

        // The child fragment manager makes the tab pages belong to this dialog fragment rather
        // than to the host activity.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);

        Window window = getDialog().getWindow();
        // Transparent background and zero decor padding let the layout fill the full width at the
        // bottom; 384dp is converted to pixels for the height.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = DensityUtil.dp2px(384.0f);
        window.setAttributes(attributes);

        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);

        backButton = rootView.findViewById(R.id.img_back);
        backButton.setOnClickListener(this);

        viewPager = rootView.findViewById(R.id.viewpager_content);

        tabLayout = rootView.findViewById(R.id.tab_title);

        inviteButton = rootView.findViewById(R.id.txt_finish);
        inviteButton.setOnClickListener(this);

        // The button starts disabled and styled as empty until updateInviteButton sees a
        // selection.
        inviteButton.setClickable(false);
        inviteButton.setBackgroundResource(R.drawable.bg_follow_guide_new);
        viewPager.setAdapter(pagerAdapter);
        // The adapter is set first so the tab strip can read the page count and titles.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        openCount--;

    }

    /**
     * Keeps the same list objects the dialog filled, so a change to them must be followed by
     * notifyDataSetChanged for the pager to see it.
     */
    public static class TabPagerAdapter extends FragmentStatePagerAdapter {
        public List<Fragment> fragments;
        public List<String> titles;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Resets the controller's session state to 0 on every dismissal, whether by button, back arrow
     * or outside touch, before the base class handles it.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        ((InviteController) this.listener).inviteSession.state = 0;
        super.onDismiss(dialog);
    }
}
