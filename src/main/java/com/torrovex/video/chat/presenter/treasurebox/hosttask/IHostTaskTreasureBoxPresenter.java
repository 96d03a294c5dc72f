/*
 * Contract for the host task treasure box presenter: handle a click on the task, count gift and
 * task progress, reload or redraw the progress view, set whether a task is active, show or dismiss
 * its dialogs, and destroy on a lifecycle's ON_DESTROY event.
 */
package com.torrovex.video.chat.presenter.treasurebox.hosttask;

import android.annotation.SuppressLint;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.msgcontent.BonusTaskMsgContent;
import com.torrovex.video.chat.presenter.IViewPresenter;
import com.live.immsgmodel.GiftMsgContent;

public interface IHostTaskTreasureBoxPresenter extends IViewPresenter {
   void onTaskClick();

   void onGiftReceived(GiftMsgContent giftMsgContent);

   void dismissDialogs();

   void refreshTask();

   @Override
   @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
   void destroy();

   void onTaskProgress();

   @SuppressLint({"SetTextI18n"})
   void updateProgressView();

   void setTaskActive(boolean aBoolean);

   void showReceiveDialog(BonusTaskMsgContent bonusTaskMsgContent);
}
