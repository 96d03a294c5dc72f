/*
 * Builds the follow screen: a ViewPager holding a live page and, when moments are enabled, a
 * second DynamicFragment page, together with a tab strip, a notice bell with a red dot and a post
 * button. onCreateView picks the opening page from the "show_position" argument, then pendingPage,
 * then login state and config, and clears pendingPage afterwards. The adapter keeps its child
 * instances in this class's fields, so onHiddenChanged can pass hide and show events to the
 * DynamicFragment when page 1 is current. Notice status is requested in onResume and whenever the
 * fragment is unhidden while moments are enabled.
 */
package com.app.follow.fragment;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.jsbridge.AppConfig;
import app.jsbridge.StatReporter;

import com.app.common.http.HttpManager;
import com.app.dynamic.view.activity.DynamicPublishActivity;
import com.app.follow.activity.DynamicNoticeActivity;
import com.app.record.game.smarttablayout.SmartTabLayout;
import com.app.user.QuavoRiaFra;
import com.app.user.account.AccountManager2;
import com.app.user.fra.BaseFra;
import com.app.view.BaseImageView;
import com.app.view.TextFlyLayout;
import com.europe.live.R;
import com.sobot.chat.utils.AnimationUtil;

import app.util4.ConfigHelper;

import app.follow.callback.FollowNoticeCallback;
import app.follow.callback.FollowPageChangeListener;
import app.follow.callback.FollowTabSelectListener;
import app.follow.callback.FollowTextFlyListener;

import app.feed.NoticeStatusMessage;

import app.resources.ResourceProvider;

public class FollowFragment extends BaseFra {
    public static final int defaultIndex = 0;
    /**
     * Read from the "show_position" argument; the value "DynamicFragment" opens page 1.
     */
    public String showPosition;
    public QuavoRiaFra videoFra;
    public ViewPager viewPager = null;
    public FollowPagerAdapter pagerAdapter = null;
    public SmartTabLayout tabLayout = null;
    public BaseImageView noticeImage = null;
    public TextView redPoint = null;
    public BaseImageView postButton = null;
    public TextFlyLayout noticeContent;
    public AnimatorSet animatorSet;
    /**
     * Page asked for before the view exists: 1 for the first page, 2 for the second, -1 for none.
     * It is used once in onCreateView and then reset.
     */
    public int pendingPage = -1;
    public String unreadCount = "0";
    public boolean loaded = false;
    /**
     * The page count is fixed when the adapter is built: 2 when moments are shown, otherwise 1, so
     * the pager is never empty.
     */
    public class FollowPagerAdapter extends FragmentStatePagerAdapter {
        public int pageCount = 1;

