package com.app.letter.view.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import base.BuildFlags;
import app.analytics.EventReporter;
import base.RechargeDialogs;
import app.context.AppState;
import click.UrlClickListener;
import com.app.chatview.R;
import com.app.legion.activity.LegionDetailsActivity;
import com.app.legionmodel.LegionBasicInfo;
import com.app.legionmodel.LegionShareModel;
import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.BaseMsg;
import com.app.letter.message.rong.GroupMsg;
import com.app.letter.message.rong.MessageJsonHelper;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.activity.GroupInfoActivity;
import com.app.letter.view.activity.GroupInfoEditActivity;
import com.app.letter.view.activity.GroupInviteActivity;
import com.app.letter.view.activity.KingDomCreateActivity;
import com.app.live.utils.ImageUtils;
import com.app.notification.ActivityAct;
import com.app.shortvideo.presenter.VidInfo;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager;
import com.app.user.view.UserAvartView;
import com.app.util.AppActionDispatcher;
import com.app.view.LMCommonImageView;
import com.app.view.ListAnimImageView;
import com.app.view.LowMemImageView;
import common.FormatUtils;
import common.GroupCache;
import common.MsgFactory;
import config.FeatureConfig;
import app.callback.DensityUtil;
import app.gift2.GiftInfo;
import app.hostcheck.HostConfig;
import imageload.ImageLoadError;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import app.legion.LegionManager;
import pay.PayHelper;
import pay.RechargeListener;
import app.resources.ResourceProvider;
import app.union.ChatHttpTask;
import app.pay.StringHelper;
import text.TextHelper;
import app.ui.toast.ToastUtils;
import app.user.callbacks.UiHelper;
import urls.WebUrls;

import org.json.JSONArray;
import org.json.JSONObject;

