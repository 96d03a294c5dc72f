/*
 * Holds the child views of one row in a RecyclerView chat list, looking them up once when the
 * holder is created so that later binding can reuse them without searching the view tree again.
 * The constructor switches on the integer view type and, for each type, resolves only the views
 * that type's layout carries into public fields; fields a type does not look up stay null. Many
 * cases first call one of the base helpers (initBaseViews, initBaseViewsWithFail, initTextViews),
 * which bind the content area, progress bar, date and fail or error views, and then add
 * type-specific lookups. Two more helpers add the anchor group and the new-comer group. All
 * lookups search the same item view, whether written as the constructor argument, rootView,
 * itemView or the generic findView.
 */
package com.app.letter.view.chat;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import com.app.chatview.R;
import com.app.user.view.UserAvartView;
import com.app.view.BaseImageView;
import com.app.view.ChatRoundProgressBar;
import com.app.view.FrescoImageWarpper;
import com.app.view.LMCommonImageView;
import com.app.view.ListAnimImageView;
import com.app.view.LowMemImageView;
import com.app.view.ServerFrescoImage;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Every field is public and non-final. Apart from root layout params and the rounding of the
 * anchor avatar background, the holder changes nothing on the views it finds; filling them with
 * data is left to whoever reads the fields.
 */
public class LetterChatViewHolder extends RecyclerView.ViewHolder {
    /**
     * Layout type this holder was built for. It decides which fields the constructor filled, so
     * code reading a field should check it first. It is public and not final, but changing it
     * later does not rebind anything.
     */
    public int viewType;
    /**
     * Same object as itemView and the constructor argument. It is set before the switch so that
     * cases calling rootView.findViewById search the inflated row.
     */
    public View rootView;
    /**
     * Filled from chat_item_avatar as a UserAvartView for many types; type 770 reads that id into
     * avatarImage instead and leaves this null.
     */
    public UserAvartView avatar;
    public RelativeLayout contentLayout;
    public RelativeLayout rootLayout;
    /**
     * Retry or failure icon. Types 260 and 516 take it from the audio play view's getter instead
     * of looking it up by id.
     */
    public BaseImageView imageFail;
    public ProgressBar progressBar;
    public View maskView;
    public FrescoImageWarpper giftImage;
    public TextView giftExpText;
    public TextView giftTitle;
    public TextView date;
    public TextView activityName;
    public TextView familyEndName;
    public TextView activityNumber;
    public View actBackView;
    public LowMemImageView actEndPos;
    /**
     * Read from chat_item_content_text for many types, but from txt_activity_content for the 268
     * group and 772, and from letter_sys_chat_text_content for 278, 553 and 556.
     */
    public TextView contentText;
    public TextView timeDuringText;
    public TextView greetWord;
    public LinearLayout skipLayout;
    public LinearLayout translateLayout;
    public LinearLayout videoResumeLayout;
    public LinearLayout bonusLayout;
    public LinearLayout topLayout;
    public LinearLayout bottomLayout;
    public ViewGroup otherContent;
    public TextView nick;
    public TextView nicname;
    public TextView titleText;
    public TextView contentTitle;
    public TextView videoGiftSkipText;
    public TextView translateText;
    public TextView errorText;
    public TextView gameState;
    public RelativeLayout genderAgeLayout;
    public LowMemImageView genderImage;
    public TextView ageText;
    public TextView levelText;
    public LinearLayout addressLayout;
    public TextView addressText;
    public TextView atUserText;
    public View user1Layout;
    public View user2Layout;
    public View user3Layout;
    public TextView name1Text;
    public TextView name2Text;
    public TextView name3Text;
    public LowMemImageView head1;
    public LowMemImageView head2;
    public LowMemImageView head3;
    public TextView activityTime1;
    public TextView activityTime2;
    public TextView activityTime3;
    public TextView activityTime4;
    public TextView fansText;
    public TextView followText;
    public TextView descriptionText;
    public TextView updateDescText;
    public TextView descriptionBottomText;
    public LowMemImageView hostHead;
    public LowMemImageView hostHeadBottom;
    public BaseImageView inbubbleIcon;
    public LowMemImageView videoCapture;
    public TextView transOffTip;
    public SimpleDraweeView gameCover;
    public TextView counterText;

