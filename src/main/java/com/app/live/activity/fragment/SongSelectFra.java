/*
 * Fragment for picking background music for a short video. It can also set how loud that music
 * plays against the original sound. onCreate reads a MusicInfo from the arguments and takes the
 * screen mode from its source; mode 1 shows back controls, and any other mode shows a volume bar
 * and the current song. onCreateView and initView build the views. onViewCreated then picks a
 * BgmManager, wires the SongAdapter and starts loadSongs when no tracks are cached; results come
 * back through SongLoadCallback and LoadResultTask. The volume fields are shared with
 * applyMusicToActivity, which pushes the choice to a VideoEditActivity.
 */
package com.app.live.activity.fragment;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.common.http.HttpManager;
import com.app.live.activity.ShortVideoRecorderActivity;
import com.app.live.activity.VideoEditActivity;
import com.app.live.uicommon.R;
import com.app.shortvideo.view.adapter.SongAdapter;
import com.app.shortvideo.view.ui.MusicEditBar;
import com.app.shortvideo.view.ui.SoundSeekBar;
import com.app.user.account.AccountManager2;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralviria.recordlib.service.util.ClickBlocker;
import com.ralviria.recordlib.service.util.MediaEditHelper;

import app.audio.BgmManager;
import app.audio.TrackListCallback;
import app.context.AppState;
import app.live.listener.SongSelectRefreshListener;
import app.media.model.ContentItem;
import app.ui.toast.ToastUtils;
import app.user.callbacks.UiHelper;
import app.video.BgmListRequest;
import app.resources.ResourceProvider;

public class SongSelectFra extends EditBaseFra implements BgmManager.TrackActionListener, View.OnClickListener {

    public static final int DEFAULT_CODE = 0;
    /**
     * Live seek-bar level as a fraction from 0 to 1, updated on every committed change, including
     * during preview.
     */
    public float bgmVolume = 0.5f;

    /**
     * When true, seek-bar changes go to the adapter's player and leave the saved volumes alone.
     */
    public boolean previewing = false;
    /**
     * When set, initView pushes the current music to the activity once, then clears the flag.
     */
    public boolean needsVolumeInit;

