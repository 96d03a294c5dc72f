/*
 * Starts screen recording of the watched live stream when the view is tapped. If the owner's
 * screenRecordDisabled flag is set, it only shows a toast. Otherwise it creates the recorder in
 * the owner's muteController on the first tap and reuses it afterwards. It then reports the event,
 * marks the current user as recording and calls start. If no activity can handle the start, it
 * shows a failure toast.
 */
package com.torrovex.video.chat.activity;

import android.content.ActivityNotFoundException;
import android.view.View;

import base.app.account.session.UserSession;
import base.app.stats.EventTracker;
import app.context.AppState;
import app.chat.media.ToastUtil;
import app.dialog.bind.FollowManager;
import app.chat.media.ScreenRecorder;

import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.livesdk.R;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.view.RecordDialog;

public class ChatFraWatchLive$14
  implements View.OnClickListener
{
  public final ChatFraWatchLive owner;

  public ChatFraWatchLive$14(ChatFraWatchLive owner)
  {
    this.owner = owner;
  }
  
  public void onClick(View view)
  {
    boolean disabled = this.owner.screenRecordDisabled;
    if (disabled)
    {
      ToastUtil.showToast(AppState.application, this.owner.playerActivity.getString(R.string.record_disable), 0);
      return;
    }
    EventTracker.report(1714);
    if (this.owner.muteController == null) {
      // Uses the active player's view when all three checks pass; otherwise it falls back to the
      // player holder of the activity's current fragment.
      if ((this.owner.hasActivePlayer()) && (this.owner.getActivePlayer() != null) && (this.owner.getActivePlayer().playerView != null)) {
        this.owner.muteController = new ScreenRecorder(this.owner.playerActivity, this.owner, this.owner.getActivePlayer().playerView);
      } else {
        LiveVideoPlayerActivity activity = this.owner.playerActivity;
        this.owner.muteController = new ScreenRecorder(activity, false, this.owner, activity.currentFragment.getPlayerHolder());
      }
    }
    RecordDialog.reportRecordEvent(1, this.owner.liveId, UserSession.instance.getUserId(), 0L, 2, 2);
    FollowManager.getInstance(this.owner.playerActivity).setRecording(UserSession.instance.getUserId(), true);
    try
    {
      // Only ActivityNotFoundException is caught here, where it is logged and shown as a failure
      // toast; any other exception reaches the caller.
      this.owner.muteController.start(this.owner.playerActivity);
    }
    catch (ActivityNotFoundException e)
    {
      KewlLiveLogger.log(e.toString());
      ToastUtil.showToast(AppState.application, this.owner.playerActivity.getString(R.string.start_record_fail), 0);
    }
  }
}
