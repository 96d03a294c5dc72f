/*
 * Horizontal strip that inflates three icon slots, wraps each in a HeadIconViewHolder and fills a
 * slot from its own icons list by position. bindIcon hides a slot, or loads the avatar, pendant
 * frame and contribution badge and sets the tap handler, returning early when the slot's tag shows
 * the same uid, level and avatar. A tap goes through the ActivityCallback the presenter sets:
 * guest uids get a toast, other users get the anchor dialog closed, their card opened and the tap
 * reported. Contributions of 1000 or more are shortened to K or M, and the first three slots get
 * rank styles.
 */
package com.torrovex.video.chat.presenter.audiencelist;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;

import base.app.stats.EventTracker;
import app.audience.presenter.AudienceListActivityCallback;
import com.torrovex.video.chat.recycler.HeadIconAdapter;
import app.jsbridge.StatReporter;
import app.chat.media.ToastUtil;

import com.app.LiveMeCommonFlavor;
import com.app.livesdk.R;
import com.app.user.dialog.AnchorBaseDialog;
import com.app.user.view.UserAvartView;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.presenter.common.LiveType;
import com.torrovex.video.chat.recycler.HeadIcon;
import com.torrovex.video.chat.recycler.HeadIconViewHolder;

import java.util.ArrayList;

import live.chat.ChatView;

public class LiveAudienceListView extends HorizontalScrollView {

  /**
   * Filled by position; bindIcon reads from it and ignores positions outside its size.
   */
  public final ArrayList<HeadIcon> icons = new ArrayList(3);
  public HeadIconViewHolder firstHolder, secondHolder, thirdHolder;
  /**
   * The tap handler casts it to AudienceListActivityCallback, so any other implementation makes a
   * tap throw ClassCastException.
   */
  public HeadIconAdapter.ActivityCallback callBack;
  public HeadIconAdapter.Callback iconCallback;

  public LiveAudienceListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public LiveAudienceListView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  /**
   * Inflates straight into this view, then wraps the children view1, view2 and view3 in the three
   * holders.
   */
  public final void initViews(Context context) {
    LayoutInflater.from(context).inflate(R.layout.view_live_audience_list, this, true);
    firstHolder = new HeadIconViewHolder(findViewById(R.id.view1));
    secondHolder = new HeadIconViewHolder(findViewById(R.id.view2));
    thirdHolder = new HeadIconViewHolder(findViewById(R.id.view3));
  }

  public void setCallBack(HeadIconAdapter.ActivityCallback callBack) {
    this.callBack = callBack;
  }

  public void setIconCallback(HeadIconAdapter.Callback iconCallback) {
    this.iconCallback = iconCallback;
  }

