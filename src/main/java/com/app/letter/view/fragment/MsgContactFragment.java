/*
 * Lists the user's contacts alphabetically, with a letter index bar and a search box. onCreateView
 * requests the first page of 50 through PlayerConfigManager.fetchBonus with a
 * ContactResultListener, and results reach the main-thread handler as message 1. The handler
 * gathers pages in friends and requests the next page whenever a page comes back full. Only after
 * a shorter page does it sort everything by nickname, rebuild the adapter items and hand the
 * header letters to the IndexBar. scrollToItem brings a given adapter position into view, aligning
 * it to the top when it is already on screen.
 */
package com.app.letter.view.fragment;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import app.letter.listener3.ContactResultListener;
import app.letter.listener3.HideKeyboardTask;
import app.letter.listener3.MsgContactIndexListener;
import app.letter.listener3.MsgContactItemListener;
import app.letter.listener3.MsgContactRefreshListener;
import app.letter.listener3.MsgContactSearchFocusListener;
import app.letter.listener3.MsgContactSearchWatcher;
import app.letter.listener3.MsgContactTouchListener;
import app.letter.listener3.ShowRefreshTask;
import app.player.manager.PlayerConfigManager;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;

import com.app.letter.view.adapter.MsgContactAdapter;
import com.app.letter.view.chat.CustomSwipeRefreshLayout;
import com.app.letter.view.ui.IndexBar;
import com.app.live.uicommon.R;
import com.app.user.account.AnchorFriend;
import com.app.user.fra.BaseFra;
import com.app.view.BaseImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MsgContactFragment extends BaseFra {
    /**
     * Must be set before onCreateView runs; only then does the adapter get an invite callback.
     */
    public boolean adapterListenerEnabled = false;
    public static final int featureFlag = 0;
    public IndexBar indexBar;
    public RecyclerView contactList;
    public CustomSwipeRefreshLayout refreshLayout;
    public View emptyView;
    public EditText searchEdit;
    public TextView cancelButton;
    public BaseImageView searchIcon;
    public View searchBackView;
    /**
     * Contacts gathered across all pages of the current load; cleared when page 1 arrives again.
     */
    public List<AnchorFriend> friends = new ArrayList();
    /**
     * Page number of the request in flight. onCreateView resets it to 1, and the handler advances
     * it before each follow-up request.
     */
    public int page = 1;
    public MsgContactAdapter contactAdapter;
    /**
     * Bound to the main looper, so the view updates run on the UI thread whatever thread sends the
     * message.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // arg1 of 1 means success; any other value goes to the error branch, which
                    // hides the list and shows a toast.
                    if (msg.arg1 == 1) {
                        if (MsgContactFragment.this.page == 1) {
                            MsgContactFragment.this.friends.clear();
                        }

                        List<AnchorFriend> contacts = (List) msg.obj;
                        MsgContactFragment.this.friends.addAll(contacts);
                        // A full page means more contacts may follow
                        if (contacts != null && contacts.size() == 50) {
                            // Worked example with 120 contacts: pages 1 and 2 return 50 each and
                            // each triggers the next request, then page 3 returns 20 and all 120
                            // are sorted and shown. With exactly 100 contacts, page 3 returns 0,
                            // but because page is not 1 the 100 already gathered are still
                            // rendered.
                            ++MsgContactFragment.this.page;
                            PlayerConfigManager manager = PlayerConfigManager.getInstance();
                            ContactResultListener resultListener = new ContactResultListener(MsgContactFragment.this);
                            int nextPage = MsgContactFragment.this.page;
                            int pageSize = 50;
                            manager.fetchBonus(resultListener, nextPage, pageSize, "");
                        } else {
                            // Only an empty first page counts as having no contacts.
                            if (MsgContactFragment.this.page == 1 && contacts.size() == 0) {
                                MsgContactFragment.this.emptyView.setVisibility(View.VISIBLE);
                                MsgContactFragment.this.contactList.setVisibility(View.GONE);
                                MsgContactFragment.this.refreshLayout.setRefreshing(false);
                            } else {
                                MsgContactFragment.this.refreshLayout.setRefreshing(false);
                                // String.compareTo orders by UTF-16 code units, so the sort is
                                // case-sensitive and puts uppercase Latin letters before
                                // lowercase. Nicknames must be non-null here.
                                Collections.sort(MsgContactFragment.this.friends, new Comparator<AnchorFriend>() {
                                    @Override
                                    public int compare(AnchorFriend lhs, AnchorFriend rhs) {
                                        return lhs.accountInfo.nickname.compareTo(rhs.accountInfo.nickname);
                                    }
                                });
                                // The adapter items are rebuilt in this order from the full sorted
                                // list on each completed load, rather than appended page by page.
                                MsgContactFragment.this.contactAdapter.clearItems();
                                MsgContactFragment.this.contactAdapter.addLetterIndex();
                                MsgContactFragment.this.contactAdapter.addFriends(MsgContactFragment.this.friends);
                                MsgContactFragment.this.contactList.setVisibility(View.VISIBLE);
                                MsgContactFragment.this.emptyView.setVisibility(View.GONE);
                                MsgContactFragment.this.contactAdapter.removeEmptyHeaders();
                                IndexBar bar = MsgContactFragment.this.indexBar;
                                MsgContactAdapter adapter = MsgContactFragment.this.contactAdapter;
                                ArrayList<String> letters = new ArrayList<>();
                                // The index bar receives the letters of the LetterHeader items in
                                // adapter order, so it matches the headers left in the list after
                                // removeEmptyHeaders.
                                int i = 0;

                                for (; i < adapter.items.size(); ++i) {
                                    if (adapter.items.get(i) instanceof MsgContactAdapter.LetterHeader) {
                                        letters.add(((MsgContactAdapter.LetterHeader) adapter.items.get(i)).letter);
                                    }
                                }

                                bar.setLetterList(letters);
                            }
                        }
                    } else {
                        MsgContactFragment.this.refreshLayout.setRefreshing(false);
                        MsgContactFragment.this.contactList.setVisibility(View.GONE);
                        MsgContactFragment.this.emptyView.setVisibility(View.VISIBLE);
                        // The toast needs an attached activity; once the fragment is detached,
                        // only the views are updated.
                        if (MsgContactFragment.this.getActivity() != null) {
                            ToastUtils.showResource(MsgContactFragment.this.getActivity(), R.string.network_unstable,
                                    Toast.LENGTH_SHORT);
                        }
                    }
            }

        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On tablets and foldables the density is reset on every configuration change, and the
        // adapter is then told to rebind.
        if (DensityUtil.isTablet() || DensityUtil.isFoldable()) {
            DensityUtil.resetDensity();
        }

        if (this.contactAdapter != null) {
            this.contactAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated anew on each call, and each call also restarts loading from page 1.
        View parent = inflater.inflate(R.layout.fragment_msg_contact, container, false);
        this.indexBar = (IndexBar) parent.findViewById(R.id.contact_indexbar);
        this.indexBar.setOnIndexChangedListener(new MsgContactIndexListener(this));
        this.contactList = (RecyclerView) parent.findViewById(R.id.contact_select_listview);
        this.emptyView = parent.findViewById(R.id.layout_empty_contact);
        this.contactAdapter = new MsgContactAdapter(this.getActivity());
        if (this.adapterListenerEnabled) {
            this.contactAdapter.inviteCallback = new MsgContactItemListener(this);
        }

        this.contactList.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        this.contactList.setAdapter(this.contactAdapter);
        this.refreshLayout = (CustomSwipeRefreshLayout) parent.findViewById(R.id.contact_select_refesh);
        this.refreshLayout.setOnRefreshListener(new MsgContactRefreshListener(this));
        this.searchEdit = (EditText) parent.findViewById(R.id.friend_search_content);
        this.searchIcon = (BaseImageView) parent.findViewById(R.id.search_image_icon);
        this.cancelButton = (TextView) parent.findViewById(R.id.friend_search_cancel);
        this.searchBackView = parent.findViewById(R.id.search_back);
        this.searchEdit.addTextChangedListener(new MsgContactSearchWatcher(this));
        this.searchEdit.setOnFocusChangeListener(new MsgContactSearchFocusListener(this));
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving search clears focus and text, hides the cancel button and brings back
                // the index bar. The keyboard hide is posted so it runs after the click is
                // handled. searchBackView's background is set twice, and the literal color set
                // last is the one that remains.
                MsgContactFragment.this.searchEdit.clearFocus();
                MsgContactFragment.this.searchEdit.getText().clear();
                MsgContactFragment.this.cancelButton.setVisibility(View.GONE);
                MsgContactFragment.this.searchBackView
                        .setBackgroundColor(ResourceProvider.getInstance().getColor(R.color.search_title_back_1));
                v.post(new HideKeyboardTask(MsgContactFragment.this, v));
                MsgContactFragment.this.indexBar.setVisibility(View.VISIBLE);
                MsgContactFragment.this.contactList.scrollToPosition(0);
                MsgContactFragment.this.searchBackView.setBackgroundColor(Color.parseColor("#D3D3D1"));
                MsgContactFragment.this.searchEdit.setBackgroundResource(R.drawable.friend_search_bg);
                MsgContactFragment.this.searchEdit.setHintTextColor(Color.parseColor("#C7C7CC"));
                MsgContactFragment.this.searchIcon.setImageResource(R.drawable.icon_friend_search);
            }
        });
        this.refreshLayout.setOnTouchListener(new MsgContactTouchListener(this));
        // The refresh spinner is started from a posted task, after layout. The list stays
        // invisible until the handler shows it.
        this.refreshLayout.post(new ShowRefreshTask(this));
        this.contactList.setVisibility(View.INVISIBLE);
        this.page = 1;
        PlayerConfigManager manager = PlayerConfigManager.getInstance();
        // The first request uses page 1, 50 per page and an empty last argument, the same values
        // the handler uses for follow-up pages.
        manager.fetchBonus(new ContactResultListener(this), this.page, 50, "");
        return parent;
    }

    /**
     * Static helper that takes the fragment explicitly. The RecyclerView's layout manager must be
     * a LinearLayoutManager, as set in onCreateView.
     */
    public static void scrollToItem(MsgContactFragment contactListFragment, int position) {
        int firstPosition = ((LinearLayoutManager) contactListFragment.contactList.getLayoutManager())
                .findFirstVisibleItemPosition();
        int lastPosition = ((LinearLayoutManager) contactListFragment.contactList.getLayoutManager())
                .findLastVisibleItemPosition();
        // A target at or above the first visible row, or below the last, is brought on screen by
        // scrollToPosition. A target that is already visible is scrolled by its own top offset so
        // it lands at the top. For example, with rows 10 to 20 visible, position 14 is child 4,
        // and the list scrolls by that child's top.
        if (position <= firstPosition) {
            contactListFragment.contactList.scrollToPosition(position);
        } else if (position <= lastPosition) {
            int top = contactListFragment.contactList.getChildAt(position - firstPosition).getTop();
            contactListFragment.contactList.scrollBy(0, top);
        } else {
            contactListFragment.contactList.scrollToPosition(position);
        }

    }
}