    public ListAnimImageView animPicture;
    public LMCommonImageView contentPicture;
    public LMCommonImageView roundPicture;
    public BaseImageView cancelIcon;
    public TextView newUserText;
    public TextView newUnpaidText;
    public ChatRoundProgressBar circleProgress;
    public LinearLayout progressLayout;
    public TextView progressNumText;
    /**
     * Not assigned anywhere in this class. It stays null unless code outside the holder stores a
     * timer here, and the holder never starts or cancels it.
     */
    public CountDownTimer countDownTimer;
    /**
     * Only type 770 fills this, reading the chat_item_avatar id as an LMCommonImageView; for that
     * type avatar stays null.
     */
    public LMCommonImageView avatarImage;
    /**
     * Bound for types 260 and 516; its getters supply imageFail and audioBox for those types.
     */
    public LetterChatAudioPlayView audioPlayView;
    public RelativeLayout audioBox;

    public UserAvartView anchorAvatar;
    public FrescoImageWarpper anchorAvatarBg;
    public TextView anchorName;
    public TextView watchLiveButton;
    public LMCommonImageView userAct1Image;
    public LMCommonImageView userAct2Image;
    public LMCommonImageView userAct3Image;

    public ServerFrescoImage letterIcon;
    public TextView createKingdomText;
    public LinearLayout updateLayout;

    public ConstraintLayout newComerLayout;
    public TextView sysDetailsText;
    public ServerFrescoImage guideImage;

    public TextView perfectInfoText;
    public LMCommonImageView groupAvatar;
    public LMCommonImageView giftExpImage;

    public TextView chatTipText;
    public TextView chatCompleteText;
    public TextView sysNoticeText;
    public TextView legionBoxContent;
    public BaseImageView imgTextBg;

    /**
     * Looked up only for type 555. The holder sets no adapter or layout manager on it or on
     * tagList.
     */
    public RecyclerView albumList;
    public TextView strangerSendText;
    public TextView strangerGuideText;
    public ServerFrescoImage strangerGuideImage;
    public TextView strangerCoinCount;
    public RecyclerView tagList;
    public LinearLayout classLevelLayout;
    public BaseImageView classImage;
    public TextView className;

    public TextView guildAcceptHintText;
    public TextView guildRefuseHintText;
    public LinearLayout guildSelectLayout;
    public TextView guildRefuseText;
    public TextView guildAcceptText;

    public ServerFrescoImage goldcardFrame;
    public TextView msgCheckText;
    public TextView msgCoinText;
    public TextView msgContentText;

