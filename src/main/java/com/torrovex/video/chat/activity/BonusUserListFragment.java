/*
 * Shows who received a bonus: a header with the owner, name, description and gold, plus a paged
 * list of receiving users that grows when the list is pulled from its end. onCreate starts the
 * first load, and requestCallback posts the result to handler. handler sets state and calls
 * showState, which draws only after onViewCreated has bound the views. onViewCreated then replays
 * the current state, so a reply that arrives before or after the views exist is shown either way.
 * The loading flag and the page counter are shared by every load path.
 */
package com.torrovex.video.chat.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.callback.DensityUtil;
import app.callback.HttpCallback;
import base.kit.feature.live.adapter.BonusUserAdapter;
import base.kit.feature.live.bonus.BonusInfo;
import base.kit.feature.live.bonus.BonusManager;

import com.app.livesdk.R;
import com.app.user.fra.BaseFra;
import com.app.user.view.RoundImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class BonusUserListFragment extends BaseFra {

    /**
     * Kept in a field so onViewCreated can redraw a state reached before the views existed: 1
     * loading, 2 data shown, 3 error.
     */
    public int state = 1; // 初始状态
    public boolean showing;
    public View rootView, bonusInfoLayout, backIcon, noTipView, footerView;
    public RoundImageView ownerIcon;
    public TextView usersGaveawayText, nameText, descText, goldText, bonusBottomText;
    public PullToRefreshListView userList;
    public ProgressBar progressWait;
    public ViewTreeObserver.OnGlobalLayoutListener listener1;
    /**
     * loading blocks overlapping requests and is cleared by requestCallback on any result code;
     * viewCreated gates showState.
     */
    public boolean viewCreated = false, loading;
    public BonusInfo bonusInfo;
    /**
     * Next page to request, starting at 1; it moves forward only after a page returns at least one
     * user.
     */
    public int page = 1;

    /**
     * Decides whether every row fits on screen. At 50dp per row, 6 rows give 300dp in pixels; that
     * plus the bottom text height is compared with the list height, and the result goes to handler
     * as message 4.
     */
    private class ViewTreeOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            Message msg = new Message();
            msg.what = 4;
            int itemHeight = DensityUtil.dpToPx(50.0f);
            int currentH = userList.getRefreshableView().getCount() * itemHeight;
            msg.obj = currentH + bonusBottomText.getHeight() <= userList.getHeight() ? true : false;
            handler.sendMessage(msg);
        }
    }

    /**
     * Built with the no-argument constructor, so it delivers on the looper of the thread that
     * creates the fragment; request results pass through it before any view is touched, and it
     * drops messages once isActivityAlive reports false.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isActivityAlive()) {
                return;
            }

            if (msg.what == 2) {
                state = 3; // 请求数据出错
                showState(state);
            } else if (msg.what == 1) {
                bonusInfo = (BonusInfo) msg.obj;
                state = 2; // 请求数据成功
                showState(state);
            } else if (msg.what == 4) {
                // The listener is removed first, so the fit check acts once per registration and
                // later layouts cannot add the footer again.
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(listener1);
                // If every row fits, the bottom text stays visible; otherwise the footer is
                // appended after the last row and the bottom text is hidden.
                if ((Boolean) msg.obj) {
                    bonusBottomText.setVisibility(View.VISIBLE);
                } else {
                    userList.getRefreshableView().addFooterView(footerView);
                    footerView.setVisibility(View.VISIBLE);
                    bonusBottomText.setVisibility(View.GONE);
                }
            }
        }
    };

    public BonusUserAdapter adapter;

    public HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onResult(int code, Object result) {
            // Cleared before dispatch so another page can be requested; codes other than 1 and 2
            // post nothing and leave the screen unchanged.
            loading = false;
            if (code == 1) {
                Message msg = handler.obtainMessage(code);
                msg.obj = result;
                handler.sendMessage(msg);
            } else if (code == 2) {
                Message msg = handler.obtainMessage(code);
                handler.sendMessage(msg);
            }
        }
    };

    /**
     * Pull-to-refresh entry point; page already points past the last loaded page, so this fetches
     * the next one.
     */
    public static void refresh(final BonusUserListFragment fragment) {
        fragment.loadBonusList();
    }

    /**
     * Only clears showing, which isShow reports.
     */
    @Override
    public void finish() {
        showing = false;
    }

    @Override
    public boolean isShow() {
        return showing;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the first request before the view exists; showState ignores the result until
        // onViewCreated has run.
        if (!loading) {
            page = 1;
            loadBonusList();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bonus_list, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // An empty click listener makes the root consume taps, so they do not fall through to
        // views behind this fragment.
        view.findViewById(R.id.layout_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rootView = view;
        bonusInfoLayout = view.findViewById(R.id.bonus_info_layout);
        ownerIcon = view.findViewById(R.id.owner_icon);
        usersGaveawayText = view.findViewById(R.id.users_gaveaway);
        nameText = view.findViewById(R.id.name_txt);
        descText = view.findViewById(R.id.desc_txt);
        goldText = view.findViewById(R.id.gold_txt);
        userList = view.findViewById(R.id.user_list);

        // Only a pull past the end triggers a load, and that load appends the next page.
        userList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        userList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh(BonusUserListFragment.this);
            }
        });
        noTipView = view.findViewById(R.id.no_tip);
        progressWait = view.findViewById(R.id.progress_wait);
        // Starts empty; each successful page is appended to this list.
        adapter = new BonusUserAdapter(getActivity(), new ArrayList<BonusInfo.UserItem>());
        userList.setAdapter(adapter);
        backIcon = view.findViewById(R.id.icon_back);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.footer_bonuslist_layout, null, false);
        bonusBottomText = (TextView) view.findViewById(R.id.bonus_bottom);
        viewCreated = true;
        showing = true;
        listener1 = new ViewTreeOnGlobalLayoutListener();
        // Replays a state that handler may have set while the views were still missing.
        showState(state);
    }

    /**
     * Expects fragment arguments holding a bonusId. It returns at once while a request is pending,
     * so a second pull cannot fetch the same page twice.
     */
    public final void loadBonusList() {
        if (loading) {
            return;
        }
        loading = true;
        BonusManager.getInstance().requestBonusUsers(getArguments().getString("bonusId"), page,
                requestCallback);
    }

    public final void showState(int state) {
        // Without this guard, a handler message that arrives before onViewCreated or after
        // detachment would reach views that are not bound.
        if (!viewCreated || !isAdded()) { // 确保对象已经创建完成
            return;
        }

        switch (state) {
            // 初始状态默认仅显示正在加载
            case 1:
                progressWait.setVisibility(View.VISIBLE);
                bonusInfoLayout.setVisibility(View.INVISIBLE);
                usersGaveawayText.setVisibility(View.INVISIBLE);
                userList.setVisibility(View.INVISIBLE);
                noTipView.setVisibility(View.INVISIBLE);
                footerView.setVisibility(View.INVISIBLE);
                break;
            // 请求数据成功
            case 2:
                userList.j();
                progressWait.setVisibility(View.INVISIBLE);
                bonusInfoLayout.setVisibility(View.VISIBLE);
                userList.setVisibility(View.VISIBLE);
                usersGaveawayText.setVisibility(View.VISIBLE);
                noTipView.setVisibility(View.INVISIBLE);
                // Only the first page fills the header. For example, a first reply with 20 users
                // fills the header and moves page to 2, and the reply for page 2 only appends
                // rows.
                if (page == 1) {
                    nameText.setText(bonusInfo.name);
                    if (TextUtils.isEmpty(bonusInfo.desc)) {
                        descText.setVisibility(View.GONE);
                    } else {
                        descText.setText(bonusInfo.desc);
                    }
                    // Adds a plus sign before the amount, so gold 100 shows as +100.
                    goldText.setText("+" + bonusInfo.gold);
                    ownerIcon.displayImage(bonusInfo.ownerIconUrl, R.drawable.default_icon);
                    usersGaveawayText.setText(getString(R.string.bonus_new_coin_drop_detail,
                            bonusInfo.receivedCount, bonusInfo.totalCount));
                }
                // An empty or missing user list leaves page unchanged, so the next pull asks for
                // the same page again.
                if (bonusInfo.users != null && bonusInfo.users.size() != 0) {
                    page++;
                    List<BonusInfo.UserItem> items = adapter.items;
                    if (items != null) {
                        items.addAll(bonusInfo.users);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            // 请求数据出错
            case 3:
                progressWait.setVisibility(View.INVISIBLE);
                bonusInfoLayout.setVisibility(View.INVISIBLE);
                usersGaveawayText.setVisibility(View.INVISIBLE);
                userList.setVisibility(View.INVISIBLE);
                noTipView.setVisibility(View.VISIBLE);
                footerView.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
