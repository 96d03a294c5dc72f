/*
 * Fragment that shows a user's personal page as a three-column grid backed by entries in the
 * shared HomeItemCache slot keyed by getAnchorPageDataKey(userId, pageId). onCreate reads the
 * arguments and builds the loader, and onCreateView builds the adapter once and registers it with
 * dataMgr under that key. onViewCreated starts one batch of card requests that report to
 * loadCallback. When data arrives, loadCallback wraps rank 1070 and 1071 items into the slot,
 * inserts or refreshes the rank 1073 social-account entry through cacheAccountItems, and refreshes
 * the list. updateAccountData can push new account data at any time through the same
 * cacheAccountItems path.
 */
package com.app.user.anchorpage.fragment;

import app.counter.VideoEntry;
import app.counter.IndexMap;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.StatReporter;

import app.homepage.data.HomeItemCache;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.live.uicommon.R;
import com.app.user.AnchorAct;
import com.app.user.VideoListDownloader;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.social.presenter.util.SocialConst;
import com.app.user.account.social.view.BO.SnsAccountBO;
import com.app.user.anchorpage.PersonalItemDecoration;
import com.app.user.anchorpage.adapter.PersonalAdapter;
import com.torrovex.video.chat.activity.PostALGBaseFrag;

import app.user.callbacks.HttpRequestBatcher;

import loader.TableNames;
import app.loader.TopContributeLoader;
import app.loader.ContributorLoader;
import app.loader.GroupListLoader;
import app.loader.ProfileLoader;
import app.loader.StringListLoader;

import card.loader.TopNortaVexLoader;
import card.loader.CardRequester;

import app.anchor.listener.AnchorScrollListener;
import app.anchor.listener.PersonalFraCallback;

import listener.DataLoadListener;

import java.util.ArrayList;
import java.util.List;

import app.util2.PrefsStore;
import app.context.AppState;

public class PersonalFra extends PostALGBaseFrag {

