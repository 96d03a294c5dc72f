/*
 * Binds discovery user cards. bind fills one card from a UserProfile: live or online state, sex
 * and age badge, flag, signature, a row of photo thumbnails and a follow-or-chat button, and it
 * reports an exposure. The holder's click handlers get the profile back in one of two ways: from
 * the tag that bind stores on the face image, or by adapter position from the activity's data
 * list. They then open the profile, start the live player, open a chat or send a follow request. A
 * payload bind carrying DISCOVER_BUTTON_STATUS only animates the follow button, so that icon can
 * change without a full rebind.
 */
package com.app.live.discover.viewholder;

import android.animation.AnimatorSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.live.ui.AnalyticsReporter;
import app.imageload.LoopAnimationListener;
import binder.ItemBinder;
import discover.DiscoverButtonCallback;
import discover.DiscoverProviderCallback;
import app.dialog.bind.FollowManager;
import app.global.CountryCodes;
import app.jsbridge.StatReporter;
import app.userinfo.UserProfile;
import app.callback.DensityUtil;

import com.app.letter.data.UserInfo;
import com.app.letter.view.chat.LetterChatAct;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.discover.DiscoverActivity;
import com.app.live.discover.view.DiscoverOnlineView;
import com.app.live.discover.view.OnLiveVolumeView;
import com.app.livesdk.R;
import com.app.user.BaseAnchorAct;
import com.app.user.account.AccountManager;
import com.app.user.view.SexAgeView;
import com.app.view.LMCommonImageView;
import com.app.view.ServerFrescoImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DiscoverProvider extends ItemBinder {
  
  /**
   * The listener is only checked for null and then cast to DiscoverProviderCallback to reach its
   * activity. The follow button does nothing while the listener is null.
   */
  public DiscoverListener listener;
  /**
   * Exposure keys already reported. Every holder of this provider shares the set, and it keeps the
   * keys for the provider's lifetime. The synchronized wrapper serializes each single contains or
   * add call.
   */
  public Set<String> reportedKeys = Collections.synchronizedSet(new HashSet<>());
  
  @Override
  @NonNull
  public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    View itemView = inflater.inflate(R.layout.layout_discover_card, parent, false);
    return new ViewHolder(itemView);
  }
  
  public class ViewHolder extends RecyclerView.ViewHolder {
    
    public ServerFrescoImage faceImage;
    public LMCommonImageView onlineIcon;
    public TextView nameText;
    public LMCommonImageView flagImage;
    public SexAgeView sexAge;
    public TextView infoText;
    public RecyclerView avatarList;
    /**
     * Each card owns its own thumbnail adapter, laid out in a four-column grid that matches the
     * four cells AvartAdapter draws.
     */
    public AvartAdapter avatarAdapter;
    public TextView heatText;
    public LMCommonImageView followButton;
    public RelativeLayout followLayout;
    public DiscoverOnlineView onlineView;
    
    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      faceImage = itemView.findViewById(R.id.liv_discover_user_face);
      onlineIcon = itemView.findViewById(R.id.liv_discover_user_online);
      nameText = itemView.findViewById(R.id.tv_discover_user_name);
      flagImage = itemView.findViewById(R.id.iv_national_flag);
      sexAge = itemView.findViewById(R.id.sv_discover_sex_age);
      infoText = itemView.findViewById(R.id.tv_discover_user_info);
      avatarList = itemView.findViewById(R.id.ryv_face_listview);
      avatarAdapter = new AvartAdapter();
      avatarList.setLayoutManager(new GridLayoutManager(avatarList.getContext(), 4));
      avatarList.setAdapter(avatarAdapter);
      heatText = itemView.findViewById(R.id.tv_heat_user);
      followButton = itemView.findViewById(R.id.iv_chat_follow);
      followLayout = itemView.findViewById(R.id.rlt_chat_follow);
      onlineView = itemView.findViewById(R.id.olvv_onlive);
      
      followLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null) {
            // getAdapterPosition returns -1 while the holder has no position. The position is
            // therefore checked against -1 and against the list size before it indexes the
            // activity's data list.
            int pos = getAdapterPosition();
            DiscoverActivity activity = ((DiscoverProviderCallback) listener).activity;
            if (pos != -1 && pos < activity.dataList.size()) {
              Object item = activity.dataList.get(pos);
              if (item instanceof UserProfile) {
                UserProfile userProfile = (UserProfile) item;
                if (userProfile.followed == 1) {
                  // 已关注：进入私信
                  UserInfo info = new UserInfo();
                  // The chat screen gets a UserInfo filled from the profile with followStatus set
                  // to 1, because this branch runs only when followed is 1.
                  info.source = 50001;
                  info.userId = userProfile.userId;
                  info.userNickName = userProfile.nickname;
                  info.userSex = userProfile.gender;
                  info.age = userProfile.age;
                  info.icon = userProfile.avatarUrl;
                  info.liveStatus = userProfile.status;
                  info.followStatus = 1;
                  LetterChatAct.launch(activity, 258, info, 12, userProfile.extraC, userProfile.extraD, userProfile.extraInfo);
                  StatReporter.reportDeduplicated(userProfile.extraInfo, userProfile.userId, userProfile.extraC, userProfile.extraD, "DiscoverActivity", 31);
                }else {
                  // 未关注：发起关注
                  StatReporter.reportDeduplicated(userProfile.extraInfo, userProfile.userId, userProfile.extraC, userProfile.extraD, "DiscoverActivity", 13);
                  AnalyticsReporter.reportFollowAll(2, 41, userProfile.userId, AccountManager.instance.getCurrentUid(), 0);
                  // The callback is given the activity, the profile and the position read above.
                  FollowManager.sendFollowDefault(userProfile.userId, true, new DiscoverButtonCallback(activity, userProfile, pos));
                }
              }
            }
          }
        }
      });
      
      avatarList.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          // The thumbnail grid consumes every touch by returning true, so it never scrolls or gets
          // clicks of its own. Lifting the finger opens the same profile that tapping the card
          // does.
          if (event.getAction() == MotionEvent.ACTION_UP) {
            openProfile((UserProfile) faceImage.getTag());
          }
          return true;
        }
      });
      
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The tag is the UserProfile that bind stored. The instanceof check also skips a holder
          // that has never been bound.
          if (faceImage.getTag() instanceof UserProfile) {
            openProfile((UserProfile) faceImage.getTag());
          }
        }
      });
      
      onlineView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (faceImage.getTag() instanceof UserProfile) {
            UserProfile userProfile = (UserProfile) faceImage.getTag();
            playVideo(userProfile);
          }
        }
      });
      
      faceImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (faceImage.getTag() instanceof UserProfile) {
            UserProfile userProfile = (UserProfile) faceImage.getTag();
            // bind uses the same test, status 0, to show the live badge. Live users start the
            // player, and every other status opens the profile.
            boolean isLive = userProfile.status == 0;
            if (isLive) {
              playVideo(userProfile);
            }
            else {
              openProfile(userProfile);
            }
          }
        }
      });
    }
    
    private void openProfile(UserProfile userProfile) {
      StatReporter.reportActivity(1431);
      
      // bind sets itemView's tag to userId. The anchor page opens only when that tag is a String,
      // while the analytics report below runs in either case.
      if (itemView.getTag() instanceof String) {
        StatReporter.reportDeduplicated(
            userProfile.extraInfo,
            userProfile.userId,
            userProfile.extraC,
            userProfile.extraD,
            "DiscoverProvider", 12);
        BaseAnchorAct.launch(itemView.getContext(), (String) itemView.getTag(), null, null, 30, true, null, true, userProfile.extraInfo, userProfile.extraC, userProfile.extraD);
      }
      
      // The region byte maps status 0 to 1, status 1 to 9 and any other status, such as 2, to 10,
      // the same as in bind. The argument passed just before false is 2 here, while bind's
      // exposure report passes 1.
      AnalyticsReporter.reportLiveStream(
          119,
          userProfile.videoId,
          userProfile.userId,
          getAdapterPosition(),
          (byte) 1,
          (short)-1,
          "",
          (byte) (userProfile.status != 0 ? (userProfile.status == 1 ? 9 : 10) : 1),
          (byte) 2,
          false
      );
    }
    
    private void playVideo(UserProfile userProfile) {
      // The video id, rank and both extra fields are set before refresh() is called. The object
      // then goes to the player together with the user's gender.
      VideoDataInfo videoDataInfo = new VideoDataInfo("");
      videoDataInfo.proxy.access_vid(userProfile.videoId, 2);
      videoDataInfo.rankTwo = 87;
      videoDataInfo.subtitleA = userProfile.extraC;
      videoDataInfo.subtitleB = userProfile.extraD;
      videoDataInfo.refresh();
      LiveVideoPlayerFragment.startLiveWithIds(faceImage.getContext(), videoDataInfo, null, null, 87, userProfile.gender, 52, 7);
    }
    
  }
  
  @Override
  public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object content) {
    ViewHolder vh = (ViewHolder) holder;
    UserProfile userProfile = (UserProfile) content;
    
    // Status 0 shows the live badge and heat and hides the follow button. Status 1 shows only the
    // online icon next to the follow button. Any other status shows neither icon but keeps the
    // follow button.
    boolean isLive = userProfile.status == 0;
    boolean isOnline = userProfile.status == 1;
    vh.onlineIcon.setVisibility(isOnline ? View.VISIBLE : View.GONE); // 在线图标
    vh.onlineView.setVisibility(isLive ? View.VISIBLE : View.GONE); // 直播中信息
    vh.heatText.setVisibility(isLive ? View.VISIBLE : View.GONE);
    vh.followLayout.setVisibility(isLive ?  View.GONE:  View.VISIBLE);
    
    vh.faceImage.displayImage(userProfile.avatarUrl, R.drawable.default_bg_new); // 头像
    vh.nameText.setText(userProfile.nickname); // 昵称
    // sex and age
    SexAgeView sexAge = vh.sexAge;
    // Gender 0 gets the female icon and background, and any other value gets the male ones.
    if (userProfile.gender == 0) {
      LMCommonImageView sexIcon = sexAge.sexImage;
      if (sexIcon != null && sexAge.sexBackground != null) {
        sexIcon.setImageResource(R.drawable.female);
      }
      LinearLayout sexAgeLayout = sexAge.sexBackground;
      if (sexAgeLayout != null) {
        sexAgeLayout.setBackgroundResource(R.drawable.sex_female_bg);
      }
    }else {
      LMCommonImageView sexIcon = sexAge.sexImage;
      if (sexIcon != null) {
        sexIcon.setImageResource(R.drawable.male);
      }
      LinearLayout sexAgeLayout = sexAge.sexBackground;
      if (sexAgeLayout != null) {
        sexAgeLayout.setBackgroundResource(R.drawable.sex_male_bg);
      }
    }
    TextView ageText = sexAge.ageText;
    if (ageText != null) {
      ageText.setText(userProfile.age + "");
    }
    vh.flagImage.loadImage(CountryCodes.getCountryFlagUrl(userProfile.countryCode), R.drawable.default_bg_new, null); // 国家旗帜
    vh.heatText.setText(userProfile.heat + "");
    // 头像列表
    if (userProfile.avatarPhotos!=null && userProfile.avatarPhotos.size()>0) {
      // With thumbnails, the signature is limited to one line; without them it gets three. In the
      // empty case the adapter also gets a fresh empty list, so a recycled holder stops showing
      // the previous user's photos.
      vh.infoText.setLines(1);
      // 40 dp is converted to pixels for the device density and becomes each thumbnail's side
      // length.
      vh.avatarAdapter.itemSize = DensityUtil.dp2px(40f);
      // The adapter now holds the profile's own list object, not a copy of it.
      vh.avatarAdapter.avatarUrls = userProfile.avatarPhotos;
      vh.avatarAdapter.notifyDataSetChanged();
    }else {
      vh.infoText.setLines(3);
      vh.avatarAdapter.avatarUrls = new ArrayList<>();
      vh.avatarAdapter.notifyDataSetChanged();
    }
    // info
    vh.infoText.setText(userProfile.signature);
    
    vh.itemView.setTag(userProfile.userId); // 用于 holder 获取该 id
    vh.faceImage.setTag(userProfile); // 用于 holder 获取 profile
    // 关注
    boolean isFollow = (userProfile.followed == 1);
    // A followed user shows the chat icon. This matches the click branch that opens a chat when
    // followed is 1.
    if (isFollow) {
      vh.followButton.setImageResource(R.drawable.profile_chat_ico);
    }else {
      vh.followButton.setImageResource(R.drawable.ic_no_follow);
    }
    
    // 启动直播中动画
    DiscoverOnlineView onlineView = ((DiscoverOnlineView)vh.onlineView);
    
    // The live-badge animations are started on every bind. The isRunning check keeps a volume
    // animation that is already playing from being started again.
    OnLiveVolumeView volumeView = onlineView.volumeView;
    if (volumeView != null) {
      AnimatorSet animatorSet = volumeView.animatorSet;
      if (animatorSet != null && !animatorSet.isRunning()) {
        volumeView.animatorSet.start();
      }
    }
    Animation lightAnimation = onlineView.lightAnimation;
    if (lightAnimation!= null && onlineView.lightView != null) {
      // The light animation is set to repeat forever before it starts on the light view.
      lightAnimation.setRepeatCount(Animation.INFINITE);
      onlineView.lightView.startAnimation(onlineView.lightAnimation);
    }
    // Same mapping as in openProfile: status 0 gives 1, status 1 gives 9 and anything else gives
    // 10.
    byte regionType = (byte) (userProfile.status != 0 ? (userProfile.status == 1 ? 9 : 10) : 1);
    int cpos = vh.getAdapterPosition();
    // 每张卡片只上报一次曝光
    String reportKey = userProfile.videoId + userProfile.userId + userProfile.extraInfo;
    // The key joins videoId, userId and extraInfo. A card therefore sends this exposure only the
    // first time that combination is bound by this provider, even if it scrolls back into view.
    if (!reportedKeys.contains(reportKey)) {
      reportedKeys.add(reportKey);
      AnalyticsReporter.reportLiveStream(119, userProfile.videoId, userProfile.userId, cpos, (byte) 1, (short) -1, "", regionType, (byte) 1, false);
    }
    // Unlike the exposure above, this report is sent on every bind and is not gated by
    // reportedKeys.
    StatReporter.reportDeduplicated(userProfile.extraInfo, userProfile.userId, userProfile.extraC, userProfile.extraD, "DiscoverProvider", 11);
  }
  
  @Override
  public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object content, @NonNull List payloads) {
    ViewHolder vh = (ViewHolder) holder;
    UserProfile userProfile = (UserProfile) content;
    
    // An empty payload list means a full rebind. Otherwise only recognized payloads are acted on,
    // and the rest of the card keeps what the last full bind set.
    if (payloads.isEmpty()) {
      bind(vh, userProfile);
    }else {
      for (Object object : payloads) {
        String payload = String.valueOf(object);
        // Only this payload value is handled. String.valueOf turns a null payload into text, so
        // the comparison does not throw.
        if (payload.equals("DISCOVER_BUTTON_STATUS")) {
          LMCommonImageView followButton = vh.followButton;
          int iconId = R.drawable.profile_chat_ico;
          // 创建两个动画
          Animation outAnimation = AnimationUtils.loadAnimation(followButton.getContext(), R.anim.btn_discover_anim_in);
          Animation inAnimation = AnimationUtils.loadAnimation(followButton.getContext(), R.anim.btn_discover_anim_out);
          // The animation loaded from btn_discover_anim_out starts first. Its listener receives
          // the button, the chat icon and the animation loaded from btn_discover_anim_in.
          inAnimation.setAnimationListener(new LoopAnimationListener(this, followButton, iconId, outAnimation));
          followButton.startAnimation(inAnimation);
        }
      }
    }
  }

  /**
   * An empty type. The follow click casts the listener instance to DiscoverProviderCallback before
   * using it.
   */
  public interface DiscoverListener {
  }
}
