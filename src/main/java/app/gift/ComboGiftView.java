/*
 * Drives the combo-send overlay of the chat gift panel. bindViews must run first to attach the
 * layout's child views, because bind returns early while comboView is null. Each bind for the same
 * gift id adds one to comboCount, while a different gift restarts the count at 1. Every bind
 * restarts a 5000 ms progress animation and updates icons, counts and pulses. A level derived from
 * the gift's SendNum thresholds picks the click animation, artwork set, text colour, hot animation
 * and ripple. reset hides the view, cancels every animator, stops the ripple and makes the
 * listener's fragment refresh its selection and clear comboTag.
 */
package app.gift;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.livesdk.R;
import com.app.anim.ComboProgressUpdater;
import app.callback.DensityUtil;
import app.logging.MainHandler;
import app.pay.CommonUtils2;
import app.user.callbacks.UiHelper;
import com.app.user.view.ViewClickHandler;
import com.app.view.LMCommonImageView;
import com.app.view.RoundProgressBar;
import com.app.view.ServerFrescoImage;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;
import com.torrovex.video.chat.gift_v2.fragment.FragmentRefListener;
import com.torrovex.video.chat.gift_v2.view.ComboWaterRippleView;

import app.gift2.GiftInfo;
import app.gift2.GiftItem;
import app.gift2.SendNum;
import app.gift.QuadeLioModel.PanelHost;

import java.util.List;

/**
 * Combo礼物连击界面
 */
public class ComboGiftView {
    // View
    public View comboView;
    public RoundProgressBar progressBar;
    public LMCommonImageView topLayout;
    public View bottomLayout;
    public LMCommonImageView comboTextImage;
    public LMCommonImageView comboButtonIcon;
    public LMCommonImageView giftIcon;
    public TextView giftNumText;
    public LMCommonImageView gradeIcon;
    public TextView gradeNumText;
    public View gradeLayout;
    public TextView updateText;
    public ServerFrescoImage hotAnim;
    public ServerFrescoImage clickAnim;
    public ComboWaterRippleView waterRipple;
    /**
     * Posted 400 ms after each non-empty loadClickAnim so the click animation disappears on its
     * own. reset removes it from the handler.
     */
    public final Runnable hideIconTask = new Runnable() {
        @Override
        public void run() {
            if (clickAnim != null) {
                clickAnim.setVisibility(View.GONE);
            }
        }
    };
    // data
    public int comboCount;
    /**
     * The last bound gift. Its id decides whether the next bind continues the combo. reset nulls
     * it, so the next bind starts again at 1.
     */
    public PanelHost currentGift;
    // animator
    public AnimatorSet bottomAnimator;
    public AnimatorSet gradeAnimator;
    public ValueAnimator progressAnimator;
    public ScaleAnimation viewAnimation;
    public AnimatorSet textAnimator;
    public boolean running;
    // listener
    public ComboListener listener;
    /**
     * Starts at -1, so the first bind always applies a level's styling. After that, styling is
     * reapplied only when the computed level changes.
     */
    public int lastLevel = -1;
    public final ChatGiftFragmentV2 fragment;

    public ComboGiftView(ComboListener listener, ChatGiftFragmentV2 fragment) {
        this.fragment = fragment;
        this.listener = listener;
    }

    public void reset() {
        if (comboView != null) {
            comboView.setVisibility(View.GONE);
        }
        currentGift = null;
        if (bottomAnimator != null) {
            bottomAnimator.cancel();
        }

        if (progressAnimator != null) {
            progressAnimator.cancel();
        }

        if (textAnimator != null) {
            textAnimator.cancel();
        }

        if (viewAnimation != null) {
            viewAnimation.cancel();
        }

        if (gradeAnimator != null) {
            gradeAnimator.cancel();
        }

        // Drops any pending hide of clickAnim before the overlay is cleared.
        MainHandler.removeCallbacks(this.hideIconTask);
        this.setRippleRunning(false);
        // The listener must be a FragmentRefListener, since it is cast without a check. The
        // fragment's selection and views are refreshed, and comboTag is cleared.
        if (this.listener != null) {
            ((FragmentRefListener) listener).fragment.refreshSelection(((FragmentRefListener) listener).fragment.selectedItem, true);
            ((FragmentRefListener) listener).fragment.refreshViews();
            ((FragmentRefListener) listener).fragment.comboTag = "";
        }
        // Together with currentGift = null above, this makes the next bind count from 1.
        this.comboCount = 0;
    }

