/*
 * Lists the device's music files and lets the user pick songs into a favourites list, capped at
 * 50, which starts from the list passed to newInstance. initView starts a background scan.
 * LiveMusicUtil reports the result through getMusicSuccess or getMusicFaild, and both post to the
 * main handler before touching any view. Picked songs are put at the head of the favourites.
 * onBack runs from the back button and again in onDestroy; it saves the favourites under
 * "config_music_list" and hands them to the select callback.
 */
package com.app.live.livemusic;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;
import com.app.notification.ActivityAct;
import com.app.user.fra.BaseFra;
import com.app.view.LowMemImageView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

import app.config4.AppConfig;
import app.context.AppState;
import app.resources.ResourceProvider;
import app.ui.toast.ThreadUtils;
import app.ui.toast.ToastUtils;
import app.pay.CommonUtils2;

public class LiveMusicLocalMusicListFragment extends BaseFra implements View.OnClickListener, LiveMusicUtil.GetMusicListCallBack {
    private RecyclerView mLocalMusicListRecyclerView = null;
    private LiveLocalMusicRecyAdapter liveLocalMusicRecyAdapter;
    private LocalMusicSelectCallBack localMusicSelectCallBack = null;
    /**
     * True from the moment a scan is posted until a result callback clears it. It is written from
     * both the main thread and the scanning thread.
     */
    private final AtomicBoolean isFindLocalMusic = new AtomicBoolean(false);
    /**
     * Runs on the IO handler so the file scan stays off the main thread. The fragment itself
     * receives the result callbacks.
     */
    public Runnable mFindLoaclMusicRunnable = new Runnable() {
        @Override
        public void run() {
            LiveMusicUtil.getMusicListFromMusicFile(LiveMusicLocalMusicListFragment.this);
        }
    };


    private LowMemImageView mBackImg;
    private TextView mEmptyTv;

    private TextView mImportMusicTv;
    private LowMemImageView mMusicDescription;

