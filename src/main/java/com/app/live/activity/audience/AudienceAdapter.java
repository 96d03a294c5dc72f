/*
 * Shows a live room's viewers in a RecyclerView: an optional header row, one row per AudienceBean,
 * and a trailing footer that shows either loading or end-of-list state. Callers fill the list with
 * addAudiences and clearAudiences, set headView and listener, and then refresh the adapter
 * themselves. Positions map to data through getItemCount and getItemViewType, and onBindViewHolder
 * shifts row positions down by one when a header exists. Tapping a row's follow button flips the
 * bean's relation at once and sends the follow request. On the result it writes the state back
 * into the list, posts a SeatInfo event on EventBus and refreshes through the handler.
 */
package com.app.live.activity.audience;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.params.ParamEncoder;

import app.jsbridge.StatReporter;

import app.audience2.AudienceBean;

import app.common.helper.AppHelper;

import app.context.AppState;

import app.dialog.bind.FollowManager;
import app.dialog.bind.ResultCallback;

import app.ui.toast.ToastUtils;

import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.notification.ActivityAct;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.activity.LoginMainAct;
import com.app.user.view.UserAvartView;
import com.app.user.viplevel.VipLevelView;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.FlashNameLayout;
import com.app.view.LowMemImageView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import seat.SeatInfo;

