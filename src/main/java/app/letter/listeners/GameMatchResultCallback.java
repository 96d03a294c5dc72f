/*
 * Turns a game list result into the pages of a game match fragment. On a success result holding a
 * list, it copies the games into the fragment and splits them into grid fragments of up to eight
 * games. It adds one indicator dot per page and installs or updates the pager adapter. An empty
 * list, a failed result or a non-list payload only shows a toast. The rebuild runs in a posted
 * runnable and is skipped when the fragment is detached or its activity is finishing.
 */
package app.letter.listeners;

import android.view.View;
import android.widget.LinearLayout;

import app.callback.DensityUtil;
import app.api.ResultCallback;
import app.chat.media.ToastUtil;
import app.common.helper.AppHelper;
import app.context.AppState;
import app.logging.MainHandler;
import com.app.game.match.dao.GameBean;
import com.app.letter.view.chat.GameGridFragment;
import com.app.letter.view.chat.GameMatchFragment;
import com.app.letter.view.chat.GameMatchGridListener;
import com.app.live.uicommon.R;
import app.resources.ResourceProvider;

import java.util.ArrayList;
import java.util.List;

public class GameMatchResultCallback implements ResultCallback {
    public final GameMatchFragment fragment;

    public GameMatchResultCallback(GameMatchFragment gameMatchFragment) {
        this.fragment = gameMatchFragment;
    }

    @Override
    public void onResult(int result, final Object obj) {
        // The payload must be a List to count as success; result 1 with any other type takes the
        // toast path at the end.
        if (result == 1 && (obj instanceof List)) {
            AppHelper.getHandler(null).post(new Runnable() {
                @Override
                public void run() {
                    List list = (List) obj;
                    int i = 0;
                    // An empty list shows the toast and leaves the fragment's games untouched.
                    if (list == null || list.size() <= 0) {
                        ToastUtil.showToast(AppState.application, ResourceProvider.getInstance().getString(R.string.home_new_on_result), 1000);
                        return;
                    }
                    GameMatchFragment gameMatchFragment = GameMatchResultCallback.this.fragment;
                    // games is cleared and refilled in place, so it holds the new list even when
                    // the view rebuild below is skipped.
                    gameMatchFragment.games.clear();
                    gameMatchFragment.games.addAll(list);
                    if (!(gameMatchFragment.games == null || gameMatchFragment.getActivity() == null || gameMatchFragment.getActivity().isFinishing() || !gameMatchFragment.isAdded())) {
                        // eight games per page
                        int pageCount = ((gameMatchFragment.games.size() - 1) / 8) + 1;
                        // pageCount rounds up: 17 games give 16/8+1 = 3 pages, 8 give 1, and 9
                        // give 2. Old dots are removed so that the dot count matches the pages.
                        gameMatchFragment.dotGroup.removeAllViews();
                        ArrayList<GameGridFragment> arrayList = new ArrayList<>();
                        while (i < pageCount) {
                            View view = new View(gameMatchFragment.getActivity());
                            view.setBackgroundResource(R.drawable.letter_chat_bg_selector);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(5.0f), DensityUtil.dpToPx(5.0f));
                            layoutParams.setMarginEnd(DensityUtil.dpToPx(8.0f));
                            // Every dot starts disabled; after the loop only the first is enabled,
                            // marking page one.
                            view.setEnabled(false);
                            view.setLayoutParams(layoutParams);
                            gameMatchFragment.dotGroup.addView(view);
                            int i3 = i + 1;
                            // Page i covers indices i*8 up to the smaller of (i+1)*8 and the list
                            // size, so with 17 games the third page holds index 16 only.
                            List<GameBean> subList = gameMatchFragment.games.subList(i * 8, gameMatchFragment.games.size() > i3 * 8 ? i3 * 8 : gameMatchFragment.games.size());
                            ArrayList<GameBean> arrayList2;
                            // When the sublist is not an ArrayList, its games are copied into a
                            // new ArrayList, the type the grid fragment's field takes.
                            if (subList instanceof ArrayList) {
                                arrayList2 = (ArrayList<GameBean>) subList;
                            } else {
                                arrayList2 = new ArrayList<>();
                                arrayList2.addAll(subList);
                            }
                            GameMatchGridListener gameMatchGridListener = new GameMatchGridListener(gameMatchFragment);
                            GameGridFragment gameGridFragment = new GameGridFragment();
                            gameGridFragment.games = arrayList2;
                            gameGridFragment.listener = gameMatchGridListener;
                            arrayList.add(gameGridFragment);
                            i = i3;
                        }
                        // More than one page enables swiping, keeps every other page alive
                        // offscreen and shows the dots. A single page disables swiping and hides
                        // the dots.
                        if (pageCount > 1) {
                            if (gameMatchFragment.viewPager != null) {
                                gameMatchFragment.viewPager.setPagingEnabled(true);
                                // pageCount - 1 keeps every page in memory; for example, 3 pages
                                // keep 2 offscreen.
                                gameMatchFragment.viewPager.setOffscreenPageLimit(pageCount - 1);
                            }
                            if (gameMatchFragment.dotGroup != null) {
                                gameMatchFragment.dotGroup.setVisibility(0);
                            }
                        } else {
                            if (gameMatchFragment.viewPager != null) {
                                gameMatchFragment.viewPager.setPagingEnabled(false);
                            }
                            if (gameMatchFragment.dotGroup != null) {
                                gameMatchFragment.dotGroup.setVisibility(8);
                            }
                        }
                        gameMatchFragment.dotGroup.getChildAt(0).setEnabled(true);
                        // The adapter is created and attached only once; later results swap its
                        // fragment list, and notifyDataSetChanged runs in both cases.
                        if (gameMatchFragment.pagerAdapter == null) {
                            gameMatchFragment.pagerAdapter = new GameMatchFragment.GameGridPagerAdapter(gameMatchFragment.getChildFragmentManager(), arrayList);
                            gameMatchFragment.viewPager.setAdapter(gameMatchFragment.pagerAdapter);
                        } else {
                            gameMatchFragment.pagerAdapter.fragments = arrayList;
                        }
                        gameMatchFragment.pagerAdapter.notifyDataSetChanged();
                        // A new page-change listener is set on each result, holding that result's
                        // fragment list.
                        gameMatchFragment.viewPager.setOnPageChangeListener(new GamePageChangeListener(gameMatchFragment, arrayList));
                    }
                }
            });
            return;
        }
        // The failure path posts its toast through MainHandler, while the success path posts
        // through AppHelper's handler.
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(AppState.application, ResourceProvider.getInstance().getString(R.string.home_new_on_result), 1000);
            }
        });
    }
}
