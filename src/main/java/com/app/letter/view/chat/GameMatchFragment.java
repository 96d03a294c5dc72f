/*
 * Hosts a pager of game grids with a row of indicator dots, filled from a remote game list. When
 * the view is created and no games are loaded yet, it sends a list request whose callback is given
 * this fragment. Filling games, building pagerAdapter and adding pages are left to that callback.
 * keyboardListener is the callback that grid cells reach when a game is picked.
 */
package com.app.letter.view.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.common.http.HttpManager;
import com.app.game.match.dao.GameBean;
import com.app.live.uicommon.R;
import com.app.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import app.weldadex.WeldaDexListRequest;
import app.letter.listeners.GameMatchResultCallback;

public class GameMatchFragment extends androidx.fragment.app.Fragment {

    /**
     * Final, so it is filled in place rather than replaced; an empty list at view creation is what
     * triggers the fetch.
     */
    public final List<GameBean> games = new ArrayList<>();
    public static final int INIT_INDEX = 0;
    public GameGridPagerAdapter pagerAdapter;
    public LinearLayout dotGroup;

    public GameMatchFragment() {

    }


    public CustomViewPager viewPager;

    public LetterChatKeyboardView.KeyboardCallBack keyboardListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.fragment_game_match_pager, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (CustomViewPager) view.findViewById(R.id.viewpager);
        dotGroup = (LinearLayout) view.findViewById(R.id.ll_dot_group);

        // Skips the request when games is already filled, e.g. when the view is recreated while
        // this fragment instance lives on.
        if (games.size() <= 0) {
            // The callback holds this fragment so results can be applied to it.
            WeldaDexListRequest request = new WeldaDexListRequest(false, 1, new GameMatchResultCallback(this));
            HttpManager.getInstance().sendMessage(request);
        }
    }

    /**
     * Serves a fixed list of grid pages; as a state adapter it may destroy off-screen page
     * fragments and keep only their saved state.
     */
    public static class GameGridPagerAdapter extends FragmentStatePagerAdapter {

        public List<GameGridFragment> fragments;

        public GameGridPagerAdapter(FragmentManager fm, List<GameGridFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public androidx.fragment.app.Fragment getItem(int position) {
            // Returns null past the end instead of throwing; getCount keeps the pager within
            // range.
            if (position >= this.fragments.size()) {
                return null;
            } else {
                return fragments.get(position);
            }
        }
    }


}
