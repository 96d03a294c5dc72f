/*
 * Handles the reply to a seat apply or refresh request on the main thread. It updates the audience
 * control's request flag, its apply-list dialog and the host's apply state, and shows a toast for
 * the outcome. A reply that is not a GroupApplyRequest.ApplyResult only releases the request flag.
 * A successful apply (status 200, result 1) marks the dialog as applied and returns early. Every
 * other ApplyResult, including replies to non-apply requests, ends by resetting the dialog's
 * applyState to 0.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import app.context.AppState;
import app.live.group.GroupApplyRequest;
import app.ui.toast.ToastUtils;
import app.resources.ResourceProvider;

import com.app.livesdk.R;
import com.torrovex.video.chat.activity.ChatFraWatchLive;

public class BeamApplyResultTask implements Runnable {
  public final BeamApplyResultCallback callback;
  public final Object response;

  public BeamApplyResultTask(BeamApplyResultCallback callback, Object response) {
    this.callback = callback;
    this.response = response;
  }

  @Override
  public void run() {
    // Released before anything else, so requestJoin accepts a new request even when the response
    // turns out to be unusable.
    this.callback.control.requesting.compareAndSet(true, false);
    if (response instanceof GroupApplyRequest.ApplyResult) {
      GroupApplyRequest.ApplyResult result = (GroupApplyRequest.ApplyResult) response;

      // joining is the request flag given to requestJoin; replies to requests sent with false show
      // no toast here.
      if (result.status == 200 && this.callback.joining) {
        if (result.result == 1) {
          // 申请成功
          if(callback.control.applyListDialog != null){
            callback.control.applyListDialog.applyState =1;
            callback.control.applyListDialog.refreshApplyViews(true);
          }
          // Voice mode and video mode show different success texts.
          if (this.callback.control.isVoiceMode()) {
            //申请成功
            ToastUtils.showText(
                AppState.application,
                ResourceProvider.getInstance().getString(R.string.nine_free_audience_con), 0
            );
          } else {
            ToastUtils.showText(
                AppState.application,
                ResourceProvider.getInstance().getString(R.string.co_broadcast_apply_send_success), 0
            );
          }
          return;
        }
        // Every apply failure under status 200 first tells the host that no apply is pending.
        if (callback.control.liveHost != null) {
          ((ChatFraWatchLive) callback.control.liveHost).setApplyState(false);
        }
        if (result.result == -1000) {
          //已有人加入(准备好)
          ToastUtils.showText(
                  AppState.application,
                  ResourceProvider.getInstance().getString(R.string.nine_free_audience_apply_havepeo), 0
          );
        } else if (result.result == -1001) {
          //申请失败，录制模式不对
          ToastUtils.showText(
                  AppState.application,
                  ResourceProvider.getInstance().getString(R.string.nine_free_audience_apply_modelwrong), 0
          );
        } else if (result.result == -1002) {
          // 纠正一下没有及时更新的坑位状态
          if (callback.control.seats != null && callback.position >= 0
              && callback.position < callback.control.seats.size() && callback.control.isVoiceMode()) {
            // Runs only in voice mode and for a position inside the seat list. The position is the
            // raw location given to requestJoin, not the reordered index sent to the server. A
            // curPosition of 1 marks the seat as started, any other value clears it, and
            // removeView refreshes that seat.
            boolean pendingFlag = result.curPosition == 1;
            callback.control.seats.get(callback.position).started = pendingFlag;
            callback.control.seatListener.removeView(callback.position);
          }
          // 申请失败，位置不对
          ToastUtils.showText(
                  AppState.application,
                  ResourceProvider.getInstance().getString(R.string.nine_free_audience_apply_positionwrong),
                  0
          );
        } else {
          ToastUtils.showText(
                  AppState.application,
                  ResourceProvider.getInstance().getString(R.string.co_broadcast_apply_send_fail), 0
          );
        }
      } else if (result.status == 1008 && this.callback.joining) {
        // Status 1008 gets its own toast; any other status falls through to the generic failure
        // toast below.
        if (callback.control.liveHost != null) {
          ((ChatFraWatchLive) callback.control.liveHost).setApplyState(false);
        }
        ToastUtils.showText(
                AppState.application,
                ResourceProvider.getInstance().getString(R.string.vcall_forbid_live), 0
        );
      } else if (this.callback.joining) {
        if (callback.control.liveHost != null) {
          ((ChatFraWatchLive) callback.control.liveHost).setApplyState(false);
        }
        ToastUtils.showText(
                AppState.application,
                ResourceProvider.getInstance().getString(R.string.message_for_request_failed), 0
        );
      }
      // Reached by every ApplyResult except a successful apply; 0 is also the value
      // onApplyCancelMsg sets when the viewer's own apply is cancelled.
      if(callback.control.applyListDialog != null){
        callback.control.applyListDialog.applyState = 0;
        callback.control.applyListDialog.refreshApplyViews(true);
      }
    }
  }
}
