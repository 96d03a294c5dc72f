/*
 * Click handler for the host task box view. It acts only once all of the presenter's task views
 * are found. It reads the room id and opens the receive dialog for it only when the chat view's
 * onBackPressed(true) returns true. In a WATCH_LIVE room it also reports an activity statistic,
 * whatever onBackPressed returned.
 */
package com.torrovex.video.chat.presenter.treasurebox.hosttask;

import android.view.View;

import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.presenter.common.LiveType;

import app.jsbridge.StatReporter;

class HostTaskTreasureBoxPresenter$1 implements View.OnClickListener {
   public final HostTaskTreasureBoxPresenter presenter;

   public HostTaskTreasureBoxPresenter$1(HostTaskTreasureBoxPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onClick(View clickedView) {
      if (this.presenter.isViewReady()) {
         String uid = ((ChatFraBase) this.presenter.view).roomId;
         if (this.presenter.view.onBackPressed(true)) {
            this.presenter.showReceiveDialogForUid(uid);
         }

         if (this.presenter.liveType == LiveType.WATCH_LIVE) {
            StatReporter.reportActivity(1710);
         }

      }
   }
}
