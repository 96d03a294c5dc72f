package com.app.letter.view.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.LiveMeCommonFlavor;
import com.app.chatview.R;
import com.app.common.http.HttpManager;
import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.LetterMsg;
import com.app.letter.message.rong.MessageJsonHelper;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.adapter.PicAdapter;
import com.app.live.utils.AppHelper;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ImageUtils;
import com.app.notification.ActivityAct;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.tag.AnchorTagAdapter;
import com.app.util.AppActionDispatcher;
import com.app.util.UserUtils;
import com.torrovex.video.chat.BonusQueueManager;
import app.util4.ConfigHelper;
import app.context.AppState;
import app.callback.DensityUtil;
import app.conversation2.FamilyActivity;
import app.gift2.GiftInfo;
import imageload.ImageLoadError;
import app.letter.chat.AudioPlayer;
import app.letter.chat.LetterMsgFactory;
import app.letter.listeners.StateListener;
import app.location.LocationService;
import app.live.request2.RedPacketGrabRequest;
import app.resources.ResourceProvider;
import app.jsbridge.BonusGrabCallback;
import support.DebugConfig;
import app.user.callbacks.UiHelper;
import app.kingdom.KingdomUrls;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class LetterChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LetterChatPresenter.ChatAdapterHost {
    public Context context;
    public RecyclerView recyclerView;
    public int chatType;
    public String chatKey;
    public StateListener mediaCache;
    public AccountInfo account;
    public ChatItemState callback;
    public LinkedList<LetterChatInfo> messageList = new LinkedList<>();
    public List<LetterChatInfo> pendingMessages = new ArrayList<>();
    public AudioPlayer.PlayListener listener;
    public AccountInfo accountInfo;
    public UserInfo userInfo;
    public boolean isEditing = false;
    public int pageIndex = 0;
    public boolean autoScroll;
    public boolean isRefreshing = false;
    public boolean hasPendingChange;

    public int headerCount;

    public Integer badgeCount;

    public List<LetterChatInfo> seenMessages;
    public Map<String, UserInfo> userMap;
    public String bindText;
    public ChatStateListener chatStateListener;
    public List<GroupDetailBo.AtMeInfo> atMeInfos;
    public GiftInfo giftInfo;

    @Override
    public int getItemViewType(int position) {
        // Adapter positions run newest-first: position 0 maps to the last element of messageList,
        // so with 5 messages position 0 reads index 4 and position 4 reads index 0.
        int pos = messageList.size() - 1 - position;
        int positionType = messageList.get(pos).positionType;
        int msgtype = messageList.get(pos).type;
        // Placeholder entries (positionType 3) use their positionType directly as the view type
        // and skip all per-type mapping.
        if (positionType == 3) {
            return messageList.get(pos).positionType;
        }
        // When chatType is 2, every message uses one view type, 512, except these four card kinds,
        // regardless of who sent it.
        if (chatType == 2) {
            LetterChatInfo chatinfo = messageList.get(pos);
            if (chatinfo != null) {
                if (chatinfo.rectImageAndText != null) {
                    if (chatinfo.rectImageAndText.type == 3) {
                        return 770;
                    }
                }
            }
            if (chatinfo != null) {
                if (chatinfo.type == 10) {
                    return 771;
                }
            }
            if (chatinfo != null) {
                if (chatinfo.type == 11) {
                    return 772;
                }
            }
            if (chatinfo != null) {
                if (chatinfo.type == 12) {
                    return 773;
                }
            }
            return 512;
        }

        // positionType 0 maps to the 2xx view types and positionType 1 to the 5xx range; several
        // message types share a view type with their 1048576-offset variant, e.g. 1 and 1048577
        // both give 257.
        if (positionType == 0) {
            // 自己发的
            if (msgtype == 1 || msgtype == 1048577 || msgtype == 46) {
                return 257;
            } else if (msgtype == 5 || msgtype == 1048581 || msgtype == 1048592 || msgtype == 1048595) {
                return 258;
            } else if (msgtype == 61 || msgtype == 1048637) {
                return 277;
            } else if (msgtype == 14 || msgtype == 1048590 || msgtype == 1048593) {
                return 259;
            } else if (msgtype == 20 || msgtype == 1048596) {
                return 260;
            } else if (msgtype == 1048585 || msgtype == 1048587 || msgtype == 1048588 || msgtype == 1048589
                    || msgtype == 1048597 || msgtype == 1048624 || msgtype == 1048633) {
                return 261;
            } else if (msgtype == 1048578) {
                return 262;
            } else if (msgtype == 24) {
                return 264;
            } else if (msgtype == 26) {
                // Type 26 is split by the subType parsed from extra; only subTypes 1 and 2 get the
                // special layout, anything else falls back to the plain text type.
                int subType = MessageJsonHelper.parseSubType(messageList.get(pos).extra);
                if (subType == 1 || subType == 2) {
                    return 272;
                }
                return 257;
            } else if (msgtype == 27) {
                return 266;
            } else if (msgtype == 28 || msgtype == 47 || msgtype == 57) {
                return 273;
            } else if (msgtype == 1048610) {
                return 267;
            } else if (msgtype == 1048616) {
                return 268;
            } else if (msgtype == 1048617) {
                return 269;
            } else if (msgtype == 42) {
                return 270;
            } else if (msgtype == 44 || msgtype == 1048621) {
                return 274;
            } else if (msgtype == 50) {
                return 544;
            } else if (msgtype == 51 || msgtype == 1048627) {
                return 275;
            } else if (msgtype == 53 || msgtype == 54 || msgtype == 55 || msgtype == 56) {
                return 547;
            } else if (msgtype == 60) {
                return 276;
            } else if (msgtype == 62) {
                return 278;
            } else {
                return 257;
            }
        } else if (positionType == 1) {
            // 对方发的
            if (msgtype == 1 || msgtype == 1048577) {
                return 513;
            } else if (msgtype == 5 || msgtype == 1048581 || msgtype == 1048592 || msgtype == 1048595) {
                return 514;
            } else if (msgtype == 61 || msgtype == 1048637) {
                return 552;
            } else if (msgtype == 14 || msgtype == 1048590 || msgtype == 1048593) {
                return 515;
            } else if (msgtype == 20 || msgtype == 1048596) {
                return 516;
            } else if (msgtype == 1048584 || msgtype == 1048586) {
                return 768;
            } else if (msgtype == 769) {
                return 769;
            } else if (msgtype == 1048585 || msgtype == 1048587 || msgtype == 1048588 || msgtype == 1048589
                    || msgtype == 1048597 || msgtype == 1048624 || msgtype == 1048633) {
                return 517;
            } else if (msgtype == 1048578) {
                // A type 1048578 message whose sid is the current user is shown with the same view
                // type as the 0 branch, 262, even though it arrived in this branch.
                if (AccountManager2.INSTANCE.getUserId().equals(messageList.get(pos).sid)) {
                    return 262;
                }
                return 518;
            } else if (msgtype == 18) {
                return 519;
            } else if (msgtype == 21) {
                return 520;
            } else if (msgtype == 24) {
                return 521;
            } else if (msgtype == 26) {
                int subType = MessageJsonHelper.parseSubType(messageList.get(pos).extra);
                if (subType == 1 || subType == 2) {
                    return 528;
                }
                return 513;
            } else if (msgtype == 27) {
                return 522;
            } else if (msgtype == 28 || msgtype == 47 || msgtype == 57) {
                return 529;
            } else if (msgtype == 1048608) {
                return 523;
            } else if (msgtype == 1048609) {
                return 524;
            } else if (msgtype == 1048610) {
                return 525;
            } else if (msgtype == 1048611) {
                return 526;
            } else if (msgtype == 36) {
                return 527;
            } else if (msgtype == 1048613) {
                return 538;
            } else if (msgtype == 1048614) {
                return 539;
            } else if (msgtype == 1048616) {
                return 541;
            } else if (msgtype == 1048617) {
                return 542;
            } else if (msgtype == 39) {
                return 540;
            } else if (msgtype == 43) {
                return 4;
            } else if (msgtype == 51 || msgtype == 1048627) {
                return 545;
            } else if (msgtype == 1048628) {
                return 546;
            } else if (msgtype == 1048634) {
                return 549;
            } else if (msgtype == 1048635) {
                return 550;
            } else if (msgtype == 60) {
                return 551;
            } else if (msgtype == 62) {
                return 553;
            } else if (msgtype == 63) {
                return 556;
            } else {
                return 513;
            }
        } else {
            // Any other positionType is returned unchanged as the view type, so onCreateViewHolder
            // must handle those raw values.
            return messageList.get(pos).positionType;
        }

    }

    /**
     * Because positions are reversed, position 0 is the newest message, so scrolling to position 0
     * with offset 0 shows the latest one.
     */
    public void scrollToLatest() {
        // 滚动到最底行，显示最新消息
        if (recyclerView != null) {
            // The cast assumes the RecyclerView uses a LinearLayoutManager (or a subclass); any
            // other manager throws ClassCastException.
            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            int viewCount = recyclerView.getChildCount();
            if (lm != null) {
                getItemCount();
                DensityUtil.getScreenHeight();
                lm.scrollToPositionWithOffset(0, 0);
            }
        }
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the object's hashCode, so it is only stable while the same
        // LetterChatInfo instance stays in the list. This lookup uses the raw index, not the
        // reversed one used by getItemViewType.
        return messageList.get(position).hashCode();
    }

    /**
     * When not editing, the scroll waits for the next global layout so it runs after
     * notifyDataSetChanged has laid out the new rows; the listener removes itself so it fires
     * once.
     */
    public void scrollToLatestOnLayout() {
        if (!isEditing) {
            getItemCount();
            // Each call adds a new listener, and every one of them removes itself after its first
            // layout pass.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    recyclerView.scrollToPosition(0);
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

        } else {
            scrollToLatest();
        }
    }

    /**
     * Does nothing until both accountInfo and userInfo are set, because the factory needs both to
     * build the entry.
     */
    public void appendBuiltMessage(Object message, String sid, int type, long serverTime) {
        if (accountInfo == null || userInfo == null) {
            return;
        }
        LetterChatInfo info = LetterMsgFactory.createChatInfo(message, sid, type, serverTime, userInfo, accountInfo, chatType, chatKey);
        addMessage(info);
        hasPendingChange = true;
    }

    // 在列表末尾加入一条 positionType 为 3 的占位项
    public final void addDividerMessage() {
        LetterChatInfo info = new LetterChatInfo();
        info.positionType = 3;
        messageList.addLast(info);
    }

    /**
     * 添加聊天消息，并更新界面
     */
    public boolean addMessage(LetterChatInfo messageInfo) {
        // Inserts before the final element, which keeps the trailing placeholder last; on an empty
        // list size()-1 is -1 and this throws IndexOutOfBoundsException.
        messageList.add(messageList.size() - 1, messageInfo);
        boolean inbubbleChanged = false;
        boolean unReadChanged = false;
        if (userMap != null && userMap.size() > 0) {
            UserInfo userInfo = userMap.get(messageInfo.sid);
            if (userInfo != null) {
                if (messageInfo.inBubble != userInfo.inBubble) {
                    // Messages with makeFrom 1 never update the cached inBubble state.
                    if (messageInfo.makeFrom != 1) {
                        inbubbleChanged = true;
                        userInfo.inBubble = messageInfo.inBubble;
                    }
                }

                if (!TextUtils.equals(messageInfo.extraJson, userInfo.unReadText)) {
                    unReadChanged = true;
                    userInfo.unReadText = messageInfo.extraJson;
                }
            }
        }
        // For the other party's messages, a change in level, verify type or face makes the list
        // refresh right away; this compares against the adapter's userInfo, so it must not be null
        // here.
        if (messageInfo.positionType == 1) {
            if (messageInfo.level != this.userInfo.level || messageInfo.verify != this.userInfo.verifyType || !TextUtils.equals(messageInfo.face, this.userInfo.icon)) {
                notifyDataSetChanged();
                scrollToLatestOnLayout();
                return true;
            }
        }
        if (inbubbleChanged || unReadChanged) {
            notifyDataSetChanged();
        } else {
            // Both branches end in a full notifyDataSetChanged, so every append rebinds all rows.
            int pos = getItemCount();
            notifyDataSetChanged();
        }
        scrollToLatestOnLayout();
        return true;
    }


    /**
     * Arguments are in dp and are converted to pixels before padding is applied.
     */
    public final void setPaddingDp(int left, int top, int right, int bottom, View view) {
        int leftPixel = DensityUtil.dp2px(left);
        int topPixel = DensityUtil.dp2px(top);
        int rightPixel = DensityUtil.dp2px(right);
        int bottomPixel = DensityUtil.dp2px(bottom);
        view.setPadding(leftPixel, topPixel, rightPixel, bottomPixel);
    }

    /**
     * The guide is added at most once per arming: autoScroll must be true and is cleared after a
     * successful insert. The config switch defaults to 1, so it is on unless set to 0.
     */
    public void sendFirstGiftGuide(String rid, String sid, String content, String time) {
        long isOn = ConfigHelper.getInt("section_first_gift_guide", "key_first_gift_guide", 1);
        if (isOn == 0) {
            return;
        }
        if (TextUtils.isEmpty(rid)) {
            return;
        }
        if (TextUtils.isEmpty(sid)) {
            return;
        }
        if (!autoScroll) {
            return;
        }
        if (giftInfo == null) {
            return;
        }
        try {
            String extra = giftToJson(giftInfo);
            LetterChatInfo info = new LetterChatInfo();
            info.rid = rid;
            info.sid = sid;
            info.type = 42;
            info.content = content;
            info.extra = extra;
            // A non-numeric time throws NumberFormatException here, before anything is inserted,
            // so the list is left unchanged.
            info.severTime = Long.parseLong(time);
            info.localTime = System.currentTimeMillis();
            LetterMsg msg = new LetterMsg();
            msg.sid = sid;
            msg.rid = rid;
            msg.content = content;
            msg.type = 42;
            msg.localTime = System.currentTimeMillis();
            msg.time = "" + time;
            msg.extra = extra;
            msg.onUserUpdated(this.userInfo, false);
            // Placed before the last element, the same as in addMessage.
            messageList.add(messageList.size() - 1, info);
            notifyDataSetChanged();
            scrollToLatestOnLayout();
            autoScroll = false;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    // 系统消息的跳转说明文字，没有则用默认文字
    public final void bindSysText(TextView siteLink, LetterChatInfo.SysSkipInfo skipInfo) {
        if (siteLink == null) {
            return;
        }
        if (skipInfo != null && !TextUtils.isEmpty(skipInfo.text)) {
            siteLink.setText(skipInfo.text);
        } else {
            String stayText = ResourceProvider.getInstance().getString(R.string.letter_sys_skip_detail);
            siteLink.setText(stayText);
        }
    }

    /**
     * Duplicates are decided by severTime alone: two different messages with the same server time
     * count as one. Placeholders (positionType 3) are never recorded. seenMessages must be
     * non-null.
     */
    public void addUniqueMessage(LetterChatInfo params) {
        if (params.positionType != 3) {
            boolean isExist = false;
            String severTime = params.severTime + "";
            for (LetterChatInfo info : seenMessages) {
                if (TextUtils.equals(severTime, "" + info.severTime)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                seenMessages.add(params);
            }
        }
    }

    // 绑定用户信息
    public final void bindHolder(LetterChatViewHolder holder, final LetterChatInfo chatInfo, boolean isSelf) {
        MessageJsonHelper.UserProfileInfo profileInfo = MessageJsonHelper.parseUserProfile(chatInfo.extra);
        if (profileInfo == null) {
            profileInfo = new MessageJsonHelper.UserProfileInfo();
        }
        // The account field is cached across binds: once it has been built for the other party it
        // is reused, and a bind with isSelf true overwrites it with accountInfo.
        if (isSelf) {
            account = this.accountInfo;
        } else {
            if (account == null) {
                // The adapter's userInfo takes priority; userMap is only consulted when userInfo
                // is null, and a missing entry leaves the header unbound.
                UserInfo info = this.userInfo != null ? this.userInfo : userMap.get(chatInfo.sid);
                if (info == null) {
                    return;
                }
                account = new AccountInfo();
                account.cover = info.icon;
                account.userId = info.userId;
                account.nickName = info.userNickName;
                account.level = info.level;
                account.sex = info.userSex + "";
                account.age = info.age + "";
                account.showDistance = false;
            }
        }
        int type = AccountInfo.getGenderIcon(account.sex, 3);
        if (type != -1) {
            holder.genderImage.setVisibility(View.VISIBLE);
            holder.genderImage.setImageResource(type);
        } else {
            holder.genderImage.setVisibility(View.GONE);
        }
        holder.nicname.setText(account.nickName);
        UiHelper.setGenderBackground(holder.genderAgeLayout, account.sex);
        if (account.age != null && !TextUtils.isEmpty(account.age)) {
            holder.ageText.setText(account.age);
        }
        if (LiveMeCommonFlavor.isFlavorEnabled()) {
            holder.levelText.setVisibility(View.VISIBLE);
            holder.levelText.setBackground(new BitmapDrawable(UserUtils.getLevelBitmap((int) account.level)));
            holder.levelText.setText("");
        } else {
            holder.levelText.setVisibility(View.GONE);
        }
        // 主播等级
        if (profileInfo.anchorLevel != -1 && LiveMeCommonFlavor.isOverseas()) {
            holder.classLevelLayout.setVisibility(View.VISIBLE);
            String systemVersion = AppHelper.systemVersion;
            holder.classLevelLayout.setBackgroundResource(UserUtils.getAnchorLevelBg(profileInfo.anchorLevel));
            holder.classImage.setImageResource(UserUtils.getAnchorLevelIcon(profileInfo.anchorLevel));
            holder.className.setText(UserUtils.formatLevelLabel(profileInfo.anchorLevel));
        } else {
            holder.classLevelLayout.setVisibility(View.GONE);
        }
        if (account.showDistance) {
            holder.addressLayout.setVisibility(View.VISIBLE);
            String unknown = ResourceProvider.getInstance().getString(R.string.nearby_header_location_unknown);
            holder.addressText.setText(unknown);
        } else {
            StringBuffer only = new StringBuffer();
            if (profileInfo.address != null && !TextUtils.isEmpty(profileInfo.address)) {
                String province = "";
                int index = profileInfo.address.indexOf(",");
                // Keeps the text after the first comma; an address with no comma, or one that
                // starts with a comma, yields an empty province. For "A,B,C" this gives "B,C".
                if (index > 0 && profileInfo.address.length() > index) {
                    province = profileInfo.address.substring(profileInfo.address.indexOf(",") + 1);
                }
                if (province == null) {
                    province = "";
                }
                // Anything longer than 15 characters is cut to 15 characters plus "...", so 20
                // characters become 18.
                if (province.length() > 15) {
                    province = province.substring(0, 15) + "...";
                    only.append(province);
                } else {
                    only.append(province);
                }
                // A coordinate of 0 or 404 on either axis counts as no location, and the whole
                // text is replaced with the unknown-location string.
                if (profileInfo.lat != 0 && profileInfo.lat != 404 && profileInfo.lon != 0 && profileInfo.lon != 404) {
                    // The viewer's own profile always shows 0km instead of a measured distance.
                    if (account.userId != null && account.userId.equals(AccountManager2.INSTANCE.getUserId())) {
                        if (only.length() > 0) {
                            only.append(", ");
                        }
                        only.append("0km");
                    } else {
                        // No distance is appended if there is no cached location, so only the
                        // province is shown.
                        Location currentLocation = LocationService.instance.getCachedLocation();
                        if (currentLocation != null) {
                            double distance = LocationService.getDistance(profileInfo.lat, profileInfo.lon, currentLocation.getLatitude(), currentLocation.getLongitude());
                            if (only.length() > 0) {
                                only.append(", ");
                            }
                            only.append(distance + "km");
                        }
                    }
                } else {
                    String unknown = ResourceProvider.getInstance().getString(R.string.nearby_header_location_unknown);
                    only = new StringBuffer(unknown);
                }
            } else {
                String unknown = ResourceProvider.getInstance().getString(R.string.nearby_header_location_unknown);
                only.append(unknown);
            }
            if (only.length() > 0) {
                holder.addressLayout.setVisibility(View.VISIBLE);
                holder.addressText.setText(only);
            }
        }
        // An empty album falls back to the sender's face as its single photo; more than 3 photos
        // are cut to the first 4.
        if (profileInfo.photoAlbum.size() <= 0) {
            profileInfo.photoAlbum.add(new MessageJsonHelper.PhotoItem(chatInfo.face, chatInfo.face));
        } else if (profileInfo.photoAlbum.size() > 3) {
            profileInfo.photoAlbum = profileInfo.photoAlbum.subList(0, 4);
        }
        PicAdapter picAdapter = new PicAdapter(context, profileInfo.photoAlbum, uid -> {
            if (chatStateListener != null) {
                chatStateListener.onVisitUserClicked(uid, "showcase");
            }
        });
        holder.albumList.setAdapter(picAdapter);
        AnchorTagAdapter tagAdapter = new AnchorTagAdapter(context);
        holder.tagList.setAdapter(tagAdapter);
        tagAdapter.setData(profileInfo.interests);
    }

    /**
     * 绑定红包数据
     */
    public final void bindRedPacketClick(LetterChatViewHolder holder, final LetterChatInfo chatInfo) {
        holder.bonusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String extra = chatInfo.extra;
                String pktId;
                try {
                    // If extra is not valid JSON, the request is still sent, with an empty packet
                    // id.
                    pktId = new JSONObject(extra).optString("redpkt_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                    pktId = "";
                }
                // The cast requires the adapter's context to be an Activity.
                Activity activity = (Activity) context;
                String face = chatInfo.face;
                String uname = chatInfo.uname;
                String uid = getCurrentUserId();
                String text = bindText;
                // When userInfo is null the role defaults to 2.
                int role = userInfo != null ? userInfo.role : 2;
                AppActionDispatcher dispatcher = (AppActionDispatcher) AppState.sInstance;
                BonusQueueManager.BonusInfo bonusInfo = new BonusQueueManager.BonusInfo();
                bonusInfo.redPacketId = pktId;
                bonusInfo.face = face;
                bonusInfo.name = uname;
                RedPacketGrabRequest request = new RedPacketGrabRequest(pktId,
                        new BonusGrabCallback(dispatcher, activity, pktId, bonusInfo, uid, text, role));
                HttpManager.getInstance().send(request);
            }
        });
    }

    /**
     * 绑定家族活动卡片
     */
    public final void bindActivityCard(LetterChatViewHolder holder, final LetterChatInfo chatInfo) {
        holder.familyEndName.setText("@" + AccountManager2.INSTANCE.getCurrentAccount().nickName);
        holder.activityName.setText(AccountManager2.INSTANCE.getCurrentAccount().nickName);
        String extra = chatInfo.extra1;
        FamilyActivity familyAct = new FamilyActivity();
        try {
            JSONObject jsonObject = new JSONObject(extra);
            // status comes from the "top" field and defaults to -1 when absent; only 1 to 3 have a
            // rank text, other values leave the number blank.
            familyAct.status = jsonObject.optInt("top", -1);
            familyAct.imgUrl = FamilyActivity.BG_PREFIX + jsonObject.optString("img") + ".png";
            familyAct.headImg0 = FamilyActivity.ICON_NUMBER_KEY + familyAct.status + ".png";

            familyAct.title = jsonObject.optString("title");
            familyAct.actId = jsonObject.optString("actid");
            familyAct.guildId = jsonObject.optString("gid");
        } catch (Exception e) {
            e.printStackTrace();
            familyAct = null;
        }
        if (familyAct != null) {

            holder.actEndPos.displayImage(familyAct.headImg0, 0, null);
            String number = "";
            if (familyAct.status == 1) {
                number = ResourceProvider.getInstance().getString(R.string.family_activity_end_number1);
            } else if (familyAct.status == 2) {
                number = ResourceProvider.getInstance().getString(R.string.family_activity_end_number2);
            } else if (familyAct.status == 3) {
                number = ResourceProvider.getInstance().getString(R.string.family_activity_end_number3);
            }
            holder.activityNumber.setText(number);
            holder.title.setText(R.string.family_activity_end);
            holder.contentText.setText(familyAct.title);
            final FamilyActivity familyCopy = familyAct;
            CommonsSDK.loadImageDefault(familyAct.imgUrl, new ImageUtils.BitmapCallback() {

                @Override
                public void onBitmapFailed(String imageUri, View view, ImageLoadError loadError) {
                    holder.actBackView.setBackgroundResource(R.drawable.bg_familyact_default2);
                }

                @Override
                public void onBitmapLoaded(String imageUri, View view, Bitmap var3) {
                    holder.actBackView.setBackground(new BitmapDrawable(AppState.getContext().getResources(), var3));
                }
            });
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StringBuilder builder = new StringBuilder(KingdomUrls.FAMILY_ACT_URL);
                    builder.append("gid=" + familyCopy.guildId);
                    builder.append("&actid=" + familyCopy.actId);
                    // Test environments add host=test to the activity URL.
                    if (DebugConfig.isTestEnv) {
                        builder.append("&host=test");
                    }
                    String url = builder.toString();
                    ActivityAct.launch(context, url, true);
                    reportKewlMessage(41, 2, 0);
                }
            });
            // The show event (41, 1) is reported on every bind that parses successfully; the click
            // event is (41, 2).
            reportKewlMessage(41, 1, 0);
        }
    }
}
