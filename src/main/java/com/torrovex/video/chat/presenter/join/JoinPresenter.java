/*
 * Turns chatroom join messages into on-screen entrance effects. addMessage filters each message by
 * uid and effect code into the JoinAnimationQueue created in initialize, and the queue hands
 * dequeued items back through queueCallback. showEffect fills enterContainer with a layout chosen
 * by the effect code, while showVideoEnter shows a popup over anchorView that slides in once laid
 * out and slides out on playLeaveAnimation. Failed show attempts (except a null message to
 * showVideoEnter) and the end or cancel of the slide-out report completion through
 * onAnimationFinished. initialize must run first, since it sets the chat view, anchor, containers
 * and queue that the other methods read; release cancels animators, empties the queue and
 * dismisses the popup.
 */
package com.torrovex.video.chat.presenter.join;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import app.callback.DensityUtil;

import app.chat.messages.ChatMsgUtils;

import app.chat.media.JoinAnimationQueue;

import app.context.AppState;

import app.join.JoinMarqueeLayoutListener;

import app.user.callbacks.UiHelper;

import app.video.chat.HeadIconInfo;

import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.user.view.UserAvartView;
import com.app.user.viplevel.VipLevelView;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.FrescoImageWarpper;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.app.view.RTLPopupWindow;
import com.app.view.ServerFrescoImage;
import com.facebook.drawee.drawable.ScalingUtils;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.live.immsgmodel.BaseContent;
import com.live.immsgmodel.JoinChatroomMsgContent;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import live.anim.AnimUtils;
import live.chat.ChatView;
import live.chat.PageLifecycleObserver;

public class JoinPresenter implements IJoinPresenter{

    public ValueAnimator lv60Animator;
    public ValueAnimator slideInAnimator;
    public ValueAnimator containerAnimator;

    /**
     * Looked up under anchorView in initialize, which also gives it the click listener and hides
     * it.
     */
    public FrameLayout lv60JoinContainer;

    /**
     * Current entrance popup; null when none is showing, because its dismiss listener clears the
     * field. hasLayer and release read it.
     */
    public  PopupWindow popupWindow;
    public View anchorView;

    public ValueAnimator enterAnimator;
    public ValueAnimator exitAnimator;
    public FrameLayout enterContainer;

