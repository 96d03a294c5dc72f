/*
 * Hosts a two-tab screen whose friends and fans pages are each a PrivacyListFgm, told apart only
 * by the "type_from" argument. onCreate builds both fragments and keeps a reference to each. It
 * puts them, with their titles, into PrivacyPagerAdapter, which feeds the ViewPager and the tab
 * strip. The activity is registered on EventBus from onCreate until onDestroy. While registered, a
 * PrivacyOption event raised by one tab is applied to the other tab's adapter, so a user's hidden
 * state matches on both pages.
 */
package com.app.live.activity.privacy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.record.game.smarttablayout.SmartTabLayout;
import app.resources.ResourceProvider;
import sybetia.PrivacyOption;
import ui.click.ClickDispatcher;
import app.live.userlist.LoginResult2;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 隐私列表（好友与粉丝）
 */
public class PrivacyListAct extends BaseActivity {
    
    /**
     * Pager position of the first page; the friends fragment is added first, so position 0 is the
     * friends tab.
     */
    public static final int INITIAL_TAB = 0;
    
    /**
     * TAB LAYOUT
     */
    public SmartTabLayout tabLayout;

    /**
     * ViewPager
     */
    public ViewPager viewPager;
    
    /**
     * 好友FRAGMENT
     */
    public PrivacyListFgm friendsFragment;
    
    /**
     * 粉丝FRAGMENT
     */
    public PrivacyListFgm fansFragment;
    
    /**
     * 启动页面
     * 
     * @param context 上下文
     */
    public static void start(Context context) {
        // A null context returns silently and no activity is started.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PrivacyListAct.class);
        context.startActivity(intent);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_privacy_list);
        
        // title标题
        this.findViewById(R.id.left_area).setOnClickListener(new ClickDispatcher(this, 16));
        // The left area gets the shared click dispatcher, while the left title view itself is
        // hidden.
        this.findViewById(R.id.title_left).setVisibility(View.GONE);
        
        TextView title = (TextView)this.findViewById(R.id.title_text);
        title.setText(R.string.action_settings);
        title.setVisibility(View.VISIBLE);
        
        TextView rightButton = (TextView)findViewById(R.id.title_right);
        rightButton.setVisibility(View.GONE);
        
        // 初始化
        tabLayout = (SmartTabLayout)findViewById(R.id.privacy_tabs_layout);
        viewPager = (ViewPager)findViewById(R.id.privacy_viewpager);
        
        // The titles and the fragments below must be added in the same order, because the pager
        // adapter looks up both lists with the same position.
        List<String> titles = new ArrayList<String>();
        titles.clear();
        titles.add(ResourceProvider.getInstance().getString(R.string.privacy_list_friend));
        titles.add(ResourceProvider.getInstance().getString(R.string.privacy_list_fans));
        
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.clear();
        
        PrivacyListFgm friends = new PrivacyListFgm();
        Bundle bundle1 = new Bundle();
        // The fragment reads this key in onViewCreated to decide which list to load. The same
        // "friends" and "fans" strings are the keys matched in onEventMainThread.
        bundle1.putString("type_from", "friends");
        friends.setArguments(bundle1);
        // Kept in a field so onEventMainThread can reach this fragment's adapter later.
        friendsFragment = friends;
        
        PrivacyListFgm fans = new PrivacyListFgm();
        Bundle bundle2 = new Bundle();
        bundle2.putString("type_from", "fans");
        fans.setArguments(bundle2);
        fansFragment = fans;
        
        fragments.add(friendsFragment);
        fragments.add(fansFragment);
        
        // Uses the activity's support fragment manager, so the pager's pages belong to this
        // activity.
        PrivacyPagerAdapter adapter = new PrivacyPagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);
        // Binds the tabs to the pager, whose adapter supplies the tab titles, so the adapter must
        // be set before this call.
        tabLayout.setViewPager(viewPager);
        
        // 注册事件
        EventBus.getDefault().register(this);
        
    }
    
    @Override
    public void onDestroy() {
        // Unregistering here stops events from being delivered to an activity that has been
        // destroyed.
        super.onDestroy();
        
        // 解绑事件
        EventBus.getDefault().unregister(this);
        
    }
    
    /**
     * EventBus runs this method on the main thread, so adapters can be touched directly. A change
     * from one tab updates the other: a "friends" key goes to the fans adapter. For example,
     * hiding a user on the friends tab marks the same uid as hidden in the fans list.
     */
    public void onEventMainThread(PrivacyOption event) {
        
        // Events with no setting or no key are ignored; any key other than the two tab names also
        // falls through with no effect.
        if (null == event.setting || event.key == null) {
            return;
        }
        
        if (TextUtils.equals(event.key, "friends")) {
            /*同步第二个页面*/
            if (null != fansFragment) {
                LoginResult2 setting = event.setting;
                PrivacyListAdapter adapter = fansFragment.adapter;
                if (adapter != null && setting != null) {
                    adapter.updateItem(setting);
                }
                
            }
            
        } else if (TextUtils.equals(event.key, "fans")) {
            /*同步第一个页面*/
            
            if (null != friendsFragment) {
                LoginResult2 setting = event.setting;
                PrivacyListAdapter adapter = friendsFragment.adapter;
                if (adapter != null && setting != null) {
                    adapter.updateItem(setting);
                }
                
            }
            
        }
        
    }
    
    /**
     * Serves pre-built fragments and their titles from two parallel lists indexed by pager
     * position.
     */
    public static class PrivacyPagerAdapter extends FragmentPagerAdapter {
        
        /**
         * 标题
         */
        public List<String> titles;
        
        /**
         * FRAGMENT
         */
        public List<Fragment> fragments;
        
        /**
         * 构造函数
         * 
         * @param fm Fragment管理器
         * @param titles 标题
         * @param fragments 片段
         */
        public PrivacyPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }
        
        /**
         * 获取页面的数量
         * 
         * @return 页面的数量
         */
        @Override
        public int getCount() {
            // The page count comes from the titles, so the fragments list needs at least as many
            // entries.
            return titles.size();
        }
        
        /**
         * 获取Fragment 指定Position
         * 
         * @param position 页签下标（从零开始）
         * @return 返回FRAGMENT
         */
        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in onCreate instead of creating a new one.
            // FragmentPagerAdapter calls this only when its fragment manager does not already hold
            // a fragment for the position.
            return fragments.get(position);
        }
        
        /**
         * 获取指定Position的标题
         * 
         * @param position 页签下标（从零开始）
         * @return 指定Position的标题
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
    
}
