package com.app.letter.view.chat;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.app.chatview.R;
import com.app.letter.data.DataListener;
import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.ui.MoreRoundView;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.view.UserAvartView;
import com.app.util.AppActionDispatcher;
import com.app.view.BaseImageView;
import com.app.view.FrescoImageWarpper;
import com.app.view.LowMemImageView;
import com.app.view.ServerFrescoImage;
import com.ralviria.recordlib.service.util.LogHelper;

import app.callback.DensityUtil;
import app.context.AppState;
import app.user.callbacks.UiHelper;
import inbox.SystemAvatars;
import java.util.List;
import java.util.Objects;
import app.letter.chat.ChatNotifyRules;
import app.letter.chat.DateFormats;
import app.letter.chat.LetterCallback;
import app.letter.chat.LetterDispatcher;
import app.letter.chat.MessageSender;
import messaging.SendStatusText;
import app.letter.chat.TaskHolder;
import org.json.JSONException;
import org.json.JSONObject;
import app.resources.ResourceProvider;
import app.pay.StringHelper;

public class LetterChatAdapter extends RecyclerView.Adapter implements LetterChatPresenter.ChatAdapterHost {

    public UserInfo userInfo;

    public List<GroupDetailBo.AtMeInfo> atMeInfos;

    public AccountInfo accountInfo;

    public boolean isRefreshing = false;

    public int adapterPosition;

    public Integer badgeCount;

    public View.OnClickListener clickListener;

    public MessageSender chatListener;

    public Context context;

    public AccountInfo account;

    public String chatKey;

    public String text;

    public int chatType;

    public LetterChatPresenter conversation;

    public boolean autoScroll2;

