/*
 * Keeps a live room's audience head-icon strip and viewer count in step with chat messages.
 * initialize has to run first: it binds the chat view, room type and list view, creates the
 * join-message cache, builds the HeadIconAdapter with its data source, click handler and
 * callbacks, and may send one contribution-ranking request. Join messages add icons and raise
 * audienceCount, gift messages add a sender or move them by accumulated value, and avatar resets
 * patch an icon in place. Scroll positions, and messages with what 101 on the main-looper handler,
 * reach the room's audience presenter through notifyAudienceChanged. The join cache and the
 * adapter's icon list are shared with AudienceListDataSource, which reads them when the adapter
 * asks about a user.
 */
package com.torrovex.video.chat.presenter.audiencelist;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import base.kit.live.room.view.LiveRoomView;
import app.audience.presenter.AudienceListActivityCallback;
import app.audience.presenter.AudienceListPresenterCallback;
import app.legion.callback.MultiResultHandler;
import contribution.ContributionCallback;
import contribution.ContributionManager;
import app.gift2.GiftInfo;
import com.torrovex.video.chat.recycler.HeadIconAdapter;
import live.chat.ChatView;
import server.ServerUrl;
import app.live.request2.CommonPostRequest;

import com.app.common.http.HttpManager;
import com.app.live.activity.VideoDataInfo;
import com.app.livesdk.R;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.msgcontent.LMUserFaceResetMsgContent;
import com.torrovex.video.chat.presenter.audience.ILiveAudiencePresenter;
import com.torrovex.video.chat.presenter.common.LiveType;
import com.torrovex.video.chat.recycler.HeadIcon;
import com.live.immsgmodel.GiftMsgContent;
import com.live.immsgmodel.JoinChatroomMsgContent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The type Audience presenter.
 */
public class LiveAudienceListPresenter implements ILiveAudienceListPresenter {

  public ChatView chatFragment;
  public LiveType liveType;

  /**
   * Sent as the first argument of updateAudienceCount in notifyAudienceChanged, next to the
   * clamped lastRequestPos.
   */
  public int pageOffset;
  // 以 uid 为 key 缓存 JoinChatroomMsgContent，有新的进房消息时替换 Value
  public ConcurrentHashMap<String, JoinChatroomMsgContent> joinMsgCache;
  /**
   * The strip found in initialize; it stays null when the given view has no such child, and then
   * no adapter is built.
   */
  public LiveAudienceListView listView = null;
  public HeadIconAdapter iconAdapter;
  /** The room, as the audience list's icon taps open user cards in it; null when it is none. */
  public LiveRoomView roomView;

  /**
   * The only message code the handler acts on; every other what value is ignored.
   */
  private static final int MSG_WHAT_AUDIENCE_LIST = 101;

