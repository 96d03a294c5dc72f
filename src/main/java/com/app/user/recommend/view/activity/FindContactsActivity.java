/*
 * Screen that lists contacts already on the app under one header, then paged phone contacts to
 * invite under another. onCreate wires the pull-to-refresh list and its adapter to displayList and
 * posts ContactsLoadStarter. Depending on shouldSyncContacts, it either runs ContactsSyncTask on a
 * pool thread or asks RecommendRepository for recommended contacts. setContactList builds the
 * on-app section and the contactKeys lookup, then requests the first invite page through
 * loadContacts; loadState keeps loads from overlapping. SelectableItem events set a contact's
 * invited flag, and onStop leaves the contacts with the repository through a weak reference.
 */
package com.app.user.recommend.view.activity;

import de.greenrobot.event.EventBus;
import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.login.view.ui.ActCustomTitleLayout;
import com.app.user.recommend.presenter.BO.RecContactBO;
import com.app.user.recommend.view.adapter.ContactsAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import adapter.SelectableItem;

import app.api.ResultCallback;

import contact.ContactHelper;

import ze.ContactsLoadStarter;
import ze.ContactsPullStateListener;
import ze.ContactsRefreshListener;
import ze.ContactsResultCallback;
import ze.ContactsScrollListener;
import ze.ContactsSyncCallback;
import ze.ContactsSyncTask;
import ze.ContactsTitleListener;

import recommend.RecommendRepository;

import app.resources.ResourceProvider;

import app.logging.MainHandler;
import app.logging.ThreadPools;

public class FindContactsActivity extends BaseActivity {
    public ActCustomTitleLayout titleLayout = null;

    public PullToRefreshListView listView = null;
    public ViewGroup loadingLayout = null;
    public ViewGroup emptyLayout = null;
    public ProgressBar loadingBar = null;
    public TextView noContactText;

    public ContactsAdapter adapter = null;

    public List<RecContactBO> contacts = null;
    /**
     * Keyed by displayName followed by the formatted phone; only the presence of a key matters,
     * and every stored value is 0. It stays null until setContactList gets a non-empty list.
     */
    public Map<String, Integer> contactKeys = null;
    /**
     * Holds headers and contacts in display order; after each change the adapter is notified.
     */
    public List<RecContactBO> displayList = new ArrayList<>();
    /**
     * Maps each on-app contact's key to its row. It keeps duplicate keys out of displayList and
     * lets SelectableItem events find the contact to mark.
     */
    public Map<String, RecContactBO> contactMap = new HashMap<>();

    public Timer progressTimer = null;

    /**
     * Start row of the next contacts query; ContactLoader reads it and adds 30 after each page.
     */
    public int queryOffset = 0;

    public static final int DEFAULT_SOURCE = 0;
    public int sourceType = DEFAULT_SOURCE;
    /**
     * Holds 0 before any invite page has loaded, 3 while a ContactLoader is running, and 1 after
     * ContactsLoadedTask has applied a page.
     */
    public int loadState = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        titleLayout = (ActCustomTitleLayout) findViewById(R.id.layout_title);
        titleLayout.applyTitleBack();
        titleLayout.applyTitleText();
        titleLayout.setTitleText(ResourceProvider.getInstance().getString(R.string.phone_contacts));
        titleLayout.setOnComponentClicked(new ContactsTitleListener(this));

