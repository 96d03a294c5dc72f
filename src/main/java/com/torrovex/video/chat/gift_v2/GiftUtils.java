/*
 * Builds and places the send-count popup for the gift panel, and holds small gift checks: whether
 * a gift offers count grades, which lock message applies, and the screen orientation.
 * showGradePopup creates one row per SendNum and highlights the row that matches the current pick.
 * It returns the window with x/y offsets that place it centered above the anchor; the caller is
 * the one that shows it. Tapping a row dismisses the window and writes the chosen count into the
 * ChatGiftFragmentV2 reached through the listener. It then updates the selected gift and the panel
 * model, and sends a report. The orientation helpers fall back to the application configuration.
 */
package com.torrovex.video.chat.gift_v2;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.callback.DensityUtil;
import app.context.AppState;
import app.gift.QuadeLioModel;
import app.gift.GiftReporter;
import app.gift2.GiftInfo;
import app.gift2.GiftItem;
import app.gift2.SendNum;

import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.RTLPopupWindow;
import com.torrovex.video.chat.gift.SendGiftTargetInfo;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;
import com.torrovex.video.chat.gift_v2.view.SendGradeTextImageView;

import app.device.DeviceInfo;

import java.util.List;

import app.resources.ResourceProvider;

import quadelio.GiftFragmentCallback;

public class GiftUtils {

