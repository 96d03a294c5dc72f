/*
 * Renders one list of users for the privacy screen, followed by a single footer row used as the
 * load-more indicator. The owning fragment fills items and sets noMoreData, and the activity calls
 * updateItem to copy a hidden state across from the other tab. Each user row shows nickname,
 * avatar, level labels, badges, gender and VIP level, plus a hide button. Tapping the button flips
 * the user's hideState and turns on the fragment's refresh spinner. It then sends a
 * SetInvisibleBlackRequest through HttpManager, with a LoginResultCallback built from the
 * fragment's presenter. That path needs hideCallback to be a PrivacyHideCallback.
 */
package com.app.live.activity.privacy;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.params.ParamEncoder;

import com.app.LiveMeCommonFlavor;
import com.app.common.http.HttpManager;
import com.app.live.uicommon.R;
import com.app.live.utils.AppHelper;
import com.app.notification.ActivityAct;
import app.resources.ResourceProvider;
import com.app.user.account.AccountInfo;
import com.app.user.viplevel.VipLevelView;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import app.callback4.LoginResultCallback;
import app.privacy.PrivacyListPresenter;
import com.live.immsgmodel.BaseContent;
import user.privacy.SetInvisibleBlackRequest;
import app.live.userlist.LoginResult2;

import java.util.ArrayList;
import java.util.List;

