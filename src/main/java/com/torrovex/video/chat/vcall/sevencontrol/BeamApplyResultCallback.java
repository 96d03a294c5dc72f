/*
 * Carries the request flag and seat position of one GroupApplyRequest; on reply it ignores the
 * response code and posts a BeamApplyResultTask with the raw response to the control's main-looper
 * handler.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import app.api.ResultCallback;

public class BeamApplyResultCallback implements ResultCallback {
  public final NineBeamAudienceControl control;
  public final boolean joining;
  public final int position;

  public BeamApplyResultCallback(NineBeamAudienceControl control, boolean joining, int position) {
    this.control = control;
    this.joining = joining;
    this.position = position;
  }

  @Override
  public void onResult(int responseCode, Object obj) {
    this.control.handler.post(new BeamApplyResultTask(this, obj));
  }
}