    /**
     * 向PopupWindow中添加Grade View.
     */
    public static Pair<PopupWindow, int[]> showGradePopup(View anchorView,
                                                          final List<SendNum> sendNums,
                                                          final Context context,
                                                          final SendNum selectSendNum,
                                                          final GradeClickListener listener) {
        // sendNums must be non-null. A null anchor or context, or an empty list, returns null and
        // no popup is built.
        if (anchorView == null || sendNums.isEmpty() || context == null) return null;

        final View popupView = LayoutInflater.from(AppState.application).inflate(R.layout.gift_grade_popup, null);
        LinearLayout gradeContainer = (LinearLayout) popupView.findViewById(R.id.grade_container);

        int width = DensityUtil.dpToPx(65f);
        // The height fits the rows exactly because each row is 32dp: four entries make a window
        // 128dp tall and 65dp wide.
        int height = DeviceInfo.dip2px(32f) * sendNums.size();
        final PopupWindow popupWindow = new RTLPopupWindow(popupView, width, height);

        for (int i = 0; i < sendNums.size(); i++) {
            final SendNum sendNum = sendNums.get(i);
            SendGradeTextImageView sendGradeTextImageView = new SendGradeTextImageView(context);
            sendGradeTextImageView.setSendGradeText(String.valueOf(sendNum.count));
            String url = sendNum.img;
            // The grade image is shown only when the entry has an image URL; otherwise it is
            // removed from the row's layout.
            if (!TextUtils.isEmpty(url)) {
                sendGradeTextImageView.gradeImage.setVisibility(View.VISIBLE);
                sendGradeTextImageView.gradeImage.loadImageWithCallback(url, 0, null);
            } else
                sendGradeTextImageView.gradeImage.setVisibility(View.GONE);

            sendGradeTextImageView.setSendGradeColor(0xFF171717);
            sendGradeTextImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // listener must be a GiftFragmentCallback. Its fragment field is where the
                        // chosen count is stored.
                        GiftFragmentCallback callback = (GiftFragmentCallback) listener;
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        ChatGiftFragmentV2 fragment = callback.fragment;
                        if (sendNum != null) {
                            // The chosen count goes to both the fragment's state and its count
                            // label. The arrow returns to its closed look before refreshSendState
                            // recomputes the send button.
                            int count = fragment.selectedGradeCount = sendNum.count;
                            fragment.selectedSendNum = sendNum;
                            fragment.gradeCountText.setText(String.valueOf(count));
                            fragment.gradeArrowView.setBackgroundResource(R.drawable.grade_arrow_close);
                            fragment.refreshSendState();
                            QuadeLioModel.PanelHost selectedGift = fragment.selectedGift;
                            if (selectedGift != null) {
                                // For a GiftInfo the grade list comes from the gift itself, and
                                // for a GiftItem from the gift it wraps. Any other PanelHost type
                                // still gets setSendInfo but no picked count.
                                List<SendNum> gradeList = null;
                                if (selectedGift instanceof GiftInfo) {
                                    gradeList = ((GiftInfo) selectedGift).sendNums;
                                } else if (selectedGift instanceof GiftItem) {
                                    GiftInfo source = ((GiftItem) selectedGift).gift;
                                    if (source != null) {
                                        gradeList = source.sendNums;
                                    }
                                }
                                selectedGift.setSendInfo(sendNum);
                                if (gradeList != null) {
                                    int gradeCount = gradeList.size();
                                    // The picked count counts back from the end of the list: with
                                    // four grades and a match at index 1, it is 4 - 1 = 3. The
                                    // loop has no break, so when counts repeat the last match
                                    // decides.
                                    for (int index = 0; index < gradeCount; index++) {
                                        if (gradeList.get(index).count == sendNum.count) {
                                            fragment.selectedGift.setPickedCount(gradeCount - index);
                                        }
                                    }
                                }
                            }
                            QuadeLioModel panelModel = fragment.quadeLioModel;
                            if (panelModel != null) {
                                // The panel model is refreshed after the gift's send info and
                                // picked count change, so it reflects the new grade.
                                panelModel.updatePanel(fragment.selectedGift);
                            }
                            // A report goes out only when a send target is known and the selection
                            // is a GiftInfo with a chosen SendNum. A target type of 1 is reported
                            // as 1 and any other as 2. A package gift is reported as 2 and any
                            // other gift as 1.
                            if (fragment.sendTargetInfo != null) {
                                QuadeLioModel.PanelHost reportGift = fragment.selectedGift;
                                if (reportGift != null && reportGift instanceof GiftInfo && fragment.selectedSendNum != null) {
                                    GiftInfo giftInfo = (GiftInfo) reportGift;
                                    SendGiftTargetInfo info = fragment.sendTargetInfo;
                                    GiftReporter.reportGiftSend(22, -1, 1, 2, fragment.getReportRoomId(), fragment.getReportHostId(),
                                            fragment.getReportSource(), giftInfo.giftId, giftInfo.getReportType(),
                                            giftInfo.isPackageGift() ? 2 : 1, giftInfo.reportExtra, info.uid, info.name,
                                            -1L, 0, info.level, info.country, info.area,
                                            info.targetType == 1 ? 1 : 2, fragment.getReportPosition());
                                }
                            }
                        }
                    }
                }
            });

            // Rows are matched to the current pick by their count, not by object identity.
            boolean selected = selectSendNum != null && selectSendNum.count == sendNum.count;
            boolean isFirstItem = i == 0;
            boolean isLastItem = (i + 1) == sendNums.size();
            if (selected) {
                sendGradeTextImageView.setSendGradeColor(ResourceProvider.getInstance().getColor(R.color.color_theme1_ff));
                // The first-row check comes first, so a one-entry list gets the top shape even
                // though that row is also the last. Middle rows get a flat color instead of a
                // shaped drawable.
                if (isFirstItem) {
                    sendGradeTextImageView.setBackgroundResource(R.drawable.gift_grade_item_select_top);
                } else {
                    if (isLastItem) {
                        sendGradeTextImageView.setBackgroundResource(R.drawable.gift_grade_item_select_bottom);
                    } else {
                        sendGradeTextImageView.setBackgroundColor(0xFFF4EAFE);
                    }
                }
            } else {
                sendGradeTextImageView.setSendGradeColor(0xFF171717);
                if (isFirstItem) {
                    sendGradeTextImageView.setBackgroundResource(R.drawable.gift_grade_item_top);
                } else {
                    if (isLastItem) {
                        sendGradeTextImageView.setBackgroundResource(R.drawable.gift_grade_item_bottom);
                    } else {
                        sendGradeTextImageView.setBackgroundColor(0xFFFFFFFF);
                    }
                }

            }
            int l = DeviceInfo.dip2px(32f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, l);
            gradeContainer.addView(sendGradeTextImageView, layoutParams);
        }
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true); // 设置PopupWindow可触摸
        // The window does not take focus, so key input stays with the window underneath while
        // touches on the rows still work.
        popupWindow.setFocusable(false);
        // update() has no effect on a window that is not yet showing. These settings take hold
        // when the caller shows it.
        popupWindow.update();
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 获取anchorView的宽度和高度
        int anchorWidth = anchorView.getWidth();
        int anchorHeight = anchorView.getHeight();
        // 获取popupView的宽度和高度
        int popupWidth = popupWindow.getWidth();
        // These return the sizes passed to the constructor, not measured sizes.
        int popupHeight = popupWindow.getHeight();

        // 计算popupView的位置坐标，使其位于anchorView的正上方
        int x = (anchorWidth - popupWidth) / 2; // popupView在anchorView水平方向居中
        // Anchor sizes are 0 if the anchor has not been laid out yet. Example: an anchor 100px
        // wide and 120px tall with a 130px by 256px popup gives x = (100 - 130) / 2 = -15 and y =
        // -120 - 256 - 4dp. That lifts the whole popup above the anchor with a 4dp gap.
        int y = -anchorHeight - popupHeight - DensityUtil.dpToPx(4f); // popupView在anchorView上方
        return new Pair<PopupWindow, int[]>(popupWindow, new int[]{x, y});
    }

    /**
     * Empty type for the listener parameter; showGradePopup casts it to GiftFragmentCallback when
     * a row is tapped.
     */
    public interface GradeClickListener {
    }

    /**
     * True only for a non-null gift that has at least one SendNum, is not flagged animated, and
     * whose animationType is none of the three excluded values.
     */
    public static boolean isGradeEligible(GiftInfo giftInfo) {
        if (giftInfo != null) {
            boolean hasSendNum = giftInfo.sendNums != null && !giftInfo.sendNums.isEmpty();
            int animationType = giftInfo.animationType;
            boolean check = animationType != 1000
                    && animationType != 1001
                    && animationType != 7700
                    && !giftInfo.animated;
            return hasSendNum && check;
        }
        return false;
    }

    /**
     * 获取礼物的锁定消息，可能包含会员、贵族、守护等.
     */
    public static String getLockMessage(GiftInfo gift, boolean isFm, boolean isVip, boolean isNoble, long level) {
        int res = 0; //提示文本的resource id
        // gift must be non-null. Lock type 15 returns null before any other check.
        if (gift.lockType == 15) {
            return null;
        }
        // The branches are tried in order, and only the first matching lock view applies. This
        // first branch reads VIP status from the current account, not from the isVip argument.
        if(gift.isLockType2View()){
            res = AccountManager2.INSTANCE.getCurrentAccount().isVip() ? 0 : R.string.vip_required;
        } else if(gift.isLockType5View()){
            res = isFm ? 0 : R.string.buy_fansgourp_required;
        } else if(gift.isLockType3View()){
            // Lock types 3 and 4 share one message, but type 3 is also satisfied by VIP while type
            // 4 needs noble.
            res = (isVip || isNoble) ? 0 : R.string.buy_guardian_required;
        } else if(gift.isLockType4View()){
            res = isNoble ? 0 : R.string.buy_guardian_required;
        }else {
                // A requirement of 120 always produces a message: reach_120 when level is exactly
                // 120 and no_reach_120 otherwise. For other requirements, level 12 against 30
                // returns the formatted level message with 30, while level 40 falls through to
                // null.
                if (level < gift.levelRequired || gift.levelRequired == 120) {
                    if (gift.levelRequired != 120) {
            return ResourceProvider.getInstance().getFormatString(R.string.level_no_reach, gift.levelRequired);
        } else {
            res = (level == 120) ? R.string.level_reach_120 : R.string.level_no_reach_120;
        }
        }
        }

        String ret = null;
        // A res of 0 means no lock applies, so null is returned.
        if(res > 0){
            ret = ResourceProvider.getInstance().getString(res);
        }
        return ret;
    }

    public interface OrientationListener {
        void onOrientationChanged(int orientation);
    }

    public static boolean isLandscape() {
        // Reads the application-wide configuration rather than an activity's, and returns false
        // when it is missing.
        Configuration c = AppState.application.getResources().getConfiguration();
        return c != null && c.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void dispatchOrientation(Configuration configuration, OrientationListener listener) {
        // listener must be non-null. Every orientation other than landscape, including undefined,
        // is reported as portrait, so the listener gets exactly one call.
        if (configuration != null) {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                listener.onOrientationChanged(Configuration.ORIENTATION_LANDSCAPE);
            } else {
                listener.onOrientationChanged(Configuration.ORIENTATION_PORTRAIT);
            }
        } else {
            // fall back to the application's configuration
            Configuration c = AppState.application.getResources().getConfiguration();
            if (c != null && c.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                listener.onOrientationChanged(Configuration.ORIENTATION_LANDSCAPE);
            } else {
                listener.onOrientationChanged(Configuration.ORIENTATION_PORTRAIT);
            }
        }
    }

    public static void playScaleAnimation(final View target, Handler handler){
        // With a null handler nothing runs. Otherwise the animation starts later on the handler's
        // thread and is skipped if the target or its context is null. The animation is loaded
        // afresh on each run.
        if (handler == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null && target.getContext() != null) {
                    Animation scaleAnimation = AnimationUtils.loadAnimation(target.getContext(), R.anim.gift_scale_anim);
                    target.startAnimation(scaleAnimation);
                }
            }
        });
    }
}