    public final void bindMessage(LetterChatViewHolder holder, LetterChatInfo info) {
        bindSubtitle(holder, info);

        // Visibility is only set here for mini version 1 or below and for a type the rules accept.
        // Otherwise the holder keeps the visibility it was last bound with.
        if (info.miniversion <= 1 && ChatNotifyRules.isGroupLevelInRange(info.sid, info.type)) {
            if (info.type == 1) {
                holder.contentText.setVisibility(View.VISIBLE);
                holder.skipLayout.setVisibility(View.GONE);
                holder.otherContent.setVisibility(View.GONE);
            } else if (info.type == 2) {
                holder.contentText.setVisibility(View.VISIBLE);
                holder.skipLayout.setVisibility(View.VISIBLE);
                holder.otherContent.setVisibility(View.GONE);

            } else if (isSystemType(info.type)) {
                holder.contentText.setVisibility(View.GONE);
                holder.skipLayout.setVisibility(View.GONE);
                holder.otherContent.setVisibility(View.VISIBLE);
            } else if (info.type == 5) {
                // Image-text styles 1 and 2 use the rich container. Any other style, or a missing
                // payload, falls back to plain text.
                if (info.imageTextMsg != null && info.imageTextMsg.style <= 2 && info.imageTextMsg.style > 0) {
                    holder.contentText.setVisibility(View.GONE);
                    holder.skipLayout.setVisibility(View.GONE);
                    holder.otherContent.setVisibility(View.VISIBLE);
                } else {
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.skipLayout.setVisibility(View.GONE);
                    holder.otherContent.setVisibility(View.GONE);
                }
            } else if (info.type == 6) {
                if (info.rectImageAndText != null && ChatNotifyRules.isValidTypeSix(info.rectImageAndText.style)) {
                    holder.contentText.setVisibility(View.GONE);
                    holder.skipLayout.setVisibility(View.GONE);
                    holder.otherContent.setVisibility(View.VISIBLE);
                } else {
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.skipLayout.setVisibility(View.GONE);
                    holder.otherContent.setVisibility(View.GONE);
                }
            } else if (info.type == 7) {
                if (info.roundImageAndText != null && ChatNotifyRules.isValidTypeThree(info.roundImageAndText.style)) {
                    holder.contentText.setVisibility(View.GONE);
                    holder.skipLayout.setVisibility(View.GONE);
                    holder.otherContent.setVisibility(View.VISIBLE);
                } else {
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.skipLayout.setVisibility(View.GONE);
                    holder.otherContent.setVisibility(View.GONE);
                }
            } else if (info.type == 14) {
                holder.contentText.setVisibility(View.VISIBLE);
                holder.skipLayout.setVisibility(View.VISIBLE);
                holder.otherContent.setVisibility(View.GONE);
            } else {
                holder.contentText.setVisibility(View.VISIBLE);
                holder.skipLayout.setVisibility(View.GONE);
                holder.otherContent.setVisibility(View.GONE);
            }
        }
        bindItemClicks(holder, info);
        UserAvartView avatar = holder.avatar;
        Objects.requireNonNull((AppActionDispatcher) AppState.sInstance);
        // The inbox icon is looked up by sender id, so every message from one sender shows the
        // same system avatar.
        avatar.setImageAndVerifiedBadge(SystemAvatars.getInboxIcon(info.sid), 3);
        holder.contentText.setTag(info);
        holder.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        // The shouldNotify check comes first, so an unsupported message shows the fallback text
        // before any type-specific binding runs.
        if (!ChatNotifyRules.shouldNotify(info)) {
            holder.contentText.setText(ResourceProvider.getInstance().getString(R.string.letter_unsupport_msg_type));
            LogHelper.d("Letter", "NotSupportLetter : " + info.toString());
        } else if (info.type == 1 || info.type == 12) {
            holder.contentText.setText(info.content);
        } else if (info.type == 2 || info.type == 14) {
            holder.contentText.setText(info.content);
            final LinearLayout container = holder.skipLayout;
            // Skip buttons are only built when chatType is 2. In any other chat the container is
            // hidden and cleared so a recycled row shows no stale buttons.
            if (container == null || chatType != 2) {
                if (container != null) {
                    container.setVisibility(View.GONE);
                    container.removeAllViews();
                }
            } else {
                List<LetterChatInfo.SysSkipInfo> skipInfos = info.sysSkipInfos;
                if (skipInfos != null && skipInfos.size() != 0) {
                    // The container is cleared before rebuilding because this row may have been
                    // recycled from another message.
                    container.removeAllViews();
                    container.setVisibility(View.VISIBLE);
                    int len = skipInfos.size();
                    for (int i = 0; i < len; i++) {
                        final LetterChatInfo.SysSkipInfo hlo = skipInfos.get(i);
                        if (hlo != null) {
                            View itemView = LayoutInflater.from(context).inflate(R.layout.letter_chat_sys_item_skip, null);
                            LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(-2, -2);
                            ps.topMargin = DensityUtil.dpToPx(15.0F);
                            // Every button gets a 15dp top margin. Only the last one also gets a
                            // 15dp bottom margin, so the list is padded once at the end.
                            if (i == len - 1) {
                                ps.bottomMargin = DensityUtil.dpToPx(15.0F);
                            }
                            // The insert index is i, but null entries are skipped and not added.
                            // This assumes no null entries come before a given position; otherwise
                            // the index can run past the child count.
                            container.addView(itemView, i, ps);
                            TextView skipText = (TextView) itemView.findViewById(R.id.skip_text);
                            if (isTextItemType(hlo.skipType)) {
                                // A skip type equal to orientation flag 12 shows a fixed label
                                // instead of the server-sent text.
                                if (hlo.skipType == ((AppActionDispatcher) AppState.sInstance).getOrientationFlag(12)) {
                                    skipText.setText(ResourceProvider.getInstance().getString(R.string.skip_to_level_page));
                                } else {
                                    skipText.setText(hlo.text);
                                }
                            } else {
                                skipText.setText(ResourceProvider.getInstance().getString(R.string.letter_unsupport_msg_type));
                                LogHelper.d("Letter", "NotSupportLetter : " + info.toString());
                            }
                            skipText.setTag(hlo);
                            skipText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (clickListener != null) {
                                        clickListener.onClick(v);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        } else if (isSystemType(info.type)) {
            ViewGroup container2 = holder.otherContent;
            if (container2 != null) {
                if (info.type == 3) {
                    if (info.levelMsg != null) {
                        container2.removeAllViews();
                        View sysItemView = LayoutInflater.from(context).inflate(R.layout.letter_sys_level, null);
                        ServerFrescoImage img = (ServerFrescoImage) sysItemView.findViewById(R.id.letter_sys_level_icon);
                        String levelUrl = AccountInfo.getLevelIconUrl(info.levelMsg.level);
                        UiHelper.loadFrescoImage(img, 3, levelUrl, img.getImageUri(levelUrl));
                        ((TextView) sysItemView.findViewById(R.id.letter_sys_level_tv)).setText("" + info.levelMsg.level);
                        sysItemView.findViewById(R.id.letter_sys_details);
                        TextView detailTv = (TextView) sysItemView.findViewById(R.id.letter_sys_details_text);
                        detailTv.setText(ResourceProvider.getInstance().getString(R.string.letter_sys_skip_detail));
                        sysItemView.setTag(info);
                        sysItemView.setOnClickListener(clickListener);
                        container2.addView(sysItemView);
                    }
                } else if (info.type == 4) {
                    if (info.verifiedMsg != null) {
                        container2.removeAllViews();
                        View sysItemView3 = LayoutInflater.from(context).inflate(R.layout.letter_sys_verified, null);
                        BaseImageView icon = (BaseImageView) sysItemView3.findViewById(R.id.letter_sys_verified_icon);
                        if (AccountInfo.isVerified(info.verifiedMsg.verifyType)) {
                            icon.setImageResource(AccountInfo.getVerifiedIcon(info.verifiedMsg.verifyType));
                        } else {
                            icon.setVisibility(View.GONE);
                        }
                        sysItemView3.findViewById(R.id.letter_sys_details);
                        TextView detailTv3 = (TextView) sysItemView3.findViewById(R.id.letter_sys_details_text);
                        detailTv3.setText(ResourceProvider.getInstance().getString(R.string.letter_sys_skip_detail));
                        sysItemView3.setTag(info);
                        sysItemView3.setOnClickListener(clickListener);
                        container2.addView(sysItemView3);
                    }
                } else if (info.type == 13) {
                    // Only the first chat link is shown. A null or empty list leaves the container
                    // untouched.
                    if (info.chatLinks != null && !info.chatLinks.isEmpty()) {
                        LetterChatInfo.ChatLinkInfo cInfo = info.chatLinks.get(0);
                        final String title = cInfo.title;
                        final String url = cInfo.imageUrl;
                        container2.removeAllViews();
                        View sysItemView2 = LayoutInflater.from(context).inflate(R.layout.letter_sys_image_full_text, null);
                        FrescoImageWarpper iv = (FrescoImageWarpper) sysItemView2.findViewById(R.id.bgImage);
                        iv.loadUrl(url, 0);
                        TextView titleView = (TextView) sysItemView2.findViewById(R.id.title);
                        titleView.setText(title);
                        TextView detailTv2 = (TextView) sysItemView2.findViewById(R.id.letter_sys_details_text);
                        detailTv2.setText(ResourceProvider.getInstance().getString(R.string.letter_sys_skip_detail));
                        sysItemView2.setTag(info);
                        sysItemView2.setOnClickListener(clickListener);
                        container2.addView(sysItemView2);
                    }
                }
            }
        } else if (info.type == 5) {
            bindImageText(holder.otherContent, info);
        } else if (info.type == 6) {
            final ViewGroup container3 = holder.otherContent;
            if (container3 != null && info.rectImageAndText != null) {
                container3.removeAllViews();
                View sysItemView4 = LayoutInflater.from(context).inflate(R.layout.letter_sys_rect_image_and_text, null);
                LowMemImageView rectIv = (LowMemImageView) sysItemView4.findViewById(R.id.sys_rect_image_and_text_img);
                TextView contentTv = (TextView) sysItemView4.findViewById(R.id.sys_rect_image_and_text_content);
                contentTv.setText(info.content);
                final FrameLayout rectLayout = (FrameLayout) sysItemView4.findViewById(R.id.sys_rect_image_and_text_img_container);
                sysItemView4.findViewById(R.id.letter_sys_details);
                TextView detailTv4 = (TextView) sysItemView4.findViewById(R.id.letter_sys_details_text);
                bindSysText(detailTv4, info.rectImageAndText.sysSkipInfo);
                sysItemView4.setTag(info);
                sysItemView4.setOnClickListener(clickListener);
                container3.addView(sysItemView4);
                // Style 1 shows the level badge, style 2 hides the image container, and styles 4
                // to 6 load the server image. Any other style leaves the container visible as
                // inflated.
                switch (info.rectImageAndText.style) {
                    case 1:
                        rectLayout.setVisibility(View.VISIBLE);
                        rectIv.setImageResource(R.drawable.letter_sys_exp_bg);
                        final LayoutInflater layoutInflater = LayoutInflater.from(context);
                        // The point layout is attached straight into rectLayout, so the level
                        // views are looked up from rectLayout and not from the inflated item.
                        layoutInflater.inflate(R.layout.letter_sys_point_container, rectLayout, true);
                        ServerFrescoImage levelIcon = (ServerFrescoImage) rectLayout.findViewById(R.id.letter_sys_level_icon);
                        try {
                            String extend = info.rectImageAndText.extra;
                            // A missing extra skips the level binding. Malformed JSON is only
                            // logged, so the row still shows.
                            if (!TextUtils.isEmpty(extend)) {
                                JSONObject jsonObject = new JSONObject(extend);
                                // optLong returns 0 when the level field is absent, so the icon
                                // and text then show level 0.
                                long level = jsonObject.optLong("level");
                                String levelIconUrl = AccountInfo.getLevelIconUrl(level);
                                levelIcon.loadUri(levelIcon.getImageUri(levelIconUrl), new ServerFrescoImage.ImageRetryListener(levelIcon, 3, levelIconUrl));
                                ((TextView) rectLayout.findViewById(R.id.letter_sys_level_tv)).setText("" + level);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        rectLayout.setVisibility(View.GONE);
                        break;
                    case 4:
                    case 5:
                    case 6:
                        rectLayout.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(info.rectImageAndText.imageUrl)) {
                            rectIv.loadImageWithCallback(info.rectImageAndText.imageUrl, R.drawable.chat_pic_bg, null);
                        }
                        break;
                    default:
                        break;
                }
            }
        } else if (info.type != 7) {
            if (holder.contentText != null) {
                holder.contentText.setText(ResourceProvider.getInstance().getString(R.string.letter_unsupport_msg_type));
            }
            LogHelper.d("Letter", "NotSupportLetter : " + info.toString());
        } else {
            final ViewGroup container4 = holder.otherContent;
            if (container4 != null && info.roundImageAndText != null) {
                container4.removeAllViews();
                View sysItemView5 = LayoutInflater.from(context).inflate(R.layout.letter_sys_round_image_and_text, null);
                TextView titleTv = (TextView) sysItemView5.findViewById(R.id.sys_round_image_and_text_content);
                MoreRoundView moreRoundView = (MoreRoundView) sysItemView5.findViewById(R.id.sys_rect_image_and_text_img_more_round);
                moreRoundView.setUsers(info.roundImageAndText.users);
                String extend2 = info.roundImageAndText.extra;
                if (!TextUtils.isEmpty(extend2)) {
                    try {
                        // The parsed count is discarded. Only malformed JSON has an effect here,
                        // and that effect is a logged trace.
                        new JSONObject(extend2).optInt("count");
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
                titleTv.setText(info.content);
                sysItemView5.findViewById(R.id.letter_sys_details);
                TextView detailTv5 = (TextView) sysItemView5.findViewById(R.id.letter_sys_details_text);
                bindSysText(detailTv5, info.roundImageAndText.sysSkipInfo);
                sysItemView5.setTag(info);
                sysItemView5.setOnClickListener(clickListener);
                container4.addView(sysItemView5);
            }
        }
    }

    public final void bindSpecialVisibility(LetterChatViewHolder holder, LetterChatInfo info) {
        // Types 39 and 50 use the rich container. Every other type shows plain text with the skip
        // row hidden.
        if (info.type == 39 || info.type == 50) {
            holder.contentText.setVisibility(View.GONE);
            holder.skipLayout.setVisibility(View.GONE);
            holder.otherContent.setVisibility(View.VISIBLE);
            return;
        }
        holder.contentText.setVisibility(View.VISIBLE);
        holder.skipLayout.setVisibility(View.GONE);
        holder.otherContent.setVisibility(View.GONE);
    }

    public final void bindBasic(LetterChatViewHolder holder, LetterChatInfo info) {
        bindSubtitle(holder, info);
        bindItemClicks(holder, info);
        bindAvatar(holder, info);
    }

    public final void bindSystemMessage(LetterChatViewHolder holder, LetterChatInfo info) {
        bindSubtitle(holder, info);
        bindSpecialVisibility(holder, info);
        bindItemClicks(holder, info);
        bindAvatar(holder, info);
        bindImageText(holder.otherContent, info);
    }

    public final void bindTextItem(final LetterChatViewHolder holder, final LetterChatInfo info) {
        // reserved2 and reserved1 equal to 1 show the unpaid and new-user labels. Any other value
        // hides them.
        holder.newUnpaidText.setVisibility(info.reserved2 == 1 ? View.VISIBLE : View.GONE);
        holder.newUserText.setVisibility(info.reserved1 == 1 ? View.VISIBLE : View.GONE);
        bindSubtitle(holder, info);
        bindSpecialVisibility(holder, info);
        bindItemClicks(holder, info);
        bindAvatar(holder, info);
        final TextView textView = holder.contentText;
        if (textView != null) {
            textView.setTag(info);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            });
            // A message with a newer mini version, or a code that is not notifiable, always falls
            // through to the unsupported text below.
            if (info.miniversion <= 1 && ChatNotifyRules.isNotifiableCode(chatType, info.type)) {
                // Types 1 and 1048577 both render their raw content as text.
                if (info.type == 1 || info.type == 1048577) {
                    textView.setText(info.content);
                    return;
                } else if (info.type == 2) {
                    textView.setText(info.content);
                    return;
                } else {
                    textView.setText(ResourceProvider.getInstance().getString(R.string.letter_unsupport_msg_type));
                    LogHelper.d("Letter", "NotSupportLetter : " + info.toString());
                    return;
                }
            }
            textView.setText(ResourceProvider.getInstance().getString(R.string.letter_unsupport_msg_type));
            LogHelper.d("Letter", "NotSupportLetter : " + info.toString());
        }
    }

    public final void bindStatus(final LetterChatViewHolder holder, final LetterChatInfo payload) {
        // Status 263 shows the cancel icon and hides the status row. Status 262 shows the status
        // row. Any other status goes through the error-text lookup.
        if (payload.sendMsgStatus == 263) {
            holder.errorText.setVisibility(View.GONE);
            holder.imageFail.setVisibility(View.GONE);
            if (holder.progressLayout != null) {
                holder.progressLayout.setVisibility(View.GONE);
            }
            if (holder.cancelIcon != null) {
                holder.cancelIcon.setVisibility(View.VISIBLE);
            }
            if (holder.statusLayout != null) {
                holder.statusLayout.setVisibility(View.GONE);
            }
        } else if (payload.sendMsgStatus == 262) {
            holder.errorText.setVisibility(View.GONE);
            holder.imageFail.setVisibility(View.GONE);
            if (holder.progressLayout != null) {
                holder.progressLayout.setVisibility(View.GONE);
            }
            if (holder.cancelIcon != null) {
                holder.cancelIcon.setVisibility(View.GONE);
            }
            if (holder.circleProgress != null) {
                holder.circleProgress.setVisibility(View.GONE);
            }
            if (holder.statusLayout != null) {
                holder.statusLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // An empty string and a null result are handled differently. An empty string shows
            // only the failure icon, while null leaves every status view as it was.
            String errorWord = SendStatusText.getErrorText(payload.sendMsgStatus);
            if (TextUtils.equals(errorWord, "")) {
                holder.imageFail.setVisibility(View.VISIBLE);
                if (holder.progressLayout != null) {
                    holder.progressLayout.setVisibility(View.GONE);
                }
                if (holder.cancelIcon != null) {
                    holder.cancelIcon.setVisibility(View.GONE);
                }
            } else if (errorWord != null) {
                // This checks progressLayout but hides progressBar, so the two views are expected
                // to exist together in the layout.
                if (holder.progressLayout != null) {
                    holder.progressBar.setVisibility(View.GONE);
                }
                if (holder.circleProgress != null) {
                    holder.circleProgress.setVisibility(View.GONE);
                }
                holder.imageFail.setVisibility(View.VISIBLE);
                holder.errorText.setVisibility(View.VISIBLE);
                holder.errorText.setText(errorWord);
            }
        }

        if (holder.cancelIcon != null) {
            holder.cancelIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling marks the pending send under the dispatcher's lock so a
                    // concurrent sender sees the flag. The item is then removed from the list and
                    // the record is synced through the callback.
                    LetterChatAdapter adapter = LetterChatAdapter.this;
                    if (adapter.chatListener != null) {
                        LetterChatPresenter presenter = adapter.conversation;
                        String formatKey = StringHelper.appendToString(new StringBuilder(), payload.localTime, "");
                        String content = payload.content;
                        Objects.requireNonNull(presenter);
                        LetterDispatcher instance = LetterDispatcher.getInstance();
                        Objects.requireNonNull(instance);
                        // The pending key is the local time followed by the content, so two
                        // messages with equal text and equal local time share one entry.
                        String concatString = StringHelper.concat(formatKey, content);
                        synchronized (instance.pendingMsgs) {
                            if (instance.pendingMsgs.containsKey(concatString)) {
                                instance.pendingMsgs.get(concatString).cancelled.set(true);
                            }
                        }
                        LetterChatAdapter.this.removeItem(payload);
                        LetterCallback callback = (LetterCallback) TaskHolder.getInstance().payload;
                        UserInfo user = LetterChatAdapter.this.userInfo;
                        int userType = user.userType;
                        String userId = user.userId;
                        // For a user of type 1 whose own id is the sender, the peer is the
                        // receiver. In every other case the sender id is used as the target.
                        String targetId = userType == 1 && TextUtils.equals(payload.sid, AccountManager2.INSTANCE.getUserId()) ? payload.rid : payload.sid;
                        LetterChatInfo letterChatInfo = payload;
                        callback.syncRecord(userType, userId, targetId, letterChatInfo.severTime, letterChatInfo.content, new DataListener<String>() {
                            @Override
                            public void onStatusUpdated(String str, long j, String str2) {
                            }
                        });
                    }
                }
            });
        }

        // Type 26 gets no resend listener, so a recycled holder keeps whatever listener it had
        // before.
        if (payload.type != 26) {
            holder.imageFail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击失败图标重新发送
                    if (chatListener != null) {
                        holder.errorText.setVisibility(View.GONE);
                        chatListener.resendChatMessage(payload);
                    }
                }
            });
        }
    }

    public final void bindImageText(ViewGroup container, LetterChatInfo info) {
        if (container != null && info.imageTextMsg != null) {
            container.removeAllViews();
            View itemView = LayoutInflater.from(context).inflate(R.layout.letter_sys_img_text, null);
            itemView.setTag(info);
            container.addView(itemView);
            // The view is inflated with a null parent, so it only gets layout params once addView
            // attaches it. Reading them before addView would return null.
            ViewGroup.LayoutParams containerParams = itemView.getLayoutParams();
            containerParams.width = DensityUtil.dpToPx(250.0F);
            itemView.setLayoutParams(containerParams);
            TextView tvTitle = (TextView) itemView.findViewById(R.id.letter_sys_img_text_title);
            TextView tvTime = (TextView) itemView.findViewById(R.id.letter_sys_img_text_time);
            FrescoImageWarpper dv = (FrescoImageWarpper) itemView.findViewById(R.id.letter_sys_img_text_bg);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dv.getLayoutParams();
            params.width = DensityUtil.dpToPx(250.0F);
            // 按图片宽高比计算高度，缺少尺寸时使用默认高度
            if (info.imageTextMsg.width <= 0 || info.imageTextMsg.height <= 0) {
                params.height = DensityUtil.dpToPx(120.0F);
            } else {
                // Scales the image height by the same ratio that took the width to 250dp. For
                // example, a 500x300 image at a width of 500px gives 500 / 500 * 300 = 300px. The
                // multiply by 1.0f forces float division, so a narrow image is not truncated to
                // zero first.
                params.height = (int) ((params.width * 1.0f) / info.imageTextMsg.width * info.imageTextMsg.height);
            }
            dv.setLayoutParams(params);
            TextView tvContent = (TextView) itemView.findViewById(R.id.letter_sys_img_text_content);
            View detailLayout = itemView.findViewById(R.id.letter_sys_details);
            TextView detailTv = (TextView) itemView.findViewById(R.id.letter_sys_details_text);
            bindSysText(detailTv, info.imageTextMsg.sysSkipInfo);
            // The row is only clickable when a skip target exists and is not the mapped value for
            // -1. Otherwise the details link is hidden.
            if (info.imageTextMsg.sysSkipInfo != null && info.imageTextMsg.sysSkipInfo.skipType != ((AppActionDispatcher) AppState.sInstance).mapStatusCode(-1)) {
                itemView.setOnClickListener(clickListener);
            } else {
                detailLayout.setVisibility(View.GONE);
            }
            tvTitle.setText(info.imageTextMsg.title);
            tvTime.setText(DateFormats.monthDayFormat.format(info.severTime));
            // Style 2 loads no image and sets no body text, so those views keep what the layout
            // inflated.
            if (info.imageTextMsg.style == 2) {
                TextUtils.isEmpty(info.imageTextMsg.extra);
            } else {
                dv.loadUrl(info.imageTextMsg.imageUrl, -1);
                tvContent.setText(info.imageTextMsg.content);
            }
        }
    }

}
