/*
 * Holds gift-combo state for the live bottom entry presenter: the hit count, the current GiftView
 * and its animators. ProgressUpdateListener zeroes comboCount once progress completes.
 */
package app.gift;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import app.gift2.GiftView;

import com.torrovex.video.chat.manager.entry.LiveBottomEntryPresenter;

/**
 * 处理礼物连击
 */
public class ComboManager {
    public LiveBottomEntryPresenter entryHost;
    // 连击数量
    public int comboCount = 0;
    public GiftView currentGift;
    public AnimatorSet animatorSet;
    public ValueAnimator progressAnimator;

    public ComboManager(LiveBottomEntryPresenter host) {
        this.entryHost = host;
    }
}