    //标签数据对象
    public AccountInfo accountInfo;
    //社交账号
    public ArrayList<SnsAccountBO> snsAccounts;
    /**
     * Notifies the adapter registered in onCreateView under the page key, and stops doing so after
     * onDestroy removes it.
     */
    public VideoListDownloader dataMgr = new VideoListDownloader();
    public PersonalAdapter adapter;
    public TopNortaVexLoader pageLoader;
    public String userId;
    //是否已请求数据
    public boolean dataRequested = false;
    public RecyclerView recyclerView;
    public TextView emptyView;
    /**
     * Comes from this instance's hashCode, so two fragments for the same userId normally get
     * separate cache slots.
     */
    public int pageId = hashCode();
    public boolean canClick = true;
    public AbsRecyclerViewAdapter.VideoAdapterListener videoAdapterListener = new
            AbsRecyclerViewAdapter.VideoAdapterListener() {
        @Override
        public void onVideoItemClicked(VideoDataInfo videoInfo, Bitmap bitmap, int position) {

        }
    };
    /**
     * Installed as the loader's callback in onViewCreated and called with the results of the
     * request batch; data must not be null because it is copied with addAll.
     */
    public DataLoadListener loadCallback = new DataLoadListener() {
        @Override
        public void onDataLoaded(ArrayList<VideoEntry> data, boolean hasMore) {
        	
            // Clears the data manager's cache for the adapter's page id and type before this
            // load's entries are added.
            HomePageDataMgr.Holder.INSTANCE.clearCache(HomePageDataMgr.getAnchorPageDataKey(adapter.pageId, adapter.pageType));
            ArrayList<VideoEntry> temp = new ArrayList<VideoEntry>();
            temp.addAll(data);
            //1070、1071 类型的条目包装后放入缓存
            for (int i = 0; i< temp.size(); i++){
                VideoEntry videoEntry = temp.get(i);
                if (videoEntry != null) {
                    int rank = videoEntry.rank;
                    if (rank == 1070) {
                        HomeItemCache cache = HomeItemCache.getInstance();
                        String key = HomePageDataMgr.getAnchorPageDataKey(userId, pageId);
                        IndexMap map = cache.slots.get(key);
                        if (null == map) {
                            map = new IndexMap(key);
                            cache.slots.put(key, map);
                        }
                        // The cast requires the slot's items to be an ArrayList.
                        ArrayList<VideoEntry> entries = (ArrayList<VideoEntry>) map.items;
                        VideoEntry entry = new VideoEntry();
                        entry.rank = 1070;
                        entry.payload = videoEntry;
                        entries.add(entry);
                    } else if (rank == 1071) {
                        HomeItemCache cache = HomeItemCache.getInstance();
                        String key = HomePageDataMgr.getAnchorPageDataKey(userId, pageId);
                        IndexMap map = cache.slots.get(key);
                        if (null == map) {
                            map = new IndexMap(key);
                            cache.slots.put(key, map);
                        }
                        ArrayList<VideoEntry> entries = (ArrayList<VideoEntry>) map.items;
                        VideoEntry entry = new VideoEntry();
                        entry.rank = 1071;
                        entry.payload = videoEntry;
                        entries.add(entry);
                    }
                }
            }
            
            if (null != accountInfo && null != accountInfo.tagModels && accountInfo.tagModels.size() > 0
                    && PrefsStore.getInstance(AppState.application).isUserFunctionSwitchOn(AccountManager2.INSTANCE.getUserId())) {
                HomeItemCache.getInstance().updateItem(HomePageDataMgr.getAnchorPageDataKey(userId, pageId), accountInfo);
            }
            cacheAccountItems(snsAccounts, accountInfo);

            // Tabs are shown when the function switch is off for the logged-in user and hidden
            // when it is on; any activity that is not an AnchorAct is left alone.
            if (!PrefsStore.getInstance(AppState.application).isUserFunctionSwitchOn(AccountManager2.INSTANCE.getUserId())) {
                if (getActivity() instanceof AnchorAct) {
                    ((AnchorAct) getActivity()).setTabsVisible(true);
                }
            }else{
                if (getActivity() instanceof AnchorAct) {
                    ((AnchorAct) getActivity()).setTabsVisible(false);
                }
            }
            // Clearing the flag lets a later onViewCreated start a new batch.
            dataRequested = false;
            updateActivityState(PersonalFra.this);
            adapter.setBottomStatus(1);
            adapter.notifyDataSetChanged();
            updateEmptyView();
        }
    };

    @Override
    public void onRefreshTick(StatReporter statReporter) {

    }

    @Override
    public void setupContent() {

    }

    /**
     * Dismisses the loading dialog only while the host AnchorAct is not yet initialized.
     */
    public static void updateActivityState(PersonalFra frag) {
        if(frag.getActivity() instanceof AnchorAct){
            AnchorAct anchorAct = (AnchorAct)frag.getActivity();
            if(!anchorAct.isInitialized) {
                anchorAct.dismissLoadingDialog();
            }
        }
    }

    /**
     * Does nothing until onCreateView has created the adapter and the empty view; the empty view
     * is visible only when the adapter has zero items.
     */
    public final void updateEmptyView() {
        if(adapter != null) {
            boolean bNoData = adapter.getItemCount() == 0;
            if(emptyView != null) {
                emptyView.setVisibility(bNoData ? View.VISIBLE : View.GONE);
            }
        }
    }

    //更新标签及社交账号数据
    public void updateAccountData(ArrayList<SnsAccountBO> snsAccounts, AccountInfo item) {
        // Null arguments keep the stored values, but cacheAccountItems receives the raw arguments,
        // so a null item makes it return without changes.
        if (snsAccounts != null) {
            this.snsAccounts = snsAccounts;
        }
        if (item != null) {
            this.accountInfo = item;
        }
        // Before onCreateView the adapter is null, so the data is only stored here and is used
        // when loadCallback runs.
        if(adapter != null) {
            cacheAccountItems(snsAccounts, item);
            adapter.notifyDataSetChanged();
            updateEmptyView();
        }
    }