  /**
   * Bound to the main looper, so notifyAudienceChanged runs on the UI thread; destroy drops any
   * pending messages.
   */
  public final Handler handler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(@NonNull Message msg) {
      switch (msg.what) {
        case MSG_WHAT_AUDIENCE_LIST:
          notifyAudienceChanged();
          break;
        default:
          break;
      }
    }
  };
  /**
   * initialize flips it from false to true before sending the contribution request, so a call made
   * while it is already true sends nothing.
   */
  public final AtomicBoolean requesting = new AtomicBoolean(false);

  /**
   * Raised by one for each counted join and each new gift sender, and onScrollChanged can raise it
   * further; no method here lowers it.
   */
  public int audienceCount;
  /**
   * The last position passed to the audience presenter; negative values are sent as 0.
   */
  public int lastRequestPos;
  /** vip_ico of the last icon list reply (IconListResult). */
  public int vipIcon;

  public LiveAudienceListPresenter() {
    audienceCount = 0;
    lastRequestPos = 0;
  }

  /**
   * Reads the room type and, when the chat view is also a LiveRoomView, keeps it as roomView. The
   * adapter and its callbacks are built only when the strip and the fragment's activity both
   * exist; otherwise iconAdapter stays null and the add and update methods skip all icon work.
   * Returns false on every path.
   */
  @Override
  public boolean initialize(@NonNull View view, @NonNull ChatView chatFragment) {
    this.chatFragment = chatFragment;
    this.liveType = ((ChatFraBase) chatFragment).getLiveType();
    this.roomView = chatFragment instanceof LiveRoomView ? (LiveRoomView) chatFragment : null;

    joinMsgCache = new ConcurrentHashMap<>();

    if (view != null) {
      listView = (LiveAudienceListView) view.findViewById(R.id.view_recycler_audience);
      // SHORT rooms hide the strip; every other room type shows it.
      boolean isRegular = liveType != LiveType.SHORT;
      if (listView != null) {
        listView.setVisibility(isRegular ? View.VISIBLE : View.GONE);
      }
      if (chatFragment != null && listView != null) {
        FragmentActivity anchorActivity = chatFragment.getActivity();
        if (anchorActivity != null) {
          iconAdapter = new HeadIconAdapter(anchorActivity);
          iconAdapter.listView = listView;
          iconAdapter.setDataSource(new AudienceListDataSource(this));
          iconAdapter.clickListener = new AudienceClickHandler(this, anchorActivity);
          iconAdapter.iconCallback = new AudienceListPresenterCallback(this);
          listView.setIconCallback(iconAdapter.iconCallback);
          listView.setCallBack(new AudienceListActivityCallback(this, anchorActivity));
        }
      }
    }

    if (chatFragment != null) {
      // The ChatFraBase roomId field is sent as the creator uid and getRoomId() as the video id.
      String creatorUid = ((ChatFraBase) chatFragment).roomId;
      String vid = chatFragment.getRoomId();
      VideoDataInfo videoInfo = ((ChatFraBase) chatFragment).videoInfo;
      if (videoInfo != null) {
        int programmeId = videoInfo.programmeId;
        // The request goes out only for a non-empty video id whose video info reports status zero,
        // and only if this call wins the flag flip.
        if (!TextUtils.isEmpty(vid) && videoInfo.isStatusZero() && requesting.compareAndSet(false, true)) {
          //请求贡献榜
          WeakReference<LiveAudienceListPresenter> weakRef = new WeakReference(this);
          int initState = ContributionManager.initState;
          ContributionManager manager = ContributionManager.Holder.INSTANCE;
          MultiResultHandler resultHandler = new MultiResultHandler(this, weakRef, 6);
          // A tag such as "LiveAudienceListPresenter_" followed by this instance's hash code,
          // unique to this presenter object.
          String requestTag = getClass().getSimpleName() + "_" + hashCode();
          CommonPostRequest request = new CommonPostRequest(
              ServerUrl.append(new StringBuilder(), "/contribution/getVideoSortUsers"), creatorUid, vid,
              programmeId, new ContributionCallback(manager, resultHandler));
          request.setTag(requestTag);
          request.setCanBatch(true);
          HttpManager.getInstance().sendMessage(request);
        }
      }
    }
    return false;
  }

  /**
   * Returns the cached join message for a uid, or null when the cache has not been created yet,
   * the uid is empty or nothing is cached for it.
   */
  public static JoinChatroomMsgContent getJoinMsg(LiveAudienceListPresenter presenter, String uid) {
    if (presenter.joinMsgCache != null && !TextUtils.isEmpty(uid)) {
      return presenter.joinMsgCache.get(uid);
    }
    return null;
  }

  /**
   * 收到进房消息时将观众加入列表，skipCount 为 false 时累加人数
   *
   * @param joinMsg the join msg
   * @param skipCount skip count
   */
  @Override
  public void addJoinMsg(JoinChatroomMsgContent joinMsg, boolean isReplay, boolean skipCount) {
    // Without a chat fragment or its activity the message is dropped entirely, so it is neither
    // cached, listed nor counted.
    if (chatFragment == null) {
      return;
    }
    final FragmentActivity activity = chatFragment.getActivity();
    if (activity == null) {
      return;
    }

    // 缓存一份JoinMsg
    String vid = chatFragment.getRoomId();
    // Only messages with a head-effect source or a non-zero invisible flag are cached; a later
    // message for the same uid replaces the earlier one.
    if (joinMsgCache != null && joinMsg != null && !TextUtils.isEmpty(joinMsg.getUid()) && (!TextUtils.isEmpty(joinMsg.getHeadEffectSrc()) ||  joinMsg.getInVisible() != 0)) {
      joinMsgCache.put(joinMsg.getUid(), joinMsg);
    }

    // Invisible viewers stay in the cache, so AudienceListDataSource can report them, but get no
    // icon and add nothing to the count.
    if (joinMsg != null && joinMsg.getInVisible() != 0) {
      KewlLiveLogger.log(
          "ChatFraBase:addJoinMsg2Adapter uid: " + joinMsg.getUid() + " vid: " + vid + " hide hide hide!!!");
      return;
    }

    // The HeadIcon constructor takes getVerifyType, but icon.verifyType is then set to this value,
    // so a message without common data ends up with 0.
    final int verifyType;
    if (joinMsg.getCommonData() == null) {
      verifyType = 0;
    } else {
      verifyType = joinMsg.getVerifyType();
    }

    final int contributeV2 = joinMsg.getContributeV2();
    final String joinLogo = joinMsg.getLogo();
    final String joinUid = joinMsg.getUid();
    final String joinName = joinMsg.getName();
    final String regType = joinMsg.getType();
    final int joinVerifyType = joinMsg.getVerifyType();
    final int headEffectType = joinMsg.getHeadEffect();
    final String avatarpendantId = joinMsg.getHeadEffectSrc();
    final boolean isNft = joinMsg.isNft();
    // The anchor's own join, whose uid equals the room's roomId, gets no icon.
    if (chatFragment != null && !TextUtils.equals(((ChatFraBase) chatFragment).roomId, joinUid)
        && iconAdapter != null) {
      HeadIcon icon = new HeadIcon(joinUid, joinName, joinLogo, regType, joinVerifyType, contributeV2);
      // gap carries the head-effect type and badgeUrl the pendant source read back when the icon
      // is bound.
      icon.gap = headEffectType;
      icon.badgeUrl = avatarpendantId;
      icon.verifyType = verifyType;
      icon.isNft = isNft;
      iconAdapter.addHeadIcon(icon, false, false);
    }

    // Counting does not depend on an icon being added: the anchor's own join, or a join while no
    // adapter exists, still raises the count when skipCount is false.
    if (!skipCount) {
      audienceCount++;
      ((ChatFraBase) chatFragment).reportWatchNumber();
    }
  }

  @Override
  public void addGiftContribution(GiftMsgContent giftMsg, int giftCount) {
    // Messages with no gold value are ignored; a gold string that is not a whole number makes
    // Integer.parseInt throw.
    if (giftMsg == null || TextUtils.isEmpty(giftMsg.getGold())) return;
    if (GiftInfo.isFinanType42(giftMsg.getLockType())) {
      return;
    }
    // Example: gold "50" with giftCount 3 gives a giftValue of 150.
    int giftValue = Integer.parseInt(giftMsg.getGold()) * giftCount;
    final int verifyType;
    if (giftMsg.getCommonData() == null) {
      verifyType = 0;
    } else {
      verifyType = giftMsg.getVerifyType();
    }

    final int lastContribute = giftMsg.getLastContributeV2();
    final String giftuid = giftMsg.getUid();
    final String giftname = giftMsg.getName();
    final String logo = giftMsg.getLogo();
    final String regType = "" + giftMsg.getType();
    final int giftVerifyType = giftMsg.getVerifyType();

    boolean hasIcon;

    if (iconAdapter != null) {
      if (iconAdapter.icons != null && !TextUtils.isEmpty(giftuid)) {
        // A probe carrying only the uid, used with indexOf to find the sender's existing icon.
        HeadIcon tempIcon = new HeadIcon(giftuid, null, null, null, 2, 0);
        int index = iconAdapter.icons.indexOf(tempIcon);
        if (index == -1) {
          // 新加进来的
          HeadIcon addicon = new HeadIcon(giftuid, giftname, logo, regType, giftVerifyType,
              (lastContribute + giftValue));
          addicon.verifyType = verifyType;
          iconAdapter.addHeadIcon(addicon, true, false);
          hasIcon = false;
        } else {
          // 刷新
          LinkedList<HeadIcon> deepCopy = iconAdapter.icons;
          // icons is the adapter's own list, not a copy, so the edits below change the adapter
          // data in place.
          if (deepCopy != null && deepCopy.size() > 0) {
            HeadIcon tempIcon2 = new HeadIcon(giftuid, null, null, null, 2, 0);
            if (index != -1) {
              HeadIcon oldIcon = iconAdapter.icons.get(index);
              tempIcon2.uid = oldIcon.uid;
              tempIcon2.name = oldIcon.name;
              tempIcon2.avatarUrl = oldIcon.avatarUrl;
              tempIcon2.contribute = oldIcon.contribute;
              tempIcon2.regType = oldIcon.regType;
              // The running total grows in level; e.g. an old level of 500 plus a gift of 150
              // gives 650. Every other field is copied from the old icon.
              tempIcon2.level = (oldIcon.level + giftValue);
              tempIcon2.verifyType = oldIcon.verifyType;
              tempIcon2.gap = oldIcon.gap;
              tempIcon2.badgeUrl = oldIcon.badgeUrl;

              // findInsertPosition gives the slot the updated icon should occupy, so a bigger total can
              // move the user forward in the list.
              int realIndex = iconAdapter.findInsertPosition(tempIcon2);

              // When the slot changes, the old icon is removed and the copy inserted at the new
              // slot. Removal shortens the list by one, so a slot past the end is pulled back,
              // e.g. realIndex 5 with 4 icons left becomes 4.
              if (realIndex != index) {
                iconAdapter.removeIcon(tempIcon2.uid);
                // 移除后位置超出列表长度时减一
                if (realIndex > iconAdapter.icons.size()) {
                  realIndex--;
                }
                iconAdapter.icons.add(realIndex, tempIcon2);
                iconAdapter.notifyItemInserted(realIndex);
              } else {
                // Same slot: only the level on the existing object changes, and only the top three
                // slots are told to redraw.
                iconAdapter.icons.get(index).level = (tempIcon2.level);
                if (realIndex < 3) {
                  iconAdapter.notifyTopChanged(realIndex);
                }
              }
            }
          }
          // A sender already in the list is not counted again.
          hasIcon = true;
        }
      } else {
        // An adapter without an icon list, or a gift with an empty uid, is treated as already
        // listed and is not counted.
        hasIcon = true;
      }
    } else {
      // With no adapter, every valid gift message raises the count.
      hasIcon = false;
    }

    // 列表不存在或新用户加入列表时累加人数
    if (!hasIcon) {
      audienceCount++;
      if (chatFragment != null) {
        ((ChatFraBase) chatFragment).reportWatchNumber();
      }
    }
  }

  @Override
  public List<HeadIcon> getAudienceIcons() {
    if (iconAdapter != null) {
      return iconAdapter.icons;
    }
    return new ArrayList<>();
  }

  @Override
  public void updateUserFace(LMUserFaceResetMsgContent lmUserFaceResetMsgContent) {
    if (lmUserFaceResetMsgContent == null || TextUtils.isEmpty(lmUserFaceResetMsgContent.getUid()))
      return;
    if (iconAdapter != null) {
      // 更新列表中该用户的头像
      LinkedList<HeadIcon> items = iconAdapter.icons;
      if (items != null && items.size() != 0) {
        HeadIcon icon = new HeadIcon(lmUserFaceResetMsgContent.getUid());
        if (iconAdapter.icons.contains(icon)) {
          int index = iconAdapter.icons.indexOf(icon);
          if (index >= 0 && index < iconAdapter.icons.size()) {
            HeadIcon oldIcon = iconAdapter.icons.get(index);
            oldIcon.avatarUrl = lmUserFaceResetMsgContent.getFace();
            iconAdapter.icons.set(index, oldIcon);
            if (index < 3) {
              iconAdapter.notifyTopChanged(index);
            }
          }
        }
      }
    }
  }

  @Override
  public void destroy() {
    if (iconAdapter != null && iconAdapter.icons != null) {
      iconAdapter.icons.clear();
      iconAdapter.notifyDataSetChanged();
    }
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  public void release() {

  }

  /**
   * Clamps a negative lastRequestPos to 0 and hands pageOffset and that position to the room's
   * audience presenter, if one is set.
   */
  public final void notifyAudienceChanged() {
    int pos = lastRequestPos < 0 ? 0 : lastRequestPos;

    if (chatFragment == null) return;
    ILiveAudiencePresenter audiencePresenter = ((ChatFraBase) chatFragment).audiencePresenter;
    if (audiencePresenter != null) {
      audiencePresenter.updateAudienceCount(pageOffset, pos);
    }
  }

  @Override
  public void clearIcons() {
    if (iconAdapter != null) {
      iconAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public int getAudienceCount() {
    return audienceCount;
  }

  @Override
  public void onScrollChanged(int pos) {
    // 与当前人数相差超过 10 时以传入值为准
    boolean hasMoved = Math.abs(pos - audienceCount) > 10;
    int dstTotal = hasMoved ? pos : audienceCount;
    if (pos < 0) {
      pos = 0;
    }

    audienceCount = Math.max(dstTotal, audienceCount);

    if (lastRequestPos != pos) {
      // A position of 0 is forwarded only while the icon list is empty; any other changed position
      // is forwarded at once.
      if (pos != 0 || getAudienceIcons().size() <= 0) {
        this.lastRequestPos = pos < 0 ? 0 : pos;
        notifyAudienceChanged();
      }
    }
  }

  /**
   * 从列表和缓存中移除该用户
   *
   * @param botId uid
   */
  @Override
  public void removeAudience(String botId) {
    if (iconAdapter != null) {
      iconAdapter.removeIcon(botId);
    }
    if (joinMsgCache != null && !TextUtils.isEmpty(botId)) {
      joinMsgCache.remove(botId);
    }
  }

  /** This presenter shows no layer over the room (no dialog or popup); there is nothing to close. */
  @Override
  public boolean hasLayer(boolean dismissIfShow) {
    return false;
  }

  /**
   * What the icon adapter asks about a user before it lists a viewer who joined: whether the user
   * may be listed, and the rank and VIP name to show with the icon.
   */
  public static class AudienceListDataSource implements HeadIconAdapter.IconDataSource {
    public final LiveAudienceListPresenter presenter;

    public AudienceListDataSource(LiveAudienceListPresenter presenter) {
      this.presenter = presenter;
    }

    /** 0 lists the user; a viewer whose join message says invisible is not listed. */
    public int getUserState(String uid) {
      JoinChatroomMsgContent joinMsg = getJoinMsg(presenter, uid);
      return joinMsg != null ? joinMsg.getInVisible() : 0;
    }

    /** The rank the list already shows for the user, 0 when none. */
    public int getRankInfo(String uid) {
      HeadIcon icon = findIcon(uid);
      return icon != null ? icon.rank : 0;
    }

    /** The VIP name the list already shows for the user, null when none. */
    public String getVipName(String uid) {
      HeadIcon icon = findIcon(uid);
      return icon != null ? icon.vipName : null;
    }

    /**
     * Linear scan over the adapter's icon list that returns the first icon with the same uid, or
     * null when the uid is empty or not found.
     */
    private HeadIcon findIcon(String uid) {
      if (TextUtils.isEmpty(uid)) {
        return null;
      }
      for (HeadIcon icon : presenter.getAudienceIcons()) {
        if (icon != null && TextUtils.equals(uid, icon.uid)) {
          return icon;
        }
      }
      return null;
    }
  }

  /** The tap on an audience icon: the adapter opens the user's card through the presenter's room. */
  public static class AudienceClickHandler implements HeadIconAdapter.OnIconClickListener {
    public final LiveAudienceListPresenter presenter;
    public final Context context;

    public AudienceClickHandler(LiveAudienceListPresenter presenter, Context context) {
      this.presenter = presenter;
      this.context = context;
    }
  }
}