  /**
   * With visible false the slot is hidden whatever the position; an out-of-range position leaves
   * the slot unchanged.
   */
  public final void bindIcon(final HeadIconViewHolder holder, int position, boolean visible) {
    if (holder == null || holder.rootView == null) return;
    if (!visible) {
      holder.rootView.setVisibility(GONE);
      return;
    }
    if (position < 0 || position >= icons.size()) return;
    HeadIcon icon = icons.get(position);

    if (holder.rootView.getVisibility() != VISIBLE) {
      holder.rootView.setVisibility(VISIBLE);
    }


    // The avatar's tag holds the data last bound to this slot and is compared against the new icon
    // to skip redundant loads.
    Object cObj = holder.avatarView.getTag();
    if (cObj instanceof HeadIcon) {
      HeadIcon cIcon = (HeadIcon) cObj;
      if (TextUtils.equals(icon.uid, cIcon.uid) && icon.level == cIcon.level && TextUtils
          .equals(icon.avatarUrl, cIcon.avatarUrl)
      ) {
        // 数据未发生变化，无需刷新
        return;
      }

      // The cached tag object is updated in place, so the click listener reads the newest uid and name.
      cIcon.uid = icon.uid;
      cIcon.level = icon.level;
      cIcon.avatarUrl = icon.avatarUrl;
      cIcon.name = icon.name;
      holder.avatarView.setTag(cIcon);
    } else {
      // The first bind stores a separate HeadIcon as the tag, so later comparisons read the bound
      // values rather than the list entry.
      holder.avatarView.setTag(new HeadIcon(icon.uid, icon.name, icon.avatarUrl, icon.regType, icon.contribute, icon.level));
    }


    int iconRes = R.drawable.default_icon;
    // NFT holders use the HIVE_AVART avatar scene; everyone else the default scene.
    if (icon.isNft) {
      holder.avatarView.loadAvatar(icon.avatarUrl, iconRes, UserAvartView.Scene.HIVE_AVART);
    } else {
      holder.avatarView.loadAvatar(icon.avatarUrl, iconRes, UserAvartView.Scene.DEFAULT);
    }

    String levelUrl = "";
    if (TextUtils.isEmpty(levelUrl)) {
      holder.levelIcon.setVisibility(GONE);
    } else {
      holder.levelIcon.setVisibility(VISIBLE);
      holder.levelIcon.displayImage(levelUrl, 0, null);
    }

    // The tag is read at tap time, so a slot rebound to another user opens that user's card.
    holder.avatarView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        if (view != null) {
          Object tag = view.getTag();
          if (tag instanceof HeadIcon) {
            HeadIcon model = (HeadIcon) tag;

            HeadIconAdapter.ActivityCallback clickCallback = callBack;
            if (clickCallback != null) {
              AudienceListActivityCallback activityCallback = (AudienceListActivityCallback) clickCallback;
              ChatView chatView = activityCallback.presenter.chatFragment;
              if (chatView != null) {
                AnchorBaseDialog dialog = ((ChatFraBase) chatView).anchorDialog;
                if (dialog != null) {
                  dialog.dismiss();
                }
                // 游客用户只提示，不展示资料
                if (!TextUtils.isEmpty(model.uid) && model.uid.startsWith("ab__")) {
                  ToastUtil.showToastRes(activityCallback.activity, R.string.chat_guest_user, 1000);
                } else {
                  activityCallback.presenter.chatFragment.onHeadIconClick(model);
                  ChatView clickedChatView = activityCallback.presenter.chatFragment;
                  String clickedUid = model.uid;
                  ((ChatFraBase) clickedChatView).showUserCard(clickedUid);
                  StatReporter.report(model.uid, 1, 1, 2);
                  LiveType liveType = activityCallback.presenter.liveType;
                  // Only UP_LIVE and WATCH_LIVE rooms log a tracking event; other room types log
                  // none.
                  if (liveType == LiveType.UP_LIVE) {
                    EventTracker.track(1604);
                  } else if (liveType == LiveType.WATCH_LIVE) {
                    EventTracker.track(1704);
                  }
                }
              }
            }
          }
        }
      }
    });

    // Top-three styling needs both a slot below 3 and a positive level; every other case gets the
    // normal background.
    boolean showOrHide = (position < 3 && icon.level > 0);
    if (showOrHide) {
      switch (position) {
        case 0:
          holder.contributionView.setBackgroundResource(R.drawable.icon_audience_top1);
          holder.contributionView.setTextColor(Color.parseColor("#885000"));
          break;
        case 1:
          holder.contributionView.setBackgroundResource(R.drawable.icon_audience_top2);
          holder.contributionView.setTextColor(Color.parseColor("#3D405F"));
          break;
        case 2:
          holder.contributionView.setBackgroundResource(R.drawable.icon_audience_top3);
          holder.contributionView.setTextColor(Color.parseColor("#874A0F"));
          break;
        default:
          break;
      }
    } else {
      holder.contributionView.setBackgroundResource(R.drawable.chat_icon_normal_bg);
    }
    String avatarpendantId = null;
    // The pendant frame is shown only when the flavor is enabled; otherwise an empty URL is set.
    if (LiveMeCommonFlavor.isFlavorEnabled()) {
      avatarpendantId = icon.badgeUrl;
    } else {
      avatarpendantId = "";
    }
    holder.avatarView.setFrameUrl(null);
    holder.avatarView.setFrameUrl(avatarpendantId);
    if (icon.level <= 0) {
      holder.contributionView.setVisibility(GONE);
    } else {
      holder.contributionView.setVisibility(VISIBLE);
      // Shortened values round up to one decimal: 1234567 becomes ceil(12.34567) / 10 = 1.3, shown
      // as "1.3M", and 2501 becomes ceil(25.01) / 10 = 2.6, shown as "2.6K". String.format uses
      // the default locale, so the decimal mark follows it.
      if (icon.level >= 1000000) {
        double gift_num = Math.ceil(icon.level / 100000.0) / 10;
        holder.contributionView.setText(String.format("%.1fM", gift_num));
      } else if (icon.level >= 1000) {
        double gift_num = Math.ceil(icon.level / 100.0) / 10;
        holder.contributionView.setText(String.format("%.1fK", gift_num));
      } else {
        holder.contributionView.setText(icon.level + "");
      }
    }
  }
}
