/*
 * Declares the presenter contract for a live room's audience head-icon strip: adding viewers from
 * join messages, folding gift value into their contributions, resetting avatars, tracking the
 * viewer count and scroll position, and removing a viewer. destroy is bound to the ON_DESTROY
 * lifecycle event.
 */
package com.torrovex.video.chat.presenter.audiencelist;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.msgcontent.LMUserFaceResetMsgContent;
import com.torrovex.video.chat.presenter.IViewPresenter;
import com.torrovex.video.chat.recycler.HeadIcon;
import com.live.immsgmodel.GiftMsgContent;
import com.live.immsgmodel.JoinChatroomMsgContent;

import java.util.List;

/**
 * The interface Live audience list presenter.
 */
public interface ILiveAudienceListPresenter extends IViewPresenter {

  /**
   * Add audience.
   *
   * @param joinMsg the join msg
   */
  void addJoinMsg(JoinChatroomMsgContent joinMsg, boolean isReplay, boolean isInitializing);

  /**
   * The int is the number of gifts the message stands for; implementations multiply the gift's
   * gold value by it.
   */
  void addGiftContribution(GiftMsgContent giftMsg, int s);

  List<HeadIcon> getAudienceIcons();

  void updateUserFace(LMUserFaceResetMsgContent content);

  /**
   * 直播间销毁的时候需要调用destroy
   */
  @Override
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  void destroy();

  void clearIcons();

  void onScrollChanged(int scrollX);

  int getAudienceCount();

  void removeAudience(String uid);
}