public class AudienceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Set from AppHelper in the constructor; the follow result callback uses it to run
     * notifyDataSetChanged.
     */
    public Handler handler = null;

    public interface OnItemClickListener {
        void onItemClick(AudienceBean audienceBean);
    }

    /**
     * The owner sets this when no more pages exist, so the footer shows its text instead of the
     * progress bar.
     */
    public boolean reachedEnd = false;
    /**
     * Backing list for the audience rows; the row at adapter position p reads index p, or p-1 when
     * a header is present.
     */
    public List<AudienceBean> audiences = new ArrayList<>();
    public OnItemClickListener listener;
    /**
     * When non-null, a header row takes position 0 and every audience row moves down by one.
     */
    public View headView;
    public Activity activity;

    /**
     * Appends without notifying RecyclerView; null or empty input is ignored, and the caller must
     * call a notify method to redraw.
     */
    public void addAudiences(List<AudienceBean> audiences) {
        if (audiences != null && audiences.size() > 0) {
            this.audiences.addAll(audiences);
        }
    }

    /**
     * Empties the list without notifying RecyclerView; the caller refreshes afterwards.
     */
    public void clearAudiences() {
        if (audiences != null) {
            audiences.clear();
        }
    }

    public static class AudienceViewHolder extends RecyclerView.ViewHolder {
        public UserAvartView avatar;
        public LowMemImageView vipAvatar;
        public FlashNameLayout nameLayout;
        public BaseImageView levelIcon;
        public View followButton;
        public BaseImageView followStatusIcon;
        public VipLevelView vipLevelView;

        /**
         * Looks up every row view once per holder, so binds only set values.
         */
        public AudienceViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.audience_img);
            nameLayout =  itemView.findViewById(R.id.audience_name);
            levelIcon =  itemView.findViewById(R.id.audience_level);
            followButton =  itemView.findViewById(R.id.audience_follow);
            followStatusIcon =  itemView.findViewById(R.id.follow_status);
            vipLevelView = itemView.findViewById(R.id.audience_viplevel);
            vipAvatar = itemView.findViewById(R.id.audience_img_vip);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer, or two when a header is set; e.g. 3 audiences with a
        // header give 5 positions: 0 header, 1 to 3 rows, 4 footer.
        return headView == null ? (1 + audiences.size()) : (2 + audiences.size());
    }

    public static class FootViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView loadText;

        public FootViewHolder(View v) {
            super(v);
            ViewGroup vg = (ViewGroup) v.findViewById(R.id.bottom_view);
            progressBar = v.findViewById(R.id.progress_live_reload);
            loadText = v.findViewById(R.id.load_text);
        }
    }

    /**
     * Holds no views of its own; its click handling is attached in onBindViewHolder.
     */
    public static class HeadViewHolder extends RecyclerView.ViewHolder {
        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Set once by the constructor; 1 selects stat event 5028 for a follow tap and any other value
     * selects 5029, and it is passed into every posted SeatInfo.
     */
    public int type;

    public AudienceAdapter(int type, Activity act) {
        this.type = type;
        activity = act;
        handler = AppHelper.getHandler(activity);
    }

    /**
     * Type 1 is the footer (always the last position) and type 2 is the header (position 0, only
     * when headView is set); other positions get RecyclerView's default 0, which
     * onCreateViewHolder turns into an audience row.
     */
    @Override
    public int getItemViewType(int position) {
        if (headView == null) {
            if (position == getItemCount() - 1) {
                return 1;
            }
            return super.getItemViewType(position);
        } else {
            if (position == 0) {
                return 2;
            } else if (position == getItemCount() - 1) {
                return 1;
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * Copies the follow state of user onto the first list entry with the same uid, as relation 1
     * or 0. Null entries are skipped, nothing changes when no uid matches, and nothing is redrawn
     * until the caller notifies.
     */
    public void updateFollowState(AudienceBean user) {
        if (user == null || audiences == null) {
            return;
        }
        for (AudienceBean bean : audiences) {
            if (bean != null && TextUtils.equals(bean.uid, user.uid)) {
                if (user.isFollowing()) {
                    bean.relation = 1;
                } else {
                    bean.relation = 0;
                }
                break;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FootViewHolder) {
            FootViewHolder footHolder = (FootViewHolder) holder;
            // A count of 1 means no header and no audiences, so the footer hides both its text and
            // its progress bar.
            if (getItemCount() == 1) {
                footHolder.loadText.setVisibility(View.GONE);
                footHolder.progressBar.setVisibility(View.GONE);
                return;
            }

            // Fewer than 6 positions counts as a complete list, like reachedEnd; e.g. 4 audiences
            // without a header give 5 positions, so the end text shows instead of the spinner.
            if (reachedEnd || getItemCount() < 6) {
                footHolder.progressBar.setVisibility(View.GONE);
                footHolder.loadText.setVisibility(View.VISIBLE);
            } else {
                footHolder.progressBar.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof HeadViewHolder) {
            // A header tap reports stat 5025. Accounts failing isNotVipBlack get a tip toast.
            // Other accounts open their VIP page with source 2004 appended, if a URL exists.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatReporter.reportActivity(5025);
                    final AccountInfo info = AccountManager2.INSTANCE.getCurrentAccount();
                    if (!info.isNotVipBlack()) {
                        ToastUtils.showResource(activity, R.string.vip_reseller_tip, Toast.LENGTH_SHORT);
                        return;
                    }
                    if (info.vipLevelInfo != null && info.vipLevelInfo.vipPageUrl != null) {
                        String url = ParamEncoder.appendSource(info.vipLevelInfo.vipPageUrl, 2004);
                        ActivityAct.launchWithTitleBar(activity, url, true);
                    }
                }
            });
        } else if (holder instanceof AudienceViewHolder) {
            AudienceViewHolder realHolder = (AudienceViewHolder) holder;
            // The adapter itself handles follow taps; onClick gets the bean back from the button's
            // tag, which is set further down.
            realHolder.followButton.setOnClickListener(this);
            // Subtracting one when a header occupies position 0 turns the layout position into an
            // index into audiences.
            int realPosition = realHolder.getLayoutPosition();
            if (headView != null) {
                realPosition--;
            }
            AudienceBean seatInfo = audiences.get(realPosition);
            if(seatInfo.isNft){
                realHolder.avatar.loadAvatar(seatInfo.face, R.drawable.default_round_img, UserAvartView.Scene.HIVE_AVART);
            } else {
                realHolder.avatar.loadAvatar(seatInfo.face, R.drawable.default_round_img, UserAvartView.Scene.DEFAULT);
            }
            realHolder.nameLayout.getTextView().setText(seatInfo.uname);
            // The flashing name style is used only when the bean has VIP level info and also a
            // marquee that reports flashing. Otherwise the plain style without a marquee is
            // applied, so a recycled row drops the previous user's effect.
            if (seatInfo.vipLevel != null && seatInfo.marquee != null && seatInfo.marquee.isFlashing()){
                realHolder.nameLayout.applyStyle(seatInfo.marquee.isFlashing(), -736143,
                        -16777216, seatInfo.marquee);
            } else {
                realHolder.nameLayout.applyStyle(false, -16777216,
                        -16777216, null);
            }

            // A VIP level above zero shows the VIP level view. Its tap checks the current account
            // the way the header does, but opens vipPageUrl without a source parameter. Otherwise
            // that view is hidden and the plain level image is shown.
            if(seatInfo.vipLevel != null && seatInfo.vipLevel.vipLevel > 0){
                realHolder.vipLevelView.setVisibility(View.VISIBLE);
                realHolder.vipLevelView.setVipLevelInfo(seatInfo.vipLevel);
                realHolder.vipLevelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!AccountManager2.INSTANCE.getCurrentAccount().isNotVipBlack()) {
                            ToastUtils.showResource(activity, R.string.vip_reseller_tip, Toast.LENGTH_SHORT);
                            return;
                        }
                        if(AccountManager2.INSTANCE.getCurrentAccount().vipLevelInfo != null &&
                                AccountManager2.INSTANCE.getCurrentAccount().vipLevelInfo.vipPageUrl != null) {
                            String url = AccountManager2.INSTANCE.getCurrentAccount().vipLevelInfo.vipPageUrl;
                            ActivityAct.launchWithTitleBar(activity, url, true);
                        }
                    }
                });
            } else {
                realHolder.vipLevelView.setVisibility(View.GONE);
                realHolder.levelIcon.setVisibility(View.VISIBLE);
                UserUtils.setLevelImage(realHolder.levelIcon, seatInfo.level);
            }

            if(!TextUtils.isEmpty(seatInfo.wornBadge)){
                realHolder.levelIcon.setVisibility(View.VISIBLE);
                UserUtils.setLevelImage(realHolder.levelIcon, seatInfo.level);
            } else {
                realHolder.levelIcon.setVisibility(View.VISIBLE);
                UserUtils.setLevelImage(realHolder.levelIcon, seatInfo.level);
            }

            // Badge and frame are set on every bind, whether present or not, so a recycled row
            // never keeps the previous user's images.
            if (TextUtils.isEmpty(seatInfo.wornBadge)) {
                realHolder.avatar.setBadgeUrl("");
            } else {
                realHolder.avatar.setBadgeUrl(seatInfo.wornBadge);
            }
            if (TextUtils.isEmpty(seatInfo.headEffectUrl)) {
                realHolder.avatar.setFrameUrl("");
            } else {
                realHolder.avatar.setFrameUrl(seatInfo.headEffectUrl);
            }

            // For users not yet followed, the add icon and the button background follow the same
            // VIP-level test as above; the final visibility is decided below.
            if (seatInfo.isFollowing()) {
                realHolder.followStatusIcon.setImageResource(R.drawable.following_icon);
                realHolder.followButton.setBackgroundResource(R.drawable.follow_recommend_live_unfollow_btn_bg);
                realHolder.followStatusIcon.setVisibility(View.GONE);
                realHolder.followButton.setVisibility(View.GONE);
            } else {
                if( seatInfo.vipLevel != null && seatInfo.vipLevel.vipLevel > 0){
                    realHolder.followStatusIcon.setImageResource(R.drawable.icon_add_j);
                    realHolder.followButton.setBackgroundResource(R.drawable.vip_item_follow_bg_j);
                } else {
                    realHolder.followStatusIcon.setImageResource(R.drawable.icon_add_l);
                    realHolder.followButton.setBackgroundResource(R.drawable.vip_item_follow_bg_l);
                }
            }
            if( seatInfo.vipLevel != null && seatInfo.vipLevel.vipLevel > 0){
                realHolder.vipAvatar.setVisibility(View.VISIBLE);
            } else {
                realHolder.vipAvatar.setVisibility(View.GONE);
            }
            // Follow controls are hidden on the current user's own row and for users already
            // followed.
            if (TextUtils.equals(seatInfo.uid, AccountManager2.INSTANCE.getUserId()) || seatInfo.isFollowing()) {
                realHolder.followButton.setVisibility(View.GONE);
                realHolder.followStatusIcon.setVisibility(View.GONE);
            } else {
                realHolder.followButton.setVisibility(View.VISIBLE);
                realHolder.followStatusIcon.setVisibility(View.VISIBLE);
            }
            // Lets onClick recover the bean directly from the tapped view.
            realHolder.followButton.setTag(seatInfo);
            // Index fixed at bind time; the click reads audiences at this index when tapped and
            // passes that bean to the listener.
            final int rpos = realPosition;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(audiences.get(rpos));
                    }
                }
            });
        }
    }

    /**
     * Drops rapid repeat taps and sends logged-out users to login before any state changes.
     */
    @Override
    public void onClick(View v) {
        if (CommonsSDK.isRapidClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.audience_follow) {
            if (!AccountManager2.INSTANCE.isLoggedIn()) {
                LoginMainAct.launchLoginMain(AppState.application, 2, 4);
                return;
            }

            Object obj = v.getTag();
            if (obj instanceof AudienceBean) {
                final AudienceBean audience = (AudienceBean) obj;
                String userId = AccountManager2.INSTANCE.getUserId();
                // A tap on one's own row does nothing.
                if (TextUtils.equals(userId, audience.uid)){
                    return;
                }

                if (type == 1) {
                    StatReporter.reportActivity(5028);
                } else {
                    StatReporter.reportActivity(5029);
                }

                // Flips the relation before the request and reads isFollowing() again afterwards,
                // so the request carries the state after the flip.
                audience.relation = audience.isFollowing() ? 0 : 1;
                FollowManager.sendFollowSimple(audience.uid, audience.isFollowing(), 6, new ResultCallback() {
                    // fallback时要还原状态。
                    @Override
                    public void onFallback(Object sender, boolean isFollow) {
                        // Resets relation to the value the callback reports and broadcasts it, but
                        // leaves the list entries and the adapter unchanged.
                        audience.relation = isFollow ? 1 : 0;
                        EventBus.getDefault().post(new SeatInfo(audience, type));
                    }

                    @Override
                    public void onLoaded(Object sender, boolean isFollow) {
                        audience.relation = isFollow ? 1 : 0;
                        //将状态更新到audiences列表中，否则adapter刷新后会重置状态
                        updateFollowState(audience);

                        //发通知，其他界面的状态更新
                        EventBus.getDefault().post(new SeatInfo(audience, type));

                        //post到主线程刷新列表
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                notifyDataSetChanged();
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Inflates from the activity without attaching to parent, because RecyclerView attaches
     * holders itself; view type 1 gives the footer, 2 the header, and any other value an audience
     * row.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = null;
        if (viewType == 1) {
            v = LayoutInflater.from(activity).inflate(R.layout.item_audience_foot, parent, false);
            return new FootViewHolder(v);
        } else if (viewType == 2) {
            v = LayoutInflater.from(activity).inflate(R.layout.item_audience_head, parent, false);
            return new HeadViewHolder(v);
        } else {
            v = LayoutInflater.from(activity).inflate(R.layout.item_audience, parent, false);
            return new AudienceViewHolder(v);
        }
    }
}
