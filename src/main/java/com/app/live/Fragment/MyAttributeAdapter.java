/*
 * Builds the rows of a personal profile page in a RecyclerView. Each DataHolder in the shared
 * items list is mapped to a view type by its class, a matching holder is inflated, and binding
 * goes through the holder's bindData together with the adapter's hideVipItems flag. The header
 * holder ignores its DataHolder and reads everything from the current account in AccountManager2.
 * It also receives the adapter's clickListener only when it is created, so that listener must be
 * set before the first header is inflated. Normal rows draw one MenuItem2 whose iconRes picks the
 * layout variant, and the finance row hosts a nested four-column grid that is rebuilt only when
 * its entries or a VIP notice change.
 */
package com.app.live.Fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.attribute.AvatarRefreshTask;
import callbacks.FragmentCallback;
import ui.click.ClickDispatcher;
import com.app.LiveMeCommonFlavor;
import com.app.compelete.data.LMCompleteView;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.legionmodel.LegionBasicInfo;
import com.app.letter.view.ui.KingDomBadView;
import com.app.letter.view.ui.LegionInfoView;
import com.app.letter.view.ui.NortaLioBadgeView;
import com.app.live.activity.VideoListActivity;
import com.app.live.uicommon.R;
import com.app.live.utils.AppHelper;
import com.app.live.utils.CommonsSDK;
import com.app.user.VideoListDownloader;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.BasicUserInfo;
import com.app.user.account.PkQualifyingData;
import com.app.user.view.UserAvartView;
import com.app.user.viplevel.VIPProgressView;
import com.app.user.viplevel.VipLevelView;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.FlashNameLayout;
import com.app.view.FrescoImageWarpper;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.torrovex.video.chat.request.result.IconListResult;
import com.live.immsgmodel.BaseContent;
import app.jsbridge.AppConfig;
import app.jsbridge.LocaleState;
import app.jsbridge.StatReporter;
import app.callback.DensityUtil;
import app.bag.ProductEffectManager;
import app.context.AppState;
import guard.GuardFansInfo;
import app.legion.LegionManager;
import app.menu.ArrayHolder;
import app.menu.DataHolder;
import app.menu.ListHolder;
import app.menu.MenuItem2;
import app.menu.MixedHolder;
import app.menu.NullHolder;
import userstat.UserStatHelper;
import app.util2.PrefsStore;
import app.resources.ResourceProvider;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Registered as a HomePageDataMgr listener, so any data-manager change redraws every row.
 */
public class MyAttributeAdapter extends RecyclerView.Adapter implements HomePageDataMgr.Listener {
    public Context context;

    /**
     * Held by reference, not copied, so changes the caller makes become visible after a notify
     * call.
     */
    public ArrayList<DataHolder> items;

    /**
     * Passed to every bindData call; among the holders shown, only the finance row reads it, to
     * drop iconRes 1012 entries.
     */
    public boolean hideVipItems;
    /**
     * Copied into each header holder when that holder is created, so assigning a new listener
     * later does not reach headers that already exist.
     */
    public View.OnClickListener clickListener = null;

    /**
     * Static, so one value applies to every adapter and header; while true, the edit red point
     * stays hidden even when the account has no avatar.
     */
    public static boolean skipRedPoint = false;

    /**
     * Keeps the host activity as the context for inflation and stores the items list by reference.
     */
    public MyAttributeAdapter(Activity host, int fromType, VideoListDownloader downloader, ArrayList<DataHolder> items) {
        context = host;
        this.items = items;
    }