        public FollowPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
            pageCount = AppConfig.isMomentsShown() ? 2 : 1;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 0 is always the live page and any other position is the DynamicFragment.
            // Both are cached in outer fields, so a later request returns the same instance.
            if(position==0){
                if(videoFra==null){
                    videoFra = new QuavoRiaFra();
                    Bundle bundle = new Bundle();
                    bundle.putInt("show_position",position);
                    videoFra.setArguments(bundle);
                }
                return videoFra;
            }else {
                if (dynamicFragment == null) {
                    dynamicFragment = new DynamicFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("show_position",position);
                    dynamicFragment.setArguments(bundle);

                }
                return dynamicFragment;
            }

        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if(position==0){
               return ResourceProvider.getInstance().getString(R.string.follow_live);
            }else {
               return ResourceProvider.getInstance().getString(R.string.follow_moments);
            }

        }
    }

    /**
     * Stays null until the adapter first builds page 1, and onHiddenChanged skips forwarding while
     * it is null.
     */
    public DynamicFragment dynamicFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.follow_fragment, container, false);
        Bundle bundle=getArguments();
        if (null != bundle) {
            showPosition=bundle.getString("show_position");
        }
        viewPager = mRootView.findViewById(R.id.followViewPager);
        noticeImage = mRootView.findViewById(R.id.follow_dynamic_notice);
        redPoint = mRootView.findViewById(R.id.follow_dynamic_red_point);
        noticeContent = mRootView.findViewById(R.id.dynamic_notice_content);
        noticeContent.setFoldTextViewListener(new FollowTextFlyListener(this));
        noticeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatReporter.reportActivity(11207);
                // The activity reference may be null when detached, so the notice screen only
                // opens while one is present.
                Context context = act;
                if (context != null) {
                    context.startActivity(new Intent(context, DynamicNoticeActivity.class));
                }
            }
        });
        pagerAdapter = new FollowPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Selecting page 1 works only when the adapter has two pages; with one page the pager
        // keeps page 0.
        if(TextUtils.equals(showPosition,"DynamicFragment")){
            viewPager.setCurrentItem(1);
            pagerAdapter.notifyDataSetChanged();
        }
        tabLayout = mRootView.findViewById(R.id.follow_tab);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnTabClickListener(new FollowTabSelectListener(this));
        viewPager.addOnPageChangeListener(new FollowPageChangeListener(this));
        // 切换到待定的页面
        if (pendingPage == 1 && pagerAdapter.pageCount > 0) {
            viewPager.setCurrentItem(0);
        } else if (pendingPage == 2 && pagerAdapter.pageCount > 1) {
            viewPager.setCurrentItem(1);
        }  else if (AccountManager2.INSTANCE.isLoggedIn()){
            if (null != viewPager) {
                //按配置决定是否默认显示动态页
                if(ConfigHelper.getInt("follow_Locate","is_show",1)==2 && pagerAdapter.pageCount>=2){
                    viewPager.setCurrentItem(1);
                }
                pagerAdapter.notifyDataSetChanged();
            }
        }
        // Clearing it here keeps a recreated view from reusing an old request.
        pendingPage = -1;


        postButton = mRootView.findViewById(R.id.follow_dynamic_post);

        if (AppConfig.isMomentsShown()){
            postButton.setVisibility(View.VISIBLE);
        } else {
            postButton.setVisibility(View.GONE);
        }

        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatReporter.reportActivity(11206);
                Intent intent = new Intent();
                // Marks this screen as the source, with value 1, for the publish activity.
                intent.putExtra("DYNAMIC_SOURCE", 1);
                intent.setClass(act, DynamicPublishActivity.class);
                act.startActivity(intent);
            }
        });

        if(AppConfig.isMomentsShown()){
            noticeImage.setVisibility(View.VISIBLE);
        } else {
            noticeImage.setVisibility(View.GONE);
            redPoint.setVisibility(View.GONE);
        }
        return mRootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible refreshes notice status, as onResume does; being hidden only shrinks
        // the red dot.
        if(!hidden) {

            if(AppConfig.isMomentsShown()){
                NoticeStatusMessage msg = new NoticeStatusMessage(new FollowNoticeCallback(this));
                HttpManager.getInstance().sendMessage(msg);
            }
        } else {
            //红点缩小
            AnimationUtil.dynamicNoticeScaleSmall(redPoint,120L,20);
        }
        // Only forwarded while page 1 is current and the DynamicFragment exists. Duration is
        // paused before visibility is cleared, in the same order DynamicFragment uses.
        if(viewPager != null && viewPager.getCurrentItem() == 1 && pagerAdapter != null && dynamicFragment != null){
            if(hidden){
                dynamicFragment.pauseCurrent();
            }
            dynamicFragment.dispatchVisibility(!hidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //红点缩小
        AnimationUtil.dynamicNoticeScaleSmall(redPoint,120L,20);
        //取消动画
        if(animatorSet != null){
            animatorSet.cancel();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if(AppConfig.isMomentsShown()){
            NoticeStatusMessage msg = new NoticeStatusMessage(new FollowNoticeCallback(this));
            HttpManager.getInstance().sendMessage(msg);
        }

    }

    public void selectTab(String tag) {
        // getChildCount counts the pager's attached page views, not the adapter's pages, so this
        // returns until two pages are laid out.
        if (null == viewPager || viewPager.getChildCount() < 2) {
            return;
        }
        // Any tag other than "DynamicFragment", including null, selects page 0.
        int position = TextUtils.equals(tag, "DynamicFragment") ? 1 : 0;
        viewPager.setCurrentItem(position);
        pagerAdapter.notifyDataSetChanged();
    }

}