public class LetterChatAdapter extends RecyclerView.Adapter
        implements LetterChatPresenter.ChatAdapterHost {
    public LetterChatInfo lastInfo;
    public ActionListener actCallback;
    public boolean autoScroll;
    public UserInfo userInfo;
    public ChatItemState callback;
    public Map<String, UserInfo> userMap;
    public List<GroupDetailBo.AtMeInfo> atMeInfos;
    public String chatKey;
    public String rankDay;
    public PayHelper payHelper;
    public LetterChatInfo clickedInfo;
    public AccountInfo accountInfo;
    public GiftInfo giftInfo;
    public LinkedList<LetterChatInfo> messageList = new LinkedList<>();
    public int pageIndex = 0;
    public boolean isEditing = false;
    public List<LetterChatInfo> pendingMessages = new ArrayList<>();
    public boolean isRefreshing = false;
    public HashSet<String> mentionedUserIds;
    public boolean hasLoadedHistory;
    public boolean hasReportedGuide;
    public int clickPosition;
    public int adapterPosition;
    public boolean isSelectMode;
    public int bubbleMinWidth;
    public Integer badgeCount;
    public Integer highlightColor;
    public View.OnClickListener itemClickListener;
    public boolean hasPendingChange;
    public int acceptTextColor;
    public int hintBgColor;
    public int maxCount;
    public ChatHttpTask activeRequest;
    public Context context;
    public AccountInfo account;
    public String chatSubtitle;
    public String groupId;
    public int chatType;
    public RecyclerView recyclerView;
    public boolean isFirstLoad;
    public int lastPosition;

    public static class ChatItemState {
        public LetterChatInfo chatInfo;
        public MessageJsonHelper.VoiceInfo media;
        public int index;
        public boolean isPlaying = false;
        public boolean isSelected = false;
    }

    public interface ActionListener {}

    @SuppressLint("StringFormatInvalid")
    public void onBindViewHolder(LetterChatViewHolder holder, int position) {
        int size = messageList.size();
        boolean specialFace = true;
        // The list holds messages in reverse display order
        int index = size - 1 - position;
        LetterChatInfo info = messageList.get(index);
        // The tag is set before the null check, so a recycled row never keeps the previous message
        // as its tag.
        holder.rootView.setTag(info);
        if (info == null) {
            return;
        }
        int iconSize = DensityUtil.getPX(16.0F);
        String cover = "";
        switch (holder.viewType) {
            case 257: {
                bindSelfAvatar(holder.avatar, info);
                CharSequence text = holder.contentText.getText();
                // The text is only replaced when it differs from the content. A rebind with the
                // same text leaves the view untouched. A null current text skips the update
                // entirely.
                if (text != null && !TextUtils.equals(text.toString(), info.content)) {
                    holder.contentText.setText(info.content);
                }
                // Consumes clicks on the text itself
                holder.contentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {}
                });
                bindBubbleBackground(holder.contentLayout, holder.bubbleImage, info);
                bindLongClick(holder.contentLayout, holder.contentText, info);
                bindTextStatus(holder, info);
                bindTime(holder.date, info);
                bindTransSwitchTip(holder, info);
                break;
            }
            case 258: {
                bindSelfAvatar(holder.avatar, info);
                holder.progressView.setVisibility(View.GONE);
                // A null parse result gives a null url, so the placeholder drawable is shown.
                MessageJsonHelper.ImageInfo imageInfo = MessageJsonHelper.parseImage(info.body);
                String url = imageInfo != null ? imageInfo.url : null;
                // The view is only resized when both stored dimensions are positive. Otherwise it
                // keeps whatever size it already had.
                if (imageInfo != null) {
                    int width = imageInfo.width;
                    if (width > 0) {
                        int height = imageInfo.height;
                        if (height > 0) {
                            applyImageSize(holder.picture, width, height);
                        }
                    }
                }
                holder.picture.loadImageWithCallback(url, R.drawable.chat_pic_bg,
                        new LetterChatImageCallback(this, holder));
                bindClick(holder.viewType, holder.contentLayout, info, true);
                bindSendStatus(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 259: {
                bindSelfAvatar(holder.avatar, info);
                VidInfo vidInfo = MessageJsonHelper.parseVideo(info.body);
                String coverUrl;
                if (vidInfo != null) {
                    // The cover is a local file path, so it is turned into a file URI before
                    // loading.
                    coverUrl = StringHelper.builder("file://").append(vidInfo.coverPath).toString();
                    holder.durationText.setText("" + FormatUtils.formatDuration(vidInfo.duration));
                } else {
                    coverUrl = null;
                }
                holder.picture.setScaleTypes(ImageView.ScaleType.FIT_XY, ImageView.ScaleType.CENTER_CROP);
                // If the local cover fails to load, a frame is taken from the local video file
                // instead.
                holder.picture.loadImageWithCallback(coverUrl, R.drawable.chat_pic_bg, new ImageUtils.LoadCallback() {
                    @Override
                    public void onFailed(String url, View view, ImageLoadError error) {
                        // Falls back to a frame of the local video
                        MediaMetadataRetriever retriever = null;
                        try {
                            if (vidInfo != null) {
                                retriever = new MediaMetadataRetriever();
                                retriever.setDataSource(vidInfo.videoPath);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (retriever != null) {
                            // The frame at time 0 is tried first. If there is none, the retriever
                            // is asked for any frame it can pick.
                            Bitmap frameAtTime = retriever.getFrameAtTime(0L);
                            if (frameAtTime == null) {
                                frameAtTime = retriever.getFrameAtTime();
                            }
                            if (frameAtTime != null) {
                                holder.picture.setImageBitmap(frameAtTime);
                            }
                        }
                    }

                    @Override
                    public void onLoaded(String url, View view, Bitmap bitmap) {}
                });
                bindClick(holder.viewType, holder.contentLayout, info, true);
                bindSendStatus(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 260: {
                bindSelfAvatar(holder.avatar, info);
                int identity = FeatureConfig.getInstance().getInt("12");
                ChatItemState state = this.callback;
                // The playing state is matched by object identity. Only the exact LetterChatInfo
                // instance held by the current playback state is drawn as playing.
                if (state != null && state.chatInfo == info && state.isPlaying) {
                    holder.voiceView.bind(info, true, identity, this);
                } else {
                    holder.voiceView.bind(info, false, identity, this);
                }
                bindClick(holder.viewType, holder.voiceLayout, info, true);
                bindSendStatus(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 261: {
                bindSelfAvatar(holder.avatar, info);
                MessageJsonHelper.ShareInfo shareInfo = MessageJsonHelper.parseShare(info.body);
                String shareCover = null;
                // For this message type, the cover and flag are read straight from the body JSON.
                // The special face is kept only when "is_nft" is 1. A missing key or a parse
                // failure clears it.
                if (info.msgType == 1048624) {
                    try {
                        JSONObject object = new JSONObject(info.body);
                        shareCover = object.optString("cover");
                        if (object.optInt("is_nft", 0) != 1) {
                            specialFace = false;
                        }
                    } catch (Exception e) {
                        specialFace = false;
                    }
                } else if (shareInfo != null) {
                    // The parsed share fields are written back into the message. bindShareButton
                    // and the content text below read them from there.
                    info.link = shareInfo.link;
                    info.content = shareInfo.text;
                    info.title = shareInfo.title;
                    shareCover = shareInfo.cover;
                    specialFace = shareInfo.nft;
                } else {
                    specialFace = false;
                }
                bindShareHead(holder, info, shareCover, specialFace);
                bindClick(holder.viewType, holder.contentLayout, info, false);
                bindShareButton(holder, info);
                holder.contentText.setText(info.content);
                bindSendStatus(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 262: {
                bindSelfAvatar(holder.avatar, info);
                UserInfo sender = userMap.get(info.senderId);
                if (sender != null) {
                    holder.roundPicture.loadImage(sender.face, R.drawable.chat_msg_head_default);
                }
                holder.greetWord.setText(String.format(
                        ResourceProvider.getInstance().getString(R.string.chat_greet), info.senderName));
                holder.contentText.setVisibility(View.GONE);
                bindClick(holder.viewType, holder.contentLayout, info, false);
                bindSendStatus(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 263:
                bindUserInfo(holder, info, true);
                bindSelfAvatar(holder.avatar, info);
                break;
            case 264: {
                MessageJsonHelper.GiftMsgInfo giftMsgInfo = MessageJsonHelper.parseGift(info.extra);
                if (giftMsgInfo != null) {
                    MessageJsonHelper.GiftMsgInfo.Gift gift = giftMsgInfo.giftInfo;
                    if (gift != null) {
                        // The experience badge is hidden only for gift type 102 with an added
                        // experience of exactly "0". Every other case shows it.
                        if (gift.type == 102 && TextUtils.equals("0", giftMsgInfo.addExg)) {
                            holder.giftExpText.setVisibility(View.GONE);
                            holder.giftExpImage.setVisibility(View.GONE);
                        } else {
                            holder.giftExpText.setVisibility(View.VISIBLE);
                            holder.giftExpImage.setVisibility(View.VISIBLE);
                        }
                        TextView textView = holder.giftExpText;
                        UiHelper.appendAndSetText(StringHelper.builder("+"), giftMsgInfo.addExg, textView);
                        // The dedicated gift image is preferred. The generic image is used only
                        // when it is empty.
                        holder.giftImage.displayImage(TextUtils.isEmpty(giftMsgInfo.giftInfo.giftImage)
                                ? giftMsgInfo.giftInfo.img : giftMsgInfo.giftInfo.giftImage, R.drawable.chat_gift);
                        holder.giftTitle.setText(ResourceProvider.getInstance()
                                .formatString(R.string.send_a_msg, giftMsgInfo.giftInfo.name));
                    }
                }
                bindSelfAvatar(holder.avatar, info);
                bindClick(holder.viewType, holder.contentLayout, info, true);
                bindSendStatus(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 266: {
                MessageJsonHelper.NewRoomInfo newRoomInfo = MessageJsonHelper.parseNewRoom(info.body);
                if (newRoomInfo != null) {
                    holder.title.setText(newRoomInfo.title);
                    holder.gameCover.setImageURI(newRoomInfo.pic);
                }
                bindSelfAvatar(holder.avatar, info);
                bindRedPacketClick(holder, info);
                break;
            }
            case 267:
            case 525:
                bindBasic(holder, info);
                bindTime(holder.date, info);
                bindGoldCardBid(holder, info);
                break;
            case 268:
            case 541:
                // This event is reported on every bind of this row, including rebinds after
                // scrolling.
                EventReporter.reportGroupEvent(userInfo.uid, AccountManager.get().getUid(), userInfo.source,
                        13, 1, 0, 0);
                bindBasic(holder, info);
                bindTime(holder.date, info);
                bindActivityInfo(holder, info);
                break;
            case 269:
            case 542:
                bindBasic(holder, info);
                bindTime(holder.date, info);
                bindFamilyActivity(holder, info);
                break;
            case 270: {
                // A width of -1 and a height of -2 are MATCH_PARENT and WRAP_CONTENT.
                holder.rootView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
                reportGiftGuide(info.msgType, 1, 0);
                GiftInfo guideGift = parseGiftGuide(info.extra);
                // The parsed guide gift is kept in an adapter field. The send button reads that
                // field, so it uses the gift from the most recently bound guide row.
                giftInfo = guideGift;
                if (guideGift != null) {
                    holder.giftGuideImage.displayImage(guideGift.getIcon(), 0);
                    holder.giftGuideText.setText(ResourceProvider.getInstance()
                            .formatString(R.string.stranger_gift_guide, giftInfo.getName()));
                    holder.giftPriceText.setText(giftInfo.getPrice());
                    holder.giftSendButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LetterChatAdapter adapter = LetterChatAdapter.this;
                            if (adapter.actCallback != null) {
                                adapter.reportGiftGuide(info.msgType, 2, 0);
                                LetterChatAdapter clickAdapter = LetterChatAdapter.this;
                                clickAdapter.clickedInfo = info;
                                // The list index and the adapter position are saved so the host
                                // can find the clicked row after the send.
                                clickAdapter.clickPosition = index;
                                clickAdapter.adapterPosition = position;
                                ActionListener listener = clickAdapter.actCallback;
                                GiftInfo gift = clickAdapter.giftInfo;
                                LetterChatAct act = (LetterChatAct) listener;
                                if (act.presenter != null && act.adapter != null && gift != null) {
                                    // Visitors are sent to login instead of sending the gift.
                                    if (AccountManager.INSTANCE.isVisitor()) {
                                        ((AppActionDispatcher) AppState.sessionListener).openLogin(act, true);
                                    } else {
                                        AccountInfo currentAccount = AccountManager.INSTANCE.getAccount();
                                        try {
                                            // When the balance is below the gift price, the
                                            // recharge dialog is shown and the send is abandoned.
                                            // If the price is not a number, the check is skipped
                                            // and the gift is still sent.
                                            if (currentAccount.coins < Integer.parseInt(gift.getPrice())) {
                                                AppState.SessionListener sessionListener = AppState.sessionListener;
                                                FragmentManager supportFragmentManager = act.getSupportFragmentManager();
                                                RechargeListener rechargeListener = new RechargeListener(act);
                                                act.rechargeDialog = ((RechargeDialogs) sessionListener)
                                                        .showRecharge(act, supportFragmentManager, rechargeListener);
                                                ToastUtils.show(act,
                                                        ResourceProvider.getInstance()
                                                        .getString(R.string.gift_no_souch_money), 1000);
                                                act.adapter.reportGiftGuide(42, 2, 2);
                                                return;
                                            }
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                        BaseMsg msg = MsgFactory.create(24, act.chatTarget);
                                        StringBuilder builder = StringHelper.builder("[");
                                        msg.content = cn.tongdun.android.u20b2u20b2u20b2u20b2u20b5u20b5ua2ua2u20b2u20b2ua2u20b5u20b5u20b5.a_2.p(ResourceProvider.getInstance(),
                                                R.string.gift_sent, builder, "]");
                                        MessageJsonHelper.GiftMsgInfo giftMsgInfo = new MessageJsonHelper.GiftMsgInfo();
                                        giftMsgInfo.balance = currentAccount.coins;
                                        // The expiry is 24 hours after the message timestamp,
                                        // since 86400000 ms is 24 × 60 × 60 × 1000.
                                        giftMsgInfo.expireTime = "" + (msg.timestamp + 86400000L);
                                        // The experience shown on the sent gift is the discounted
                                        // price when a discount applies, otherwise the full price.
                                        giftMsgInfo.addExg = gift.isDiscount() ? gift.getDiscountPrice() : gift.getPrice();
                                        MessageJsonHelper.GiftMsgInfo.Gift giftData = new MessageJsonHelper.GiftMsgInfo.Gift();
                                        giftMsgInfo.giftInfo = giftData;
                                        giftData.giftId = gift.giftId;
                                        giftData.name = gift.title;
                                        giftData.price = gift.getPrice();
                                        MessageJsonHelper.GiftMsgInfo.Gift sentGift = giftMsgInfo.giftInfo;
                                        sentGift.desc = gift.desc;
                                        // Both image fields get the same value, so the display
                                        // code finds an image whichever field it prefers.
                                        sentGift.giftImage = sentGift.img = gift.img;
                                        sentGift.type = gift.getType();
                                        giftMsgInfo.giftInfo.effectLevel = gift.effectLevel;
                                        msg.body = MessageJsonHelper.buildGiftBody(giftMsgInfo, msg);
                                        String giftId = gift.giftId;
                                        int giftType = gift.getType();
                                        msg.source = act.msgSource;
                                        LetterChatPresenter presenter = act.presenter;
                                        // The callback and stat fields are set on the presenter
                                        // before sending, so the send result can see them.
                                        presenter.sendCallback = new GiftSendCallback(act, gift);
                                        String statSource = act.statSource;
                                        String statExtra = act.statExtra;
                                        presenter.statSource = statSource;
                                        presenter.statExtra = statExtra;
                                        presenter.sendGiftMsg(msg, false, giftId, giftType);
                                    }
                                }
                            }
                        }
                    });
                }
                break;
            }
            case 272: {
                MessageJsonHelper.CardInfo cardInfo = MessageJsonHelper.parseCard(info.extra);
                // Style 2 hides the title by making it INVISIBLE and giving it a text size of 0.
                // INVISIBLE alone would still reserve its space. The other styles restore size 14.
                if (cardInfo.style == 2) {
                    holder.cardTitle.setTextSize(0.0F);
                    holder.cardTitle.setVisibility(View.INVISIBLE);
                } else {
                    holder.cardTitle.setTextSize(14.0F);
                    holder.cardTitle.setVisibility(View.VISIBLE);
                }
                String image = cardInfo.image;
                holder.roundPicture.loadImage(image, R.drawable.chat_pic_bg);
                // An empty content is normalised to "" so later click handling does not get null.
                if (TextUtils.isEmpty(info.content)) {
                    info.content = "";
                }
                holder.contentText.setText(info.content);
                bindSelfAvatar(holder.avatar, info);
                bindClick(holder.viewType, holder.contentLayout, info, false);
                bindSendStatus(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 273: {
                info.link = MessageJsonHelper.parseLink(info.extra);
                String face = info.senderFace;
                MessageJsonHelper.HostFaceInfo hostFaceInfo = MessageJsonHelper.parseHostFace(info.body);
                // The host face from the body wins over the sender's face. The special-face flag
                // always comes from the current account, not from the message.
                bindShareHead(holder, info, !TextUtils.isEmpty(hostFaceInfo.getFace()) ? hostFaceInfo.getFace() : face,
                        AccountManager.get().getAccount().hasSpecialFace());
                holder.contentText.setText(info.content);
                if (TextUtils.isEmpty(info.content)) {
                    info.content = "";
                }
                bindClick(holder.viewType, holder.contentLayout, info, false);
                bindBasic(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 274:
                bindActivityCard(holder, info);
                break;
            case 275: {
                LegionShareModel model = MessageJsonHelper.parseLegionShare(info.body);
                if (model != null) {
                    info.link = model.getLink();
                    holder.shareAvatar.loadAvatar(model.getAvatar(), R.drawable.default_round_img,
                            model.isHive() ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
                    holder.shareHeadBg.setImageResource(R.drawable.icon_legion_share_head_bg);
                    holder.shareHeadBg.setScaleType(ImageView.ScaleType.FIT_XY);
                    holder.shareTitle.setText(model.getTitle());
                    holder.contentText.setText(model.getContent());
                    bindTime(holder.date, info);
                    bindClick(holder.viewType, holder.contentLayout, info, false);
                    bindSubtitle(holder, info);
                    bindShareButton(holder, info);
                }
                break;
            }
            case 276: {
                bindShareHead(holder, info, info.senderFace, info.specialFace);
                bindSelfAvatar(holder.avatar, info);
                bindTime(holder.date, info);
                String text;
                try {
                    // The "text" field from the extra JSON overrides the message content. A
                    // missing field or bad JSON falls back to the content.
                    text = new JSONObject(info.extra).getString("text");
                } catch (Exception e) {
                    e.printStackTrace();
                    text = null;
                }
                if (!TextUtils.isEmpty(text)) {
                    holder.contentText.setText(text);
                    break;
                }
                holder.contentText.setText(info.content);
                break;
            }
            case 277: {
                bindSelfAvatar(holder.avatar, info);
                MessageJsonHelper.StickerInfo stickerInfo = MessageJsonHelper.parseSticker(info.body);
                // An unparsable sticker returns before the time and status are bound. The row then
                // keeps whatever the recycled view showed before.
                if (stickerInfo == null) {
                    return;
                }
                String stickerUrl = stickerInfo.url;
                float[] stickerSize = stickerInfo.size;
                // A height of 0 or less is treated as 90, which avoids dividing by zero below.
                if (stickerSize[1] <= 0.0F) {
                    stickerSize[1] = 90.0F;
                }
                // Scales to a height of 124 with the width capped at 232
                stickerSize[0] = (int) (124.0F / stickerSize[1] * stickerSize[0]);
                if (stickerSize[0] > 232.0F) {
                    stickerSize[0] = 232.0F;
                }
                stickerSize[1] = 124.0F;
                setViewSize(holder.stickerImage, (int) stickerSize[0], (int) stickerSize[1]);
                ListAnimImageView.AnimParams params = androidx.constraintlayout.core.widgets.analyzer.a_2.c(holder.stickerImage,
                        true);
                params.url = stickerUrl;
                params.startTime = System.currentTimeMillis();
                holder.stickerImage.setIsVisibleToUser(true);
                holder.stickerImage.setAutoPlayAnimations(true);
                holder.stickerImage.setSource(2);
                holder.stickerImage.start(params, null);
                bindTextStatus(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 278:
                bindRedPacket(holder, info);
                break;
            case 512:
                bindLongClick(holder.contentLayout, holder.contentText, info);
                bindTextItem(holder, info);
                bindTime(holder.date, info);
                break;
            case 513:
                applyBubbleStyle(holder.contentLayout, holder.bubbleImage, holder.contentText, info);
                bindLongClick(holder.contentLayout, holder.contentText, info);
                bindMessage(holder, info);
                bindTime(holder.date, info);
                bindTransSwitchTip(holder, info);
                break;
            case 514: {
                MessageJsonHelper.ImageInfo imageInfo = MessageJsonHelper.parseImage(info.body);
                String url;
                if (imageInfo != null) {
                    url = imageInfo.url;
                    int width = imageInfo.width;
                    if (width > 0) {
                        int height = imageInfo.height;
                        if (height > 0) {
                            applyImageSize(holder.picture, width, height);
                        }
                    }
                } else {
                    url = null;
                }
                holder.picture.loadImage(url, R.drawable.chat_pic_bg);
                bindClick(holder.viewType, holder.contentLayout, info, true);
                bindBasic(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 515: {
                VidInfo vidInfo = MessageJsonHelper.parseVideo(info.body);
                String coverUrl;
                if (vidInfo != null) {
                    coverUrl = vidInfo.coverUrl;
                    holder.durationText.setText("" + FormatUtils.formatDuration(vidInfo.duration));
                } else {
                    coverUrl = null;
                }
                holder.picture.setScaleTypes(ImageView.ScaleType.FIT_XY,
                        ImageView.ScaleType.CENTER_CROP);
                holder.picture.loadImage(coverUrl, R.drawable.chat_pic_bg);
                bindClick(holder.viewType, holder.contentLayout, info, true);
                bindBasic(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 516: {
                bindSelfAvatar(holder.avatar, info);
                UserInfo sender = userMap.get(info.senderId);
                int identity;
                if (sender != null) {
                    identity = sender.identity;
                    // Identity 5001 is only shown when the sender's identity owner is this chat.
                    // In any other chat it drops to 0.
                    if (identity == 5001) {
                        if (!TextUtils.isEmpty(sender.identityOwnerId)
                                && TextUtils.equals(sender.identityOwnerId, info.chatId)) {
                            identity = sender.identity;
                        } else {
                            identity = 0;
                        }
                    }
                } else {
                    identity = 0;
                }
                ChatItemState state = this.callback;
                if (state != null && state.chatInfo == info && state.isPlaying) {
                    holder.voiceView.bind(info, true, identity, this);
                } else {
                    holder.voiceView.bind(info, false, identity, this);
                }
                bindClick(holder.viewType, holder.voiceLayout, info, true);
                bindBasic(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 517: {
                MessageJsonHelper.ShareInfo shareInfo = MessageJsonHelper.parseShare(info.body);
                if (info.msgType == 1048624) {
                    try {
                        JSONObject object = new JSONObject(info.body);
                        cover = object.optString("cover");
                        if (object.optInt("is_nft", 0) != 1) {
                            specialFace = false;
                        }
                    } catch (Exception e) {
                        specialFace = false;
                    }
                } else if (shareInfo != null) {
                    info.link = shareInfo.link;
                    info.content = shareInfo.text;
                    info.title = shareInfo.title;
                    cover = shareInfo.cover;
                    specialFace = shareInfo.nft;
                } else {
                    specialFace = false;
                }
                bindShareHead(holder, info, cover, specialFace);
                bindClick(holder.viewType, holder.contentLayout, info, false);
                bindShareButton(holder, info);
                holder.contentText.setText(info.content);
                bindBasic(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 518: {
                UserInfo sender = userMap.get(info.senderId);
                if (sender != null) {
                    holder.roundPicture.loadImage(sender.face, R.drawable.chat_msg_head_default);
                    holder.contentText.setText(ResourceProvider.getInstance().getString(R.string.view_her_page));
                }
                holder.greetWord.setText(String.format(ResourceProvider.getInstance().getString(R.string.chat_greet),
                        info.senderName));
                bindClick(holder.viewType, holder.contentLayout, info, false);
                bindBasic(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 519:
                info.content = ResourceProvider.getInstance().getString(R.string.letter_chat_tip_report);
                bindReportAlert(holder, info.content);
                break;
            case 520:
                bindUserInfo(holder, info, false);
                bindClick(holder.viewType, holder.contentLayout, info, false);
                bindBasic(holder, info);
                bindTime(holder.date, info);
                break;
            case 521: {
                MessageJsonHelper.GiftMsgInfo giftMsgInfo = MessageJsonHelper.parseGift(info.extra);
                if (giftMsgInfo != null && giftMsgInfo.giftInfo != null) {
                    TextView textView = holder.giftExpText;
                    UiHelper.appendAndSetText(StringHelper.builder("+"), giftMsgInfo.addExg, textView);
                    holder.giftImage.displayImage(TextUtils.isEmpty(giftMsgInfo.giftInfo.giftImage)
                            ? giftMsgInfo.giftInfo.img : giftMsgInfo.giftInfo.giftImage,
                            R.drawable.chat_gift);
                    holder.giftTitle.setText(ResourceProvider.getInstance()
                            .formatString(R.string.whisper_nonsupport_hint, giftMsgInfo.giftInfo.name));
                    if (TextUtils.equals("0", giftMsgInfo.addExg)) {
                        holder.giftExpText.setVisibility(View.GONE);
                        holder.giftExpImage.setVisibility(View.GONE);
                    } else {
                        holder.giftExpText.setVisibility(View.VISIBLE);
                        holder.giftExpImage.setVisibility(View.VISIBLE);
                    }
                }
                bindClick(holder.viewType, holder.contentLayout, info, true);
                bindBasic(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 522: {
                MessageJsonHelper.NewRoomInfo newRoomInfo = MessageJsonHelper.parseNewRoom(info.body);
                if (newRoomInfo != null) {
                    holder.title.setText(newRoomInfo.title);
                    holder.gameCover.setImageURI(newRoomInfo.pic);
                }
                bindBasic(holder, info);
                bindTime(holder.date, info);
                bindRedPacketClick(holder, info);
                break;
            }
            case 523: {
                String extra = info.extra;
                holder.kingdomTitle.setText(ResourceProvider.getInstance()
                        .formatString(R.string.create_kingdom,
                        AccountManager.get().getAccount().nickname));
                bindTime(holder.date, info);
                String chatId = info.chatId;
                String kingdomInfo = MessageJsonHelper.parseKingdomInfo(extra);
                // The create state is read once at bind time. The click uses that captured value,
                // not a fresh lookup.
                Integer createState = GroupCache.getInstance().getCreateState(chatId);
                holder.kingdomButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventReporter.reportGroupClick(1, chatId, "", 0, "", "", 3);
                        if (LetterChatAdapter.this.context instanceof LetterChatAct) {
                            Integer state = createState;
                            // A state of 1 opens the group info screen. Null or any other state
                            // opens the create flow.
                            if (state != null && state.intValue() == 1) {
                                AppState.SessionListener listener = AppState.sessionListener;
                                Activity activity = (Activity) LetterChatAdapter.this.context;
                                String groupChatId = chatId;
                                Objects.requireNonNull((AppActionDispatcher) listener);
                                GroupInfoActivity.launch(activity, groupChatId, 6);
                            } else {
                                AppState.SessionListener listener = AppState.sessionListener;
                                LetterChatAdapter adapter = LetterChatAdapter.this;
                                Activity activity = (Activity) adapter.context;
                                String nickname = adapter.userInfo.nickname;
                                String createInfo = kingdomInfo;
                                String currentChatKey = adapter.chatKey;
                                Objects.requireNonNull((AppActionDispatcher) listener);
                                KingDomCreateActivity.launch(activity, nickname, createInfo, 1, 206);
                            }
                        }
                    }
                });
                break;
            }
            case 524: {
                holder.familyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppState.SessionListener listener = AppState.sessionListener;
                        String uid = LetterChatAdapter.this.userInfo.uid;
                        Objects.requireNonNull((AppActionDispatcher) listener);
                        String url = WebUrls.familyUrl(uid);
                        AppState.SessionListener webListener = AppState.sessionListener;
                        Activity activity = (Activity) LetterChatAdapter.this.context;
                        ((AppActionDispatcher) webListener).openWeb(activity, url, true);
                        EventReporter.reportFamilyCard(LetterChatAdapter.this.userInfo.uid, 1, 9, 1);
                    }
                });
                holder.inviteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GroupDetailBo bo = new GroupDetailBo();
                        bo.userInfo = LetterChatAdapter.this.userInfo;
                        bo.source = 0;
                        bo.setType(1);
                        bo.init();
                        AppState.SessionListener listener = AppState.sessionListener;
                        Context ctx = LetterChatAdapter.this.context;
                        Objects.requireNonNull((AppActionDispatcher) listener);
                        GroupInviteActivity.launch(ctx, bo);
                    }
                });
                EventReporter.reportFamilyCard(userInfo.uid, 1, 9, 2);
                LowMemImageView kingdomAvatar = holder.kingdomAvatar;
                String face = userInfo.face;
                int defaultIcon = R.drawable.default_icon;
                kingdomAvatar.loadImage(face, defaultIcon);
                holder.kingdomAvatar2.loadImage(userInfo.face, defaultIcon);
                holder.kingdomDesc.setText(ResourceProvider.getInstance()
                        .formatString(R.string.create_kingdom_success, info.senderName));
                holder.inviteText.setText(ResourceProvider.getInstance().formatString(R.string.invite_members_msg, info.senderName));
                break;
            }
            case 526:
                // Only kingdom chats show the letter box row.
                if (GroupCache.getInstance().isKingdom(info.chatId)) {
                    holder.rootView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
                    bindTime(holder.date, info);
                    holder.kingdomTitle.setText(ResourceProvider.getInstance().getString(R.string.kingdom_letter_box_title));
                    holder.boxDesc.setText(ResourceProvider.getInstance().getString(R.string.kingdom_letter_box_desc));
                    holder.boxImage.loadAsset("letter_chat_box.webp");
                    if (userInfo != null) {
                        AppState.SessionListener listener = AppState.getSessionListener();
                        String uid = userInfo.uid;
                        ((AppActionDispatcher) listener).reportKingdomBox(uid, 2, 1);
                    }
                    holder.kingdomButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UserInfo user = LetterChatAdapter.this.userInfo;
                            if (user != null) {
                                AppState.SessionListener listener = AppState.sessionListener;
                                String uid = user.uid;
                                ((AppActionDispatcher) listener).reportKingdomBox(uid, 2, 2);
                                AppState.SessionListener openListener = AppState.sessionListener;
                                LetterChatAdapter adapter = LetterChatAdapter.this;
                                Context ctx = adapter.context;
                                UserInfo current = adapter.userInfo;
                                String currentUid = current.uid;
                                ((AppActionDispatcher) openListener).openKingdomBox(ctx, currentUid, current);
                            }
                        }
                    });
                    break;
                }
                // In other chats the row is collapsed to 0×0, so it takes no space.
                holder.rootView.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
                break;
            case 527:
                bindPhoneTip(holder, info);
                break;
            case 528: {
                MessageJsonHelper.CardInfo cardInfo = MessageJsonHelper.parseCard(info.extra);
                // The same title rule as the sent card applies here: style 2 collapses the title
                // and the other styles show it at size 14.
                if (cardInfo.style == 2) {
                    holder.cardTitle.setTextSize(0.0F);
                    holder.cardTitle.setVisibility(View.INVISIBLE);
                } else {
                    holder.cardTitle.setTextSize(14.0F);
                    holder.cardTitle.setVisibility(View.VISIBLE);
                }
                String image = cardInfo.image;
                holder.roundPicture.loadImage(image, R.drawable.chat_pic_bg);
                holder.contentText.setText(info.content);
                if (TextUtils.isEmpty(info.content)) {
                    info.content = "";
                }
                bindClick(holder.viewType, holder.contentLayout, info, false);
                bindBasic(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 529: {
                info.link = MessageJsonHelper.parseLink(info.extra);
                String face = info.senderFace;
                boolean faceSpecial = info.specialFace;
                MessageJsonHelper.HostFaceInfo hostFaceInfo = MessageJsonHelper.parseHostFace(info.extra);
                // The host face from the extra replaces the sender's face and special flag only
                // when it is non-empty.
                if (!TextUtils.isEmpty(hostFaceInfo.getFace())) {
                    face = hostFaceInfo.getFace();
                    faceSpecial = hostFaceInfo.specialFace;
                }
                bindShareHead(holder, info, face, faceSpecial);
                holder.nicname.setText(info.senderName);
                holder.contentText.setText(info.content);
                if (TextUtils.isEmpty(info.content)) {
                    info.content = "";
                }
                bindClick(holder.viewType, holder.contentLayout, info, false);
                bindBasic(holder, info);
                bindTime(holder.date, info);
                String link = MessageJsonHelper.parseLink(info.extra);
                int typeId = MessageJsonHelper.parseType(info.extra);
                AppState.SessionListener listener = AppState.getSessionListener();
                String senderId = info.senderId;
                String uid = AccountManager.get().getUid();
                ((AppActionDispatcher) listener).reportGroupNotice(senderId, link, uid, 0, 0, 0, 0, 7, 0, typeId);
                break;
            }
            case 538: {
                int level = GroupMsg.parseLevel(info.extra);
                EventReporter.reportFamilyCard(userInfo.uid, level, 1, 1);
                holder.kingdomAvatar.loadImage(FormatUtils.toImageUri(
                        ((AppActionDispatcher) AppState.getSessionListener()).getFamilyLevelIcon(level)), 0);
                String content = ResourceProvider.getInstance()
                        .getString(R.string.family_upgrade_msg_content);
                holder.kingdomDesc.setText(content);
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventReporter.reportFamilyCard(LetterChatAdapter.this.userInfo.uid, level, 1, 2);
                        AppState.SessionListener listener = AppState.sessionListener;
                        String uid = LetterChatAdapter.this.userInfo.uid;
                        Objects.requireNonNull((AppActionDispatcher) listener);
                        StringBuilder builder = new StringBuilder(WebUrls.FAMILY_UPGRADE_URL);
                        androidx.constraintlayout.core.widgets.analyzer.a_2.B("gid=",
                                uid, builder);
                        if (BuildFlags.testHost) {
                            builder.append("&host=test");
                        }
                        String url = builder.toString();
                        AppState.SessionListener webListener = AppState.sessionListener;
                        Activity activity = (Activity) LetterChatAdapter.this.context;
                        ((AppActionDispatcher) webListener).openWeb(activity, url, true);
                    }
                });
                break;
            }
            case 539: {
                try {
                    JSONObject object = new JSONObject(info.extra);
                    // rankDay is an adapter-wide field, so the click below uses the value from the
                    // last ranking row bound.
                    rankDay = object.optString("rank_day");
                    JSONArray array = object.optJSONArray("top_users");
                    if (array != null) {
                        // Three entries fill all three slots and two entries hide the third slot.
                        // Any other length shows only the first entry.
                        if (array.length() == 3) {
                            holder.rankLayout1.setVisibility(View.VISIBLE);
                            holder.rankLayout2.setVisibility(View.VISIBLE);
                            holder.rankLayout3.setVisibility(View.VISIBLE);
                            String face1 = array.optJSONObject(0).optString("face");
                            String face2 = array.optJSONObject(1).optString("face");
                            String face3 = array.optJSONObject(2).optString("face");
                            String name1 = array.optJSONObject(0).optString("name");
                            String name2 = array.optJSONObject(1).optString("name");
                            String name3 = array.optJSONObject(2).optString("name");
                            holder.rankName2.setText(name2);
                            holder.rankName1.setText(name1);
                            holder.rankName3.setText(name3);
                            LowMemImageView rankAvatar2 = holder.rankAvatar2;
                            int defaultIcon = R.drawable.default_icon;
                            rankAvatar2.loadImage(face2, defaultIcon);
                            holder.rankAvatar1.loadImage(face1, defaultIcon);
                            holder.rankAvatar3.loadImage(face3, defaultIcon);
                        } else if (array.length() == 2) {
                            holder.rankLayout3.setVisibility(View.GONE);
                            holder.rankLayout1.setVisibility(View.VISIBLE);
                            holder.rankLayout2.setVisibility(View.VISIBLE);
                            String face1 = array.optJSONObject(0).optString("face");
                            String face2 = array.optJSONObject(1).optString("face");
                            String name1 = array.optJSONObject(0).optString("name");
                            String name2 = array.optJSONObject(1).optString("name");
                            holder.rankName2.setText(name2);
                            holder.rankName1.setText(name1);
                            LowMemImageView rankAvatar2 = holder.rankAvatar2;
                            int defaultIcon = R.drawable.default_icon;
                            rankAvatar2.loadImage(face2, defaultIcon);
                            holder.rankAvatar1.loadImage(face1, defaultIcon);
                        } else {
                            holder.rankLayout2.setVisibility(View.GONE);
                            holder.rankLayout3.setVisibility(View.GONE);
                            holder.rankLayout1.setVisibility(View.VISIBLE);
                            String face1 = array.optJSONObject(0).optString("face");
                            String name1 = array.optJSONObject(0).optString("name");
                            holder.rankName1.setText(name1);
                            holder.rankAvatar1.loadImage(face1, R.drawable.default_icon);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.rankLayout1.setVisibility(View.GONE);
                    holder.rankLayout2.setVisibility(View.GONE);
                    holder.rankLayout3.setVisibility(View.GONE);
                }
                UserInfo group = userInfo;
                EventReporter.reportGroupEvent(group.uid, "", group.source, 9, 1, 0, 0);
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click does nothing until a rank day has been parsed.
                        if (TextUtils.isEmpty(LetterChatAdapter.this.rankDay)) {
                            return;
                        }
                        UserInfo current = LetterChatAdapter.this.userInfo;
                        EventReporter.reportGroupEvent(current.uid, "", current.source, 9, 2, 0, 0);
                        AppState.SessionListener listener = AppState.sessionListener;
                        LetterChatAdapter adapter = LetterChatAdapter.this;
                        String uid = adapter.userInfo.uid;
                        String day = adapter.rankDay;
                        Objects.requireNonNull((AppActionDispatcher) listener);
                        StringBuilder builder = new StringBuilder(WebUrls.FAMILY_RANK_URL);
                        builder.append("gid=" + uid);
                        builder.append("&rankday=" + day);
                        if (BuildFlags.testHost) {
                            builder.append("&host=test");
                        }
                        String url = builder.toString();
                        AppState.SessionListener webListener = AppState.sessionListener;
                        Context ctx = LetterChatAdapter.this.context;
                        Objects.requireNonNull((AppActionDispatcher) webListener);
                        ActivityAct.launch(ctx, url, true);
                    }
                });
                bindTime(holder.date, info);
                break;
            }
            case 540:
                bindBannerCard(holder, info);
                bindTime(holder.date, info);
                break;
            case 544:
                bindSystemMessage(holder, info);
                bindItemClicks(holder, info);
                bindSubtitle(holder, info);
                bindSpecialVisibility(holder.extraView, info);
                bindTime(holder.date, info);
                break;
            case 545: {
                LegionShareModel model;
                if (!TextUtils.isEmpty(info.extra)) {
                    model = MessageJsonHelper.parseLegionShare(info.extra);
                } else {
                    model = MessageJsonHelper.parseLegionShare(info.body);
                }
                if (model != null) {
                    info.link = model.getLink();
                    holder.shareAvatar.loadAvatar(model.getAvatar(), R.drawable.default_round_img,
                            model.isHive() ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
                    holder.shareHeadBg.setImageResource(R.drawable.icon_legion_share_head_bg);
                    holder.shareHeadBg.setScaleType(ImageView.ScaleType.FIT_XY);
                    holder.nicname.setText(model.getNickname());
                    holder.shareTitle.setText(model.getTitle());
                    holder.contentText.setText(model.getContent());
                    if (TextUtils.isEmpty(model.getContent())) {
                        info.content = "";
                    }
                    bindClick(holder.viewType, holder.contentLayout, info, false);
                    bindBasic(holder, info);
                    bindShareButton(holder, info);
                    bindTime(holder.date, info);
                }
                break;
            }
            case 546:
                bindTime(holder.date, info);
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(info.content)) {
                            // The relative path in the content is joined to the base url, with the
                            // group id as the only query parameter. Empty content makes the click
                            // do nothing.
                            String url = HostConfig.getBaseUrl() + info.content + "?gid="
                                    + LetterChatAdapter.this.groupId;
                            AppState.SessionListener listener = AppState.sessionListener;
                            Context ctx = LetterChatAdapter.this.context;
                            Objects.requireNonNull((AppActionDispatcher) listener);
                            ActivityAct.launch(ctx, url, true);
                        }
                    }
                });
                break;
            case 547:
                bindReportAlert(holder, info.content);
                break;
            case 549: {
                bindTime(holder.date, info);
                // The progress defaults to 80 when the body is empty or not an integer.
                int progress = 80;
                if (!TextUtils.isEmpty(info.body)) {
                    try {
                        progress = Integer.parseInt(info.body);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String progressText;
                // Below 100 the text shows the percentage. At 100 or more it shows the finished
                // message. Each case reports its own function id.
                if (progress < 100) {
                    progressText = ResourceProvider.getInstance()
                            .formatString(R.string.legion_box_progress_chat_msg,
                            StringHelper.concat(progress, "%"));
                    reportFunction(6011);
                } else {
                    progressText = ResourceProvider.getInstance()
                            .getString(R.string.legion_box__progress_chat_finish_msg);
                    reportFunction(6013);
                }
                holder.legionBoxText.setText(progressText);
                int boxProgress = progress;
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (boxProgress < 100) {
                            LetterChatAdapter.this.reportFunction(6012);
                        } else {
                            LetterChatAdapter.this.reportFunction(6014);
                        }
                        AppState.SessionListener listener = AppState.sessionListener;
                        Context ctx = LetterChatAdapter.this.context;
                        Objects.requireNonNull((AppActionDispatcher) listener);
                        LegionManager manager = LegionManager.INSTANCE;
                        LegionBasicInfo basicInfo = LegionManager.basicInfo;
                        // Without cached legion info the click only reports and opens nothing.
                        if (basicInfo != null) {
                            LegionDetailsActivity.launch(ctx, basicInfo.id, 3);
                        }
                    }
                });
                break;
            }
            case 550:
                bindTime(holder.date, info);
                holder.legionBoxText.setText(info.content);
                break;
            case 551: {
                String buttonText = null;
                bindShareHead(holder, info, info.senderFace, info.specialFace);
                bindNickname(holder, info);
                bindSubtitle(holder, info);
                bindTime(holder.date, info);
                holder.subTitle.setText(info.senderName);
                String url = null;
                String text = null;
                try {
                    JSONObject object = new JSONObject(info.extra);
                    text = object.getString("text");
                    url = object.getString("url");
                    buttonText = object.getString("btn_text");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(text)) {
                    holder.contentText.setText(text);
                } else {
                    holder.contentText.setText(info.content);
                }
                // The action button is shown only when both the url and the button text are
                // present. getString throws on a missing key, so a field that is absent leaves the
                // later ones null.
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(buttonText)) {
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setText(buttonText);
                    holder.actionButton.setOnClickListener(new UrlClickListener(this, url, 5));
                    break;
                }
                holder.actionButton.setVisibility(View.GONE);
                break;
            }
            case 552: {
                MessageJsonHelper.StickerInfo stickerInfo = MessageJsonHelper.parseSticker(info.body);
                if (stickerInfo == null) {
                    return;
                }
                String stickerUrl = stickerInfo.url;
                float[] stickerSize = stickerInfo.size;
                if (stickerSize[1] <= 0.0F) {
                    stickerSize[1] = 90.0F;
                }
                stickerSize[0] = (int) (124.0F / stickerSize[1] * stickerSize[0]);
                if (stickerSize[0] > 232.0F) {
                    stickerSize[0] = 232.0F;
                }
                stickerSize[1] = 124.0F;
                // This is the same scaling as the sent sticker: the height is fixed at 124 and the
                // width is capped at 232.
                setViewSize(holder.stickerImage, stickerSize[0], stickerSize[1]);
                ListAnimImageView.AnimParams params = androidx.constraintlayout.core.widgets.analyzer.a_2.c(holder.stickerImage,
                        true);
                params.url = stickerUrl;
                params.startTime = System.currentTimeMillis();
                holder.stickerImage.setIsVisibleToUser(true);
                holder.stickerImage.setAutoPlayAnimations(true);
                holder.stickerImage.setSource(2);
                holder.stickerImage.start(params, null);
                bindBasic(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 553:
                bindRedPacket(holder, info);
                break;
            case 554:
                bindCompleteDatumTip(holder);
                break;
            case 555:
                bindInviteCard(holder, info, false);
                break;
            case 556:
                bindGameState(holder, info);
                break;
            case 768:
                holder.tipText.setText(info.content);
                break;
            case 769:
                holder.groupAvatar.loadRoundImage(userInfo.face, R.drawable.chat_msg_head_default);
                holder.completeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppState.SessionListener listener = AppState.sessionListener;
                        LetterChatAdapter adapter = LetterChatAdapter.this;
                        Activity activity = (Activity) adapter.context;
                        String uid = adapter.userInfo.uid;
                        Objects.requireNonNull((AppActionDispatcher) listener);
                        int entryType = GroupInfoEditActivity.ENTRY_TYPE;
                        Intent intent = new Intent();
                        intent.setClass(activity,
                                GroupInfoEditActivity.class);
                        intent.putExtra("gid", uid);
                        activity.startActivityForResult(intent, 203);
                        // The index and position captured at bind time are used to remove this
                        // row. They stay correct only while no other row was inserted or removed
                        // in the meantime.
                        LetterChatAdapter.this.messageList.remove(index);
                        holder.completeLayout.setVisibility(View.GONE);
                        LetterChatAdapter.this.notifyItemRemoved(position);
                    }
                });
                break;
            case 770: {
                holder.officialIcon.setVerifiedSize(iconSize, iconSize);
                holder.officialIcon.setVirefiedType(3);
                LMCommonImageView officialIcon = holder.officialIcon;
                AppState.SessionListener listener = AppState.getSessionListener();
                String senderId = info.senderId;
                officialIcon.setImageResource(((AppActionDispatcher) listener).getOfficialIcon(senderId));
                holder.activityImage.loadImage(info.activityCard.image, 0);
                holder.title.setText(info.activityCard.title);
                TextView actionView = holder.activityAction;
                TextHelper.appendAndSetText(new StringBuilder(), info.activityCard.action.label,
                        " >", actionView);
                bindTime(holder.date, info);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click is ignored when the card action has no link.
                        if (!TextUtils.isEmpty(info.activityCard.action.link)) {
                            LetterChatAdapter adapter = LetterChatAdapter.this;
                            LetterChatInfo clicked = info;
                            adapter.handleItemAction(clicked, clicked.activityCard.action, 1, clicked.seqId);
                        }
                    }
                });
                break;
            }
            case 771: {
                bindTime(holder.date, info);
                bindActivityInfo(holder, info);
                reportGiftGuide(40, 1, 0);
                bindNickname(holder, info);
                UserAvartView avatar = holder.avatar;
                AppState.SessionListener listener = AppState.getSessionListener();
                String senderId = info.senderId;
                avatar.setAvatarRes(((AppActionDispatcher) listener).getOfficialIcon(senderId), 3);
                break;
            }
            case 772: {
                bindTime(holder.date, info);
                bindOfficialResult(holder, info);
                bindNickname(holder, info);
                UserAvartView avatar = holder.avatar;
                AppState.SessionListener listener = AppState.getSessionListener();
                String senderId = info.senderId;
                avatar.setAvatarRes(((AppActionDispatcher) listener).getOfficialIcon(senderId), 3);
                break;
            }
            case 773:
                bindOfficialTip(holder, info);
                bindTextItem(holder, info);
                bindTime(holder.date, info);
                break;
            default:
                break;
        }

        // In chat type 2 every bound message is passed to addUniqueMessage, on each bind,
        // including rebinds.
        if (chatType == 2) {
            addUniqueMessage(info);
        }
    }
}