    @Override
    public void onEditStart() {
        // Does nothing without an activity; the work is posted to the handler, not run inline.
        if (this.act != null) {
            this.mBaseHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The video editor gets the music applied before playback stops and its panel
                    // closes; the recorder only gets the MusicInfo handed over.
                    if (SongSelectFra.this.act instanceof VideoEditActivity) {
                        SongSelectFra.this.applyMusicToActivity();
                        SongSelectFra.this.songAdapter.stopPlayback();
                        ((VideoEditActivity) SongSelectFra.this.act).hideFunctionFragment();
                    } else if (SongSelectFra.this.act instanceof ShortVideoRecorderActivity) {
                        SongSelectFra.this.songAdapter.stopPlayback();
                        ((ShortVideoRecorderActivity) SongSelectFra.this.act).applyMusicInfo(SongSelectFra.this.musicInfo);
                    }
                }
            });
        }
    }

    /**
     * The flag becomes LoadResultTask's refresh flag, which decides whether a blank top row may be
     * added. The loading flag is set before the request and cleared when the result task runs.
     */
    public final void loadSongs(boolean z) {
        this.loading = true;
        BgmManager repo = this.musicRepository;
        BgmListRequest request = new BgmListRequest(0, repo.requestCount, 10, new TrackListCallback(repo, new SongLoadCallback(this, z)));
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * Only a VideoEditActivity is updated. With neither originalOnly nor hasBgm set, the original
     * track goes to full volume and the default music shows. Otherwise the saved levels are
     * restored; after committing 30% with hasBgm, that means bgm 0.3 and original 0.7.
     */
    public final void applyMusicToActivity() {
        if (this.act instanceof VideoEditActivity) {
            VideoEditActivity activity = (VideoEditActivity) this.act;
            if (!this.musicInfo.originalOnly && !this.musicInfo.hasBgm) {
                getEditHelper().setOriginalVolume(1.0f);
                activity.showDefaultMusic();
                return;
            }
            activity.updateMusicInfo(this.musicInfo, this.savedBgmVolume);
            getEditHelper().setOriginalVolume(this.savedOriginalVolume);
        }
    }

    /** Takes the picked song as this screen's music. */
    public void setMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }

    /**
     * Writes under the same key onCreate reads, but does nothing when no arguments bundle exists.
     * It also leaves the musicInfo field unchanged.
     */
    public void setMusicInfoArg(MusicInfo musicInfo) {
        if (getArguments() != null) {
            getArguments().putParcelable("param_music_info", musicInfo);
        }
    }

    @Override
    public void onTrackPlayed(final ContentItem song) {
        // Playback is delegated to the repository with a callback bound to this fragment and the
        // song.
        this.musicRepository.playTrack(song, new VideoTailorCallback(this, song));
    }

    @Override
    public void onTrackAdded(ContentItem song) {
    }

    @Override
    public void onTrackUpdated(ContentItem song) {
        this.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                // The check stops a toast from showing for a fragment no longer attached to its
                // activity.
                if (SongSelectFra.this.isAdded()) {
                    SongSelectFra.this.hideLoading();
                    ToastUtils.showText(SongSelectFra.this.act, ResourceProvider.getInstance().getString(R.string.data_load_error), 0);
                }
            }
        });
    }

    @Override
    public void onTrackDeleted(ContentItem song) {
        this.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                // Unlike onTrackUpdated, this shows the spinner without checking isAdded.
                SongSelectFra.this.showLoading();
            }
        });
    }

    public View rootView;

    public final void initView() {
        PullToRefreshListView listView = this.rootView.findViewById(R.id.list_bgm);
        this.pullRefreshList = listView;
        // Only pulling up from the bottom triggers a refresh, which goes to
        // SongSelectRefreshListener.
        listView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        this.rootView.findViewById(R.id.bgm_local_music).setOnClickListener(this);
        // Back mode wires only the back controls; every other mode gets the volume bar and song
        // header below.
        if (this.sourceMode == 1) {
            this.rootView.findViewById(R.id.back_layout).setOnClickListener(this);
            this.rootView.findViewById(R.id.img_back).setOnClickListener(this);
        } else {
            this.rootView.findViewById(R.id.blank_space).setOnClickListener(this);
            this.musicEditBar = (MusicEditBar) this.rootView.findViewById(R.id.music_record_seekbar);
            this.musicEditBar.setOnSeekBarChangeListener(new SoundSeekBar.ProgressCommitListener() {
                @Override
                public void onProgressCommitted(int i) {
                    // Turns the bar position into a fraction; with a max of 100, position 30 gives
                    // 0.3, and the original track is set to 0.7.
                    float max = (float) i / SongSelectFra.this.musicEditBar.getMax();
                    // Saved levels, which applyMusicToActivity restores later, change only for a
                    // real background track outside preview.
                    if (SongSelectFra.this.musicInfo.hasBgm && !SongSelectFra.this.previewing) {
                        SongSelectFra.this.getEditHelper().setBgmVolume(max);
                        SongSelectFra.this.savedBgmVolume = max;
                        SongSelectFra.this.savedOriginalVolume = 1.0f - max;
                    }
                    SongSelectFra.this.getEditHelper().setOriginalVolume(1.0f - max);
                    // During preview the same fraction goes to both channels of the adapter's
                    // player.
                    if (SongSelectFra.this.previewing && SongSelectFra.this.songAdapter.getPlayer() != null) {
                        SongSelectFra.this.songAdapter.getPlayer().setVolume(max, max);
                    }
                    SongSelectFra.this.bgmVolume = max;
                }
            });
            int max = this.musicEditBar.getMax();
            // Runs before the bar state is read below, so it uses the saved levels as they stand,
            // 0.5 and 1.0 unless changed earlier.
            if (this.needsVolumeInit) {
                applyMusicToActivity();
                this.needsVolumeInit = false;
            }
            // Original-only music pins the bar at its max and locks it, with the bgm level at 1.0.
            if (this.musicInfo.originalOnly) {
                this.musicEditBar.setData(max);
                this.musicEditBar.setEnabled(false);
                this.bgmVolume = 1.0f;
                this.savedBgmVolume = 1.0f;
            } else {
                if (this.musicInfo.hasBgm) {
                    // Starts from the editor's current levels, so the bar matches what plays; a
                    // level of 0.4 with max 100 gives position 40, with the cast truncating.
                    float bgmVolume2 = getEditHelper().getBgmVolume();
                    this.savedBgmVolume = bgmVolume2;
                    this.bgmVolume = bgmVolume2;
                    this.savedOriginalVolume = getEditHelper().getOriginalVolume();
                    this.musicEditBar.setData((int) (this.bgmVolume * this.musicEditBar.getMax()));
                    this.musicEditBar.setEnabled(true);
                } else {
                    // Without background music the bar sits at 0 and is locked, and the original
                    // track counts as full volume.
                    this.musicEditBar.setData((int) 0);
                    this.musicEditBar.setEnabled(false);
                    this.musicEditBar.requestLayout();
                    this.savedOriginalVolume = 1.0f;
                }
            }
            this.musicIcon = (LMCommonImageView) this.rootView.findViewById(R.id.music_record_iv);
            this.musicNameView = (TextView) this.rootView.findViewById(R.id.music_record_tv);
            this.musicCircle = (BaseImageView) this.rootView.findViewById(R.id.music_circle);
            // The spinning circle shows only when some music is chosen; otherwise the default
            // music icon is used.
            if (this.musicInfo.originalOnly || this.musicInfo.hasBgm) {
                this.musicIcon.displayImage(this.musicInfo.coverUrl, R.drawable.logo, null);
                this.musicCircle.setVisibility(View.VISIBLE);
            } else {
                this.musicIcon.displayImage(this.musicInfo.coverUrl, R.drawable.live_shootvideo_music_default_ico, null);
                this.musicCircle.setVisibility(View.GONE);
            }
            // With no song name, the header reads as the "no music" text, a dash and the current
            // account's nickname.
            if (TextUtils.isEmpty(this.musicInfo.name)) {
                TextView textView = this.musicNameView;
                UiHelper.appendAndSetText(new StringBuilder().append(ResourceProvider.getInstance().getString(R.string.short_video_edit_no_music)).append("-"), AccountManager2.INSTANCE.getCurrentAccount().nickname, textView);
            } else {
                this.musicNameView.setText(this.musicInfo.name);
            }
            // Turns the icon a full circle around its own centre every 2000 ms, repeating without
            // end and restarting each turn, with linear speed.
            RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(2000);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setRepeatCount(-1);
            rotateAnimation.setRepeatMode(1);
            this.musicIcon.startAnimation(rotateAnimation);
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs.
        if (ClickBlocker.shouldBlock()) {
           return;
        }
        int id = v.getId();
        if (id == R.id.bgm_local_music) {
            // In the recorder a new local-music fragment is built on every tap. It is added over
            // the root layout in one transaction, and this fragment is hidden in a second one.
            if (this.act instanceof ShortVideoRecorderActivity) {
                ShortVideoRecorderActivity activity = (ShortVideoRecorderActivity) this.act;
                MusicInfo musicInfo = activity.musicInfo;
                musicInfo.source = 3;
                SongLocalMusicFra songLocalMusicFra = new SongLocalMusicFra();
                Bundle bundle = new Bundle();
                bundle.putParcelable("param_music_info", musicInfo);
                songLocalMusicFra.setArguments(bundle);
                activity.songLocalFragment = songLocalMusicFra;
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_right_in, 0).add(R.id.layout_root, activity.songLocalFragment).commitAllowingStateLoss();
                supportFragmentManager.beginTransaction().setCustomAnimations(0, R.anim.slide_left_out).hide(activity.songSelectFragment).commitAllowingStateLoss();
            } else if (this.act instanceof VideoEditActivity) {
                VideoEditActivity activity = (VideoEditActivity) this.act;
                // The video editor reuses its local-music fragment once built, so the source is
                // set again on the next line for later taps.
                if (activity.songLocalMusicFra == null) {
                    MusicInfo musicInfo = activity.musicInfo;
                    musicInfo.source = 3;
                    SongLocalMusicFra songLocalMusicFra = new SongLocalMusicFra();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("param_music_info", musicInfo);
                    songLocalMusicFra.setArguments(bundle);
                    activity.songLocalMusicFra = songLocalMusicFra;
                }
                activity.musicInfo.source = 3;
                activity.currentFragment = activity.songLocalMusicFra;
                if (!activity.isFinishing()) {
                    ViewGroup.LayoutParams layoutParams = activity.funcContainer.getLayoutParams();
                    if (layoutParams != null) {
                        // A fragment that shows progress fills the screen and hides allContainer;
                        // otherwise the container is full width and wraps its height.
                        if (activity.currentFragment.showProgress) {
                            layoutParams.width = -1;
                            layoutParams.height = -1;
                            activity.allContainer.setVisibility(View.GONE);
                        } else {
                            layoutParams.width = -1;
                            layoutParams.height = -2;
                            activity.allContainer.setClickable(true);
                        }
                        activity.funcContainer.setLayoutParams(layoutParams);
                    }
                    // Any exception from the transaction is printed and swallowed, so the tap
                    // itself never throws.
                    try {
                        FragmentTransaction beginTransaction = activity.getSupportFragmentManager().beginTransaction();
                        beginTransaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out);
                        beginTransaction.replace(R.id.layout_func_container, activity.currentFragment).commitAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs for both activity types once the local-music screen is started.
            this.songAdapter.resetState();
            this.songAdapter.reportAction(4, "0");
        } else if (id == R.id.ll_no_music) {
            // Resets the selection to "no music", naming it the same way initView does.
            this.musicInfo.coverUrl = "";
            this.musicInfo.name = ResourceProvider.getInstance().getString(R.string.short_video_edit_no_music) + "-" + AccountManager2.INSTANCE.getCurrentAccount().nickname;
            this.musicInfo.extraType = 0;
            this.musicInfo.originalOnly = false;
            this.musicInfo.hasBgm = false;
            // Only the recorder is told and closed; in other activities only the musicInfo fields
            // change.
            if (this.act instanceof ShortVideoRecorderActivity) {
                ShortVideoRecorderActivity activity2 = (ShortVideoRecorderActivity) this.act;
                activity2.shortVidFragment.updateBgm(false, null);
                this.act.onBackPressed();
            }
        } else if (id == R.id.blank_space || id == R.id.back_layout || id == R.id.img_back) {
            // Blank space and both back controls close the screen, then report the action.
            this.act.onBackPressed();
            this.songAdapter.reportAction(3, "0");
        }
    }

    public PullToRefreshListView pullRefreshList;
    public BaseImageView musicCircle;
    public MusicInfo musicInfo;
    public boolean loading;
    /**
     * Copied from the MusicInfo source in onCreate; -1 stays when there are no arguments.
     */
    public int sourceMode = -1;
    public float savedBgmVolume = 0.5f;
    public float savedOriginalVolume = 1.0f;
    public SongAdapter songAdapter;
    public LMCommonImageView musicIcon;
    public BgmManager musicRepository;
    public TextView musicNameView;
    public MusicEditBar musicEditBar;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments musicInfo stays null, and initView reads it in every mode but 1, so a
        // MusicInfo under this key is expected.
        if (getArguments() != null) {
            this.musicInfo = (MusicInfo) getArguments().getParcelable("param_music_info");
            this.sourceMode = this.musicInfo.source;
        }
        isSaving = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the fragment framework attaches the returned view.
        this.rootView =  inflater.inflate(R.layout.fra_short_vid_bgm, null);
        // Only one of the two stubs is inflated, matching the branch initView takes for the same
        // sourceMode.
        ViewStub viewStub = rootView.findViewById(sourceMode == 1 ? R.id.bgm_back : R.id.bgm_seekbar);
        viewStub.inflate();
        initView();
        return this.rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.songAdapter.pausePlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        SongAdapter adapter = this.songAdapter;
        // A pending play request suppresses restarting on this resume, and the flag is then
        // cleared, so it blocks one resume only.
        if (adapter.playerState != null && adapter.playerState.player != null && !adapter.playPending) {
            adapter.playerState.player.start();
        }
        adapter.playPending = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.musicRepository = null;
        // Inside the video editor its shared helper is reused, so tracks loaded there are not
        // fetched again.
        if (this.act != null && (this.act instanceof VideoEditActivity)) {
            this.musicRepository = ((VideoEditActivity) this.act).funcEditorHelper;
        }
        if (this.musicRepository == null) {
            this.musicRepository = new BgmManager(getActivity(), new MediaEditHelper(AppState.application));
        }
        this.songAdapter = new SongAdapter(this.act, this.mBaseHandler, this.musicRepository, this, this.musicInfo);
        SongAdapterListener songAdapterListener = new SongAdapterListener(this);
        songAdapter.listener = songAdapterListener;
        // pullRefreshList must already be set by initView, which runs in onCreateView before this
        // callback.
        this.pullRefreshList.setAdapter(this.songAdapter);
        this.pullRefreshList.setOnRefreshListener(new SongSelectRefreshListener(this));
        // A request goes out only when the repository has no tracks; refresh is true, so back mode
        // gets its blank top row.
        if (this.musicRepository.tracks.size() == 0) {
            showLoading();
            loadSongs(true);
        }
        this.previewing = false;
    }

    /**
     * Song choice passed between screens as a Parcelable under the "param_music_info" key.
     */
    public static class MusicInfo implements Parcelable {
        public String coverUrl = "";
        public String name = "";
        public int extraType = 0;
        public int source = -1;
        public boolean originalOnly = false;
        public boolean hasBgm = false;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Fields are written in a fixed order that the Parcel constructor reads back in
            // sequence, so adding a field means changing both.
            out.writeString(this.coverUrl);
            out.writeString(this.name);
            out.writeInt(this.extraType);
            out.writeInt(this.source);
            out.writeInt(originalOnly ? 1 : 0);
            out.writeInt(hasBgm ? 1 : 0);
        }

        public MusicInfo() {
        }

        /**
         * Parcelable requires this static creator to rebuild instances and arrays when the bundle
         * is unparcelled.
         */
        public static final Parcelable.Creator<MusicInfo> CREATOR = new Parcelable.Creator<MusicInfo>() {

            @Override
            public MusicInfo createFromParcel(Parcel source) {
                return new MusicInfo(source);
            }

            @Override
            public MusicInfo[] newArray(int size) {
                return new MusicInfo[size];
            }
        };

        public MusicInfo(Parcel in) {
            this.coverUrl = in.readString();
            this.name = in.readString();
            this.extraType = in.readInt();
            this.source = in.readInt();
            this.originalOnly = in.readByte() != 0;
            this.hasBgm = in.readByte() != 0;
        }
    }
}
