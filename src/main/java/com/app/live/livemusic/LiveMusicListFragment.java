/*
 * Shows the favourite music list of a LiveMusicManager with a player bar, a repeat-mode toggle and
 * an embedded picker for local music. The manager must be handed in through setLiveMusicManager
 * before the view is created: initView reads its list, current song, volume and repeat mode, and
 * registers the player view and musicProgressChangeCallBack for events, which onDestroy
 * unregisters. Row clicks and player controls are forwarded to the manager, whose callbacks then
 * refresh the adapter and show or hide the player. Choosing local music places a
 * LiveMusicLocalMusicListFragment in local_fra_layout; its result replaces the favourite list and
 * the child is removed again.
 */
package com.app.live.livemusic;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

import app.jsbridge.StatReporter;

import com.app.livesdk.R;
import com.app.user.fra.BaseFra;
import com.app.view.LowMemImageView;

import java.util.ArrayList;

import app.context.AppState;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;

public class LiveMusicListFragment extends BaseFra implements View.OnClickListener,
        MusicPlayerView.PlayViewClickCallBack {

      private LowMemImageView mBackImg;

      private LowMemImageView mAddImg;

      private TextView mAddBigTv;

      /**
       * Container for the child picker fragment; visible only while that child is attached.
       */
      private FrameLayout mLocalFra;

      /**
       * Holds the list and its header; setRecyViewHeight changes the margins of this container,
       * not the RecyclerView itself.
       */
      private ViewGroup mMusicListFra;

      private RecyclerView mMusicRecyclerView = null;

      private TextView mMusicListNum;

      private TextView mMusicRepeat;

      private LiveMusicRecyAdapter liveMusicRecyAdapter;

      /**
       * Null until setLiveMusicManager is called and cleared again in onDestroy; most handlers
       * check it, but refreshListView, refreshMusicList and startPlayMusic use it directly.
       */
      private LiveMusicManager liveMusicManager;

      private MusicPlayerView musicPlayerView;

      /**
       * Non-null exactly while the picker is shown: set in switchToLocalFra and cleared in
       * hideLocalFra, and onBackKeyPressed uses it to decide whether back is consumed.
       */
      private LiveMusicLocalMusicListFragment liveMusicLocalMusicListFragment;

      private LowMemImageView mEmptyImg;

      private final static String TIP_EMPTY_URL = "https://static.example/cloudres/android/live_music_empty.png";

      /**
       * Asked to dismiss when the back image is tapped; nothing happens if it was never set.
       */
      private OnMusicFraStateCallBack onMusicFraStateCallBack;

      /**
       * Detaches the picker, hides its container and drops the reference; the lifecycle guards
       * skip child-fragment transactions once the host activity or this fragment is gone.
       */
      private void hideLocalFra() {
          if (!isActivityAlive() || !isAdded()) {
              return;
          }
          if (liveMusicLocalMusicListFragment == null) {
              return;
          }
          if (musicPlayerView != null) {
              musicPlayerView.showOrHideVolumeView(false);
          }
          // commitAllowingStateLoss lets this run after state has been saved, at the cost that the
          // removal may not survive a state restore.
          getChildFragmentManager().beginTransaction()
                  .remove(liveMusicLocalMusicListFragment).commitAllowingStateLoss();
          mLocalFra.setVisibility(View.GONE);
          liveMusicLocalMusicListFragment = null;
      }

      private void initView() {
          mRootView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  //恢复音量的UI
                  if (musicPlayerView != null) {
                      musicPlayerView.showOrHideVolumeView(false);
                  }
              }
          });
          mBackImg = (LowMemImageView) mRootView.findViewById(R.id.livemusic_back_img);
          mAddImg = (LowMemImageView) mRootView.findViewById(R.id.livemusic_add_img);
          mAddBigTv = (TextView) mRootView.findViewById(R.id.livemusic_add_music_tv);
          mLocalFra = (FrameLayout) mRootView.findViewById(R.id.local_fra_layout);
          mMusicListFra = (ViewGroup) mRootView.findViewById(R.id.musiclist_layout);
          mMusicListNum = (TextView) mRootView.findViewById(R.id.totle_num_tv);
          mMusicRepeat = (TextView) mRootView.findViewById(R.id.play_mode_tv);
          musicPlayerView = (MusicPlayerView) mRootView.findViewById(R.id.music_player);
          mEmptyImg = (LowMemImageView) mRootView.findViewById(R.id.empty_img);
          // The drawable resource is passed alongside the URL to loadImageWithCallback, with a
          // null callback.
          mEmptyImg.loadImageWithCallback(TIP_EMPTY_URL, R.drawable.icon_autoreply_input_face_normal, null);
          musicPlayerView.setVisibility(View.GONE);

          mMusicRecyclerView = (RecyclerView) mRootView.findViewById(R.id.localmusic_recyclerview);
          mMusicRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
          mMusicRecyclerView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  //恢复音量的UI
                  if (musicPlayerView != null) {
                      musicPlayerView.showOrHideVolumeView(false);
                  }
              }
          });
          // Starts with no bottom margin because the player is hidden at this point; the margin is
          // added below only if a song is already current.
          setRecyViewHeight(false);
          liveMusicRecyAdapter = new LiveMusicRecyAdapter(getContext(), new LiveMusicRecyAdapter.LiveMusicCallBack() {
              @Override
              public void onClickButton(MusicBean bean) {
                  StatReporter.reportActivity(1639);

                  LiveMusicManager.log("LiveMusicListFragment --> onClickButton start");
                  if (liveMusicManager != null) {
                      // Tapping the button of the song already playing (same id) does nothing,
                      // whereas onClickItem below always calls startPlayMusic, even for the
                      // current song.
                      if (liveMusicManager.getCurPlayBean() != null && liveMusicManager.getCurPlayBean().getId() == bean.getId()) {
                          return;
                      }
                      startPlayMusic(bean);
                  }
              }

              @Override
              public void onClickItem(MusicBean bean) {
                  startPlayMusic(bean);
              }

              @Override
              public void onDeleteMusic(MusicBean bean) {
                  if (bean == null)
                      return;

                  LiveMusicManager.log("LiveMusicListFragment --> onDeleteMusic musicBean: " + bean.getDataPath());
                  //恢复音量的UI
                  if (musicPlayerView != null) {
                      musicPlayerView.showOrHideVolumeView(false);
                  }
                  if (liveMusicManager != null) {
                      liveMusicManager.deleteFavoriteMusic(bean);
                  }
              }
          });
          mMusicRecyclerView.setAdapter(liveMusicRecyAdapter);
          // Without a manager at view creation, none of the click listeners or callbacks are wired
          // and the list stays empty.
          if (liveMusicManager != null) {
              mBackImg.setOnClickListener(this);
              mAddImg.setOnClickListener(this);
              mAddBigTv.setOnClickListener(this);
              mMusicRepeat.setOnClickListener(this);
              musicPlayerView.setPlayViewClickCallBack(this);
              liveMusicRecyAdapter.setData(liveMusicManager.getFavoriteMusicLists());
              // The player view is registered as its own progress listener here and unregistered
              // in onDestroy, alongside musicProgressChangeCallBack.
              liveMusicManager.addMusicProgressChangeCallBack(musicPlayerView);
              refreshListView();
              repeatBtChange(liveMusicManager.getRepeatMode());
              if (liveMusicManager.getCurPlayBean() != null) {
                  musicPlayerView.setVisibility(View.VISIBLE);
                  musicPlayerView.loadMusic(liveMusicManager.getCurPlayBean());
                  musicPlayerView.setMusicVolume(liveMusicManager.getMusicVolume());
                  setRecyViewHeight(true);
              }
              liveMusicManager.addMusicProgressChangeCallBack(musicProgressChangeCallBack);
          }
      }

      public static LiveMusicListFragment newInstance() {
          LiveMusicListFragment fragment = new LiveMusicListFragment();
          LiveMusicManager.log("LiveMusicListFragment --> newInstance");
          return fragment;
      }

      /**
       * Empty state (null or zero favourites): shows the large add text and the empty image, hides
       * the list, the small add button and the player, and drops the bottom margin. The non-empty
       * branch leaves player visibility alone, since that is driven by the current song.
       */
      private void refreshListView() {
          if (liveMusicManager.getFavoriteMusicLists() == null || liveMusicManager.getFavoriteMusicLists().size() <= 0) {
              mAddBigTv.setVisibility(View.VISIBLE);
              mAddImg.setVisibility(View.GONE);
              mMusicListFra.setVisibility(View.GONE);
              musicPlayerView.setVisibility(View.GONE);
              mEmptyImg.setVisibility(View.VISIBLE);
              setRecyViewHeight(false);
          } else {
              mAddBigTv.setVisibility(View.GONE);
              mMusicListFra.setVisibility(View.VISIBLE);
              mMusicListNum.setText(ResourceProvider.getInstance().getString(R.string.live_music_fra_total_num, liveMusicManager.getFavoriteMusicLists().size()));
              mAddImg.setVisibility(View.VISIBLE);
              mEmptyImg.setVisibility(View.GONE);
          }
      }

      /**
       * Stores the list in the manager first, then binds the adapter from the manager's copy so
       * both hold the same contents.
       */
      private void refreshMusicList(ArrayList<MusicBean> musicBeans) {
          liveMusicManager.setFavoriteMusicLists(musicBeans);
          liveMusicRecyAdapter.setData(liveMusicManager.getFavoriteMusicLists());
          liveMusicRecyAdapter.notifyDataSetChanged();
          refreshListView();
      }

      /**
       * Stores the mode in the manager and updates the label and a 13 dp square left icon. Values
       * other than 1, 2 or 3 change nothing.
       */
      private void repeatBtChange(int repeatMode) {
          if (liveMusicManager == null) {
              return;
          }
          switch (repeatMode) {
              //全部循环
              case 2:
                  liveMusicManager.setRepeatMode(2);
                  mMusicRepeat.setText(R.string.live_music_fra_repeat_loop);
                  Drawable drawable = ResourceProvider.getInstance().getDrawable(R.drawable.live_music_repaet_loop);
                  int repeatDrawableWh = DensityUtil.dpToSize(13.0F);
                  drawable.setBounds(0, 0, repeatDrawableWh, repeatDrawableWh);
                  mMusicRepeat.setCompoundDrawables(drawable, null, null, null);
                  mMusicRepeat.setCompoundDrawablePadding(2);
                  break;
              //单曲循环
              case 1:
                  liveMusicManager.setRepeatMode(1);
                  mMusicRepeat.setText(R.string.live_music_fra_repeat_single);
                  Drawable drawable1 = ResourceProvider.getInstance().getDrawable(R.drawable.live_music_repaet_single);
                  int repeatDrawableWh1 = DensityUtil.dpToSize(13.0F);
                  drawable1.setBounds(0, 0, repeatDrawableWh1, repeatDrawableWh1);
                  mMusicRepeat.setCompoundDrawables(drawable1, null, null, null);
                  mMusicRepeat.setCompoundDrawablePadding(2);
                  break;
              //随机播放
              case 3:
                  liveMusicManager.setRepeatMode(3);
                  mMusicRepeat.setText(R.string.live_music_fra_repeat_random);
                  Drawable drawable2 = ResourceProvider.getInstance().getDrawable(R.drawable.live_music_repaet_random);
                  int repeatDrawableWh2 = DensityUtil.dpToSize(13.0F);
                  drawable2.setBounds(0, 0, repeatDrawableWh2, repeatDrawableWh2);
                  mMusicRepeat.setCompoundDrawables(drawable2, null, null, null);
                  mMusicRepeat.setCompoundDrawablePadding(2);
                  break;
          }
      }

      /**
       * 设置列表高度
       */
      private void setRecyViewHeight(boolean isShow) {
          FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
          // 123 dp of bottom space is reserved for the player bar when it is visible; the 70 dp
          // top margin applies in both cases.
          layoutParams.bottomMargin = isShow ? DensityUtil.dpToPx(123.0F) : 0;
          layoutParams.topMargin = DensityUtil.dpToPx(70.0F);
          mMusicListFra.setLayoutParams(layoutParams);
      }

      private void startPlayMusic(MusicBean musicBean) {
          //恢复音量的UI
          if (musicPlayerView != null) {
              musicPlayerView.showOrHideVolumeView(false);
          }
          // A result of -20 shows the live_music_deleted toast; any other result is ignored here.
          int result = liveMusicManager.startPlay(musicBean);
          if (result == -20) {
              ToastUtils.showResource(AppState.getContext(), R.string.live_music_deleted, Toast.LENGTH_SHORT);
          }
      }

      private void switchToLocalFra() {
          if (!isActivityAlive() || !isAdded()) {
              return;
          }
          // The picker receives the current favourites; on success, the returned list replaces
          // them and the picker is removed in that order, so the list is refreshed before the
          // child disappears.
          liveMusicLocalMusicListFragment = LiveMusicLocalMusicListFragment.newInstance(liveMusicManager.getFavoriteMusicLists(), new LiveMusicLocalMusicListFragment.LocalMusicSelectCallBack() {
              @Override
              public void onLocalMusicSelectSuccess(ArrayList<MusicBean> musicBeans) {
                  refreshMusicList(musicBeans);
                  hideLocalFra();
              }
          });
          getChildFragmentManager().beginTransaction()
                  .replace(R.id.local_fra_layout, liveMusicLocalMusicListFragment).commitAllowingStateLoss();
          mLocalFra.setVisibility(View.VISIBLE);
      }

      /**
       * Registered with the manager in initView. Every event that changes what a row shows calls
       * notifyDataSetChanged on the adapter.
       */
      public LiveMusicManager.MusicProgressChangeCallBack musicProgressChangeCallBack = new LiveMusicManager.MusicProgressChangeCallBack() {
          @Override
          public void onMusicChanged(MusicBean musicBean) {
              if (liveMusicRecyAdapter != null) {
                  liveMusicRecyAdapter.notifyDataSetChanged();
              }
          }

          @Override
          public void onStartMusic(MusicBean musicBean) {
              if (liveMusicRecyAdapter != null) {
                  liveMusicRecyAdapter.notifyDataSetChanged();
              }
              // A null bean means nothing is playing: the player bar is hidden and the list
              // regains its full height.
              if (musicBean != null) {
                  musicPlayerView.loadMusic(musicBean);
                  musicPlayerView.setVisibility(View.VISIBLE);
                  setRecyViewHeight(true);
                  musicPlayerView.setMusicVolume(liveMusicManager.getMusicVolume());
              } else {
                  musicPlayerView.setVisibility(View.GONE);
                  setRecyViewHeight(false);
              }
          }

          @Override
          public void onDeleteMusic(MusicBean musicBean) {
              liveMusicRecyAdapter.notifyDataSetChanged();
              // Also re-checks the empty state so that deleting the last favourite switches to the
              // add prompt.
              refreshListView();
          }

          @Override
          public void onProgressChanged(long time) {

          }
      };

      /**
       * 点击 返回按钮
       *
       * @return True，Fragment处理了返回键；False 返回键未被处理
       */
      public boolean onBackKeyPressed() {
          // The child's onBack decides what happens next; this fragment only reports the key as
          // handled while the picker exists.
          if (liveMusicLocalMusicListFragment != null) {
              liveMusicLocalMusicListFragment.onBack();
              return true;
          } else {
              return false;
          }
      }

      @Override
      public void onClick(View v) {
          if (musicPlayerView != null) {
              musicPlayerView.showOrHideVolumeView(false);
          }
          // Every click first closes the volume popup, then dispatches on which view was tapped.
          if (v == mAddImg || v == mAddBigTv) {
              switchToLocalFra();
          } else if (v == mBackImg) {
              if (onMusicFraStateCallBack != null) {
                  onMusicFraStateCallBack.dismiss();
              }
          } else if (mMusicRepeat == v) {
              int repeatMode = liveMusicManager.getRepeatMode();
              // Cycles the mode 1, 2, 3 and back to 1: for example, mode 3 plus one gives 4, which
              // wraps to 1.
              repeatMode = repeatMode + 1;
              if (repeatMode == 4) {
                  repeatMode = 1;
              }
              repeatBtChange(repeatMode);
          }
      }

      @Override
      public void onCreate(@Nullable Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
      }

      @Nullable
      @Override
      public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
          // mRootView must be assigned before initView, which looks up every child view from it.
          mRootView = inflater.inflate(R.layout.fra_live_music_list, container, false);
          initView();
          return mRootView;
      }

      @Override
      public void onDestroy() {
          super.onDestroy();
          if (liveMusicManager != null) {
              liveMusicManager.removeMusicProgressChageCallBack(musicPlayerView);
              liveMusicManager.removeMusicProgressChageCallBack(musicProgressChangeCallBack);
          }
          liveMusicManager = null;
      }

      @Override
      public void pauseMusic() {
          if (liveMusicManager != null) {
              liveMusicManager.pauseMusic();
          }
      }

      @Override
      public void startMusic() {
          if (liveMusicManager != null) {
              // Resume from the player view goes through resumePushLiveMusic rather than a plain
              // start.
              liveMusicManager.resumePushLiveMusic();
          }
      }

      @Override
      public void onProgressChange(long progress) {
          if (liveMusicManager != null) {
              liveMusicManager.onProgressChange(progress);
          }
      }

      @Override
      public void onMusicVolumeChange(int volume) {
          if (liveMusicManager != null) {
              liveMusicManager.setMusicVolume(volume);
          }
      }

      /**
       * Must be called before onCreateView for the list and controls to be wired; setting it later
       * does not re-run initView.
       */
      public void setLiveMusicManager(LiveMusicManager liveMusicManager) {
          this.liveMusicManager = liveMusicManager;
      }

      public void setOnMusicFraStateCallBack(OnMusicFraStateCallBack onMusicFraStateCallBack) {
          this.onMusicFraStateCallBack = onMusicFraStateCallBack;
      }


      /**
       * Implemented by the host to close this fragment when the back image is tapped.
       */
      public interface OnMusicFraStateCallBack {
          void dismiss();
      }
}
