/*
 * Binds a list of CountdownItem entries to one of four RecyclerView row holders, picked by view
 * type. getItemViewType turns each item's count, code and group into type 1, 2, 3, 4 or 8, and
 * onCreateViewHolder inflates the matching layout for that type. Every holder extends
 * BaseBagViewHolder, so onBindViewHolder only calls bind. The normal, card and special-name
 * holders store the adapter's listener, put the bound item in the row's tag, and read it back on
 * click to call onItemClick. The fans-card holder instead posts to EventBus and opens a
 * NortaVexTipsDialog.
 */
package com.app.user.bag;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.card.model.CardInfo;
import app.bag2.CountdownItem;
import app.util4.ConfigHelper;
import app.callback.DensityUtil;
import app.user.callbacks.UiHelper;
import app.jsbridge.DrawableUtils;
import app.pay.CommonUtils2;

import com.app.live.uicommon.R;
import com.app.user.nortavex.dialog.NortaVexTipsDialog;
import com.app.view.BaseImageView;
import com.app.view.LowMemImageView;
import com.app.view.ServerFrescoImage;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.greenrobot.event.EventBus;
import app.resources.ResourceProvider;

/**
 * Holds the items, the click listener and a Context as public fields. items starts as null, so
 * getItemCount reports 0 until the field is assigned.
 */