    /**
     * Keeps one rank 1073 entry in the page's cache slot, with the filtered social accounts as its
     * payload, and hands the account info to the adapter.
     */
    public final void cacheAccountItems(ArrayList<SnsAccountBO> snsAccounts, AccountInfo mAccountInfo) {
        if (mAccountInfo == null) {
            return;
        }
        if (adapter != null) {
            adapter.accountInfo = mAccountInfo;
        }
       if (null != mAccountInfo.tagModels && mAccountInfo.tagModels.size() > 0
                && PrefsStore.getInstance(AppState.application).isUserFunctionSwitchOn(AccountManager2.INSTANCE.getUserId())) {
            HomeItemCache.getInstance().updateItem(HomePageDataMgr.getAnchorPageDataKey(userId, pageId), mAccountInfo);
        }
        List<SnsAccountBO> mSnsAccounts = new ArrayList<>();
        if (snsAccounts != null && snsAccounts.size() > 0){
            for (SnsAccountBO bo : snsAccounts){
                // Keeps accounts whose snsName matches element 0, 1 or 3 of SocialConst.snsNames
                // and whose bound and shown values are both "1"; element 2 is never matched.
                if (TextUtils.equals(bo.snsName, SocialConst.snsNames[0])
                        || TextUtils.equals(bo.snsName, SocialConst.snsNames[1])
                        || TextUtils.equals(bo.snsName, SocialConst.snsNames[3])){
                    if (TextUtils.equals(bo.bound, "1") && TextUtils.equals(bo.shown, "1")){//是否关联绑定过  0 未关联绑定 1 已关联绑定
                        mSnsAccounts.add(bo);
                    }
                }
            }
        }
        // showData becomes true on the first match among: showBirthday false with a non-empty
        // birthday, showInterest false with at least one interest, or showStar false with
        // constellation above 0. For example, showBirthday true and showInterest false with one
        // interest gives true.
        boolean showData = false;
        showData = !mAccountInfo.showBirthday && mAccountInfo.birthday != null && !TextUtils.isEmpty(mAccountInfo.birthday);
        if (!showData){
            showData = !mAccountInfo.showInterest && mAccountInfo.interests != null && mAccountInfo.interests.size() >= 1;
        }
        if (!showData){
            showData = !mAccountInfo.showStar && mAccountInfo.constellation > 0;
        }
        // No entry is added when there is nothing to show and no account passed the filter.
        if (!showData && mSnsAccounts.size() == 0){
            return;
        }
        // With the switch on, the entry waits until the adapter has items; loadCallback calls this
        // method again once data arrives.
        if (PrefsStore.getInstance(AppState.application).isUserFunctionSwitchOn(AccountManager2.INSTANCE.getUserId())
                && (adapter == null || adapter.getItemCount() == 0)) return;
        int position = 0;
        HomeItemCache cache = HomeItemCache.getInstance();
        String key = HomePageDataMgr.getAnchorPageDataKey(userId, pageId);
        IndexMap map = cache.slots.get(key);
        if (null == map) {
            map = new IndexMap(key);
            cache.slots.put(key, map);
        }
        ArrayList<VideoEntry> entries = (ArrayList<VideoEntry>)map.items;
        // The returned index is used directly on entries, so it must count positions in this same
        // list, with -1 meaning there is no rank 1073 entry yet.
        int index = HomePageDataMgr.Holder.INSTANCE.indexOfType(key, 1073);
        if (index == -1){
            if (entries.size() > 0){
                // Stops at the first entry whose rank is not 1070, 1071 or 1072, so the new entry
                // goes right after that leading run. For ranks [1070, 1071, 900], position ends at
                // 2; if every entry is in the run, position equals size and the entry is appended.
                for (; position < entries.size(); position ++){
                    VideoEntry entry = entries.get(position);
                    boolean error = !(entry.rank == 1070
                            || entry.rank == 1072
                            || entry.rank == 1071);
                    if (error) {
                        break;
                    }
                }
                VideoEntry entry = new VideoEntry();
                entry.rank = 1073;
                entry.payload = mSnsAccounts;
                entries.add(position, entry);
            }else {
                VideoEntry entry = new VideoEntry();
                entry.rank = 1073;
                entry.payload = mSnsAccounts;
                entries.add(entry);
            }
        }else {
            // An existing entry only gets a new payload, so repeated calls keep a single rank 1073
            // entry.
            VideoEntry entry = entries.get(index);
            entry.payload = mSnsAccounts;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values already set through updateAccountData before onCreate are kept; otherwise they
        // come from the "account" and "sns" arguments.
        userId = getArguments() != null ? getArguments().getString("uid") : null;
        if (accountInfo == null){
            accountInfo = getArguments().getParcelable("account");
        }
        if (snsAccounts == null){
            snsAccounts = getArguments().getParcelableArrayList("sns");
        }
        // A missing "key_canclick" argument defaults to 1, which means clickable.
        canClick = getArguments().getInt("key_canclick", 1) == 1;

        // The loader captures userId and accountInfo as they are at this point, and onViewCreated
        // uses it to start the batch.
        pageLoader = new TopNortaVexLoader(mBaseHandler, userId, accountInfo);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is built only once and reused by later onCreateView calls, so the adapter
        // is created and registered with dataMgr a single time per instance.
        if(mRootView == null){
            mRootView = inflater.inflate(R.layout.fra_personal_page, container, false);

            ((NoOnClickViewGroup)mRootView).setOnclick(canClick);

            recyclerView = (RecyclerView)mRootView.findViewById(R.id.personal_recycler_view);
            emptyView = (TextView)mRootView.findViewById(R.id.personal_no_result);

            adapter = new PersonalAdapter(act, pageId, userId);

            adapter.setVideoAdapterListener(videoAdapterListener);
            // The same key is used in onDestroy to remove the listener, so userId and pageId must
            // not change in between.
            dataMgr.addListener(HomePageDataMgr.getAnchorPageDataKey(userId, pageId), adapter);

            recyclerView.setLayoutManager(new GridLayoutManager(act, 3));

            recyclerView.addItemDecoration(new PersonalItemDecoration());

            recyclerView.setAdapter(adapter);

            recyclerView.addOnScrollListener(new AnchorScrollListener(this));
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Resets the pending count and empties all three loader lists so nothing left over from
        // this page stays queued.
        if(pageLoader != null) {
            pageLoader.pendingCount = 0;
            pageLoader.items.clear();
            pageLoader.cards.clear();
            pageLoader.results.clear();
        }
        if(dataMgr != null) {
            dataMgr.removeListener(HomePageDataMgr.getAnchorPageDataKey(userId, pageId), adapter);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stops a second batch from starting while the first is still outstanding; loadCallback
        // clears the flag.
        if(!dataRequested) {
            dataRequested = true;

            TopNortaVexLoader loader = pageLoader;
            PersonalFraCallback callback = new PersonalFraCallback(this);
            DataLoadListener listener = loadCallback;
            // With an empty uid no request is made and dataRequested stays true.
            if (!TextUtils.isEmpty(loader.uid)) {
                loader.pendingRequest = callback;
                loader.callback = listener;
                loader.pendingCount = 0;
                loader.items.clear();
                loader.cards.clear();
                loader.results.clear();
                // Six requesters are queued for the uid, and pendingCount is set to six before any
                // of them loads.
                loader.items.add(new TableNames(loader.uid));
                loader.items.add(new TopContributeLoader(loader.uid));
                loader.items.add(new ContributorLoader(loader.uid));
                loader.items.add(new GroupListLoader(loader.uid));
                loader.items.add(new ProfileLoader(loader.uid));
                loader.items.add(new StringListLoader(loader.uid));
                List<CardRequester> requests = loader.items;
                if (requests != null && !requests.isEmpty()) {
                    loader.pendingCount = loader.items.size();
                    System.currentTimeMillis();
                    // The batch id comes from the loader's hashCode; registerKey comes before the
                    // loads and flushKey after, so every request in this batch is tagged with the
                    // same id.
                    String batchId = "" + loader.hashCode();
                    HttpRequestBatcher.INSTANCE.registerKey(batchId);
                    //倒序取出并发起全部请求
                    for (int i = loader.items.size() - 1; i >= 0; i--) {
                        CardRequester request = loader.items.remove(i);
                        if (request != null) {
                            request.load(true, batchId, loader.handler, loader);
                        }
                    }
                    HttpRequestBatcher.INSTANCE.flushKey(batchId);
                }
            }
        }
    }

}
