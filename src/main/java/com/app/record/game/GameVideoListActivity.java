/*
 * Hosts a tabbed pager with one GameVideoFra per game type, plus a button that opens live
 * broadcasting. Game types come from GameTypeCache when it holds any, with an "all" entry of type
 * 0 put first. Otherwise a GameTypeListRequest is sent with a callback that wraps this activity.
 * setupViewPager builds the pager adapter and can jump to the tab of a requested game type. When
 * source is 1, time is measured from resume to stop and reported as stay time.
 */
package com.app.record.game;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.letter.chat.StatsReporter;
import app.live.ui.AnalyticsReporter;

import com.app.common.http.HttpManager;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.UpLiveActivity;
import com.app.live.uicommon.R;
import com.app.record.game.smarttablayout.SmartTabLayout;
import com.app.view.BaseImageView;
import com.app.view.LowMemImageView;

import game.video.GameTypeCache;
import game.video.GameTypeInfo;
import game.video.GameTypeListRequest;
import game.video.GameTypeResultCallback;
import game.video.GameVideoListActivityCallback;
import game.video.PageChangeListener;

import java.util.ArrayList;
import java.util.List;

import app.resources.ResourceProvider;

public class GameVideoListActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_SOURCE = 0;
    public ViewPager viewPager;
    public List<GameTypeInfo> gameTypes;
    public MyPagerAdapter pagerAdapter;
    public LowMemImageView liveButton;
    public int initialGameType;
    public SmartTabLayout tabLayout;
    public int source;
    /**
     * Set at construction and reset in onResume only when source is 1; onStop measures from it.
     */
    public long resumeTime = System.currentTimeMillis();

    public static Intent createIntent(Context context, int source) {
        Intent i = BaseActivity.newIntent(context, GameVideoListActivity.class);
        i.putExtra("source", source);
        return i;
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, which Android requires for
     * starting an activity from such a context.
     */
    public static void start(Context act, int source) {
        Intent intent = new Intent(act, GameVideoListActivity.class);
        intent.putExtra("source", source);
        if (!(act instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        act.startActivity(intent);
    }

    public static void startWithStartPage(Context act, int source, byte startPage) {
        Intent intent = new Intent(act, GameVideoListActivity.class);
        intent.putExtra("source", source);
        // GameVideoFra.onCreate reads this byte back under the same key.
        intent.putExtra("lm_view_start_page", startPage);
        if (!(act instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        act.startActivity(intent);
    }

    @Override
    public void refreshCurrentPage() {
        super.refreshCurrentPage();
        if (viewPager != null && pagerAdapter != null) {
            int currentItem = viewPager.getCurrentItem();
            MyPagerAdapter pagerAdapter1 = pagerAdapter;
            if (pagerAdapter1.fragments != null && pagerAdapter1.fragments.size() != 0 &&
                    currentItem >= 0 && currentItem <= pagerAdapter1.fragments.size() - 1) {
                GameVideoFra gameVideoFra = pagerAdapter1.fragments.get(currentItem);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == liveButton) {
            // The same broadcast report as in onCreate, but with first argument 2 for the tap
            // instead of 1.
            AnalyticsReporter.reportBroadcastStart((short) 2, (byte) 31, (byte) 0, "", (byte) 0, 0, "");
            UpLiveActivity.startUpLiveWithType(this, null, 13, 2, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_video_list_2);

        BaseImageView back = (BaseImageView) findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.game_view_pager);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        tabLayout = (SmartTabLayout) findViewById(R.id.tabs);
        liveButton = (LowMemImageView) findViewById(R.id.iv_game_live);
        liveButton.setOnClickListener(this);
        liveButton.setVisibility(View.VISIBLE);
        AnalyticsReporter.reportBroadcastStart((short) 1, (byte) 31, (byte) 0, "", (byte) 0, 0, "");
        gameTypes = new ArrayList<>();

        GameTypeCache cacheHelper = GameTypeCache.Holder.instance;
        ArrayList<GameTypeInfo> gameTypeList = cacheHelper.gameTypes;
        // The "all" entry is inserted at index 0 before the pager is built, so that tab always
        // comes first.
        if (gameTypeList != null && gameTypeList.size() > 0) {
            gameTypes.addAll(gameTypeList);
            GameTypeInfo all = new GameTypeInfo(0, ResourceProvider.getInstance().getString(R.string.live_game_game_type_all));
            gameTypes.add(0, all);
            setupViewPager();
        } else {
            GameVideoListActivityCallback callback = new GameVideoListActivityCallback(this);
            GameTypeListRequest request = new GameTypeListRequest(new GameTypeResultCallback(cacheHelper, callback));
            HttpManager.getInstance().sendMessage(request);
        }

        Intent intent = getIntent();
        if (intent != null) {
            // source defaults to 1 and gtype to 0 when the extras are missing.
            source = intent.getIntExtra("source", 1);
            initialGameType = intent.getIntExtra("gtype", 0);
        }

        if (!(isFinishing() || isDestroyed())) {
            new ContentValues().put("source", source);
        }
        // Only source 1 sends the page-open report, matching the stay-time timing in onResume and
        // onStop.
        if (source == 1)
            StatsReporter.report(1, "3", "", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (source == 1)
            resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (source == 1) {
            long infoTime = System.currentTimeMillis() - resumeTime;
            // Only positive durations are reported, so a zero or negative difference is dropped.
            if (infoTime > 0)
                StatsReporter.reportStayTime(4, infoTime);
        }
    }

    public final void setupViewPager() {
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps two pages on each side of the current one alive, so their fragments and loaded
        // lists survive nearby swipes.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager);
        // Searches the cached types for initialGameType and moves to that index. Index 0 (not
        // found or first) and indices at or beyond getCount() leave the pager where it is.
        if (initialGameType != 0) {
            int position = 0;
            GameTypeCache cacheHelper = GameTypeCache.Holder.instance;
            if (!cacheHelper.gameTypes.isEmpty()) {
                for (int i = 0; i < cacheHelper.gameTypes.size(); i++) {
                    GameTypeInfo g = cacheHelper.gameTypes.get(i);
                    if (g != null && g.gameType == initialGameType) {
                        position = i;
                        break;
                    }
                }
            }
            if (position != 0 && position < pagerAdapter.getCount()) {
                viewPager.setCurrentItem(position);
            }
        }
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Holds only the fragments this adapter has created through getItem, keyed by pager
         * position.
         */
        public SparseArray<GameVideoFra> fragments = new SparseArray<>();

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count follows gameTypes. ViewPager requires notifyDataSetChanged whenever this
            // size changes.
            return gameTypes.size();
        }

        @Override
        public Fragment getItem(int pos) {
            int gameType = gameTypes.get(pos).gameType;
            String gameName = gameTypes.get(pos).name;
            Fragment fragment = new GameVideoFra();
            Bundle bundle = new Bundle();
            // The keys "gtype" and "game_name" must match what GameVideoFra.onCreate reads.
            bundle.putInt("gtype", gameType);
            bundle.putString("game_name", gameName);
            fragment.setArguments(bundle);
            fragments.put(pos, (GameVideoFra) fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return gameTypes.get(position).name;
        }
    }
}
