package com.app.letter.view.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.app.chatview.R;
import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ImageUtils;
import com.app.notification.ActivityAct;
import com.app.user.account.AccountManager2;
import com.app.util.AppActionDispatcher;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import app.context.AppState;
import app.callback.DensityUtil;
import app.conversation2.FamilyActivity;
import imageload.ImageLoadError;
import java.util.List;
import app.letter.chat.MessageSender;
import app.analytics.EventReporter;
import app.pay.CommonUtils2;
import app.user.callbacks.UiHelper;

public class LetterChatAdapter extends RecyclerView.Adapter implements LogZipper.ChatEventListener {
    public ActionListener actCallback;
    public List<GroupDetailBo.AtMeInfo> atMeInfos;

    public boolean easterEggPlayed;
    public boolean optionFlag;
    public Context context;
    public UserInfo userInfo;
    public int leftStyle;
    public int bubbleMaxWidth;
    public int bubbleMinWidth;
    public MessageSender chatListener;
    public boolean isEditing = false;
    public LetterChatInfo currentInfo;
    public int grayTextColor;
    public int hintBgColor;
    public int acceptHintColor;
    public int refuseStrokeColor;
    public int acceptBgColor;
    public int acceptTextColor;
    /**
     * Boxed Integers, so these can be null and must be checked before unboxing.
     */
    public Integer badgeCount;
    public Integer extraCount;
    public View.OnClickListener clickListener;
    public int maxCount;
    public String extraData;