    /**
     * super(v) stores v as itemView before any lookup, and findView and the helpers rely on that.
     * Each case may call helpers and then make direct lookups; a later assignment to the same
     * field replaces the earlier one. findViewById returns null for an id missing from the
     * inflated layout, so a layout that does not match its view type leaves that field null.
     * Construction fails only where a case calls a method on a lookup result straight away.
     */
    public LetterChatViewHolder(View v, int viewType) {
        super(v);
        this.rootView = v;
        this.viewType = viewType;
        // Labels are matched as exact values, with no ranges. Grouped labels such as 260 and 516
        // share one binding, so their layouts must carry the same ids.
        switch (viewType) {
            // initTextViews binds contentText but not errorText, so this case looks up the error
            // view itself, along with the in-bubble icon and the translation views.
            case 257:
                initTextViews();
                avatar = v.findViewById(R.id.chat_item_avatar);
                errorText = findView(R.id.chat_item_error);
                inbubbleIcon = findView(R.id.chat_item_inbubble_ico);
                translateLayout = findView(R.id.ll_translate);
                translateText = findView(R.id.chat_item_content_text_translate);
                break;
            // Besides the base progressBar, this type also binds a progress layout and a number
            // text for showing progress as digits.
            case 258:
                initBaseViewsWithFail();
                avatar = v.findViewById(R.id.chat_item_avatar);
                contentPicture = findView(R.id.chat_item_content_picture);
                progressNumText = findView(R.id.tv_progress_num);
                progressLayout = findView(R.id.ll_progress);
                break;
            // Adds a round progress bar, a resume layout, a cancel icon and a duration text to the
            // base views and the picture.
            case 259:
                initBaseViewsWithFail();
                circleProgress = findView(R.id.circle_progressbar);
                videoResumeLayout = findView(R.id.iv_video_resume);
                cancelIcon = findView(R.id.chat_item_cancel);
                timeDuringText = findView(R.id.tv_time_during);
                avatar = v.findViewById(R.id.chat_item_avatar);
                contentPicture = findView(R.id.chat_item_content_picture);
                break;
            // initBaseViews leaves imageFail null, so this case fills it, and audioBox, from the
            // audio view's getters. The audio view must be present in the layout, because its
            // getters are called without a null check.
            case 260:
            case 516:
                initBaseViews();
                avatar = v.findViewById(R.id.chat_item_avatar);
                audioPlayView = v.findViewById(R.id.chat_item_content_audio);
                imageFail = audioPlayView.getImageFail();
                audioBox = audioPlayView.getAudioBox();
                inbubbleIcon = findView(R.id.chat_item_inbubble_ico);
                break;
            // initAnchorViews calls setRoundingRadii on the anchor background at once, so the
            // layouts for 261 and 517 must contain anchor_avatar_bg_img or construction throws a
            // NullPointerException.
            case 261:
            case 517:
                initBaseViewsWithFail();
                initAnchorViews();
                nick = findView(R.id.chat_item_nick);
                avatar = v.findViewById(R.id.chat_item_avatar);
                contentText = findView(R.id.chat_item_content_text);
                break;
            case 262:
                initBaseViewsWithFail();
                avatar = v.findViewById(R.id.chat_item_avatar);
                greetWord = findView(R.id.tv_greet_word);
                contentText = findView(R.id.chat_item_content_text);
                roundPicture = v.findViewById(R.id.chat_item_content_round_picture);
                break;
            case 263:
                initBaseViewsWithFail();
                avatar = v.findViewById(R.id.chat_item_avatar);
                contentText = findView(R.id.chat_item_content_text);
                nick = findView(R.id.chat_item_nick);
                nicname = findView(R.id.chat_item_nicname);
                genderAgeLayout = findView(R.id.ll_gender_age);
                genderImage = findView(R.id.img_gender);
                ageText = findView(R.id.txt_age);
                levelText = findView(R.id.txt_level);
                addressLayout = findView(R.id.ll_address);
                addressText = findView(R.id.txt_address);
                fansText = findView(R.id.fans_tv);
                followText = findView(R.id.follow_tv);
                break;
            case 264:
            case 521:
                initBaseViewsWithFail();
                giftImage = findView(R.id.img_gift_item);
                giftExpText = findView(R.id.tv_gift_exp);
                giftTitle = findView(R.id.tv_gift_title);
                avatar = v.findViewById(R.id.chat_item_avatar);
                errorText = findView(R.id.chat_item_error);
                giftExpImage = findView(R.id.iv_chat_gift_exp);
                break;
            case 266: {
                initBaseViewsWithFail();
                avatar = v.findViewById(R.id.chat_item_avatar);
                titleText = findView(R.id.tv_title);
                gameCover = findView(R.id.game_cover);
                counterText = findView(R.id.counter_tv);
                maskView = findView(R.id.mask);
                gameState = findView(R.id.game_state);
                BaseImageView failView = findView(R.id.chat_item_fail);
                break;
            }
            case 267:
                initBaseViewsWithFail();
                bonusLayout = rootView.findViewById(R.id.ll_letter_bonus);
                avatar = v.findViewById(R.id.chat_item_avatar);
                break;
            // These five types share one binding. The root gets LinearLayout params with
            // match-parent width and wrap-content height. The ConstraintLayout constants are
            // inherited from ViewGroup.LayoutParams, so they are the same values in any params
            // class. No base helper runs here, so contentLayout, progressBar, imageFail and
            // errorText stay null.
            case 268:
            case 269:
            case 541:
            case 542:
            case 771:
                v.setLayoutParams(new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT));
                nick = findView(R.id.chat_item_nick);
                avatar = v.findViewById(R.id.chat_item_avatar);
                titleText = findView(R.id.tv_title);
                contentText = findView(R.id.txt_activity_content);
                activityTime1 = findView(R.id.txt_activity_time1);
                activityTime2 = findView(R.id.txt_activity_time2);
                activityTime3 = findView(R.id.txt_activity_time3);
                activityTime4 = findView(R.id.txt_activity_time4);
                date = findView(R.id.chat_item_date);
                actBackView = findView(R.id.layout_act_back);
                userAct1Image = findView(R.id.img_user_act1);
                userAct2Image = findView(R.id.img_user_act2);
                // No base helper runs; only the four stranger guide views are bound, and avatar
                // and date stay null.
                userAct3Image = findView(R.id.img_user_act3);
                atUserText = findView(R.id.txt_at_user);
                break;
            case 270:
                strangerSendText = v.findViewById(R.id.tv_stranger_gift_guide_send);
                strangerGuideText = rootView.findViewById(R.id.tv_stranger_gift_guide);
                strangerGuideImage = rootView.findViewById(R.id.sfi_stranger_gift_guide_img);
                strangerCoinCount = rootView.findViewById(R.id.tv_stranger_gift_guide_coin_count);
                break;
            case 272:
            case 528:
                initBaseViewsWithFail();
                roundPicture = v.findViewById(R.id.chat_item_content_round_picture);
                contentText = findView(R.id.chat_item_content_text);
                avatar = v.findViewById(R.id.chat_item_avatar);
                date = findView(R.id.chat_item_date);
                contentTitle = findView(R.id.chat_item_content_title);
                break;
            // Unlike 261, these types store the chat_item_nick view in nicname, so nick stays null
            // for them.
            case 273:
            case 275:
            case 529:
            case 545:
                initBaseViewsWithFail();
                initAnchorViews();
                nicname = v.findViewById(R.id.chat_item_nick);
                contentText = findView(R.id.chat_item_content_text);
                avatar = v.findViewById(R.id.chat_item_avatar);
                date = findView(R.id.chat_item_date);
                contentTitle = findView(R.id.chat_item_content_title);
                break;
            // Only the tip text is bound; all other view fields stay null.
            case 274:
            case 519:
            case 547:
                chatTipText = v.findViewById(R.id.tv_letter_chat_tip);
                break;
            // Repeats the anchor lookups inline instead of calling initAnchorViews, and skips
            // watchLiveButton. The rounding call again needs the background view to exist in the
            // layout.
            case 276: {
                anchorAvatar = v.findViewById(R.id.anchor_avatar_img);
                anchorAvatarBg = v.findViewById(R.id.anchor_avatar_bg_img);
                // 12 dp converted to pixels with DensityUtil. The first two of the four radius
                // arguments get this value and the last two get zero.
                int radius = DensityUtil.dpToPx(12.0f);
                anchorAvatarBg.setRoundingRadii(radius, radius, 0f, 0f);
                anchorName = v.findViewById(R.id.anchor_name_text);
                contentText = findView(R.id.chat_item_content_text);
                date = findView(R.id.chat_item_date);
                avatar = v.findViewById(R.id.chat_item_avatar);
                break;
            }
            // Same as 258 except that the picture is stored in the animated ListAnimImageView
            // field animPicture, so contentPicture stays null.
            case 277:
                initBaseViewsWithFail();
                avatar = v.findViewById(R.id.chat_item_avatar);
                animPicture = findView(R.id.chat_item_content_picture);
                progressNumText = findView(R.id.tv_progress_num);
                progressLayout = findView(R.id.ll_progress);
                break;
            // Only the new-comer group is bound; none of the base helpers run.
            case 278:
            case 553:
                initNewComerViews();
                break;
            // Text layout plus the skip area and a generic other-content container. errorText is
            // not looked up, because initTextViews skips it.
            case 512:
            case 540:
            case 544:
                initTextViews();
                avatar = v.findViewById(R.id.chat_item_avatar);
                skipLayout = findView(R.id.chat_item_skip);
                otherContent = findView(R.id.chat_item_content_other);
                break;
            // Adds nick, the in-bubble icon, the translation views and the two new-user labels to
            // what 512 binds.
            case 513:
                initTextViews();
                nick = findView(R.id.chat_item_nick);
                avatar = v.findViewById(R.id.chat_item_avatar);
                skipLayout = findView(R.id.chat_item_skip);
                otherContent = findView(R.id.chat_item_content_other);
                inbubbleIcon = findView(R.id.chat_item_inbubble_ico);
                translateLayout = findView(R.id.ll_translate);
                translateText = findView(R.id.chat_item_content_text_translate);
                newUserText = v.findViewById(R.id.tv_new_user);
                newUnpaidText = v.findViewById(R.id.tv_new_unpaid);
                break;
            case 514:
                initBaseViewsWithFail();
                contentPicture = findView(R.id.chat_item_content_picture);
                nick = findView(R.id.chat_item_nick);
                avatar = v.findViewById(R.id.chat_item_avatar);
                break;
            // Like 259 without circleProgress or cancelIcon, and with nick added.
            case 515:
                initBaseViewsWithFail();
                videoResumeLayout = findView(R.id.iv_video_resume);
                contentPicture = findView(R.id.chat_item_content_picture);
                timeDuringText = findView(R.id.tv_time_during);
                nick = findView(R.id.chat_item_nick);
                avatar = v.findViewById(R.id.chat_item_avatar);
                break;
            // The fields end up the same as for type 262, with nick added.
            case 518:
                initBaseViewsWithFail();
                greetWord = findView(R.id.tv_greet_word);
                contentText = findView(R.id.chat_item_content_text);
                nick = findView(R.id.chat_item_nick);
                avatar = v.findViewById(R.id.chat_item_avatar);
                roundPicture = v.findViewById(R.id.chat_item_content_round_picture);
                // then the same binding as type 262
                initBaseViewsWithFail();
                avatar = v.findViewById(R.id.chat_item_avatar);
                greetWord = findView(R.id.tv_greet_word);
                contentText = findView(R.id.chat_item_content_text);
                roundPicture = v.findViewById(R.id.chat_item_content_round_picture);
                break;
            // Binds the union of the fields that type 263 and types 264 and 521 bind.
            case 520:
                initBaseViewsWithFail();
                avatar = v.findViewById(R.id.chat_item_avatar);
                contentText = findView(R.id.chat_item_content_text);
                nick = findView(R.id.chat_item_nick);
                nicname = findView(R.id.chat_item_nicname);
                genderAgeLayout = findView(R.id.ll_gender_age);
                genderImage = findView(R.id.img_gender);
                ageText = findView(R.id.txt_age);
                levelText = findView(R.id.txt_level);
                addressLayout = findView(R.id.ll_address);
                addressText = findView(R.id.txt_address);
                fansText = findView(R.id.fans_tv);
                followText = findView(R.id.follow_tv);
                // then the gift binding
                initBaseViewsWithFail();
                giftImage = findView(R.id.img_gift_item);
                giftExpText = findView(R.id.tv_gift_exp);
                giftTitle = findView(R.id.tv_gift_title);
                avatar = v.findViewById(R.id.chat_item_avatar);
                errorText = findView(R.id.chat_item_error);
                giftExpImage = findView(R.id.iv_chat_gift_exp);
                break;
            // Same lookups as 266, with nick added.
            case 522: {
                initBaseViewsWithFail();
                nick = findView(R.id.chat_item_nick);
                avatar = v.findViewById(R.id.chat_item_avatar);
                titleText = findView(R.id.tv_title);
                gameCover = findView(R.id.game_cover);
                counterText = findView(R.id.counter_tv);
                maskView = findView(R.id.mask);
                gameState = findView(R.id.game_state);
                BaseImageView failView = findView(R.id.chat_item_fail);
                break;
            }
            // These types use RelativeLayout params, unlike the LinearLayout params of the other
            // types that set them; both give match-parent width and wrap-content height. All
            // lookups use rootView, the same view as v.
            case 523:
            case 526:
                v.setLayoutParams(new RelativeLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT));
                letterIcon = rootView.findViewById(R.id.img_letter_icon);
                date = rootView.findViewById(R.id.chat_item_date);
                createKingdomText = rootView.findViewById(R.id.txt_create_kingdom);
                updateDescText = rootView.findViewById(R.id.txt_desc);
                updateLayout = rootView.findViewById(R.id.ll_letter_update);
                break;
            // Binds two host-head and description pairs with their top and bottom containers; type
            // 538 binds only the first head and description.
            case 524:
                v.setLayoutParams(new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT));
                hostHead = rootView.findViewById(R.id.img_host_head);
                hostHeadBottom = rootView.findViewById(R.id.img_host_head_bottom);
                descriptionText = rootView.findViewById(R.id.txt_desc);
                descriptionBottomText = rootView.findViewById(R.id.txt_desc_bottom);
                topLayout = rootView.findViewById(R.id.ll_top);
                bottomLayout = rootView.findViewById(R.id.ll_bottom);
                break;
            case 525:
                initBaseViewsWithFail();
                bonusLayout = rootView.findViewById(R.id.ll_letter_bonus);
                nick = findView(R.id.chat_item_nick);
                avatar = v.findViewById(R.id.chat_item_avatar);
                break;
            case 527:
                transOffTip = v.findViewById(R.id.tv_trans_off_tip);
                break;
            case 538:
                v.setLayoutParams(new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT));
                hostHead = rootView.findViewById(R.id.img_host_head);
                descriptionText = rootView.findViewById(R.id.txt_desc);
                break;
            // Binds three name, head and container triples, numbered 1 to 3 to match the ids, plus
            // the date. No avatar is bound.
            case 539:
                v.setLayoutParams(new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT));
                name1Text = rootView.findViewById(R.id.text_name1);
                name2Text = rootView.findViewById(R.id.text_name2);
                name3Text = rootView.findViewById(R.id.text_name3);
                head1 = rootView.findViewById(R.id.img_head1);
                head2 = rootView.findViewById(R.id.img_head2);
                head3 = rootView.findViewById(R.id.img_head3);
                user1Layout = rootView.findViewById(R.id.layout_user1);
                user2Layout = rootView.findViewById(R.id.layout_user2);
                user3Layout = rootView.findViewById(R.id.layout_user3);
                date = findView(R.id.chat_item_date);
                break;
            // Binds only the date and the content text of the box row.
            case 549:
            case 550:
                date = findView(R.id.chat_item_date);
                legionBoxContent = findView(R.id.chat_item_legion_box_content_tv);
                break;
            // Like 276 but with nick and watchLiveButton added. The anchor views are again looked
            // up inline rather than through initAnchorViews, so the background view must be
            // present.
            case 551: {
                nick = findView(R.id.chat_item_nick);
                anchorAvatar = v.findViewById(R.id.anchor_avatar_img);
                anchorAvatarBg = v.findViewById(R.id.anchor_avatar_bg_img);
                int radius = DensityUtil.dpToPx(12.0f);
                anchorAvatarBg.setRoundingRadii(radius, radius, 0f, 0f);
                anchorName = v.findViewById(R.id.anchor_name_text);
                watchLiveButton = v.findViewById(R.id.watch_live_btn);
                contentText = findView(R.id.chat_item_content_text);
                date = findView(R.id.chat_item_date);
                avatar = v.findViewById(R.id.chat_item_avatar);
                break;
            }
            // Like 514, but the picture goes into animPicture in place of contentPicture.
            case 552:
                initBaseViewsWithFail();
                animPicture = findView(R.id.chat_item_content_picture);
                nick = findView(R.id.chat_item_nick);
                avatar = v.findViewById(R.id.chat_item_avatar);
                break;
            case 554:
                chatCompleteText = findView(R.id.tv_letter_chat_complete);
                break;
            // No avatar, date or base views are bound. It reuses the nicname, gender, age, level
            // and address ids of 263 and adds two lists and the class views.
            case 555:
                albumList = findView(R.id.recycler_view_album);
                nicname = findView(R.id.chat_item_nicname);
                genderAgeLayout = findView(R.id.ll_gender_age);
                genderImage = findView(R.id.img_gender);
                ageText = findView(R.id.txt_age);
                levelText = findView(R.id.txt_level);
                addressLayout = findView(R.id.ll_address);
                addressText = findView(R.id.txt_address);
                tagList = findView(R.id.recycler_view_tag);
                classLevelLayout = findView(R.id.ll_class_level);
                classImage = findView(R.id.personal_class_img);
                className = findView(R.id.personal_class_name_tv);
                break;
            // Uses itemView for every lookup, which is the same view as v. contentText comes from
            // letter_sys_chat_text_content, the id initNewComerViews also uses, not from
            // chat_item_content_text.
            case 556:
                avatar = itemView.findViewById(R.id.chat_item_avatar);
                date = itemView.findViewById(R.id.chat_item_date);
                contentText = itemView.findViewById(R.id.letter_sys_chat_text_content);
                goldcardFrame = itemView.findViewById(R.id.goldcard_video_frame);
                msgCheckText = itemView.findViewById(R.id.lm_letter_msg_check);
                msgCoinText = itemView.findViewById(R.id.lm_letter_msg_coin);
                msgContentText = itemView.findViewById(R.id.lm_letter_msg_content);
                break;
            case 768:
                sysNoticeText = v.findViewById(R.id.tv_sys_notice);
                break;
            case 769:
                rootLayout = v.findViewById(R.id.layout_root);
                perfectInfoText = v.findViewById(R.id.tv_perfect_info);
                groupAvatar = v.findViewById(R.id.chat_group_avatar);
                break;
            case 770:
                initBaseViewsWithFail();
                videoCapture = findView(R.id.iv_video_capture);
                titleText = findView(R.id.tv_title);
                videoGiftSkipText = findView(R.id.short_video_gift_skip_text);
                avatarImage = v.findViewById(R.id.chat_item_avatar);
                date = findView(R.id.chat_item_date);
                break;
            // Shares the layout params and the first lookups with the 268 group, but binds the
            // end-position, name and number views in place of the activity times, user images and
            // at-user text.
            case 772:
                v.setLayoutParams(new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT));
                nick = findView(R.id.chat_item_nick);
                avatar = v.findViewById(R.id.chat_item_avatar);
                titleText = findView(R.id.tv_title);
                contentText = findView(R.id.txt_activity_content);
                date = findView(R.id.chat_item_date);
                actBackView = findView(R.id.layout_act_back);
                actEndPos = findView(R.id.img_act_end_pos);
                activityName = findView(R.id.txt_activity_name);
                familyEndName = findView(R.id.txt_family_end_name);
                activityNumber = findView(R.id.txt_activity_number);
                break;
            // initTextViews runs last here. None of the fields it sets are assigned earlier in
            // this case, so its position does not change the result.
            case 773:
                guildAcceptHintText = v.findViewById(R.id.tv_guild_accept_hint);
                guildRefuseHintText = rootView.findViewById(R.id.tv_guild_refuse_hint);
                guildSelectLayout = rootView.findViewById(R.id.layout_guild_select);
                guildRefuseText = rootView.findViewById(R.id.tv_guild_refuse);
                guildAcceptText = rootView.findViewById(R.id.tv_guild_accept);
                avatar = v.findViewById(R.id.chat_item_avatar);
                skipLayout = findView(R.id.chat_item_skip);
                otherContent = findView(R.id.chat_item_content_other);
                initTextViews();
                break;
            // Types not listed land here and look nothing up; only rootView and viewType are set
            // for them.
            default:
                break;
        }
    }

    /**
     * Binds the content container, progress bar, date and error text. Unlike initBaseViewsWithFail
     * it leaves imageFail untouched, so a case that calls it must fill that field itself if it
     * needs one.
     */
    public final void initBaseViews() {
        contentLayout = findView(R.id.chat_item_layout_content);

        progressBar = findView(R.id.chat_item_progress);
        date = findView(R.id.chat_item_date);
        errorText = findView(R.id.chat_item_error);
    }

    /**
     * Superset of initBaseViews that also looks up chat_item_fail into imageFail. It only assigns
     * and never clears, so calling it after direct lookups overwrites any of these five fields
     * with the views found by these ids.
     */
    public final void initBaseViewsWithFail() {
        contentLayout = findView(R.id.chat_item_layout_content);
        imageFail = findView(R.id.chat_item_fail);
        progressBar = findView(R.id.chat_item_progress);
        date = findView(R.id.chat_item_date);
        errorText = findView(R.id.chat_item_error);
    }

    /**
     * Binds contentText in place of errorText. Cases that use it and need the error view look that
     * view up separately, as 257 does.
     */
    public final void initTextViews() {
        contentLayout = findView(R.id.chat_item_layout_content);
        imageFail = findView(R.id.chat_item_fail);
        progressBar = findView(R.id.chat_item_progress);
        contentText = findView(R.id.chat_item_content_text);
        date = findView(R.id.chat_item_date);
    }

    /**
     * Binds the anchor avatar, its background, the name and the watch button. The background's
     * rounding is set here once, at creation, so a recycled row keeps it without being set again.
     */
    public final void initAnchorViews() {
        anchorAvatar = itemView.findViewById(R.id.anchor_avatar_img);
        anchorAvatarBg = itemView.findViewById(R.id.anchor_avatar_bg_img);
        int radius = DensityUtil.dpToPx(12.0f);
        anchorAvatarBg.setRoundingRadii(radius, radius, 0f, 0f);
        anchorName = itemView.findViewById(R.id.anchor_name_text);
        watchLiveButton = itemView.findViewById(R.id.watch_live_btn);
    }

    /**
     * Uses the letter_sys ids for contentText and the details text rather than
     * chat_item_content_text, and binds no progress, fail or error views.
     */
    public final void initNewComerViews() {
        avatar = itemView.findViewById(R.id.chat_item_avatar);
        imgTextBg = itemView.findViewById(R.id.letter_chat_img_text_bg);
        date = itemView.findViewById(R.id.chat_item_date);
        contentText = itemView.findViewById(R.id.letter_sys_chat_text_content);
        newComerLayout = itemView.findViewById(R.id.chat_item_new_comer_layout);
        sysDetailsText = itemView.findViewById(R.id.letter_sys_details_text);
        guideImage = itemView.findViewById(R.id.letter_chat_guide_img);
    }

    /**
     * Generic lookup whose return type is inferred from the assignment target. The cast is
     * unchecked and, because of erasure, is not tested inside this method. A view of the wrong
     * class therefore fails with ClassCastException at the calling assignment, while a missing id
     * just yields null.
     */
    public final <T extends View> T findView(int id) {
        return (T) itemView.findViewById(id);
    }
}