    @Override
    public void onDataChanged() {
        // The listener callback carries no positions, so the whole list is rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or a position past the end gives -1, the same type an unrecognised holder
        // gets.
        if (items == null || items.size() <= position) {
            return -1;
        }
        DataHolder holder = items.get(position);
        // The checks run in order and the first match wins. For example, a MixedHolder maps to 1,
        // which onCreateViewHolder turns into a normal row.
        if (holder != null && holder instanceof MixedHolder) {
            return 1;
        } else if (holder != null && holder instanceof NullHolder) {
            return 2;
        } else if (holder != null && holder instanceof ArrayHolder) {
            return 3;
        } else if (holder instanceof ListHolder) {
            return 4;
        } else {
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A position past the end binds nothing.
        if (items == null || items.size() <= position) {
            return;
        }

        DataHolder dataHolder = items.get(position);
        // The entry may be null or any DataHolder subclass; each bindData checks the type it
        // needs.
        if (holder instanceof PersonalBaseViewHolder) {
            ((PersonalBaseViewHolder) holder).bindData(holder, dataHolder, hideVipItems);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2 (NullHolder) gives the header, 1 (MixedHolder) a normal row, 3 (ArrayHolder) the
        // finance grid and 4 (ListHolder) the activity row.
        if (viewType == 2) {
            View headView = LayoutInflater.from(context).inflate(R.layout.item_personal_head, parent, false);
            PersonalHeadViewHolder holder = new PersonalHeadViewHolder(headView, context);
            // This is the only point where the header gets the adapter's listener.
            holder.clickListener = clickListener;
            return holder;
        } else if (viewType == 1) {
            View normalView = LayoutInflater.from(context).inflate(R.layout.item_personal_normal, parent, false);
            return new PersonalNormalViewHolder(normalView, context);
        } else if (viewType == 3) {
            View financeView = LayoutInflater.from(context).inflate(R.layout.item_personal_finance, parent, false);
            return new PersonalFinanceViewHolder(financeView, context);
        } else if (viewType == 4) {
            View normalView = LayoutInflater.from(context).inflate(R.layout.item_personal_activity, parent, false);
            return new PersonalActivityViewHolder(normalView, context);
        }
        // Any other type, including -1, gets null from this method.
        return null;
    }

    /**
     * Common base for every row holder, so the adapter can bind any of them through one abstract
     * call.
     */
    public abstract static class PersonalBaseViewHolder extends RecyclerView.ViewHolder {
        public Context context;
        public ViewGroup rootView;


        public PersonalBaseViewHolder(@NonNull View itemView, Context ctx) {
            super(itemView);
            // The cast requires each row layout to have a ViewGroup as its root.
            rootView = (ViewGroup) itemView;
            context = ctx;
        }

        /**
         * Receives the RecyclerView holder itself, the item at the bound position (possibly null
         * or of another subclass) and the adapter's hideVipItems flag.
         */
        public abstract void bindData(@NonNull RecyclerView.ViewHolder holder, DataHolder holderBase, boolean hideVipItems);
    }

    public static class PersonalHeadViewHolder extends PersonalBaseViewHolder {
        public static final int defaultValue = 0;
        public LowMemImageView headBgView;
        public UserAvartView headIconView;
        public FlashNameLayout nameLayout;
        public VipLevelView vipLevelView;
        public TextView levelView;
        public Group personalGroup;
        public BaseImageView classImageView;
        public LowMemImageView classLevelView;
        public TextView classNameView;
        public TextView shortIdView;
        public LMCommonImageView editView;
        public BaseImageView editRedPointView;
        public TextView followView;
        public TextView followTextView;
        public TextView fansView;
        public TextView fansTextView;
        public TextView fanRedPointView;
        public TextView goldView;
        public TextView goldTextView;
        public TextView diamondView;
        public TextView diamondTextView;
        public VIPProgressView vipProgressView;
        public NortaLioBadgeView pkBadgeView;
        /**
         * Set by the adapter after construction. One listener serves the avatar, VIP view, level,
         * class badge, edit icon and every counter.
         */
        public View.OnClickListener clickListener;

        public PersonalHeadViewHolder(@NonNull View itemView, Context ctx) {
            super(itemView, ctx);

            headBgView = itemView.findViewById(R.id.head_bg);
            headIconView = itemView.findViewById(R.id.head_icon);
            nameLayout = itemView.findViewById(R.id.name_tv);
            // Caps the name at 160dp once per holder, before any text is bound.
            nameLayout.getTextView().setMaxWidth(DensityUtil.dp(160f));
            vipLevelView = itemView.findViewById(R.id.vip_view);
            levelView = itemView.findViewById(R.id.txt_level);
            personalGroup = itemView.findViewById(R.id.personal_group);
            classLevelView = itemView.findViewById(R.id.ll_class_level);
            classImageView = itemView.findViewById(R.id.personal_class_img);
            classNameView = itemView.findViewById(R.id.personal_class_name_tv);
            shortIdView = itemView.findViewById(R.id.short_id);
            editView = itemView.findViewById(R.id.edit_iv);
            editRedPointView = itemView.findViewById(R.id.edit_red_point);
            vipProgressView = itemView.findViewById(R.id.vip_progress);
            // The progress style is built once per holder. It hides the bar's own visibility flag
            // and uses a 4dp bar height.
            VIPProgressView.ProgressStyle style = new VIPProgressView.ProgressStyle();
            style.levelTextColor = 0xFFC3A46F;
            style.levelTextSize = 12;
            style.progressColor = 0x2EC3A46F;
            style.gradientStart = 0xFFD99D31;
            style.gradientEnd = 0xFFFFD890;
            style.barHeight = DensityUtil.dp(4);
            style.visible = false;
            vipProgressView.setProgressStyle(style);
            vipProgressView.setTopTextVisible(false);
            fansView = itemView.findViewById(R.id.fans_tv);
            fansTextView = itemView.findViewById(R.id.fans_tv_text);
            fanRedPointView = itemView.findViewById(R.id.fan_red_point);
            followView = itemView.findViewById(R.id.follow_tv);
            followTextView = itemView.findViewById(R.id.follow_tv_text);
            goldView = itemView.findViewById(R.id.gold_tv);
            goldTextView = itemView.findViewById(R.id.gold_tv_text);
            diamondView = itemView.findViewById(R.id.diamond_tv);
            diamondTextView = itemView.findViewById(R.id.diamond_tv_text);
            pkBadgeView = itemView.findViewById(R.id.lm_frg_me_bv_badge);
        }

        @Override
        public void bindData(@NonNull RecyclerView.ViewHolder holder, DataHolder holderBase, boolean hideVipItems) {
            // holderBase is not read; every value comes from the current account, and a missing
            // account falls to the last branch.
            AccountInfo accountInfo = AccountManager2.INSTANCE.getCurrentAccount();
            if (accountInfo != null) {
                // NFT accounts show nftAvatar in the HIVE_AVART scene; other accounts show face in
                // the DEFAULT scene.
                if (accountInfo.isNft()) {
                    headIconView.loadAvatar(accountInfo.nftAvatar, R.drawable.default_icon, UserAvartView.Scene.HIVE_AVART);
                } else {
                    headIconView.loadAvatar(accountInfo.face, R.drawable.default_icon, UserAvartView.Scene.DEFAULT);
                }
                headIconView.setOnClickListener(clickListener);
                //设置昵称，需要更新闪名
                nameLayout.getTextView().setTextSize(18);
                nameLayout.getTextView().setText(accountInfo.nickname);
                if (accountInfo.commonExt != null) {
                    // With commonExt, its flashing flag and marquee are passed on. Without it,
                    // flashing is off and both colors are black.
                    nameLayout.applyStyle(accountInfo.commonExt.isFlashing(), 0xFFF4C471, 0xFF000000, accountInfo.commonExt.marquee);
                } else {
                    nameLayout.applyStyle(false, 0xFF000000, 0xFF000000, null);
                }
                //VIP积分条
                BaseContent.VipLevelInfo vipLevelInfo = AccountManager2.INSTANCE.getCurrentAccount().vipLevelInfo;
                // The progress view receives the info even when it is null.
                vipProgressView.setInfo(vipLevelInfo);
                UserAvartView userDetailAvatar = headIconView;
                // Runs only when the build flavor check passes. It schedules an AvatarRefreshTask
                // on this avatar, keyed by the current user id.
                if (LiveMeCommonFlavor.isFlavorEnabled() && null != userDetailAvatar) {
                    ProductEffectManager.getInstance().scheduleRefresh(0,
                            AccountManager2.INSTANCE.getUserId(),
                            new AvatarRefreshTask(userDetailAvatar, 0));
                }
                //VIP
                if (vipLevelInfo != null) {
                    vipLevelView.setVisibility(View.VISIBLE);
                    vipLevelView.setVipLevelInfo(vipLevelInfo);
                    vipLevelView.setOnClickListener(clickListener);

                    // The top corners are rounded by 7dp and the bottom corners are square. The
                    // eight radii come in pairs: top-left, top-right, bottom-right, bottom-left.
                    GradientDrawable mGradientDrawable = new GradientDrawable();
                    mGradientDrawable.setCornerRadii(new float[]{DensityUtil.dp(7f), DensityUtil.dp(7f),
                            DensityUtil.dp(7f), DensityUtil.dp(7f), 0f, 0f, 0f, 0f});
                    // Colors that fail to parse fall back to white
                    int startColor = Color.parseColor("#ffffffff");
                    try {
                        // A null or malformed string makes parseColor throw, so the white default
                        // set above is kept.
                        startColor = Color.parseColor(vipLevelInfo.cardColorStart);
                    } catch (Exception e) {
                    }
                    int endColor = Color.parseColor("#ffffffff");
                    try {
                        endColor = Color.parseColor(vipLevelInfo.cardColorEnd);
                    } catch (Exception e) {
                    }
                    // The gradient runs from cardColorStart at the top to cardColorEnd at the
                    // bottom.
                    mGradientDrawable.setColors(new int[]{startColor, endColor});
                    mGradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);

                    // The header background is replaced only in this branch.
                    headBgView.setBackground(mGradientDrawable);
                } else {
                    //隐藏VIP
                    vipLevelView.setVisibility(View.GONE);
                }

                //直播等级
                int level = (int) accountInfo.level;
                String mlanguage = AppHelper.language;
                Bitmap bitmapLevel = UserUtils.getLevelBitmap(level);
                Drawable drawable = new BitmapDrawable(bitmapLevel);
                // The level is drawn by the bitmap background, so any text is cleared so it does
                // not overlap the image.
                levelView.setBackground(drawable);
                levelView.setText("");
                levelView.setOnClickListener(clickListener);

                //解说等级
                if (accountInfo.anchorLevel > 0) {
                    personalGroup.setVisibility(View.VISIBLE);
                    classNameView.setText(UserUtils.formatLevelLabel(accountInfo.anchorLevel));
                    int classBgRes = UserUtils.getAnchorLevelBg(accountInfo.anchorLevel);
                    classLevelView.setBackgroundResource(classBgRes);
                    int expertIcon = UserUtils.getAnchorLevelIcon(accountInfo.anchorLevel);
                    classImageView.setImageResource(expertIcon);
                    classLevelView.setOnClickListener(clickListener);
                } else {
                    personalGroup.setVisibility(View.GONE);
                }

                //iD
                shortIdView.setText(ResourceProvider.getInstance().getString(R.string.short_id, accountInfo.shortId));
                //编辑
                editView.setOnClickListener(clickListener);
                // The red point appears only when face is null or empty and skipRedPoint is false.
                if (TextUtils.isEmpty(accountInfo.face) && !skipRedPoint) {
                    editRedPointView.setVisibility(View.VISIBLE);
                } else {
                    editRedPointView.setVisibility(View.GONE);
                }

                //排位赛
                PkQualifyingData data = accountInfo.pkQualifying;
                // Without qualifying data the badge is hidden, and that changes the level margin
                // below.
                if (data != null) {
                    pkBadgeView.setVisibility(View.VISIBLE);
                    int badgeSize = DensityUtil.dp(12f);
                    // The layout params are changed in place, which does not schedule a layout, so
                    // requestLayout is called afterwards. The background height and the icon are
                    // set to 12dp and the text to 8sp.
                    pkBadgeView.background.getLayoutParams().height = badgeSize;
                    pkBadgeView.icon.getLayoutParams().width = badgeSize;
                    pkBadgeView.icon.getLayoutParams().height = badgeSize;
                    pkBadgeView.contentText.setTextSize(8f);
                    pkBadgeView.requestLayout();
                    pkBadgeView.setBadge(data.blvSmallImg, data.blv, data.slv);
                    // The listener is a ClickDispatcher built from this holder and 12, not the
                    // shared clickListener.
                    pkBadgeView.setOnClickListener(new ClickDispatcher(this, 12));
                } else {
                    pkBadgeView.setVisibility(View.GONE);
                }
                // Must run after the badge branch because it reads the badge's visibility: 2dp of
                // spacing when the badge shows, 0 when it is gone.
                int leftMargin = pkBadgeView.getVisibility() == View.GONE ? 0 : DensityUtil.dp(2f);
                // Only applied when the level view sits in a ConstraintLayout. In right-to-left
                // layouts the same spacing goes on the right margin.
                if (levelView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                    ConstraintLayout.LayoutParams layoutParams
                            = (ConstraintLayout.LayoutParams) levelView.getLayoutParams();
                    if (LocaleState.isRtlLayout()) {
                        layoutParams.rightMargin = leftMargin;
                    } else {
                        layoutParams.leftMargin = leftMargin;
                    }
                }

                //我的粉丝数，我的关注数
                fansView.setText(CommonsSDK.formatCount(accountInfo.followerCount));
                followView.setText(CommonsSDK.formatCount(accountInfo.followingCount));
                goldView.setText(CommonsSDK.formatCount(accountInfo.gold));
                fansView.setOnClickListener(clickListener);
                fansTextView.setOnClickListener(clickListener);
                followView.setOnClickListener(clickListener);
                followTextView.setOnClickListener(clickListener);
                goldView.setOnClickListener(clickListener);
                goldTextView.setOnClickListener(clickListener);

                //钻石
                if (null != diamondView) {
                    diamondView.setVisibility(AppConfig.isCheckShown() ? View.VISIBLE : View.GONE);
                    diamondTextView.setVisibility(AppConfig.isCheckShown() ? View.VISIBLE : View.GONE);
                    diamondView.setOnClickListener(clickListener);
                    diamondTextView.setOnClickListener(clickListener);
                }
                // The diamond number is written only when virtual currency is disabled; currency
                // is cast to long for formatting.
                if (!AppHelper.isVirtualCurrencyEnabled()) {
                    diamondView.setText(CommonsSDK.formatCount((long) accountInfo.currency));
                }

                TextView mFansView = fansView;
                TextView mFannewfollowerView = fanRedPointView;
                if (mFansView != null && mFannewfollowerView != null) {
                    // Counts above 99 read "99+". For example, 5 shows "5" and 150 shows "99+".
                    // Locale.US keeps the digits ASCII.
                    int mNewfollowerCount = UserStatHelper.getNewFansCount(accountInfo);
                    if (mNewfollowerCount > 0) {
                        String mMsg = mNewfollowerCount <= 99 ? (String.format(Locale.US, "%d", mNewfollowerCount)) : "99+";
                        mFannewfollowerView.setText(mMsg);
                        // The fans number is measured at its natural size so the red point can sit
                        // just after it.
                        mFansView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mFannewfollowerView.
                                getLayoutParams();
                        // The start margin equals the number's width. The bottom margin is its
                        // height minus 10dp, so a 60px-tall number at density 3 gives 60 - 30 =
                        // 30px.
                        lp.setMarginStart(mFansView.getMeasuredWidth());
                        lp.bottomMargin = mFansView.getMeasuredHeight() - DensityUtil.dp(10);
                        mFannewfollowerView.setLayoutParams(lp);
                        mFannewfollowerView.setVisibility(View.VISIBLE);
                    } else {
                        mFannewfollowerView.setVisibility(View.GONE);
                    }

                    // Runs only when both fan views exist; then, if the holder's context is a
                    // VideoListActivity, an empty message 401 is sent to its mainHandler.
                    if (context instanceof VideoListActivity) {
                        Context mContext = context;
                        if ((mContext != null && mContext instanceof VideoListActivity)) {
                            ((VideoListActivity) mContext).mainHandler.sendEmptyMessage(401);
                        }
                    }
                }
            } else {
                // Without an account only the avatar is reset to the default icon; the other views
                // keep what an earlier bind set.
                headIconView.loadAvatar("", R.drawable.default_icon, UserAvartView.Scene.DEFAULT);
            }
        }
    }

    /**
     * One holder draws several row variants chosen by MenuItem2.iconRes. 4010 gives an image
     * strip, 99997 a title, 99996 and 99998 tail spacers, and any other value a normal entry. 3012
     * and 3013 add kingdom and legion badges, and 1010 and 3011 add an avatar strip.
     */
    public static class PersonalNormalViewHolder extends PersonalBaseViewHolder {
        public LowMemImageView bgView;
        public TextView titleView;
        public FrescoImageWarpper iconView;
        public TextView nameView;
        public LMCommonImageView arrowView;
        public ViewGroup topIconLayout;
        public KingDomBadView kingdomBadgeView;
        public LegionInfoView legionBadgeView;
        public LMCommonImageView kingdomGuideView;
        /**
         * Three avatar slots; fewer than three avatars fill the rightmost slots.
         */
        public UserAvartView[] topAvatars = new UserAvartView[3];

        /**
         * Holds the image strip that is rebuilt for iconRes 4010 rows.
         */
        public LinearLayout contentLayout;
        public View mediaSkipView;

        public PersonalNormalViewHolder(@NonNull View itemView, Context ctx) {
            super(itemView, ctx);
            bgView = (LowMemImageView) itemView.findViewById(R.id.normal_bg);
            titleView = (TextView) itemView.findViewById(R.id.title_tv);
            iconView = (FrescoImageWarpper) itemView.findViewById(R.id.icon_iv);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            arrowView = (LMCommonImageView) itemView.findViewById(R.id.arrow_iv);
            topIconLayout = (ViewGroup) itemView.findViewById(R.id.top_icon_layout);
            kingdomBadgeView = (KingDomBadView) itemView.findViewById(R.id.view_kingdom_badge);
            legionBadgeView = (LegionInfoView) itemView.findViewById(R.id.view_legion_badge);
            kingdomGuideView = (LMCommonImageView) itemView.findViewById(R.id.img_kingdom_guide);
            topAvatars[0] = (UserAvartView) itemView.findViewById(R.id.top_img_01);
            topAvatars[1] = (UserAvartView) itemView.findViewById(R.id.top_img_02);
            topAvatars[2] = (UserAvartView) itemView.findViewById(R.id.top_img_03);
            mediaSkipView = itemView.findViewById(R.id.view_media_skip);
            contentLayout = itemView.findViewById(R.id.ll_view);
        }

        @Override
        public void bindData(@NonNull RecyclerView.ViewHolder holder, DataHolder holderBase, boolean hideVipItems) {
            // A recycled holder first loses its avatar strip and row click; only the branches
            // below that need them set them again.
            topIconLayout.setVisibility(View.GONE);
            rootView.setOnClickListener(null);

            // A null or non-MixedHolder entry stops after the reset above.
            if (holder == null || holderBase == null || !(holderBase instanceof MixedHolder)) {
                return;
            }

            MixedHolder dataHolder = (MixedHolder) holderBase;
            // Without data the row keeps whatever views the previous bind left.
            if (dataHolder.hasData()) {
                // The payload is cast without a check, so a payload of another type throws
                // ClassCastException.
                MenuItem2 menuItem2 = (MenuItem2) dataHolder.payload;
                if (menuItem2.iconRes == 4010) {
                    // A row of up to five linked images instead of the normal entry
                    titleView.setVisibility(View.GONE);
                    iconView.setVisibility(View.GONE);
                    nameView.setVisibility(View.GONE);
                    arrowView.setVisibility(View.GONE);
                    kingdomBadgeView.setVisibility(View.GONE);
                    kingdomGuideView.setVisibility(View.GONE);
                    // Color 0 is fully transparent.
                    bgView.setBackgroundColor(0);
                    mediaSkipView.setVisibility(View.VISIBLE);

                    LinearLayout contentView = this.contentLayout;
                    View.OnClickListener onClick = menuItem2.clickListener;

                    // The strip is cleared because a recycled holder still holds the images of its
                    // last bind.
                    contentView.removeAllViews();

                    String[] imgList = AppConfig.getOfficialImages();
                    String[] linkList = AppConfig.getOfficialLinks();
                    if (imgList != null && imgList.length > 0) {
                        // At most five entries are read; for example, 7 images give 5 iterations.
                        int nCount = (imgList.length < 5) ? imgList.length : 5;
                        for (int i = 0; i < nCount; i++) {
                            String imgUrl = imgList[i];
                            // An image with no link at the same index, or an entry with an empty
                            // image or link, adds no view, so the strip can hold fewer than nCount
                            // images.
                            if (linkList == null || linkList.length <= i) {
                                continue;
                            }
                            String linkUrl = linkList[i];
                            if (TextUtils.isEmpty(imgUrl) || TextUtils.isEmpty(linkUrl)) {
                                continue;
                            }
                            // The spacing depends on the full image count, not on how many views
                            // were added. 5 gives 15dp per side, 4 gives 16dp, and any other count
                            // gives 20dp, so 7 images show 5 views at 20dp each.
                            int totalCount = imgList.length;
                            LowMemImageView imageView = new LowMemImageView(contentView.getContext(), null);
                            LinearLayout.LayoutParams layoutParam =
                                    new LinearLayout.LayoutParams(DensityUtil.dp(32), DensityUtil.dp(32));

                            float margin = 20f;
                            if (totalCount == 5) {
                                margin = 15f;
                            } else if (totalCount == 4) {
                                margin = 16f;
                            }
                            layoutParam.leftMargin = DensityUtil.dp(margin);
                            layoutParam.rightMargin = DensityUtil.dp(margin);
                            contentView.addView(imageView, layoutParam);

                            // Every image shares the menu item's listener and carries its own link
                            // as its tag, which lets the listener tell the images apart.
                            imageView.setTag(linkUrl);
                            imageView.loadImageWithCallback(imgUrl, R.drawable.default_round_img, null);
                            imageView.setOnClickListener(onClick);
                        }
                    }
                    // Returning here skips the badge and layout branches below, so the title,
                    // icon, name and arrow stay hidden.
                    return;
                } else {
                    mediaSkipView.setVisibility(View.GONE);
                }

                // iconRes 3012 with no legion, or a legion with an empty id, shows the account's
                // family badge. Any other legion hides the kingdom views and shows the legion
                // slogan and exp.
                if (menuItem2.iconRes == 3012) {
                    AccountInfo currentAccount = AccountManager2.INSTANCE.getCurrentAccount();
                    LegionBasicInfo legionInfo = LegionManager.legionInfo;
                    if (legionInfo == null || TextUtils.isEmpty(legionInfo.id)) {
                        kingdomBadgeView.setBadge(
                                currentAccount.primeFamilyName,
                                currentAccount.primeFamilyIcon);

                        // The flag is stored per account because its key starts with the uid. The
                        // guide shows until the flag is true.
                        boolean isGuideShown = PrefsStore.getInstance(AppState.getContext())
                                .getBoolean(currentAccount.uid + "center_kingdom_guide", false);
                        if (!isGuideShown) {
                            kingdomGuideView.setVisibility(View.VISIBLE);
                        } else {
                            kingdomGuideView.setVisibility(View.GONE);
                        }
                    } else {
                        kingdomBadgeView.setVisibility(View.GONE);
                        kingdomGuideView.setVisibility(View.GONE);
                        legionBadgeView.setLegionInfo(legionInfo.slogan, legionInfo.exp);
                    }
                } else if (menuItem2.iconRes == 3013) {
                    // For iconRes 3013 the guide shows until this per-account flag is true; the
                    // badges are left as they are.
                    BasicUserInfo currentAnchor = AccountManager2.INSTANCE.getCurrentAccount();
                    if (!PrefsStore.getInstance(AppState.getContext()).
                            getBoolean(currentAnchor.uid + "_is_onclick_legion_icon", false)) {
                        kingdomGuideView.setVisibility(View.VISIBLE);
                    } else {
                        kingdomGuideView.setVisibility(View.GONE);
                    }
                } else {
                    // Every other iconRes hides the legion badge, the kingdom badge and the guide.
                    legionBadgeView.setVisibility(View.GONE);
                    kingdomBadgeView.setVisibility(View.GONE);
                    kingdomGuideView.setVisibility(View.GONE);
                }

                // The title row shows only the title text over bg_personal_title, at 45dp high
                // with a 10dp top margin.
                if (99997 == menuItem2.iconRes) {
                    titleView.setVisibility(View.VISIBLE);
                    iconView.setVisibility(View.GONE);
                    nameView.setVisibility(View.GONE);
                    this.arrowView.setVisibility(View.GONE);
                    titleView.setText(menuItem2.order);
                    bgView.setBackgroundResource(R.drawable.bg_personal_title);
                    // The cast requires bgView's parent to be a FrameLayout. The params are edited
                    // in place and take effect on the next layout pass.
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bgView.getLayoutParams();
                    lp.height = DensityUtil.dp(45f);
                    lp.topMargin = DensityUtil.dp(10f);
                    lp.bottomMargin = DensityUtil.dp(0f);
                } else if (99996 == menuItem2.iconRes) {
                    titleView.setVisibility(View.GONE);
                    iconView.setVisibility(View.GONE);
                    nameView.setVisibility(View.GONE);
                    this.arrowView.setVisibility(View.GONE);
                    bgView.setBackgroundResource(R.drawable.bg_personal_tail);
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bgView.getLayoutParams();
                    lp.height = DensityUtil.dp(25f);
                    lp.topMargin = DensityUtil.dp(0f);
                    lp.bottomMargin = DensityUtil.dp(0f);
                } else if (99998 == menuItem2.iconRes) {
                    titleView.setVisibility(View.GONE);
                    iconView.setVisibility(View.GONE);
                    nameView.setVisibility(View.GONE);
                    this.arrowView.setVisibility(View.GONE);
                    bgView.setBackgroundResource(R.drawable.bg_personal_tail);
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bgView.getLayoutParams();
                    lp.height = DensityUtil.dp(25f);
                    lp.topMargin = DensityUtil.dp(0f);
                    lp.bottomMargin = DensityUtil.dp(50f);
                } else {
                    // A normal entry is a white 70dp row. The whole row is clickable, the icon is
                    // loaded from descRes and the name from order.
                    titleView.setVisibility(View.GONE);
                    iconView.setVisibility(View.VISIBLE);
                    nameView.setVisibility(View.VISIBLE);
                    this.arrowView.setVisibility(View.VISIBLE);
                    bgView.setBackgroundColor(0xFFFFFFFF);
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bgView.getLayoutParams();
                    lp.height = DensityUtil.dp(70f);
                    lp.topMargin = DensityUtil.dp(0f);
                    lp.bottomMargin = DensityUtil.dp(0f);
                    rootView.setOnClickListener(menuItem2.clickListener);
                    iconView.loadResource(menuItem2.descRes);
                    nameView.setText(menuItem2.order);
                    // iconRes 1010 with a non-empty icons list shows up to three avatars; NFT
                    // avatars use the HIVE_AVART scene.
                    if (menuItem2.iconRes == 1010 && dataHolder.icons != null && !dataHolder.icons.isEmpty()) {
                        ArrayList<IconListResult.Data> datas = dataHolder.icons;
                        if (datas == null || datas.isEmpty()) {
                            topIconLayout.setVisibility(View.GONE);
                            return;
                        }
                        topIconLayout.setVisibility(View.VISIBLE);
                        // For example, 5 icons give 3 and 2 icons give 2.
                        int topCount = Math.min(datas.size(), 3);
                        IconListResult.Data icon = null;
                        int index = 0;

                        // Fewer than three avatars are aligned to the right end
                        for (int ii = 0; ii < topCount; ii++) {
                            if (ii < datas.size()) {
                                icon = datas.get(ii);
                            } else {
                                icon = null;
                            }
                            if (topCount == 1) {
                                // Slot mapping: one icon goes to slot 2, two go to slots 1 and 2,
                                // and three fill slots 0 to 2.
                                index = ii + 2;
                            } else if (topCount == 2) {
                                index = ii + 1;
                            } else {
                                index = ii;
                            }
                            topAvatars[index].loadAvatar(icon == null ? "" : icon.face, R.drawable.default_icon,
                                    icon != null && icon.isNft ? UserAvartView.Scene.HIVE_AVART
                                            : UserAvartView.Scene.DEFAULT);
                            topAvatars[index].setVisibility(View.VISIBLE);

                        }
                        // Hides the leading slots left unfilled. For example, topCount 2 hides
                        // slot 0, and topCount 1 hides slots 0 and 1.
                        for (int ii = 0; ii < topAvatars.length - topCount; ii++) {
                            topAvatars[ii].setVisibility(View.GONE);
                        }
                        // Returns so the final line of the branch does not hide the strip again.
                        return;
                    } else if (menuItem2.iconRes == 3011 && dataHolder.items != null
                            && !dataHolder.items.isEmpty()) {
                        // iconRes 3011 fills the same strip from GuardFansInfo, using getAvatar
                        // and is_nft in place of face and isNft.
                        ArrayList<GuardFansInfo> datas = dataHolder.items;
                        if (datas == null || datas.isEmpty()) {
                            topIconLayout.setVisibility(View.GONE);
                            return;
                        }
                        topIconLayout.setVisibility(View.VISIBLE);
                        int topCount = datas.size() > 3 ? 3 : datas.size();
                        GuardFansInfo icon = null;
                        int index = 0;
                        for (int ii = 0; ii < topCount; ii++) {
                            if (ii < datas.size()) {
                                icon = datas.get(ii);
                            } else {
                                icon = null;
                            }
                            if (topCount == 1) {
                                index = ii + 2;
                            } else if (topCount == 2) {
                                index = ii + 1;
                            } else {
                                index = ii;
                            }
                            topAvatars[index].loadAvatar(icon == null ? "" : icon.getAvatar(), R.drawable.default_icon,
                                    icon != null && icon.is_nft() ? UserAvartView.Scene.HIVE_AVART
                                            : UserAvartView.Scene.DEFAULT);
                            topAvatars[index].setVisibility(View.VISIBLE);
                        }
                        // Same right-aligned hiding as the 1010 branch.
                        for (int ii = 0; ii < topAvatars.length - topCount; ii++) {
                            topAvatars[ii].setVisibility(View.GONE);
                        }
                        return;
                    }
                    // Normal rows without avatar data keep the strip hidden.
                    topIconLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Draws an ArrayHolder of MenuItem2 entries as a four-column grid above a profile-completeness
     * view.
     */
    public static class PersonalFinanceViewHolder extends PersonalBaseViewHolder {
        public static final int defaultFlag = 0;
        public RecyclerView recyclerView;
        public final LMCompleteView completeView;
        /**
         * Kept between binds so bindData can compare the old entries with the new ones before
         * replacing it.
         */
        public FinanceAdapter adapter;


        public PersonalFinanceViewHolder(@NonNull View itemView, Context ctx) {
            super(itemView, ctx);
            recyclerView = itemView.findViewById(R.id.listview);
            // With no item animator, replacing the adapter does not animate the grid.
            recyclerView.setItemAnimator(null);
            completeView = itemView.findViewById(R.id.complete_view);
            completeView.setScene(LMCompleteView.Scene.ME);
        }

        @Override
        public void bindData(@NonNull RecyclerView.ViewHolder holder, DataHolder holderBase, boolean hideVipItems) {
            if (holder == null || holderBase == null || !(holderBase instanceof ArrayHolder)) {
                return;
            }

            ArrayHolder dataHolder = (ArrayHolder) holderBase;
            // The cast is unchecked; the list's elements are assumed to be MenuItem2.
            ArrayList<MenuItem2> items = (ArrayList<MenuItem2>) dataHolder.payload;
            // A new list is built on every bind, so the grid adapter owns its own list while
            // sharing the MenuItem2 objects with the payload.
            ArrayList<MenuItem2> copy = new ArrayList<>();
            if (!hideVipItems) {
                copy.addAll(items);
            } else {
                if (items != null) {
                    for (MenuItem2 item : items) {
                        // When hideVipItems is set, iconRes 1012 entries are left out of the grid.
                        if (item.iconRes == 1012) {
                            continue;
                        }
                        copy.add(item);
                    }

                }
            }
            // The adapter is rebuilt unless the old items match the new ones
            boolean shouldUpdate = true;
            if (adapter != null) {
                FinanceAdapter old = adapter;
                ArrayList<MenuItem2> oldItems = old.items;
                if (oldItems != null) {
                    int oldSize = oldItems.size();
                    if (oldSize == copy.size()) {
                        // The downgrade notice is checked before the new-privilege notice, and the
                        // value stays empty when neither is set. This matches what FinanceAdapter
                        // writes into the label.
                        String vipUrl = "";
                        if (AccountManager2.INSTANCE.hasVipDowngradeNotice()) {
                            vipUrl = "https://cdn.example/res/android/vip_downgrade_icon.webp";
                        } else if (AccountManager2.INSTANCE.hasVipNewPrivilegeNotice()) {
                            vipUrl = "https://cdn.example/res/android/vip_new_privileges_icon.webp";
                        }
                        // Equal sizes start from keep; any null entry or differing iconRes at the
                        // same position forces a rebuild.
                        shouldUpdate = false;
                        for (int i = 0; i < oldSize; i++) {
                            MenuItem2 origin = oldItems.get(i);
                            MenuItem2 destiny = copy.get(i);
                            if (origin == null || destiny == null) {
                                shouldUpdate = true;
                                break;
                            }
                            if (origin.iconRes != destiny.iconRes) {
                                shouldUpdate = true;
                                break;
                            } else {
                                if (origin.iconRes == 1012) {
                                    // When the 1012 label no longer matches the notice, both
                                    // copies get the new value and the grid is rebuilt. For
                                    // example, once a notice is cleared, the old label holds a
                                    // URL, vipUrl is empty and the rebuild takes place.
                                    if (!TextUtils.equals(origin.label, vipUrl)) {
                                        //vip等级发生变化
                                        origin.label = vipUrl;
                                        destiny.label = vipUrl;
                                        shouldUpdate = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // A rebuild happens when there is no old adapter, the sizes differ, or the loop found
            // a change. It installs a new four-column GridLayoutManager together with the adapter.
            if (shouldUpdate) {
                adapter = new FinanceAdapter(copy, context);
                recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                recyclerView.setAdapter(adapter);
            }
            // A complete profile hides the view. Otherwise the view is shown, stat 1519 is
            // reported on every bind, and progress is refreshed with a FragmentCallback built from
            // this holder and 16.
            if (AccountManager2.INSTANCE.getCurrentAccount().isProfileComplete()) {
                // 关闭资料完整度
                completeView.setVisibility(View.GONE);
            } else {
                completeView.setVisibility(View.VISIBLE);
                StatReporter.reportActivity(1519);
                completeView.updateProgress(AccountManager2.INSTANCE.getCurrentAccount(),
                        new FragmentCallback(this, 16));
            }
        }

        /**
         * Grid adapter for the finance row; all entries use one item layout.
         */
        public static class FinanceAdapter extends RecyclerView.Adapter {

            public ArrayList<MenuItem2> items;
            public Context context;

            public FinanceAdapter(ArrayList<MenuItem2> items, Context context) {
                this.items = items;
                this.context = context;
                // Declares stable ids as soon as it is constructed, before the adapter is attached
                // to the RecyclerView.
                setHasStableIds(true);
            }

            @Override
            public int getItemCount() {
                // A null list counts as empty.
                return items == null ? 0 : items.size();
            }

            /**
             * Decides per entry whether to load a remote icon from label or the local descRes
             * resource. 1001 loads remotely only while the account settings are enabled, 3014 and
             * 1009 always load remotely, and 1012 loads remotely only with a VIP notice.
             */
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                if (items == null || items.size() <= position) {
                    return;
                }

                MenuItem2 menu = items.get(position);
                if (holder instanceof FinanceItemViewHolder) {
                    int descRes = menu.descRes;
                    FinanceItemViewHolder itemHolder = (FinanceItemViewHolder) holder;
                    // The icon view carries the entry's iconRes as its tag.
                    itemHolder.iconView.setTag(menu.iconRes);
                    boolean loadIcon = false;
                    if (menu.iconRes == 1001
                            && AccountManager2.INSTANCE.getSettings().isEnabled()) {
                        loadIcon = true;
                    } else if (menu.iconRes == 3014
                            || menu.iconRes == 1009) {
                        loadIcon = true;
                    } else if (menu.iconRes == 1012) {
                        // The VIP notices (downgrade, new privileges) decide the icon URL written
                        // into the label. Without a notice the label stays empty and the local
                        // resource is used instead.
                        if (AccountManager2.INSTANCE.hasVipDowngradeNotice()) {
                            menu.label = ("https://cdn.example/res/android/vip_downgrade_icon.webp");
                            loadIcon = true;
                        } else if (AccountManager2.INSTANCE.hasVipNewPrivilegeNotice()) {
                            menu.label = ("https://cdn.example/res/android/vip_new_privileges_icon.webp");
                            loadIcon = true;
                        } else {
                            // Clearing the label keeps it in step with the empty vipUrl that
                            // bindData compares against.
                            menu.label = ("");
                        }
                    }

                    if (loadIcon) {
                        // Remote icons are drawn with no padding; descRes is passed along with the
                        // URL.
                        itemHolder.iconView.setPadding(0, 0, 0, 0);
                        itemHolder.iconView.loadImage(menu.label, descRes);
                    } else {
                        itemHolder.iconView.loadResource(descRes);
                    }
                    itemHolder.nameView.setText(menu.order);
                    itemHolder.itemRoot.setOnClickListener(menu.clickListener);

                }
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // A single item layout serves every position.
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_finance, parent, false);
                return new FinanceItemViewHolder(itemView);
            }
        }

        /**
         * Holds the clickable root, the icon and the name of one grid entry.
         */
        public static class FinanceItemViewHolder extends RecyclerView.ViewHolder {
            public View itemRoot;
            public FrescoImageWarpper iconView;
            public TextView nameView;

            public FinanceItemViewHolder(@NonNull View itemView) {
                super(itemView);
                itemRoot = itemView;
                iconView = itemView.findViewById(R.id.icon_view);
                nameView = itemRoot.findViewById(R.id.name_view);
            }
        }
    }

}