    /**
     * Created in initialize. Its lock guards the offers in addMessage and the clearing in release,
     * and seenUids holds every uid addMessage has enqueued, so a user's entrance is queued at most
     * once while the uid stays there.
     */
    public JoinAnimationQueue flashEnterManager;
    /**
     * Time in milliseconds of the last click that passed the debounce check.
     */
    public long lastClickTime = 0;
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A click that isWithinThreshold finds too recent is dropped without updating
            // lastClickTime.
            if(com.app.live.utils.CommonsSDK.isWithinThreshold(lastClickTime)){
                return;
            }
            lastClickTime = System.currentTimeMillis();
            // The tag is the message set by showEffect on enterContainer or by showVideoEnter on
            // the popup root; a null tag or one of any other type is ignored.
            Object object = view.getTag();
            if(object instanceof JoinChatroomMsgContent) {
                JoinChatroomMsgContent joinChatMsg = (JoinChatroomMsgContent) object;
                // Forwards the joining user's uid, name and logo to the chat view as a
                // HeadIconInfo.
                JoinPresenter.this.view.onMessage(HeadIconInfo.fromFields(joinChatMsg.getUid(), joinChatMsg.getName(), joinChatMsg.getLogo()));
            }
        }
    };
    public ValueAnimator slideOutAnimator;
    public ChatView view;
    /** The entrance queue's callback: routes each dequeued message (see JoinPresenterCallback). */
    public JoinAnimationQueue.JoinAnimationCallback queueCallback = new JoinPresenterCallback(this);

    /**
     * Requires initialize to have run, since it reads join.view. Effect codes 2502 and 2504 each
     * select their own layout, 2503 and 2508 share a banner layout, and every other code falls
     * through to the flash layout. If the container is missing or the activity is gone, nothing is
     * drawn and the item is reported finished.
     */
    public static void showEffect(final JoinPresenter join, final JoinChatroomMsgContent msgContent) {

        int joinEffect = msgContent.getJoinEffect();
        FrameLayout join2 = join.enterContainer;
        if (join2 != null && join.view.isActivityAlive()) {
            // Clearing first keeps a single entrance layout in the container, since every branch
            // inflates into it again; the tag lets itemClickListener recover the message.
            join2.removeAllViews();
            join2.setTag(msgContent);

            if (joinEffect == 2502) {
                // With a non-null root, inflate attaches the layout to enterContainer and returns
                // that container, so the lookups below search its new children.
                ViewGroup view = (ViewGroup) LayoutInflater.from(join.view.getContext()).inflate(R.layout.market_enter_item, join.enterContainer);
                if (view != null) {
                    LowMemImageView avartImg = (LMCommonImageView) view.findViewById(R.id.enter_head);
                    TextView enterContent = view.findViewById(R.id.enter_content);
                    FrescoImageWarpper enterBg = view.findViewById(R.id.enter_bg);
                    avartImg.loadImageWithCallback(msgContent.getLogo(), R.drawable.default_icon, null);
                    ChatMsgUtils.applyJoinMessage(msgContent, enterContent, 12, 200);
                    enterBg.setBackgroundResource(R.drawable.market_joine_car_bg);
                } else {
                    if (join.flashEnterManager != null) {
                        join.flashEnterManager.onAnimationFinished();
                    }
                    return;
                }
            } else if (joinEffect == 2504) {
                ViewGroup view = (ViewGroup) LayoutInflater.from(join.view.getContext()).inflate(R.layout.layout_active1_enter, join.enterContainer);
                if (view != null) {
                    LowMemImageView webpImage = view.findViewById(R.id.reward_icon);
                    LowMemImageView flashEnterBg = view.findViewById(R.id.flash_enter_bg);
                    BaseImageView levelBg = view.findViewById(R.id.user_level_bg);
                    TextView contentTv = view.findViewById(R.id.msg_tv);
                    join.applyVipAndLevel(view, msgContent);
                    UserUtils.setLevelImage(levelBg, (int) msgContent.getCommonData().level);
                    ChatMsgUtils.applyJoinMessage(msgContent, contentTv, 10, 200);
                    ArrayList<String> srcList = msgContent.getJoinEffectSrcList();
                    // Entry 0 is the background and entry 1 the reward icon, so a one-entry list
                    // leaves the icon unloaded.
                    if (srcList != null) {
                        if (srcList.size() > 0) {
                            flashEnterBg.loadImageWithCallback(srcList.get(0), 0, null);
                        }
                        if (srcList.size() > 1) {
                            webpImage.loadImageWithCallback(srcList.get(1), 0, null);
                        }
                    }
                } else {
                    if (join.flashEnterManager != null) {
                        join.flashEnterManager.onAnimationFinished();
                    }
                    return;
                }
            } else if (joinEffect == 2503 || joinEffect == 2508) {
                ViewGroup view = (ViewGroup) LayoutInflater.from(join.view.getContext()).inflate(R.layout.layout_small_banner, join.enterContainer);
                if (view != null) {
                    LowMemImageView webpImage = view.findViewById(R.id.reward_icon);
                    ServerFrescoImage flashEnterBg = view.findViewById(R.id.flash_enter_bg);
                    BaseImageView levelBg = view.findViewById(R.id.user_level_bg);
                    TextView contentTv = view.findViewById(R.id.msg_tv);
                    ConstraintLayout content = view.findViewById(R.id.ll_content);
                    flashEnterBg.setImageDrawable(null);
                    flashEnterBg.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_START);
                    FrameLayout.LayoutParams marginLayoutParams = (FrameLayout.LayoutParams) content.getLayoutParams();
                    // Effect 2508 gets 27dp start and 30dp end margins and 2503 gets 15dp and
                    // 68dp; the params are written back so the change takes effect.
                    if (joinEffect == 2508) {
                        marginLayoutParams.setMarginStart(DensityUtil.dpToPx(27.0f));
                        marginLayoutParams.setMarginEnd(DensityUtil.dpToPx(30.0f));
                    } else if (joinEffect == 2503) {
                        marginLayoutParams.setMarginStart(DensityUtil.dpToPx(15.0f));
                        marginLayoutParams.setMarginEnd(DensityUtil.dpToPx(68.0f));
                    }
                    content.setLayoutParams(marginLayoutParams);
                    join.applyVipAndLevel(view, msgContent);
                    UserUtils.setLevelImage(levelBg, (int) msgContent.getCommonData().level);
                    ChatMsgUtils.applyJoinMessage(msgContent, contentTv, 10, 200);
                    ArrayList<String> srcList = msgContent.getJoinEffectSrcList();
                    if (srcList != null) {
                        if (srcList.size() > 0) {
                            flashEnterBg.displayImage(srcList.get(0), 0);
                        }
                        // Under 2508 the reward icon is hidden whatever the list holds; under 2503
                        // it loads entry 1 only when the list has two or more entries. Neither
                        // happens when srcList is null.
                        if (joinEffect == 2508) {
                            webpImage.setVisibility(View.GONE);
                        } else {
                            if (srcList.size() > 1) {
                                webpImage.loadImageWithCallback(srcList.get(1), 0, null);
                            }
                        }
                    }
                } else {
                    if (join.flashEnterManager != null) {
                        join.flashEnterManager.onAnimationFinished();
                    }
                    return;
                }
            } else {
                // Every other effect code, such as 2501, 2505 or 2506, uses the flash layout.
                ViewGroup view = (ViewGroup) LayoutInflater.from(join.view.getContext()).inflate(R.layout.layout_flash_enter, join.enterContainer);
                if (view != null) {
                    LowMemImageView crown = view.findViewById(R.id.iv_crown);
                    ServerFrescoImage webpImage = view.findViewById(R.id.flash_enter_webp);
                    LowMemImageView border = view.findViewById(R.id.flash_enter_border);
                    BaseImageView levelBg = view.findViewById(R.id.user_level_bg);
                    TextView flashEnterContent = view.findViewById(R.id.msg_tv);
                    ChatMsgUtils.applyJoinMessage(msgContent, flashEnterContent, 12, 200);
                    UserUtils.setLevelImage(levelBg, (int) msgContent.getCommonData().level);
                    webpImage.setImageDrawable(null);
                    // Only 2505 uses server sources: entry 0 fills the webp area scaled from the
                    // start edge, entry 1 becomes a visible border, and the crown is hidden. With
                    // a null list, crown and border keep their layout defaults.
                    if (joinEffect == 2505) {
                        ArrayList<String> srcList = msgContent.getJoinEffectSrcList();
                        if (srcList != null) {
                            if (srcList.size() > 0) {
                                webpImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_START);
                                webpImage.displayImage(srcList.get(0), 0);
                            }
                            if (srcList.size() > 1) {
                                border.loadImageWithCallback(srcList.get(1), 0, null);
                                border.setVisibility(View.VISIBLE);
                            }
                            crown.setVisibility(View.GONE);
                        }
                    } else {
                        // Any other code shows the bundled drawable and hides border and crown.
                        webpImage.setImageResource(R.drawable.live_flash_lv4);
                        border.setVisibility(View.GONE);
                        crown.setVisibility(View.GONE);
                    }
                } else {
                    if (join.flashEnterManager != null) {
                        join.flashEnterManager.onAnimationFinished();
                    }
                    return;
                }
            }
            // Made visible only after a layout was filled. The listener is registered on the
            // container's tree observer, so it runs on a later layout pass, after the new children
            // have been measured.
            join2.setVisibility(View.VISIBLE);
            ViewTreeObserver vto = join2.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new JoinMarqueeLayoutListener(join, join2));
        } else if (join.flashEnterManager != null) {
            join.flashEnterManager.onAnimationFinished();
        }
    }

    /**
     * Stops any running slide-in and starts the slide-out built in showVideoEnter; that animator's
     * listener then dismisses the popup and reports the item finished. Before the popup's first
     * layout the slide-out is still null, so this does nothing.
     */
    @Override
    public void playLeaveAnimation() {
        if(this.slideInAnimator != null) {
            this.slideInAnimator.cancel();
        }

        if(this.slideOutAnimator != null) {
            this.slideOutAnimator.start();
        }
    }

    /**
     * An item is enqueued only if its uid is not yet in seenUids and its effect code is not 0,
     * 2010 or 2020. Example: a uid joining with 2501 is recorded and enqueued; the same uid
     * joining again is dropped. playNext runs either way, even when nothing was added. Before
     * initialize, the queue is null and the call does nothing.
     */
    @Override
    public void addMessage(JoinChatroomMsgContent msgContent) {
        if (this.flashEnterManager != null) {
            JoinAnimationQueue flashEnterManager = this.flashEnterManager;
            // Logging covers only these four codes. It records whether the uid was already seen
            // and whether star_is_verified differs from "1", ignoring case.
            if ((msgContent.getJoinEffect() == 2501) || (msgContent.getJoinEffect() == 2506)
                    || (msgContent.getJoinEffect() == 2502)
                    || (msgContent.getJoinEffect() == 2503)) {
                KewlLiveLogger.log("FlashEnterMgr:addMessage uid: " + msgContent.getUid() + " has shown " + flashEnterManager.seenUids.contains(msgContent.getUid()) + " not star " + !"1".equalsIgnoreCase(msgContent.star_is_verified));
            }
            if (!flashEnterManager.seenUids.contains(msgContent.getUid()) && msgContent.getJoinEffect() != 0
                    && msgContent.getJoinEffect() != 2010 && msgContent.getJoinEffect() != 2020) {
                // The uid is recorded before the offer, so a later duplicate is rejected even if
                // this entry has not played yet.
                flashEnterManager.seenUids.add(msgContent.getUid());
                // Offers take the queue's lock, the same lock release holds while clearing.
                synchronized (flashEnterManager.lock) {
                    flashEnterManager.queue.offer(msgContent);
                }
            }
            flashEnterManager.playNext();
        }
    }

    /**
     * Builds a popup for a video-style entrance and slides it in once it is laid out. A null
     * message returns without reporting to the queue. An inactive activity or failed inflate
     * reports the item finished and shows nothing. Requires initialize, since it reads view and
     * anchorView.
     */
    @Override
    public void showVideoEnter(JoinChatroomMsgContent joinChatroomMsgContent) {
        if (joinChatroomMsgContent == null) {
            return;
        }
        String name = joinChatroomMsgContent.getName();

        // Inflated with the application context and no parent, because it becomes the popup's
        // content rather than part of the anchor's hierarchy.
        final ViewGroup view = (ViewGroup) LayoutInflater.from(AppState.application).inflate(R.layout.layout_video_enter_wp, null);
        if (view != null && this.view.isActivityAlive()) {

            // The click listener reads the tag set next, so tapping the popup opens the joining
            // user through the chat view.
            view.setOnClickListener(itemClickListener);
            view.setTag(joinChatroomMsgContent);
            final BaseImageView levelBg = view.findViewById(R.id.user_level_bg);
            TextView nameTv = view.findViewById(R.id.name_tv);
            final ServerFrescoImage bgImage = view.findViewById(R.id.flash_enter_webp);
            UserAvartView avatarView = view.findViewById(R.id.head_icon);
            /*给玩家头像绑定vip等级*/
            applyVipAndLevel(view, joinChatroomMsgContent);
            UserUtils.setLevelImage(levelBg, (int) joinChatroomMsgContent.getCommonData().level);
            nameTv.setText(name);
            if (joinChatroomMsgContent.isNft()) {
                avatarView.loadAvatar(joinChatroomMsgContent.getLogo(), R.drawable.default_icon, UserAvartView.Scene.HIVE_AVART);
            } else {
                avatarView.loadAvatar(joinChatroomMsgContent.getLogo(), R.drawable.default_icon, UserAvartView.Scene.DEFAULT);
            }
            ArrayList<String> srcList = joinChatroomMsgContent.getJoinEffectSrcList();
            // A list with two or more entries supplies the background as entry 1. A one-entry or
            // null list falls back to the bundled video_join_bg_new.png.
            if (srcList != null && srcList.size() > 1) {
                String url = srcList.get(1);
                bgImage.displayImage(url, 0);
            } else {
                final String res_name = "video_join_bg_new.png";
                final Uri url = bgImage.buildUrl(res_name);
                UiHelper.loadFrescoImage(bgImage, 3, res_name, url);
            }
            // In Android layout params, -1 is match-parent and -2 is wrap-content, so the popup
            // spans the width and hugs its content's height.
            int mWidth = -1;
            int mHeight = -2;
            popupWindow = new RTLPopupWindow(view, mWidth, mHeight, false); // 构造一个PopupWindow对象
            // Touchable but neither focusable nor outside-touchable, so taps on the popup reach
            // itemClickListener while focus stays with the window underneath.
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);
            popupWindow.update();
            // Clearing the field on dismiss keeps hasLayer and release from acting on a popup that
            // is gone.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                   popupWindow = null;
                }
            });
            int bottomMargin = DensityUtil.dpToPx(58.0F);
            int x = 0;
            int y = ChatMsgUtils.getThirtyPercentWidth();
            // Anchored at the bottom-left of the anchor's window and raised by
            // getThirtyPercentWidth plus 58dp.
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM|Gravity.LEFT, x, y + bottomMargin); // 显示的布局 显示类型和XY, 父布局弹窗页面展示的x，y轴偏移
            view.setVisibility(View.VISIBLE); // 显示
            ViewTreeObserver vto = view.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed on the first call because global layout fires repeatedly; the width
                    // and left edge are only valid once the view has been laid out.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int viewWidth = view.getWidth();
                    int translationStart =view.getLeft();

                    // Animators left from an earlier popup are cancelled and dropped before the
                    // new ones replace them.
                    if(slideInAnimator != null) {
                        slideInAnimator.cancel();
                        slideInAnimator = null;
                    }

                    if(slideOutAnimator != null) {
                        slideOutAnimator.cancel();
                        slideOutAnimator = null;
                    }

                    slideInAnimator = AnimUtils.createSlideInAnimator(view, translationStart, null);
                    // The slide-out is built now but, within this class, only playLeaveAnimation
                    // starts it. Ending and cancelling both dismiss the popup and report the item
                    // finished.
                    slideOutAnimator = AnimUtils.createScrollAnimator(view, 0, viewWidth, translationStart,
                            new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationCancel(Animator animator) {
                                    // Dismiss the popup and notify the queue.
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                    if (flashEnterManager != null) {
                                        flashEnterManager.onAnimationFinished();
                                    }
                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                    if (flashEnterManager != null) {
                                        flashEnterManager.onAnimationFinished();
                                    }
                                }
                            }
                    );
                    if(slideInAnimator != null && slideOutAnimator != null) {
                        slideInAnimator.start();
                    } else {
                        // If animations couldn't be created, notify the queue
                        if (flashEnterManager != null) {
                            flashEnterManager.onAnimationFinished();
                        }
                    }
                }
            });
        } else if (this.flashEnterManager != null) {
            this.flashEnterManager.onAnimationFinished();
        }
    }

    /**
     * Used by the showEffect layouts and the popup. The VIP badge is shown only when the layout
     * has one and vipLevel is above 0; otherwise it keeps its layout state. At level 160 or higher
     * the level container is resized to 12dp tall; at 159 it keeps its layout height.
     */
    public final void applyVipAndLevel(View view, JoinChatroomMsgContent joinChatroomMsgContent) {
        VipLevelView vipLevelView = view.findViewById(R.id.vip_level);
        BaseContent.VipLevelInfo vipLevelInfo = joinChatroomMsgContent.getCommonData().vipLevelInfo;
        if (vipLevelView != null && vipLevelInfo != null && vipLevelInfo.vipLevel > 0) {
            vipLevelView.setVisibility(View.VISIBLE);
            vipLevelView.setVipLevelInfo(vipLevelInfo);
        }
        if ((int) joinChatroomMsgContent.getCommonData().level >= 160) {
            RelativeLayout levelLayout = view.findViewById(R.id.level);
            if (levelLayout != null) {
                ViewGroup.LayoutParams lp = levelLayout.getLayoutParams();
                lp.height = DensityUtil.dpToPx(12.0F);
                levelLayout.setLayoutParams(lp);
            }
        }
    }

    @Override
    public boolean initialize(@NonNull View anchorView, ChatView chatView) {
        this.view = chatView;
        this.anchorView = anchorView;
        // Both containers must exist inside anchorView, because they are dereferenced below
        // without null checks.
        this.lv60JoinContainer = anchorView.findViewById(R.id.lv60_join_container);
        this.enterContainer = anchorView.findViewById(R.id.enter_container);
        // A new queue is created on each call and wired to queueCallback, so earlier queued items
        // and seen uids are not carried over.
        this.flashEnterManager = new JoinAnimationQueue();
        this.flashEnterManager.callback = queueCallback;
        lv60JoinContainer.setOnClickListener(itemClickListener);
        enterContainer.setOnClickListener(itemClickListener);
        // Both containers start hidden; showEffect makes enterContainer visible when it fills it.
        this.lv60JoinContainer.setVisibility(View.GONE);
        this.enterContainer.setVisibility(View.GONE);
        return false;
    }

    @Override
    public void release() {
        if (enterAnimator != null) {
            enterAnimator.cancel();
        }
        if (exitAnimator != null) {
            exitAnimator.cancel();
        }
        if (containerAnimator != null) {
            containerAnimator.cancel();
        }
        if (lv60Animator != null) {
            lv60Animator.cancel();
        }
        JoinAnimationQueue flashEnterManager = this.flashEnterManager;
        if (flashEnterManager != null) {
            synchronized(flashEnterManager.lock) {
                LinkedBlockingQueue<JoinChatroomMsgContent> queue = flashEnterManager.queue;

                if (queue != null) {
                    queue.clear();
                }
            }
        }
        // Reading into a local keeps the null check and the dismiss call on the same reference,
        // because dismissal sets the field to null.
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // Reported after clearing, so whatever the queue does on completion finds it empty.
        JoinAnimationQueue flashEnterManager1 = this.flashEnterManager;
        if (flashEnterManager1 != null) {
            flashEnterManager1.onAnimationFinished();
        }
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        // Hands ON_DESTROY teardown to PageLifecycleObserver with this presenter.
        PageLifecycleObserver.onDestroy(this);
    }

    /** The join popup is this presenter's layer; it is closed when asked. */
    @Override
    public boolean hasLayer(boolean dismissIfShow) {
        // Returns true whenever a popup was showing, even if this call dismissed it; dismissing
        // also nulls the field through the dismiss listener.
        if (popupWindow != null && popupWindow.isShowing()) {
            if (dismissIfShow) {
                popupWindow.dismiss();
            }
            return true;
        }
        return false;
    }
}