        listView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_list);
        listView.setOnRefreshListener(new ContactsRefreshListener(this));
        listView.setOnLastItemVisibleListener(new ContactsPullStateListener(this));
        listView.setOnScrollListener(new ContactsScrollListener(this));

        loadingLayout = (ViewGroup) findViewById(R.id.layout_loading);
        loadingBar = (ProgressBar) findViewById(R.id.bar_loading);
        emptyLayout = (ViewGroup) findViewById(R.id.layout_empty_contact);
        noContactText = (TextView) findViewById(R.id.no_contact_tv);

        adapter = new ContactsAdapter(displayList, this);
        listView.setAdapter(adapter);

        MainHandler.post2(new ContactsLoadStarter(this));

        RecommendRepository.shouldSyncContacts(false);
        // When a sync is due, ContactsSyncTask runs on a pool thread. Otherwise the repository
        // loads recommended contacts and hands them to ContactsSyncCallback.
        if (RecommendRepository.shouldSyncContacts(false)) {
            ThreadPools.execute2(new ContactsSyncTask(this));
        } else {
            RecommendRepository.SingletonHolder.INSTANCE.loadRecContacts(new ContactsSyncCallback(this));
        }

        // Read before reportContactEvent(true) so the launch values carry the intent's source
        // extra, which defaults to 0.
        sourceType = getIntent().getIntExtra("source", DEFAULT_SOURCE);
        reportContactEvent(true);
    }

    /**
     * obj is cast to a List of RecContactBO. A contact whose key is already in contactMap gets no
     * second row, but every contact, duplicate or not, goes into contactKeys.
     */
    public static void setContactList(FindContactsActivity self, Object obj) {
        self.contacts = (List<RecContactBO>) obj;

        RecContactBO header = new RecContactBO();
        // item types: 0 section header, 1 contact already on the app, 2 contact to invite
        header.itemType = 0;
        header.title = ResourceProvider.getInstance().getString(R.string.friends_on_live);
        self.displayList.add(header);

        int itemCount = 0;

        if (self.contacts != null && self.contacts.size() != 0) {
            self.contactKeys = new HashMap<>();

            for (RecContactBO bo : self.contacts) {
                if (!self.contactMap.containsKey(bo.key)) {
                    bo.itemType = 1;
                    self.displayList.add(bo);
                    self.contactMap.put(bo.key, bo);
                    itemCount++;
                }

                if (itemCount == 0) {
                    self.displayList.remove(header);
                }

                String str = bo.displayName + ContactHelper.formatPhone(bo.region, bo.phone);
                self.contactKeys.put(str, 0);
            }

            // Receives the number of on-app rows added. For two contacts with different keys,
            // displayList becomes header, A, B and this is set to 2.
            self.adapter.selectedPosition = itemCount;
            self.loadingLayout.setVisibility(View.GONE);
        } else {
            self.displayList.remove(header);
        }
        self.displayList.size();
        self.adapter.notifyDataSetChanged();

        // The first invite page is requested only after contactKeys exists, because
        // ContactsLoadedTask filters the page against it.
        self.loadContacts(true, new ContactsResultCallback(self));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a non-empty list is cached. The WeakReference lets RecommendRepository reach the
        // list without keeping it from being collected.
        if (contacts != null && contacts.size() != 0) {
            if (contacts == null) {
                throw new IllegalArgumentException("illegal argument");
            }
            RecommendRepository.SingletonHolder.INSTANCE.cachedContacts = new WeakReference<>(contacts);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        int totalSelected = adapter != null
                            ? adapter.selectedPosition
                            : 0;
        ContentValues cv = new ContentValues();
        cv.put("kid", totalSelected);
        reportContactEvent(false);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // builds the report values for opening the page, or for the follow and invite counts when leaving it
    public final void reportContactEvent(boolean isPageLaunch) {
        Integer relationType = 2;
        ContentValues cv;

        // The launch set has action 0 and result 0. On leaving, a set with action 1 and the follow
        // count is built only if something was followed, and one with action 2 and the invite
        // count only if someone was invited.
        if (isPageLaunch) {
            cv = new ContentValues();
            String actionType = "1";
            cv.put("actiontype", !TextUtils.isEmpty(actionType) ? actionType.replace("&", "_") : actionType);
            cv.put("relation", relationType);
            cv.put("action", 0);
            cv.put("result", 0);

            String sourceStr = "" + sourceType;
            if (sourceStr == null) sourceStr = "";
            cv.put("source", !TextUtils.isEmpty(sourceStr) ? sourceStr.replace("&", "_") : sourceStr);
        } else {
            ContentValues cv2;

            if (adapter.followKeys.size() > 0) {
                cv2 = new ContentValues();
                String actionType = "2";
                cv2.put("actiontype", !TextUtils.isEmpty(actionType) ? actionType.replace("&", "_") : actionType);
                cv2.put("relation", relationType);
                cv2.put("action", 1);
                cv2.put("result", adapter.followKeys.size());
                String sourceStr = "" + sourceType;
                if (sourceStr == null) sourceStr = "";
                cv2.put("source", !TextUtils.isEmpty(sourceStr) ? sourceStr.replace("&", "_") : sourceStr);
            }

            if (adapter.inviteKeys.size() > 0) {
                cv2 = new ContentValues();
                String actionType = "2";
                cv2.put("actiontype", !TextUtils.isEmpty(actionType) ? actionType.replace("&", "_") : actionType);
                cv2.put("relation", relationType);
                cv2.put("action", 2);
                cv2.put("result", adapter.inviteKeys.size());

                String sourceStr = "" + sourceType;
                if (sourceStr == null) sourceStr = "";
                cv2.put("source", !TextUtils.isEmpty(sourceStr) ? sourceStr.replace("&", "_") : sourceStr);
            }
        }
    }

    public void onEventMainThread(SelectableItem item) {
        if (item != null && contactMap.containsKey(item.key)) {
            RecContactBO recContactBO = contactMap.get(item.key);
            recContactBO.invited = item.checked;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A load is refused while one is running. A non-initial load is also refused while loadState
     * is still 0, so later pages wait until the first page has been applied. Setting 3 before
     * starting the ContactLoader stops a second call from starting another.
     */
    public final void loadContacts(boolean initialLoad, ResultCallback callback) {
        if (loadState == 3) return;
        if (initialLoad || loadState != 0) {
            loadState = 3;

            ThreadPools.execute2(new ContactLoader(this, initialLoad, callback));
        }
    }

    /**
     * Resets the progress bar to 0, then cancels and drops progressTimer if one exists.
     */
    public final void resetProgress() {
        loadingBar.setProgress(0);
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.purge();
            progressTimer = null;
        }
    }

    /**
     * Shows the empty layout and hides the loading layout and bar, skipping any of these views
     * that is null.
     */
    public static void showEmptyView(FindContactsActivity activity) {
        if (activity.emptyLayout != null) {
            activity.emptyLayout.setVisibility(View.VISIBLE);
        }
        if (activity.loadingLayout != null) {
            activity.loadingLayout.setVisibility(View.GONE);
        }
        if (activity.loadingBar != null) {
            activity.loadingBar.setVisibility(View.GONE);
        }
    }
}