    /**
     * Visibility is set only when it differs. A null view ends the loop, so any views after it in
     * the same call are left untouched; every call here passes a single view.
     */
    public final void setViewsVisible(boolean visible, View... views) {
        if (views.length > 0) {
            for (View view : views) {
                if (view == null) {
                    return;
                }
                if (visible) {
                    if (view.getVisibility() != View.VISIBLE) {
                        view.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (view.getVisibility() != View.GONE) {
                        view.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public void bind(PanelHost giftModel) {
        if (giftModel == null || this.comboView == null) {
            return;
        }
        // Marks the fragment as being in a combo. The same unchecked FragmentRefListener cast as
        // in reset applies.
        if (listener != null) {
            ((FragmentRefListener) listener).fragment.setComboState(1);
        }
        // Gift id resolution: a GiftInfo uses its own giftId, and a GiftItem uses its nested
        // gift's id. Any other PanelHost, or a GiftItem without a gift, yields null.
        boolean isGiftInfo = false;
        String giftId;
        if (giftModel instanceof GiftInfo) {
            isGiftInfo = true;
            giftId = ((GiftInfo) giftModel).giftId;
        } else if (giftModel instanceof GiftItem) {
            GiftInfo source = ((GiftItem) giftModel).gift;
            giftId = source != null ? source.giftId : null;
        } else {
            giftId = null;
        }

        String currentGiftId;
        if (this.currentGift instanceof GiftInfo) {
            currentGiftId = ((GiftInfo) this.currentGift).giftId;
        } else if (this.currentGift instanceof GiftItem) {
            GiftInfo currentSource = ((GiftItem) this.currentGift).gift;
            currentGiftId = currentSource != null ? currentSource.giftId : null;
        } else {
            currentGiftId = null;
        }
        // The count grows only when a previous gift exists and both ids are equal and non-empty.
        // Example: binding gift A three times gives 1, 2, 3, and binding B next gives 1. A null or
        // empty id always restarts at 1.
        if (this.currentGift != null && !TextUtils.isEmpty(giftId) && TextUtils.equals(giftId, currentGiftId)) {
            ++this.comboCount;
        } else {
            this.comboCount = 1;
        }

        // sendCount is the model's getSendCount when positive, otherwise 1. A PanelHost that is
        // neither a GiftInfo nor a GiftItem keeps 1.
        int sendCount = 1;
        if (isGiftInfo) {
            if (giftModel.getSendCount() > 0) {
                sendCount = giftModel.getSendCount();
            } else {
                sendCount = 1;
            }
        } else if (giftModel instanceof GiftItem) {
            GiftItem giftItem = (GiftItem) giftModel;
            int itemCount;
            if (giftItem.getSendCount() > 0) {
                itemCount = giftItem.getSendCount();
            } else {
                itemCount = 1;
            }
            sendCount = itemCount;
        }

        // Only the first hit of a combo shows the overlay and scales in the top image. The bar's
        // max of 5000 matches the 0..5000 range of progressAnimator below.
        if (this.progressBar != null && this.comboCount == 1) {
            this.comboView.setVisibility(View.VISIBLE);
            this.progressBar.setMax(5000);
            this.playScaleIn(this.topLayout);
        }

        int combo = sendCount;
        String icUrl = giftModel.getThumbnailUrl();
        // A multi-item send shows the grade layout with the thumbnail and "x" plus the count, for
        // example "x10" for sendCount 10, and hides the single icon and combo text. A single-item
        // send does the reverse.
        if (combo > 1) {
            this.setViewsVisible(true, this.gradeLayout);
            if (this.gradeIcon != null) {
                this.gradeIcon.loadImageWithCallback(icUrl, R.drawable.gift_icon, null);
            }

            if (this.gradeNumText != null) {
                TextView gradeNum = this.gradeNumText;
                gradeNum.setText("x" + combo);
            }

            this.setViewsVisible(false, this.giftIcon);
            this.setViewsVisible(false, this.comboTextImage);
            this.playPulse(this.gradeLayout);
        } else {
            this.setViewsVisible(false, this.gradeLayout);
            this.setViewsVisible(true, this.giftIcon);
            if (this.giftIcon != null) {
                this.giftIcon.loadImageWithCallback(giftModel.getThumbnailUrl(), R.drawable.gift_icon, null);
            }

            this.setViewsVisible(true, this.comboTextImage);
            this.playPulse(this.comboTextImage);
        }

        int comboCount = this.comboCount;
        int topHeight;
        // topHeight is reused here as comboCount % 10. The top grows by dpToPx(20)/10 per hit over
        // a base of dpToPx(91), with integer division done first. Example: with dpToPx(20) = 60
        // and dpToPx(91) = 273, comboCount 7 gives 6 * 7 + 273 = 315 px. On every tenth hit it is
        // hidden, reset to base height, then shown and scaled in again.
        if (this.topLayout != null) {
            topHeight = comboCount % 10;
            if (topHeight == 0) {
                this.topLayout.setVisibility(View.GONE);
            }

            ViewGroup.LayoutParams params = this.topLayout.getLayoutParams();
            ConstraintLayout.LayoutParams lp;
            if (params instanceof ConstraintLayout.LayoutParams) {
                lp = (ConstraintLayout.LayoutParams) params;
                lp.height = DensityUtil.dpToPx(20.0F) / 10 * topHeight + DensityUtil.dpToPx(91.0F);
                this.topLayout.setLayoutParams(lp);
            }

            if (topHeight == 0) {
                this.topLayout.setVisibility(View.VISIBLE);
                this.playScaleIn(this.topLayout);
            }
        }
        int comboCount2 = this.comboCount;
        int minNum;
        int maxNum;
        // Special-finance gifts stay at level 0 and skip the tier and upgrade-hint logic, leaving
        // updateText as it was.
        if (giftModel.isFinanSpecial()) {
            minNum = 0;
        } else {
            // 按连击总数匹配当前档位及其数量
            minNum = 0;
            maxNum = combo;
            // Walks sendNums from last index to first, with topHeight as the index. Each tier
            // whose count is within the total sent (comboCount * combo) sets maxNum and level =
            // size - 1 - index. The lowest qualifying index wins. Example: counts [520, 99, 10],
            // combo 1, comboCount 100 gives total 100. Index 2 matches (level 0), index 1 matches
            // (maxNum 99, level 1), index 0 does not, so the final level is 1.
            List<SendNum> sendNums = giftModel.getSendNums();
            if (sendNums != null && sendNums.size() > 0) {
                topHeight = sendNums.size() - 1;

                while (true) {
                    if (topHeight < 0) {
                        break;
                    }

                    SendNum item = sendNums.get(topHeight);
                    if (item != null && comboCount2 * combo >= item.count) {
                        maxNum = item.count;
                        minNum = sendNums.size() - 1 - topHeight;
                    }

                    --topHeight;
                }
            }

            // 下一档位的数量
            int nextNum = maxNum;
            // Finds the entry equal to maxNum, then takes the next non-null entry toward index 0
            // as the next tier. Example: maxNum 10 in [520, 99, 10] gives nextNum 99. With no
            // match, or a match at index 0, nextNum stays maxNum and no hint follows.
            if (sendNums != null && sendNums.size() > 0) {
                topHeight = sendNums.size() - 1;

                for (boolean foundMatch = false; topHeight >= 0; --topHeight) {
                    SendNum nextItem = sendNums.get(topHeight);
                    if (nextItem != null) {
                        if (foundMatch) {
                            nextNum = nextItem.count;
                            break;
                        }

                        if (maxNum == nextItem.count) {
                            foundMatch = true;
                            nextNum = nextItem.count;
                        }
                    }
                }
            }

            // Shows the upgrade hint when one more send reaches the next tier, hiding the grade
            // layout and combo text. Example: total 98 with combo 1 gives 98 + 1 >= 99, so
            // updateText pulses.
            if (nextNum > maxNum && comboCount2 * combo + combo >= nextNum) {
                this.setViewsVisible(true, this.updateText);
                this.setViewsVisible(false, this.gradeLayout);
                this.setViewsVisible(false, this.comboTextImage);
                this.playPulse(this.updateText);
            } else {
                this.setViewsVisible(false, this.updateText);
            }
        }
        if (minNum < 0) {
            minNum = 0;
        }

        // Levels 0 and 1 hide the click animation through the empty URL. Levels 2 and 3 each load
        // their own animation, and every level from 4 up shares one.
        switch (minNum) {
            case 0:
            case 1:
                this.loadClickAnim("");
                break;
            case 2:
                this.loadClickAnim("https://static.example/android/gif_combo_click3.webp");
                break;
            case 3:
                this.loadClickAnim("https://static.example/android/gif_combo_click44.webp");
                break;
            default:
                this.loadClickAnim("https://static.example/android/gif_combo_click55.webp");
        }

        // Restyling only on a level change avoids reloading drawables and restarting the hot
        // animation on every hit. Levels 1 and 2 run the ripple. Levels 3 and up show the hot
        // animation and stop the ripple. Level 0 hides both.
        if (this.lastLevel != minNum) {
            this.lastLevel = minNum;
            switch (minNum) {
                case 0:
                    this.setComboImages(R.drawable.git_combo_top1, R.drawable.git_combo_btn1, R.drawable.git_combo_txt1);
                    if (this.updateText != null) {
                        this.updateText.setTextColor(Color.parseColor("#03977A"));
                    }

                    this.setViewsVisible(false, this.hotAnim);
                    this.setRippleRunning(false);
                    break;
                case 1:
                    this.setComboImages(R.drawable.git_combo_top2, R.drawable.git_combo_btn2, R.drawable.git_combo_txt2);
                    if (this.updateText != null) {
                        this.updateText.setTextColor(Color.parseColor("#2057C0"));
                    }

                    this.setViewsVisible(false, this.hotAnim);
                    this.setRippleRunning(true);
                    break;
                case 2:
                    this.setComboImages(R.drawable.git_combo_top3, R.drawable.git_combo_btn3, R.drawable.git_combo_txt3);
                    if (this.updateText != null) {
                        this.updateText.setTextColor(Color.parseColor("#FF5400"));
                    }

                    this.setViewsVisible(false, this.hotAnim);
                    this.setRippleRunning(true);
                    break;
                case 3:
                    this.setComboImages(R.drawable.git_combo_top4, R.drawable.git_combo_btn4, R.drawable.git_combo_txt4);
                    if (this.updateText != null) {
                        this.updateText.setTextColor(Color.parseColor("#F52E53"));
                    }

                    this.setViewsVisible(true, this.hotAnim);
                    if (this.hotAnim != null) {
                        this.hotAnim.displayImage("https://static.example/android/gif_combo_progress4.webp", 0, null, false);
                    }

                    this.setRippleRunning(false);
                    break;
                case 4:
                default:
                    this.setComboImages(R.drawable.git_combo_top5, R.drawable.git_combo_btn5, R.drawable.git_combo_txt5);
                    if (this.updateText != null) {
                        this.updateText.setTextColor(Color.parseColor("#8720E1"));
                    }

                    this.setViewsVisible(true, this.hotAnim);
                    if (this.hotAnim != null) {
                        this.hotAnim.displayImage("https://static.example/android/gif_combo_progress5.webp", 0, null, false);
                    }

                    this.setRippleRunning(false);
            }
        }

        // The local comboCount read earlier equals this.comboCount, so this shows the number of
        // hits, not the items sent.
        if (this.giftNumText != null) {
            UiHelper.appendIntSetText(CommonUtils2.newBuilderWith("x"), comboCount, this.giftNumText);
        }

        // Saved only after the id comparison and tier math, so the next bind compares against this
        // gift.
        this.currentGift = giftModel;
        if (this.bottomLayout != null) {

            // The bounce set is built once. Later hits cancel and restart it, so it replays from
            // 0.9 scale each time.
            if (this.bottomAnimator != null) {
                this.bottomAnimator.cancel();
                this.bottomAnimator.start();
            } else {
                this.bottomAnimator = new AnimatorSet();
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(this.bottomLayout, View.SCALE_X, new float[]{0.9F, 1.0F});
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(this.bottomLayout, View.SCALE_Y, new float[]{0.9F, 1.0F});
                this.bottomAnimator.playTogether(new Animator[]{scaleX, scaleY});
                UiHelper.setBounceInterpolator(this.bottomAnimator);
                this.bottomAnimator.setDuration(200L);
                this.bottomAnimator.start();
            }
        }

        // Progress runs 0 to 5000 over 5000 ms. Each later hit cancels and restarts it from 0,
        // giving a fresh five-second window. The update listener is attached only when the
        // animator is first created.
        ComboProgressUpdater listener = new ComboProgressUpdater(this, 2);
        if (this.progressAnimator != null) {
            this.progressAnimator.cancel();
            this.progressAnimator.start();
        } else {
            this.progressAnimator = ValueAnimator.ofInt(0, 5000);
            this.progressAnimator.setDuration(5000L);
            this.progressAnimator.setInterpolator(new ComboViewInterpolator(this));
            this.progressAnimator.addUpdateListener(listener);
            this.progressAnimator.start();
        }

        // The count text bounces from 1.2 to 1.0 over 200 ms, rebuilt once and restarted on later
        // hits.
        if (this.giftNumText != null) {
            if (this.textAnimator != null) {
                this.textAnimator.cancel();
                this.textAnimator.start();
            } else {
                this.textAnimator = new AnimatorSet();
                ObjectAnimator textScaleX = ObjectAnimator.ofFloat(this.giftNumText, View.SCALE_X, new float[]{1.2F, 1.0F});
                ObjectAnimator textScaleY = ObjectAnimator.ofFloat(this.giftNumText, View.SCALE_Y, new float[]{1.2F, 1.0F});
                this.textAnimator.playTogether(new Animator[]{textScaleX, textScaleY});
                UiHelper.setBounceInterpolator(this.textAnimator);
                this.textAnimator.setDuration(200L);
                this.textAnimator.start();
            }
        }

    }

    /**
     * A view that is null, or a resource id that is not positive, is skipped, leaving that view's
     * current image.
     */
    public final void setComboImages(int topRes, int btnRes, int textRes) {
        LMCommonImageView topImg = this.topLayout;
        LMCommonImageView btnImg = this.comboButtonIcon;
        LMCommonImageView textImg = this.comboTextImage;
        if (topImg != null && topRes > 0) {
            topImg.setImageResource(topRes);
        }

        if (btnImg != null && btnRes > 0) {
            btnImg.setImageResource(btnRes);
        }

        if (textImg != null && textRes > 0) {
            textImg.setImageResource(textRes);
        }

    }

    /**
     * Grows the view vertically from 0 to full height over 500 ms, pivoted at its horizontal
     * centre and bottom edge (type 1 is relative to self). Only one such animation exists at a
     * time, because starting a new one cancels viewAnimation.
     */
    public final void playScaleIn(View view) {
        if (view == null) {
            return;
        }
        if (this.viewAnimation != null) {
            this.viewAnimation.cancel();
        }
        this.viewAnimation = new ScaleAnimation(1.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 1, 1.0F);
        this.viewAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        this.viewAnimation.setDuration(500L);
        view.setAnimation(this.viewAnimation);
        this.viewAnimation.start();
    }

    /**
     * Shrinks to 0.9 and back in 400 ms cycles, repeated 12 times for 13 cycles or about 5200 ms.
     * All pulses share gradeAnimator, so a pulse on one view cancels a running pulse on any other.
     */
    public final void playPulse(View view) {
        if(view==null){
            return;
        }
        if (this.gradeAnimator != null) {
            this.gradeAnimator.cancel();
        }
        this.gradeAnimator = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, new float[]{1F, 0.9F, 1F});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, new float[]{1f, 0.9F, 1F});
        scaleX.setDuration(400L);
        scaleX.setRepeatCount(12);
        scaleY.setDuration(400L);
        scaleY.setRepeatCount(12);
        this.gradeAnimator.playTogether(new Animator[]{scaleX, scaleY});
        gradeAnimator.setInterpolator(new LinearInterpolator());
        gradeAnimator.start();
    }

    /**
     * Starting runs spawnRunnable only when the ripple is not already started, so repeated calls
     * don't stack. Stopping clears the ripples and redraws.
     */
    public final void setRippleRunning(boolean running) {
        if (this.waterRipple != null) {
            if (running) {
                if (!this.waterRipple.running) {
                    this.waterRipple.running = true;
                    this.waterRipple.spawnRunnable.run();
                }
            } else {
                ComboWaterRippleView waterRipple = this.waterRipple;
                waterRipple.running = false;
                waterRipple.ripples.clear();
                waterRipple.invalidate();
            }
        }
    }

    /**
     * An empty URL hides clickAnim. Otherwise the animation plays and a hide is scheduled 400 ms
     * later. Removing the earlier pending hide first means rapid hits push the hide back. With a
     * null clickAnim and a non-empty URL, nothing happens.
     */
    public final void loadClickAnim(String url) {
        if (TextUtils.isEmpty(url)) {
            this.setViewsVisible(false, this.clickAnim);
        } else if (this.clickAnim != null) {
            this.setViewsVisible(true, this.clickAnim);
            this.clickAnim.displayImage(url, 0, null, false);
            MainHandler.removeCallbacks(this.hideIconTask);
            MainHandler.postDelayed(this.hideIconTask, 400L);
        }

    }

    /**
     * Rebinding the same root is a no-op. The previous root is hidden before its views are
     * replaced. The layout must contain combo_water and combo_rpb, since both are used below
     * without null checks.
     */
    public void bindViews(View view) {
        if (this.comboView == view) {
            return;
        }

        if (this.comboView != null) {
            this.comboView.setVisibility(View.GONE);
        }

        this.comboView = view;
        this.progressBar = (RoundProgressBar) view.findViewById(R.id.combo_rpb);
        this.topLayout = (LMCommonImageView) view.findViewById(R.id.top_layout);
        this.bottomLayout = view.findViewById(R.id.combo_bottom);
        this.comboTextImage = (LMCommonImageView) view.findViewById(R.id.combo_txt);
        this.comboButtonIcon = (LMCommonImageView) view.findViewById(R.id.combo_btn_icon);
        this.giftIcon = (LMCommonImageView) view.findViewById(R.id.gift_icon);
        this.giftNumText = (TextView) view.findViewById(R.id.gift_num_tv);
        this.gradeIcon = (LMCommonImageView) view.findViewById(R.id.gift_grade_icon);
        this.gradeNumText = (TextView) view.findViewById(R.id.gift_grade_num_tv);
        this.gradeLayout = view.findViewById(R.id.combo_grade);
        this.updateText = (TextView) view.findViewById(R.id.gift_update_tv);
        this.hotAnim = (ServerFrescoImage) view.findViewById(R.id.combo_anim_hot);
        this.clickAnim = (ServerFrescoImage) view.findViewById(R.id.combo_anim_click);
        this.waterRipple = (ComboWaterRippleView) view.findViewById(R.id.combo_water);
        this.waterRipple.setColor(-1);
        this.progressBar.setOnClickListener(new ViewClickHandler(this, 5));
    }

    /**
     * Carries no methods. bind and reset cast it to FragmentRefListener to reach the fragment.
     */
    public static interface ComboListener {
    }

}