    /**
     * Binds a family-activity card from the message's extra content. If the content doesn't parse,
     * the holder is left as previously bound, including any old click listener.
     */
    public final void bindFamilyActivity(final LetterChatViewHolder holder, LetterChatInfo data) {
        final FamilyActivity familyAct = FamilyActivity.parse(data.extraContent);
        if (familyAct != null) {
            holder.title.setText(familyAct.title);
            holder.activityTime1.setText(familyAct.startDate);
            holder.activityTime2.setText(familyAct.startTime);
            holder.activityTime3.setText(familyAct.endDate);
            holder.activityTime4.setText(familyAct.endTime);
            holder.userAct1Image.loadImageWithCallback(familyAct.headImg1, R.drawable.default_icon, null);
            holder.userAct2Image.loadImageWithCallback(familyAct.headImg2, R.drawable.default_icon, null);
            holder.userAct3Image.loadImageWithCallback(familyAct.headImg3, R.drawable.default_icon, null);
            holder.contentText.setText(R.string.family_activity);
            // If the image fails, a default drawable replaces the background, so a failed load
            // never leaves the previous item's image showing.
            CommonsSDK.loadImageDefault(familyAct.imgUrl, new ImageUtils.BitmapCallback() {
                @Override
                public void onBitmapFailed(String arg0, View arg1, ImageLoadError arg2) {
                    holder.actBackView.setBackgroundResource(R.drawable.bg_familyact_default2);
                }

                @Override
                public void onBitmapLoaded(String arg0, View arg1, Bitmap arg2) {
                    // The bitmap is wrapped with application-context resources, so it scales by
                    // the app's display density rather than the item view's context.
                    holder.actBackView.setBackground(new BitmapDrawable(AppState.getContext().getResources(), arg2));
                }
            });
            // This runs on every bind, so the same card is reported again each time it is rebound,
            // for example after scrolling back to it.
            EventReporter.report(userInfo.userId, AccountManager2.INSTANCE.getUserId(), userInfo.role, 14, 1, 0, 0);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg2) {
                    // The group URL is always built from the chat user's id. bindActivityInfo
                    // instead switches to the guild id when the user type is 2.
                    String url = ((AppActionDispatcher) AppState.sInstance).buildGroupUrl(userInfo.userId, familyAct.actId);
                    ActivityAct.launchSingleBack(context, url, true);
                    EventReporter.report(userInfo.userId, AccountManager2.INSTANCE.getUserId(), userInfo.role, 14, 2, 0, 0);
                }
            });
        }
    }

    /**
     * Width and height are in dp and converted with the view's own context. The view must already
     * have layout params, because they are read and modified rather than created.
     */
    public final void setViewSize(View view, float width, float height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = DensityUtil.dipToPxWithContext(view.getContext(), height);
        layoutParams.width = DensityUtil.dipToPxWithContext(view.getContext(), width);
        // Image views also get their scale types set so the resized bounds are filled.
        if (view instanceof LMCommonImageView) {
            ((LMCommonImageView) view).setScaleTypes(ImageView.ScaleType.FIT_XY, ImageView.ScaleType.CENTER_CROP);
        }
        view.setLayoutParams(layoutParams);
    }

    public final void bindActivityInfo(final LetterChatViewHolder holder, LetterChatInfo data) {
        final FamilyActivity familyAct = FamilyActivity.parse(data.extraContent);
        if (familyAct != null) {
            holder.title.setText(familyAct.title);
            holder.activityTime1.setText(familyAct.startDate);
            holder.activityTime2.setText(familyAct.startTime);
            holder.activityTime3.setText(familyAct.endDate);
            holder.activityTime4.setText(familyAct.endTime);
            holder.contentText.setText(R.string.family_activity);
            // Not every layout bound here contains an at-user label, so its presence is checked
            // before use.
            if (holder.atUserText != null && userInfo.userType == 2) {
                holder.atUserText.setVisibility(0);
                UiHelper.appendAndSetText(((CommonUtils2) null).newBuilderWith("@"), familyAct.guildName, holder.atUserText);
            }
            if (holder.nick != null) {
                if (userInfo.userType == 2) {
                    // 8 is View.GONE and 0 is View.VISIBLE. Both branches are set explicitly
                    // because recycled holders may carry the other state.
                    holder.nick.setVisibility(8);
                } else {
                    holder.nick.setVisibility(0);
                }
            }
            CommonsSDK.loadImageDefault(familyAct.imgUrl, new ImageUtils.BitmapCallback() {
                @Override
                public void onBitmapFailed(String arg0, View arg1, ImageLoadError arg2) {
                    holder.actBackView.setBackgroundResource(R.drawable.bg_familyact_default2);
                }

                @Override
                public void onBitmapLoaded(String arg0, View arg1, Bitmap arg2) {
                    holder.actBackView.setBackground(new BitmapDrawable(AppState.getContext().getResources(), arg2));
                }
            });
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg2) {
                    // User type 2 opens the activity under the guild's id, and every other type
                    // opens it under the chat user's id. The report that follows differs on the
                    // same condition.
                    String uid = userInfo.userType == 2 ? familyAct.guildId : userInfo.userId;
                    String url = ((AppActionDispatcher) AppState.sInstance).buildGroupUrl(uid, familyAct.actId);
                    ActivityAct.launchSingleBack(context, url, true);
                    if (userInfo.userType == 2) {
                        EventReporter.report(userInfo.userId, AccountManager2.INSTANCE.getUserId(), userInfo.role, 13, 2, 0, 0);
                    } else {
                        reportKewlMessage(40, 2, 0);
                    }
                }
            });
        }
    }

    public final boolean adjustImageSize(LetterChatViewHolder holder) {
        // A null result means the holder's layout has no image or overlay, and nothing is resized.
        if (holder == null || holder.contentImage == null || holder.imageOverlay == null) {
            return false;
        }
        int width = holder.contentImage.getMeasuredWidth();
        int height = holder.contentImage.getMeasuredHeight();
        // Both sides are capped at 145dp independently, not scaled in proportion. For example, at
        // density 3.0 the cap is 435px, so a measured 600x300 image gives a 435x300 overlay.
        int mkScale = DensityUtil.dipToPx(145.0f);
        if (width > mkScale) {
            width = mkScale;
        }
        if (height > mkScale) {
            height = mkScale;
        }
        RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(width, height);
        holder.imageOverlay.setLayoutParams(imageLp);
        // The overlay size is applied before this check, so an unmeasured image (0x0) collapses
        // the overlay as well. The false result tells the caller the size isn't usable yet.
        if (width <= 0 || height <= 0) {
            return false;
        }
        return true;
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, which only creates LetterChatViewHolder, so
        // this cast holds for all positions.
        onBindViewHolder((LetterChatViewHolder) holder, position);
    }

    // Unknown view types get no layout.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 3:
                // Views are inflated with a null parent, so layout params from the item's root XML
                // attributes are not applied at inflate time.
                view = View.inflate(context, R.layout.letter_chat_item_list_last, null);
                break;
            case 4:
                view = View.inflate(context, R.layout.letter_chat_item_list_first_media_tip, null);
                break;
            case 257:
                view = View.inflate(context, R.layout.letter_chat_item_list_right_text, null);
                break;
            case 258:
                view = View.inflate(context, R.layout.letter_chat_item_list_right_pic, null);
                break;
            case 259:
                view = View.inflate(context, R.layout.letter_chat_item_list_right_video, null);
                break;
            case 260:
                view = View.inflate(context, R.layout.letter_chat_item_list_right_audio, null);
                break;
            case 261:
                view = View.inflate(context, R.layout.letter_chat_item_list_right_share, null);
                break;
            case 262:
                view = View.inflate(context, R.layout.letter_chat_item_list_right_greet, null);
                break;
            case 263:
                view = View.inflate(context, R.layout.letter_chat_item_list_right_postcard, null);
                break;
            case 264:
                view = View.inflate(context, R.layout.letter_chat_item_list_right_gift, null);
                break;
            case 266:
                view = View.inflate(context, R.layout.letter_chat_item_list_right_game_invite, null);
                break;
            case 267:
                view = View.inflate(context, R.layout.letter_chat_item_right_bonus, null);
                break;
            case 268:
                view = View.inflate(context, R.layout.letter_chat_item_activity_start_me, null);
                break;
            case 269:
                view = View.inflate(context, R.layout.letter_chat_item_activity_end_me, null);
                break;
            case 270:
                view = View.inflate(context, R.layout.letter_chat_item_stranger_first_gift, null);
                break;
            case 272:
                view = View.inflate(context, R.layout.letter_chat_item_list_right_tannks_gift, null);
                break;
            case 273:
                view = View.inflate(context, R.layout.letter_chat_item_list_right_invite_vcall, null);
                break;
            case 274:
                view = View.inflate(context, R.layout.letter_chat_item_bind_phone_tip, null);
                break;
            case 275:
                view = View.inflate(context, R.layout.letter_chat_item_list_right_invite_legion, null);
                break;
            case 276:
                view = View.inflate(context, R.layout.letter_chat_item_list_right_h5_link, null);
                break;
            case 277:
                view = View.inflate(context, R.layout.letter_chat_item_list_right_gif_pic, null);
                break;
            case 278:
                view = View.inflate(context, R.layout.letter_chat_item_new_comer_me, null);
                break;
            // Several view types share one layout, so their differences must come from binding
            // rather than from the inflated view.
            case 512:
            case 540:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_sys, null);
                break;
            case 513:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_text, null);
                break;
            case 514:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_pic, null);
                break;
            case 515:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_video, null);
                break;
            case 516:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_audio, null);
                break;
            case 517:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_share, null);
                break;
            case 518:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_greet, null);
                break;
            case 519:
            case 547:
                view = View.inflate(context, R.layout.letter_chat_item_list_new_msg_tip, null);
                break;
            case 520:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_postcard, null);
                break;
            case 521:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_gift, null);
                break;
            case 522:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_game_invite, null);
                break;
            case 523:
            case 526:
                view = View.inflate(context, R.layout.letter_chat_item_update, null);
                break;
            case 524:
                view = View.inflate(context, R.layout.letter_chat_item_group_upgrade_success, null);
                break;
            case 525:
                view = View.inflate(context, R.layout.letter_chat_item_bonus, null);
                break;
            case 527:
                view = View.inflate(context, R.layout.letter_chat_item_list_translate_off_tip, null);
                break;
            case 528:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_thanks_gift, null);
                break;
            case 529:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_invite_vcall, null);
                break;
            case 538:
                view = View.inflate(context, R.layout.letter_chat_item_upgrade, null);
                break;
            case 539:
                view = View.inflate(context, R.layout.letter_chat_item_daily_report, null);
                break;
            case 541:
            case 771:
                view = View.inflate(context, R.layout.letter_chat_item_activity_start_other, null);
                break;
            case 542:
                view = View.inflate(context, R.layout.letter_chat_item_activity_end_other, null);
                break;
            case 544:
                view = View.inflate(context, R.layout.letter_chat_item_list_right_img_text, null);
                break;
            case 545:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_invite_legion, null);
                break;
            case 546:
                view = View.inflate(context, R.layout.letter_chat_item_list_kindom_to_legion, null);
                break;
            case 549:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_legion_box_progress, null);
                break;
            case 550:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_legion_box_receive, null);
                break;
            case 551:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_h5_link, null);
                break;
            case 552:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_gif_pic, null);
                break;
            case 553:
                view = View.inflate(context, R.layout.letter_chat_item_new_comer_other, null);
                break;
            case 554:
                view = View.inflate(context, R.layout.letter_chat_item_list_complete_datun, null);
                break;
            case 555:
                view = View.inflate(context, R.layout.letter_chat_item_list_poster_card, null);
                break;
            case 556:
                view = View.inflate(context, R.layout.lm_letter_item_goldcard, null);
                break;
            case 768:
                view = View.inflate(context, R.layout.letter_chat_item_list_sys_notice, null);
                break;
            case 769:
                view = View.inflate(context, R.layout.letter_chat_item_list_create_sucess, null);
                break;
            case 770:
                view = View.inflate(context, R.layout.letter_chat_item_list_sys_left_video, null);
                break;
            case 772:
                view = View.inflate(context, R.layout.letter_chat_item_sys_activity_end_other, null);
                break;
            case 773:
                view = View.inflate(context, R.layout.letter_chat_item_sys_guild_notification, null);
                break;
            default:
                break;
        }
        // For a view type not listed above, view stays null and is passed to the holder unchanged.
        return new LetterChatViewHolder(view, viewType);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    // Applies the given text and background style; empty values fall back to the guild button defaults.
    public final void styleGuildText(TextView view, String textContent, String guildTextColor, int guildTextSize, String guildBgColor, String guildBgStrokeColor, int guildBgStrokeWidth) {
        if (view != null) {
            view.setText(textContent);
            if (!TextUtils.isEmpty(guildTextColor)) {
                try {
                    // Color.parseColor only accepts strings that start with '#', so a bare hex
                    // value such as "FF8800" becomes "#FF8800". A string it still can't parse
                    // throws IllegalArgumentException, which is caught, and the view keeps its
                    // previous text color.
                    if (!guildTextColor.startsWith("#")) {
                        guildTextColor = "#" + guildTextColor;
                    }
                    view.setTextColor(Color.parseColor(guildTextColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (view.getId() == R.id.tv_guild_accept) {
                view.setTextColor(this.acceptTextColor);
            } else if (view.getId() == R.id.tv_guild_refuse) {
                view.setTextColor(this.maxCount);
            } else if (view.getId() == R.id.tv_guild_refuse_hint) {
                view.setTextColor(this.grayTextColor);
            } else if (view.getId() == R.id.tv_guild_accept_hint) {
                view.setTextColor(this.acceptHintColor);
            }
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP. When no positive size is given, buttons
            // default to 16sp and hints to 14sp, and any other view id keeps its current size.
            if (guildTextSize > 0) {
                view.setTextSize(2, (float) guildTextSize);
            } else if (view.getId() == R.id.tv_guild_accept) {
                view.setTextSize(2, 16.0f);
            } else if (view.getId() == R.id.tv_guild_refuse) {
                view.setTextSize(2, 16.0f);
            } else if (view.getId() == R.id.tv_guild_refuse_hint) {
                view.setTextSize(2, 14.0f);
            } else if (view.getId() == R.id.tv_guild_accept_hint) {
                view.setTextSize(2, 14.0f);
            }
            try {
                // The background is cast to GradientDrawable so its fill and stroke can be
                // changed. If the layout gives this view any other background, the cast throws,
                // the catch below swallows it, and only the text color and size set above take
                // effect.
                GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
                if (!TextUtils.isEmpty(guildBgColor)) {
                    // Same '#' prefix rule as the text color. A bad value skips the rest of the
                    // background and stroke styling, because both sit in one try block.
                    if (!guildBgColor.startsWith("#")) {
                        guildBgColor = "#" + guildBgColor;
                    }
                    gradientDrawable.setColor(Color.parseColor(guildBgColor));
                } else if (view.getId() == R.id.tv_guild_accept) {
                    gradientDrawable.setColor(this.acceptBgColor);
                } else if (view.getId() == R.id.tv_guild_refuse) {
                    gradientDrawable.setColor(this.leftStyle);
                } else if (view.getId() == R.id.tv_guild_refuse_hint) {
                    gradientDrawable.setColor(this.hintBgColor);
                } else if (view.getId() == R.id.tv_guild_accept_hint) {
                    gradientDrawable.setColor(this.hintBgColor);
                }
                if (!TextUtils.isEmpty(guildBgStrokeColor)) {
                    // The stroke width is passed through as raw pixels, unlike the default refuse
                    // stroke below, which is converted from 1dp.
                    if (!guildBgStrokeColor.startsWith("#")) {
                        guildBgStrokeColor = "#" + guildBgStrokeColor;
                    }
                    gradientDrawable.setStroke(guildBgStrokeWidth, Color.parseColor(guildBgStrokeColor));
                } else if (view.getId() == R.id.tv_guild_refuse) {
                    gradientDrawable.setStroke(DensityUtil.dipToPx(1.0f), this.refuseStrokeColor);
                } else {
                    // A zero-width stroke clears any border left on a recycled view that was
                    // previously bound as a refuse button.
                    gradientDrawable.setStroke(0, this.refuseStrokeColor);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