    /**
     * Songs chosen so far, newest first. The row click handler caps it at 50, and the scan
     * callbacks use it to mark songs already added.
     */
    private final ArrayList<MusicBean> mFavouriteMusicLists = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fra_live_music_local_list, container, false);
        initView();
        return mRootView;
    }

    /**
     * Shows or hides the empty-state text and the import-guide link together.
     */
    private void editViewVisible(boolean vis) {
        mEmptyTv.setVisibility(vis ? View.VISIBLE : View.GONE);
        mImportMusicTv.setVisibility(vis ? View.VISIBLE : View.GONE);
    }

    private void findLoaclMusicList() {
        // A call while a search is pending cancels that search
        boolean isFind = isFindLocalMusic.get();
        if (isFind) {
            ThreadUtils.getIoHandler().removeCallbacks(mFindLoaclMusicRunnable);
            isFindLocalMusic.set(false);
            return;
        }
        // The flag is set before posting, so a second call while the scan is pending cancels it
        // instead of starting another.
        isFindLocalMusic.set(true);
        ThreadUtils.getIoHandler().post(mFindLoaclMusicRunnable);
        // Loading is shown only if the scan is still running 30 ms later, so a quick scan finishes
        // without the indicator flashing.
        mBaseHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFindLocalMusic.get()) {
                    showLoading();
                }
            }
        }, 30);
    }


    private void initView() {
        mBackImg = mRootView.findViewById(R.id.livemusic_back_img);
        mBackImg.setOnClickListener(this);
        mEmptyTv = mRootView.findViewById(R.id.empty_tv);
        mImportMusicTv = mRootView.findViewById(R.id.tv_learn_import_music);
        mMusicDescription = mRootView.findViewById(R.id.live_music_description);
        mImportMusicTv.setOnClickListener(this);
        mMusicDescription.setOnClickListener(this);

        liveLocalMusicRecyAdapter = new LiveLocalMusicRecyAdapter(true, getContext(), new LiveLocalMusicRecyAdapter.LiveMusicCallBack() {
            @Override
            public void onClick(int position) {
                // The 50 cap is checked before the already-added test, so at 50 favourites the
                // toast shows even for a row that is already marked.
                if (mFavouriteMusicLists.size() >= 50) {
                    ToastUtils.showResource(AppState.getContext(), R.string.live_music_max_music, 0);
                    return;
                }
                MusicBean musicBean = mLiveMusicLists.get(position);
                // A row already marked is ignored, so the same song is never added twice.
                if (musicBean.isAddLocal()) {
                    return;
                }
                musicBean.setAddLocal(true);
                // Inserting at index 0 keeps the latest pick at the head of the list that onBack
                // saves and reports. notifyItemChanged then redraws only that row.
                mFavouriteMusicLists.add(0, musicBean);
                LiveMusicManager.log("onClick: mLocalMusicLists.size : " + mFavouriteMusicLists.size() + " [music : " + musicBean + " ]");
                liveLocalMusicRecyAdapter.notifyItemChanged(position);
            }
        });
        mLocalMusicListRecyclerView = mRootView.findViewById(R.id.localmusic_recyclerview);
        mLocalMusicListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mLocalMusicListRecyclerView.setAdapter(liveLocalMusicRecyAdapter);
        // The scan starts only after the adapter is attached, so the results have somewhere to go.
        findLoaclMusicList();
    }

    /**
     * Copies the caller's current favourites in, so earlier picks show as added and count toward
     * the cap. The callback later receives the final list from onBack.
     */
    public static LiveMusicLocalMusicListFragment newInstance(ArrayList<MusicBean> musicBeans, LocalMusicSelectCallBack callBack) {
        LiveMusicLocalMusicListFragment musicLocalListFragment = new LiveMusicLocalMusicListFragment();
        musicLocalListFragment.mFavouriteMusicLists.addAll(musicBeans);
        musicLocalListFragment.localMusicSelectCallBack = callBack;
        return musicLocalListFragment;
    }


    /**
     * Scan results. getMusicSuccess replaces the whole list, and the adapter's click positions
     * index into it.
     */
    private ArrayList<MusicBean> mLiveMusicLists = new ArrayList<>();

    @Override
    public void getMusicFaild(final int reason) {
        // The flag is cleared on the calling thread before posting, so a later findLoaclMusicList
        // starts a new scan rather than cancelling one.
        isFindLocalMusic.set(false);
        mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                LiveMusicManager.log("LiveMusicLocalMusicListFragment getMusicFaild: " + reason);
                // The posted work may run after the fragment is detached or its activity is gone;
                // in that case it does nothing.
                if (!(isAdded() && isActivityAlive()) || liveLocalMusicRecyAdapter == null) {
                    return;
                }
                hideLoading();
                editViewVisible(true);
            }
        });
    }

    @Override
    public void getMusicSuccess(final ArrayList<MusicBean> musicLists) {
        isFindLocalMusic.set(false);
        mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!(isAdded() && isActivityAlive()) || liveLocalMusicRecyAdapter == null) {
                    return;
                }
                hideLoading();
                // An empty result is handled like a failure: the empty text and the import link
                // appear.
                if (musicLists.size() <= 0) {
                    editViewVisible(true);
                    return;
                }
                editViewVisible(false);
                mLiveMusicLists = musicLists;
                LiveMusicManager.log("LiveMusicLocalMusicListFragment getMusicSuccess: " + musicLists.size());
                // Marks each scanned song that is already a favourite, found through indexOf and
                // so through MusicBean equality. For example, favourite B in scan [A,B,C] marks
                // position 1 as added.
                for (int i = 0; i < mFavouriteMusicLists.size(); i++) {
                    MusicBean musicBean = mFavouriteMusicLists.get(i);
                    int pos = mLiveMusicLists.indexOf(musicBean);
                    if (pos != -1) {
                        mLiveMusicLists.get(pos).setAddLocal(true);
                    }
                }
                liveLocalMusicRecyAdapter.setData(mLiveMusicLists);
            }
        });
    }

    public void onBack() {
        // Each bean's toString becomes one string element. LiveMusicManager parses every element
        // back with new JSONObject, so that text must be a JSON object.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < mFavouriteMusicLists.size(); i++) {
            jsonArray.put(mFavouriteMusicLists.get(i).toString());
        }
        LiveMusicManager.log("LiveMusicLocalMusicListFragment onBack: " + jsonArray.toString());
        AppConfig.getInstance().putString("config_music_list", jsonArray.toString());
        if (localMusicSelectCallBack != null) {
            localMusicSelectCallBack.onLocalMusicSelectSuccess(mFavouriteMusicLists);
        }
        // Drops a scan that has not started yet. A scan already running still calls back, and the
        // isAdded check then stops it from touching views.
        ThreadUtils.getIoHandler().removeCallbacks(mFindLoaclMusicRunnable);
        hideLoading();
    }

    @Override
    public void onClick(View v) {
        if (mBackImg == v) {
            onBack();
        } else if (mImportMusicTv == v || mMusicDescription == v) {
            // The import link and the description icon both open the same in-app web guide, whose
            // URL is built by prefixing a relative path. Nothing opens when the fragment has no
            // context.
            Context context = getContext();
            if (context != null) {
                String url = "/app/music-guide/dist/index.html";
                String fullUrl = CommonUtils2.appendPrefixAndString(new StringBuilder(), url);
                String title = ResourceProvider.getInstance().getString(R.string.local_music_how_to_import_music);
                ActivityAct.launchWithTitleText(context, fullUrl, title);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Saving and reporting run here as well, so the picks are stored however the fragment goes
        // away. If the back button already ran onBack, the save and the callback happen again.
        onBack();
        hideLoading();
        super.onDestroy();
    }

    /**
     * Receives the whole favourites list, newest first, each time onBack runs.
     */
    public interface LocalMusicSelectCallBack {
        void onLocalMusicSelectSuccess(ArrayList<MusicBean> favouriteMusicLists);
    }
}