public class MyBagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Common base for every row holder. onBindViewHolder checks only for this type and calls bind
     * on it, so any new row layout needs a subclass of it to be drawn.
     */
    public abstract static class BaseBagViewHolder extends RecyclerView.ViewHolder {
        public BagClickListener listener;

        public BaseBagViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Counts below 1000 go through CommonUtils2.concatIntString, and any count from 1000 up is
         * capped to the fixed text "999+". For example, 999 is passed to the helper while 1000 and
         * 5000 both show "999+". Negative counts also take the first branch.
         */
        public String formatCount(int count) {
            if (count < 1000) {
                return CommonUtils2.concatIntString(count, "");
            } else {
                return "999+";
            }
        }

        /**
         * Called for each position, often on a recycled holder, so an implementation must reset
         * every view it changes for some items.
         */
        public abstract void bind(CountdownItem item, int position);
    }

    /**
     * Row holder for view types 1 and 2. Both types use this class and differ only in the layout
     * inflated for them. bind null-checks countLayout, choseImage and priceText, so a layout may
     * leave those views out.
     */
    public static class MyBagNormalViewHolder extends BaseBagViewHolder implements View.OnClickListener {
        public View rootView;
        public LowMemImageView iconImage;
        public TextView nameText;
        public TextView countDownText;
        public TextView countText;
        public View countLayout;
        public BaseImageView choseImage;
        public TextView priceText;

        public MyBagNormalViewHolder(View itemView, BagClickListener listener) {
            super(itemView);
            rootView = itemView;
            this.listener = listener;
            // The whole row is the click target. The icon is made non-clickable so that taps on it
            // reach the row.
            rootView.setOnClickListener(this);
            iconImage = itemView.findViewById(R.id.bag_normal_icon);
            iconImage.setClickable(false);
            nameText = itemView.findViewById(R.id.bag_normal_name);
            countDownText = itemView.findViewById(R.id.bag_normal_count_down);
            countText = itemView.findViewById(R.id.bag_normal_cnt);
            countLayout = itemView.findViewById(R.id.bag_normal_cnt_layout);
            choseImage = itemView.findViewById(R.id.bag_normal_chose);
            priceText = itemView.findViewById(R.id.bag_normal_price);
        }

        /**
         * Each visibility, alpha and colour is set in both branches of its condition, so a
         * recycled row never keeps the state of the item it showed before.
         */
        @Override
        public void bind(CountdownItem item, int position) {
            // onClick reads the item back from this tag, so the tag must be set before any tap can
            // happen.
            rootView.setTag(item);
            iconImage.loadImageWithCallback(item.icon, R.color.white, null);
            nameText.setText(item.subtitle);
            countText.setText(formatCount(item.level));
            //倒计时标签
            countDownText.setText(CountdownItem.formatCountdown(item));
            // The countdown label shows only when isEnabledFlag is true; otherwise it is GONE and
            // takes no space.
            countDownText.setVisibility(item.isEnabledFlag()? View.VISIBLE : View.GONE);
            // The count and the selection mark are never shown together. Counted kinds show the
            // count, code 16 shows neither, and every other code shows the mark only for an item
            // where isLevelOne is true.
            if (countLayout != null && choseImage != null) {
                if (CountdownItem.isKindZeroOrTwo(item.code) || CountdownItem.isKindThirteenOrTwentyFour(item.code)
                        || CountdownItem.isKindTwentyFive(item.code) || item.code == 18) {
                    countLayout.setVisibility(View.VISIBLE);
                    choseImage.setVisibility(View.GONE);
                } else if (item.code == 16) {
                    countLayout.setVisibility(View.GONE);
                    choseImage.setVisibility(View.GONE);
                } else {
                    countLayout.setVisibility(View.GONE);
                    if (item.isLevelOne()) {
                        choseImage.setVisibility(View.VISIBLE);
                    } else {
                        choseImage.setVisibility(View.GONE);
                    }
                }
            }
            ImageView lowMemImageView = iconImage;
            TextView endTimeText = nameText;
            TextView timeText = countDownText;
            // Items where isLevelTwo is true are drawn dimmed, with the icon at 60% alpha, a grey
            // name and a pink countdown. All other items get full alpha, a black name and a grey
            // countdown.
            if (item.isLevelTwo()) {
                lowMemImageView.setAlpha(0.6f);
                endTimeText.setTextColor(0xFF999999);
                timeText.setTextColor(0xFFFF2266);
            }else{
                lowMemImageView.setAlpha(1.0f);
                endTimeText.setTextColor(0xFF000000);
                timeText.setTextColor(0xFF999999);
            }
            // A price shows only when extraUrl is not empty and the code is 2 or 0. Code 2 gets
            // the star icon and code 0 gets the coin icon, and the text is bag_normal_price_str
            // filled with extraUrl. Any other case hides the price.
            if (priceText != null && !TextUtils.isEmpty(item.extraUrl)) {
                boolean isStar = item.code == 2;
                if (isStar || item.code == 0) {
                    priceText.setVisibility(View.VISIBLE);
                    int iconId = isStar ? R.drawable.my_bag_star : R.drawable.my_bag_coin;
                    Drawable drawable = ResourceProvider.getInstance().getDrawable(iconId);
                    // setCompoundDrawables draws a drawable at its own bounds, so the bounds are
                    // set first to the drawable's minimum size; without this the icon may not
                    // appear.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    priceText.setText(ResourceProvider.getInstance().getString(R.string.bag_normal_price_str, item.extraUrl));
                    priceText.setCompoundDrawables(drawable, null, null, null);// 设置图片
                } else {
                    priceText.setVisibility(View.GONE);
                }
            }else if (priceText != null) {
                priceText.setVisibility(View.GONE);
            }
        }

        /**
         * Takes the item from the clicked row's tag and forwards it with the view to the listener,
         * after casting the listener to AdapterClickHandler.
         */
        @Override
        public void onClick(View v) {
            if(listener != null) {
                CountdownItem item = (CountdownItem) v.getTag();
                ((AdapterClickHandler)listener).onItemClick(item, v);
            }
        }
    }

    /**
     * Row holder for view type 3. It draws a card with a top image and a tail background chosen by
     * the item's code, a count, a countdown, a selection label and an action button.
     */
    public static class MyBagCardViewHolder extends BaseBagViewHolder implements View.OnClickListener {
        public ServerFrescoImage topImage;
        public LowMemImageView iconImage;
        public TextView nameText;
        public TextView countText;
        public TextView tipText;
        public View countLayout;
        public TextView countDownText;
        public TextView choseText;
        public TextView countTipText;
        public BaseImageView tailImage;
        public TextView applyButton;

        /**
         * rootView is declared further down the class but is set here before it is used as the
         * click target.
         */
        public MyBagCardViewHolder(View itemView, BagClickListener listener) {
            super(itemView);
            rootView = itemView;
            this.listener = listener;
            rootView.setOnClickListener(this);
            topImage = itemView.findViewById(R.id.bag_card_top);
            iconImage = itemView.findViewById(R.id.bag_card_icon);
            iconImage.setClickable(false);
            nameText = itemView.findViewById(R.id.bag_card_name);
            tipText = itemView.findViewById(R.id.bag_card_tip);
            countDownText = itemView.findViewById(R.id.bag_card_count_down);
            countTipText = itemView.findViewById(R.id.bag_card_count_tip);
            countText = itemView.findViewById(R.id.bag_card_cnt);
            countLayout = itemView.findViewById(R.id.bag_card_cnt_layout);
            choseText = itemView.findViewById(R.id.bag_card_chose);
            tailImage = itemView.findViewById(R.id.bag_card_tail);
            applyButton = itemView.findViewById(R.id.bag_card_apply);
        }

        @Override
        public void bind(CountdownItem item, int position) {
            // Stored so that onClick can pass the bound item to onItemClick.
            rootView.setTag(item);
            iconImage.loadImageWithCallback(item.icon, R.color.white, null);
            nameText.setText(item.subtitle);
            // These three visibilities are reset on every bind. Only the switch below then changes
            // them: case 26 shows the tip, and cases 31, 32 and 36 hide the count.
            tipText.setVisibility(View.GONE);
            countTipText.setVisibility(View.VISIBLE);
            countText.setVisibility(View.VISIBLE);
            // Picks the card art by code. Codes 5 and 21 share the recharge art, except that code
            // 5 with group 8020 uses the first-recharge art. Any code not listed falls to the exp
            // art.
            switch (item.code) {
                case 5:
                    if (item.group == 8020) {
                        topImage.setImageResource(R.drawable.bag_recharge_first_bg);
                        tailImage.setBackgroundResource(R.drawable.bag_recharge_first_dark_bg);
                    } else {
                        topImage.setImageResource(R.drawable.bag_recharge_bg);
                        tailImage.setBackgroundResource(R.drawable.bag_recharge_dark_bg);
                    }
                    break;
                case 10:
                    topImage.setImageResource(R.drawable.bag_hide_bg);
                    tailImage.setBackgroundResource(R.drawable.bag_hide_dark_bg);
                    break;
                case 21:
                    topImage.setImageResource(R.drawable.bag_recharge_bg);
                    tailImage.setBackgroundResource(R.drawable.bag_recharge_dark_bg);
                    break;
                case 26: {
                    // Builds a rounded rectangle with an 8dp radius on every corner.
                    float rs = DensityUtil.dp2px(8.0f);
                    // The colour is "#" followed by extraText. For example, extraText "FF0000"
                    // gives "#FF0000", and an empty extraText gives the default. Color.parseColor
                    // throws IllegalArgumentException on text that is not a colour it can read, so
                    // extraText must hold only hex digits.
                    Drawable lda= DrawableUtils.createRoundRectDrawable(rs, rs, rs, rs,
                            Color.parseColor(TextUtils.isEmpty(item.extraText) ?
                                    "#ff7385FF" : CommonUtils2.newBuilderWith("#").append(item.extraText).toString()));
                    topImage.setImageDrawable(lda);
                    tailImage.setBackgroundColor(0);
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setText(item.description);
                    break;
                }
                case 28:
                    // Only groups 9911, 9912 and 9913 load a top image here. Any other group with
                    // code 28 leaves the top image as it was.
                    if (item.group == 9911) {
                        UiHelper.loadFrescoImage(topImage, 3, "bg_anchorelevel_card_1.png", topImage.buildUrl("bg_anchorelevel_card_1.png"));
                    } else if (item.group == 9912) {
                        UiHelper.loadFrescoImage(topImage, 3, "bg_anchorelevel_card_2.png", topImage.buildUrl("bg_anchorelevel_card_2.png"));
                    } else if (item.group == 9913) {
                        UiHelper.loadFrescoImage(topImage, 3, "bg_anchorelevel_card_3.png", topImage.buildUrl("bg_anchorelevel_card_3.png"));
                    }
                    tailImage.setBackgroundColor(0);
                    break;
                // These codes hide the count and its tip with INVISIBLE rather than GONE, so the
                // card's layout keeps its space.
                case 31 :
                case 32 :
                case 36 :
                    topImage.setImageResource(R.drawable.bag_masonry_bg);
                    tailImage.setBackgroundResource(R.drawable.bag_masonry_dard_bg);
                    countTipText.setVisibility(View.INVISIBLE);
                    countText.setVisibility(View.INVISIBLE);
                    break;
                case 34 :
                    topImage.setImageResource(R.drawable.bag_personpage_dress);
                    tailImage.setBackgroundResource(R.drawable.bag_personpage_dress_down);
                    break;

                default:
                    topImage.setImageResource(R.drawable.bag_exp_bg);
                    tailImage.setBackgroundResource(R.drawable.bag_exp_dark_bg);
                    break;
            }
            countText.setText(formatCount(item.level));
            countDownText.setText(CountdownItem.formatCountdown(item));
            countDownText.setVisibility(item.isEnabledFlag()? View.VISIBLE : View.GONE);
            // For code 10 or group 8020 the count block is INVISIBLE, so it keeps its space but is
            // not drawn.
            if (item.code == 10 || item.group == 8020) {
                countLayout.setVisibility(View.INVISIBLE);
            } else {
                countLayout.setVisibility(View.VISIBLE);
            }
            // Code 26 hides the selection label. The label's text still follows isLevelOne for all
            // codes.
            if (item.code == 26) {
                choseText.setVisibility(View.GONE);
            }else{
                choseText.setVisibility(View.VISIBLE);
            }
            if(item.isLevelOne()) {
                choseText.setText(R.string.bagproduct_btn_useing);
            }else{
                choseText.setText(R.string.bagproduct_btn_nouse);
            }
            // The button text follows the code: 21 receive, 26 readme, 32 go to recharge, and
            // apply for the rest. Only code 32 attaches this holder as the button's click
            // listener.
            if (item.code == 21) {
                applyButton.setText(R.string.bagproduct_button_receive);
            } else if(item.code == 26) {
                applyButton.setText(R.string.bagproduct_button_readme);
            } else if(item.code == 32) {
                applyButton.setText(R.string.go_to_recharge);
                applyButton.setOnClickListener(this);
            } else {
                applyButton.setText(R.string.bagproduct_button_apply);
            }
            // The icon's parent in bag_item_card must be a RelativeLayout for this cast to work.
            // Code 34 gets a 50dp square icon with a 5dp start margin, and every other code gets
            // 38dp with 15dp.
            if (iconImage != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iconImage.getLayoutParams();
                if (item.code == 34) {
                    lp.width = DensityUtil.dp2px(50.0f);
                    lp.height = DensityUtil.dp2px(50.0f);
                    lp.setMarginStart(DensityUtil.dp2px(5.0f));
                } else {
                    lp.width = DensityUtil.dp2px(38.0f);
                    lp.height = DensityUtil.dp2px(38.0f);
                    lp.setMarginStart(DensityUtil.dp2px(15.0f));
                }
            }
        }

        public View rootView;

        /**
         * Tells the two click sources apart by comparing the view to rootView and to applyButton.
         */
        @Override
        public void onClick(View v) {
            if (v == rootView) {
                if(listener != null) {
                    CountdownItem item = (CountdownItem) v.getTag();
                    ((AdapterClickHandler)listener).onItemClick(item, v);
                }
            }else if(v == applyButton) {
                if(listener != null) {
                    CountdownItem item = (CountdownItem) v.getTag();
                    ((AdapterClickHandler)listener).activity.openRecharge();
                }
            }
        }
    }

    /**
     * Row holder for view type 8, which covers codes 20 and 30. It draws a fans card from
     * item.payload and handles use and detail taps itself, without a BagClickListener.
     */
    public static class MyBagNortaVexViewHolder extends BaseBagViewHolder {
        public final ServerFrescoImage background;
        public final ServerFrescoImage icon;
        public final TextView leftTimeText;
        public final TextView numText;
        public final TextView suffixText;
        public final TextView cardNumText;
        public final TextView useText;
        public final BaseImageView detailImage;
        public final BaseImageView timeImage;
        public Context context;
        /**
         * Holds the detail dialog while it is showing, so that only one opens at a time.
         */
        public NortaVexTipsDialog tipsDialog;

        public MyBagNortaVexViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            background = itemView.findViewById(R.id.fans_bg);
            icon = itemView.findViewById(R.id.fans_icon);
            numText = itemView.findViewById(R.id.fans_num_tv);
            useText = itemView.findViewById(R.id.use_tv);
            detailImage = itemView.findViewById(R.id.detail_iv);
            timeImage = itemView.findViewById(R.id.time_iv);
            leftTimeText = itemView.findViewById(R.id.left_time_tv);
            suffixText = itemView.findViewById(R.id.tv_card_suffix);
            cardNumText = itemView.findViewById(R.id.tv_card_num);
        }

        @Override
        public void bind(final CountdownItem item, int position) {
            final CardInfo card = item.payload;
            // An item with no payload returns before any view is touched.
            if(card == null) {
                return;
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) suffixText.getLayoutParams();
            // Code 30 takes its number text from item.subtitle. The other codes use payload.width
            // and show a state that depends on payload.height.
            if (item.code == 30) {
                int dPos = 0;
                if (!TextUtils.isEmpty(item.subtitle)) {
                    // Finds the first ASCII letter in the subtitle. The text from that letter to
                    // the end is then drawn at 14dp.
                    Pattern pt = Pattern.compile("[A-Za-z]");
                    Matcher match = pt.matcher(item.subtitle);
                    if (match.find()) {
                        dPos = match.start();
                    }
                }
                // For example, subtitle "30Days" finds a letter at index 2, so "Days" is set to
                // 14dp and "30" keeps the view's own size. A subtitle that starts with a letter,
                // or has no letter at all, leaves dPos at 0 and is shown unstyled.
                if (!TextUtils.isEmpty(item.subtitle) && dPos > 0) {
                    SpannableString ss = new SpannableString(item.subtitle);
                    // AbsoluteSizeSpan reads this int as pixels, so the 14dp value is converted
                    // with dp2px first.
                    ss.setSpan(new AbsoluteSizeSpan(DensityUtil.dp2px(14.0f)), dPos, item.subtitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    numText.setText(ss);
                }else {
                    numText.setText(item.subtitle);
                }
                leftTimeText.setText(card.subtitle);
                timeImage.setVisibility(View.VISIBLE);
                useText.setVisibility(View.VISIBLE);
                background.loadResource(R.drawable.pay_card_dialog_icon);
                icon.displayImage(item.icon, 0);
                lp.topMargin = DensityUtil.dp2px(9.0f);
                suffixText.setLayoutParams(lp);
                suffixText.setText(R.string.pay_live_card_suffix);
            } else {
                // The number text is the payload width, and the suffix sits 5dp below instead of
                // 9dp.
                numText.setText(card.width + "");
                lp.topMargin = DensityUtil.dp2px(5.0f);
                suffixText.setLayoutParams(lp);
                suffixText.setText(R.string.fans_card_name);
                // Height 1 means obtained but not used, 2 means in use and not expired, and 3
                // means expired. Any other height leaves these three views as they were.
                switch (card.height) {
                    case 1:// payload已获得未使用
                        detailImage.setVisibility(View.VISIBLE);
                        useText.setVisibility(View.VISIBLE);
                        timeImage.setVisibility(View.VISIBLE);
                        leftTimeText.setText(card.subtitle);
                        break;
                    case 2:// payload已使用未到期
                        detailImage.setVisibility(View.VISIBLE);
                        useText.setVisibility(View.GONE);
                        timeImage.setVisibility(View.GONE);
                        leftTimeText.setText(R.string.fans_card_bag_card_using_desc);
                        break;
                    case 3:// payload已过期
                        detailImage.setVisibility(View.GONE);
                        useText.setVisibility(View.GONE);
                        timeImage.setVisibility(View.GONE);
                        leftTimeText.setText(R.string.fans_card_bag_card_expire);
                        break;
                }
                ServerFrescoImage backgroundView = background;
                ServerFrescoImage iconView = icon;
                // An expired card, with height 3, always gets the expired art. Otherwise the art
                // follows the width: 100 and 500 share one icon, 200 has its own, and any other
                // width loads nothing.
                if (backgroundView != null && iconView != null) {
                    if (card.height == 3) {
                        UiHelper.loadFrescoImage(backgroundView, 3, "fans_card_bag_expire_bg.png", backgroundView.buildUrl("fans_card_bag_expire_bg.png"));
                        UiHelper.loadFrescoImage(iconView, 3, "fans_card_bag_expire_icon.png", iconView.buildUrl("fans_card_bag_expire_icon.png"));
                    } else {
                        switch (card.width) {
                            case 100:
                                UiHelper.loadFrescoImage(backgroundView, 3, "fans_card_bag_fans_100_bg.png", backgroundView.buildUrl("fans_card_bag_fans_100_bg.png"));
                                UiHelper.loadFrescoImage(iconView, 3, "fans_card_bag_fans_100_500_icon.png", iconView.buildUrl("fans_card_bag_fans_100_500_icon.png"));
                                break;
                            case 200:
                                UiHelper.loadFrescoImage(backgroundView, 3, "fans_card_bag_fans_200_bg.png", backgroundView.buildUrl("fans_card_bag_fans_200_bg.png"));
                                UiHelper.loadFrescoImage(iconView, 3, "fans_card_bag_fans_200_icon.png", iconView.buildUrl("fans_card_bag_fans_200_icon.png"));
                                break;
                            case 500:
                                UiHelper.loadFrescoImage(backgroundView, 3, "fans_card_bag_fans_500_bg.png", backgroundView.buildUrl("fans_card_bag_fans_500_bg.png"));
                                UiHelper.loadFrescoImage(iconView, 3, "fans_card_bag_fans_100_500_icon.png", iconView.buildUrl("fans_card_bag_fans_100_500_icon.png"));
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

            // 数量
            if (item.level > 1) {
                // A stack of more than one card shows its level through pay_card_p_count. A single
                // card hides the count.
                cardNumText.setVisibility(View.VISIBLE);
                cardNumText.setText(ResourceProvider.getInstance().getString(R.string.pay_card_p_count, CommonUtils2.appendIntAndString(new StringBuilder(), item.level, "")));
            } else {
                cardNumText.setVisibility(View.GONE);
            }

            // 使用
            useText.setOnClickListener(new View.OnClickListener() {
                // Built again on every bind, so each tap uses the item and payload of the latest
                // bind and never those of an earlier one.
                @Override
                public void onClick(View v) {
                    // Code 30 passes the item itself to EventBus.getDefault().post, while other fans cards pass their
                    // payload and also report the use.
                    if (item.code == 30) {
                        EventBus.getDefault().post(item);
                    } else {
                        EventBus.getDefault().post(card);
                        // The status sent with the report is 21 for height 1 and 22 for height 2.
                        // Any other height sends 0.
                        int status = 0;
                        switch (card.height) {
                            case 1:// 已获得未使用
                                status = 21;
                                break;
                            case 2:// 已使用未到期
                                status = 22;
                                break;
                            default:
                                break;
                        }
                        ConfigHelper.reportCardUse(2, status,  card.title, card.width, 0);
                    }
                }
            });

            //详情
            detailImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second tap while the dialog is open does nothing.
                    if (tipsDialog != null) {
                        return;
                    }
                    tipsDialog = new NortaVexTipsDialog(context, item);
                    tipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Clearing the field on dismiss lets the next tap open a new dialog.
                            tipsDialog = null;
                        }
                    });
                    tipsDialog.show();
                }
            });
        }
    }

    /**
     * Row holder for view type 4. It shows an image, a name, a countdown and a chosen mark, and
     * sends row taps to onItemClick.
     */
    public static class MyBagSpecialNameViewHolder extends BaseBagViewHolder {
        public MyBagSpecialNameViewHolder(View itemView, BagClickListener listener) {
            super(itemView);
            this.listener = listener;
            rootView = itemView;
            image = itemView.findViewById(R.id.special_name_image);
            nameText = itemView.findViewById(R.id.special_name_text);
            timeText = itemView.findViewById(R.id.special_name_time);
            chosenView = itemView.findViewById(R.id.bag_normal_chosen);
        }

        /**
         * Every view is set on each bind, and the click listener is replaced on each bind as well.
         */
        @Override
        public void bind(CountdownItem item, int position) {
            nameText.setText(item.subtitle);
            chosenView.setVisibility(item.isLevelOne() ? View.VISIBLE : View.GONE);
            image.displayImage(item.icon, R.color.white);
            timeText.setText(CountdownItem.formatCountdown(item));
            timeText.setVisibility(item.isEnabledFlag()? View.VISIBLE : View.GONE);
            rootView.setTag(item);
            // The listener reads the item from the row's tag at tap time, not from the bind
            // argument.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        CountdownItem item = (CountdownItem) v.getTag();
                        ((AdapterClickHandler)listener).onItemClick(item, v);
                    }
                }
            });
        }

        public View rootView;
        public ServerFrescoImage image;
        public TextView nameText;
        public TextView timeText;
        public View chosenView;

    }

    /**
     * Declares no methods. Holders store the listener as this type and cast it to
     * AdapterClickHandler before calling it.
     */
    public interface BagClickListener {
    }

    /** The listener a product's view calls when it is clicked. */
    public interface AdapterItemListener extends BagClickListener {
        void onItemClick(CountdownItem item, View view);
    }

    /**
     * The backing list. getItemCount and getItemViewType handle null, but onBindViewHolder reads
     * from it directly.
     */
    public ArrayList<CountdownItem> items;

    /**
     * Passed to every holder except the fans-card holder.
     */
    public BagClickListener listener;

    public Context context;

    public MyBagAdapter(Context context, ArrayList<CountdownItem> list, BagClickListener listener) {
        this.context = context;
        items = null;
        this.listener = listener;
    }

    /**
     * A null list counts as empty, so RecyclerView then asks for no rows.
     */
    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }


    /**
     * Maps an item to a layout type: 1 is the horizontal normal row, 2 the normal row, 3 the card,
     * 4 the special name, and 8 the fans card. -1 is returned for a position outside the list and
     * for any item no rule matches.
     */
    @Override
    public int getItemViewType(int position) {
        if(items == null || items.size() <= position) {
            return -1;
        }
        CountdownItem item = items.get(position);
        int kind = item.code;
        int group = item.group;
        // A positive count overrides the code and group. Count 1 maps to type 2, count 2 to type
        // 1, and counts 3 and 4 to types 3 and 4. For example, an item with count 1 always becomes
        // a normal row, whatever its code. Any other positive count gives -1.
        if(item.count > 0){//卡片的特殊处理
            switch (item.count){
                case 1:
                    return 2;
                case 2:
                    return 1;
                case 3:
                    return 3;
                case 4:
                    return 4;
            }
            return -1;
        }
        if (CountdownItem.isKindZeroOrTwo(kind)
                || (kind == 16 && group == 9800)) {
            // The rules are checked in order, and the first match wins. Kind 16 with group 9800 is
            // caught here as type 1 before the broader kind-16 rule below.
            return 1;
        }
        else if (CountdownItem.isKindThirteenOrTwentyFour(kind)
                || CountdownItem.isKindTwentyFive(kind)
                || kind == 1
                || (kind == 15 && group != 2002 && group != 2080 && group != 2090 && group != 2306 && group != 2307 && group != 2308 && group != 2051 && group != 2053 && group != 2055 &&
                group != 2404 && group != 2200 && group != 2202 && group != 2201 && group != 2203 && group != 2204 && group != 2205 && group != 2052)
                || kind == 12
                || (kind == 16 && group != 2060 && group != 2064 && group != 2062 && group != 4101 && group != 4100)) {
            // Kinds 15 and 16 become type 2 unless their group is in the listed exclusions. An
            // excluded group falls through to the type-1 rule further down.
            return 2;
        }
        else if (CountdownItem.isSpecialKind(kind)) {
            // Any kind that isSpecialKind accepts, and kind 34 just below, use the card layout.
            return 3;
        }
        else if (34 == kind) {
            return 3;
        }else if (kind == 14
                || (kind == 15 && (group == 2002 || group == 2080 || group == 2090 || group == 2306 || group == 2307 || group == 2308 || group == 2051 || group == 2055 || group == 2053
                || group == 2404 || group == 2200 || group == 2202 || group == 2201 || group == 2059 || group == 2203 || group == 2204 || group == 2205 || group == 2052))
                || (kind == 16 && (group == 2060 || group == 2064 || group == 2062 || group == 4100 || group == 4101))
                || kind == 3 || kind == 18 || kind == 23) {
            // Type 1 covers kind 14, the excluded groups of kinds 15 and 16, and kinds 3, 18 and
            // 23.
            return 1;
        } else if (kind == 20 || kind == 30) { //加粉卡
            // Kinds 20 and 30 both use the fans-card layout.
            return 8;
        } else {
            return -1;
        }
    }

    /**
     * Expects a position below getItemCount, so items is not null here. A holder that is not a
     * BaseBagViewHolder is left unbound.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CountdownItem item = items.get(position);
        if(holder instanceof  BaseBagViewHolder) {
            BaseBagViewHolder cell = (BaseBagViewHolder) holder;
            cell.bind(item, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int typeid) {
        // Types 1 and 2 both build MyBagNormalViewHolder and differ only in the layout inflated.
        // Each layout is inflated with attachToRoot false, because RecyclerView attaches the row
        // itself.
        if(typeid == 1) {
            return new MyBagNormalViewHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.bag_item_horizontal, parent, false), listener);
        }
        if(typeid == 2) {
            return new MyBagNormalViewHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.bag_item_normal, parent, false), listener);
        }
        // The card holder is used for type 3, and the special-name holder below is used for type
        // 4.
        if(typeid == 3) {
            return new MyBagCardViewHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.bag_item_card, parent, false), listener);
        }
        // Only the fans-card holder receives the adapter's context, because it needs it to build
        // NortaVexTipsDialog. The other holders use the parent's context only for inflation.
        if(typeid == 8) {
            return new MyBagNortaVexViewHolder(context, LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.bag_item_fans_card, parent, false));
        }
        if(typeid == 4) {
            return new MyBagSpecialNameViewHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.bag_item_special_name, parent, false), listener);
        }
        // Reached for any type not listed above, including -1.
        return null;
    }
}