public class PrivacyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    /**
     * View type of the footer row; user rows use the default type from super.getItemViewType,
     * which is 0.
     */
    private static final int VIEW_FOOD = 1;
    public HideCallback hideCallback;
    /**
     * Set by the fragment when a load returns no users; it makes the footer show its text instead
     * of the spinner.
     */
    public boolean noMoreData = false;
    public List<LoginResult2> items = new ArrayList<>();
    public Context context;
    
    /**
     * The context is used for inflating rows and for launching the VIP page.
     */
    public PrivacyListAdapter(String typeFrom, Context context) {
        this.context = context;
    }
    
    /**
     * Looks up the row with the same uid and copies only the hidden flag as 1 or 0, stopping at
     * the first match. For example, an item with uid "42" that is hidden sets hideState to 1 on
     * the stored uid "42" row. The whole list is redrawn even when no uid matched.
     */
    public void updateItem(LoginResult2 item) {
        if (items != null) {
            for (LoginResult2 info : items) {
                if (info != null && TextUtils.equals(info.uid, item.uid)) {
                    if (item.isHidden()) {
                        info.hideState = 1;
                    } else {
                        info.hideState = 0;
                    }
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }
    
    @Override
    public int getItemCount() {
        // One extra position for the footer, so an empty list still reports 1.
        return items.size() + 1;
    }
    
    @Override
    public int getItemViewType(int position) {
        // The footer is always the last position. For example, with 3 users the count is 4 and
        // position 3 is the footer.
        if (position == getItemCount() - 1) {
            return VIEW_FOOD;
        }
        return super.getItemViewType(position);
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        
        if (holder instanceof FootViewHolder) {
            
            FootViewHolder footViewHolder = (FootViewHolder)holder;
            // A count of 1 means no users, so both the spinner and the text are hidden.
            if (getItemCount() == 1) {
                footViewHolder.loadText.setVisibility(View.GONE);
                footViewHolder.progressBar.setVisibility(View.GONE);
                
            } else {
                // A count under 6 means fewer than five users, which is treated as the end of the
                // list just like noMoreData. Otherwise the spinner is shown.
                if (noMoreData || getItemCount() < 6) {
                    footViewHolder.progressBar.setVisibility(View.GONE);
                    footViewHolder.loadText.setVisibility(View.VISIBLE);
                } else {
                    footViewHolder.progressBar.setVisibility(View.VISIBLE);
                }
                
            }
            
        } else if (holder instanceof PrivacyItemViewHolder) {
            PrivacyItemViewHolder itemHolder = (PrivacyItemViewHolder)holder;
            // User positions map straight onto items because the footer only ever comes after
            // them.
            final LoginResult2 user = items.get(position);
            
            // 清空等级与标示内容
            itemHolder.levelText.setVisibility(View.GONE); // 用户等级
            // Holders are recycled, so all three are hidden first; the checks below show only what
            // this user has.
            itemHolder.classLevelLayout.setVisibility(View.GONE); // 主播等级
            itemHolder.nameBadge.setVisibility(View.GONE); // 名字标记
            
            itemHolder.nameText.setText(user.nickname);
            
            itemHolder.avatar.loadImageWithCallback(user.avatarUrl, R.drawable.default_round_img, null);
            
            // 显示用户等级
            if (user.anchorLevel > 0 && LiveMeCommonFlavor.isOverseas()) {
                // The anchor level label appears only for a positive level in the overseas flavor.
                // Its text, background and icon all come from the same level value.
                itemHolder.classLevelLayout.setVisibility(View.VISIBLE);
                String tag = AppHelper.TAG;
                itemHolder.classNameText.setText(UserUtils.formatLevelLabel(user.anchorLevel));
                itemHolder.classLevelLayout.setBackgroundResource(UserUtils.getAnchorLevelBg(user.anchorLevel));
                itemHolder.classImage.setImageResource(UserUtils.getAnchorLevelIcon(user.anchorLevel));
            }
            if (user.userLevel > 0) {
                itemHolder.levelText.setVisibility(View.VISIBLE);
                UserUtils.setLevelBackground(itemHolder.levelText, user.userLevel);
                
            }
            // A result of -1 means the verified type has no badge, so the badge stays hidden.
            int ver = AccountInfo.getVerifiedBadgeIcon(user.verifiedType);
            if (ver != -1) {
                itemHolder.nameBadge.setVisibility(View.VISIBLE);
                itemHolder.nameBadge.setPlaceholder(ver);
            }
            
            // 隐藏状态处理
            if (!user.isHidden()) {
                // Both branches set background, color and text, so a recycled row never keeps the
                // other state's look.
                itemHolder.hideText.setBackgroundResource(R.drawable.hide_bg);
                itemHolder.hideText.setTextColor(ResourceProvider.getInstance().getColor(R.color.color_theme1_ff));
                itemHolder.hideText.setText(ResourceProvider.getInstance().getString(R.string.privacy_list_hide));
            } else {
                // 隐藏状态
                itemHolder.hideText.setBackgroundResource(R.drawable.hidden_bg);
                itemHolder.hideText.setTextColor(ResourceProvider.getInstance().getColor(R.color.hidden_color));
                itemHolder.hideText.setText(ResourceProvider.getInstance().getString(R.string.privacy_list_hiding));
            }
            
            // Gender 1 shows the male badge and 0 shows the female badge. Any other value shows
            // the unknown badge, so the gender image is shown on every row.
            if (user.gender == 1) {
                itemHolder.sexImage.setVisibility(View.VISIBLE);
                itemHolder.sexImage.setPlaceholder(R.drawable.ic_male_badge);
            } else if (user.gender == 0) {
                itemHolder.sexImage.setVisibility(View.VISIBLE);
                itemHolder.sexImage.setPlaceholder(R.drawable.ic_female_badge);
            } else {
                itemHolder.sexImage.setVisibility(View.VISIBLE);
                itemHolder.sexImage.setPlaceholder(R.drawable.ic_unknow_badge);
                
            }
            
            // Vip
            final BaseContent.VipLevelInfo vipLevelInfo = user.vipLevelInfo;
            // Without VIP info the view is hidden, which also drops any click listener left from a
            // recycled row's earlier use.
            if (vipLevelInfo != null) {
                itemHolder.vipLevelView.setVipLevelInfo(vipLevelInfo);
                itemHolder.vipLevelView.setVisibility(View.VISIBLE);
                itemHolder.vipLevelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(vipLevelInfo.vipPageUrl)) {
                            // An empty page URL makes the click do nothing. Otherwise a source
                            // parameter is appended before the page opens through
                            // ActivityAct.launchWithTitleBar.
                            String url = ParamEncoder.appendSource(vipLevelInfo.vipPageUrl, 2008);
                            ActivityAct.launchWithTitleBar(context, url, true);
                        }
                    }
                });
            } else {
                itemHolder.vipLevelView.setVisibility(View.GONE);
            }
            
            // 隐藏按钮处理
            itemHolder.hideText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens until the fragment has set hideCallback. The cast below
                    // needs it to be a PrivacyHideCallback, which carries the owning fragment.
                    if (hideCallback != null) {
                        // The state is flipped before the request is built, so the request carries
                        // the new value. For example, a hidden user (1) is sent as 0. The button's
                        // look is not redrawn here.
                        user.hideState = user.isHidden() ? 0 : 1;
                        PrivacyHideCallback callback = (PrivacyHideCallback)hideCallback;
                        if (user != null && !TextUtils.isEmpty(user.uid)) {
                            PrivacyListFgm fragment = callback.fragment;
                            PrivacyListPresenter presenter = fragment.presenter;
                            String typeFrom = fragment.typeFrom;
                            ((PrivacyListFgm)presenter.view).showRefreshing();
                            // The callback receives the presenter, the list type and this user
                            // object, so the response can be tied back to this row's data.
                            SetInvisibleBlackRequest request = new SetInvisibleBlackRequest(user.hideState, user.uid,
                                    new LoginResultCallback(presenter.requestManager, presenter, typeFrom, user));
                            HttpManager.getInstance().sendMessage(request);
                        }
                    }
                }
            });
        }
    }
    
    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        
        // Footer rows and user rows inflate different layouts, and the type chosen here decides
        // which holder onBindViewHolder sees.
        if (viewType == VIEW_FOOD) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_audience_foot, parent, false);
            return new FootViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_privacy_list, parent, false);
            return new PrivacyItemViewHolder(view);
        }
        
    }
    
    public interface HideCallback {}
    
    /**
     * Looks up each row's child views once, so binding does not search the layout again.
     */
    public static class PrivacyItemViewHolder extends RecyclerView.ViewHolder {
        
        public LMCommonImageView avatar;
        
        public LMCommonImageView nameBadge;
        
        public TextView nameText;
        
        public TextView levelText;
        
        public LinearLayout classLevelLayout;
        
        public BaseImageView classImage;
        
        public TextView classNameText;
        
        public TextView hideText;
        
        public LMCommonImageView sexImage;
        
        public VipLevelView vipLevelView;
        
        public PrivacyItemViewHolder(View itemView) {
            super(itemView);
            avatar = (LMCommonImageView)itemView.findViewById(R.id.privacy_list_img);
            nameBadge = (LMCommonImageView)itemView.findViewById(R.id.privacy_name_badge);
            nameText = (TextView)itemView.findViewById(R.id.privacy_name);
            levelText = (TextView)itemView.findViewById(R.id.privacy_user_level);
            classLevelLayout = (LinearLayout)itemView.findViewById(R.id.ll_class_level);
            classImage = (BaseImageView)itemView.findViewById(R.id.personal_class_img);
            classNameText = (TextView)itemView.findViewById(R.id.personal_class_name_tv);
            hideText = (TextView)itemView.findViewById(R.id.privacy_hide);
            sexImage = (LMCommonImageView)itemView.findViewById(R.id.privacy_sex);
            vipLevelView = (VipLevelView)itemView.findViewById(R.id.vip_level_tv);
        }
    }
    
    /**
     * Holds the footer's spinner and text, whose visibility onBindViewHolder sets from the item
     * count and noMoreData.
     */
    public static class FootViewHolder extends RecyclerView.ViewHolder {
        
        public ProgressBar progressBar;
        
        public TextView loadText;
        
        public FootViewHolder(View itemView) {
            super(itemView);
            ViewGroup rootView = (ViewGroup)itemView.findViewById(R.id.bottom_view);
            progressBar = (ProgressBar)itemView.findViewById(R.id.progress_live_reload);
            loadText = (TextView)itemView.findViewById(R.id.load_text);
        }
    }
    
}
