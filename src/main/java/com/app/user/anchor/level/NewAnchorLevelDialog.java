/*
 * Shows the level-up celebration dialog for levels 2 and 3. createDialog describes a cancelable
 * dialog built on the new_anchor_level layout, and onCreate caches its views. onStart restarts a
 * rotating flash animation, fills title, subtitle and confirm button for levelData.level and
 * inflates level-specific stubs; onStop cancels the animation. levelData must be set before the
 * dialog starts, since onStart reads it without a null check.
 */
package com.app.user.anchor.level;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.anchor.level.DialogClickListener;
import app.anchor.level.NewLevelRotateListener;
import app.letter.listener2.LetterViewUtils;
import com.app.livesdk.R;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

public class NewAnchorLevelDialog extends LMDialogProxy {

    public TextView titleView;

    public TextView subtitleView;

    public TextView confirmView;

    public ValueAnimator mEndPKAnimator;

    public View flashView;

    public AnchorLevelUpData levelData;

    public View.OnClickListener confirmClickListener;

    public NewAnchorLevelDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public LMDialogItem createDialog(Context context) {

        LMDialogItem.BaseBuilder dialogBuilder = new LMDialogItem.BaseBuilder(context);
        dialogBuilder.id = "NewAnchorLevel";
        dialogBuilder.setContentLayoutSized(R.layout.new_anchor_level, -1, -2);
        LMDialogItem.Builder dialogWindowBuilder = new LMDialogItem.Builder(dialogBuilder, 2);
        dialogWindowBuilder.setCancelable(true);
        dialogWindowBuilder.alpha = 0.0F;

        return dialogWindowBuilder.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        flashView = findViewById(R.id.new_anchor_levelup_flash);
        titleView = findViewById(R.id.new_anchor_level_title);
        subtitleView = findViewById(R.id.new_anchor_level_subtitle);
        confirmView = findViewById(R.id.new_anchor_level_confirm);

    }

    @Override
    public void onStart() {
        if (flashView != null) {
            // Stopping first drops any animator left from an earlier start, so repeated onStart
            // calls never run two rotations at once.
            stopFlashAnimation();

            // Each cycle sweeps 0 to 360 over 5000 ms at constant speed and restarts. With 5000
            // repeats that is 5001 cycles, about 25005 seconds or nearly seven hours, unless
            // onStop cancels it first.
            mEndPKAnimator = ValueAnimator.ofInt(0, 360);// 图片旋转角度
            mEndPKAnimator.setDuration(5000);// 播放的时长
            mEndPKAnimator.setRepeatCount(5000); // 动画播放的次数
            mEndPKAnimator.setRepeatMode(ValueAnimator.RESTART);// 保持循环的重复
            LetterViewUtils.setLinearInterpolator(mEndPKAnimator);   // 匀速
            mEndPKAnimator.addUpdateListener(new NewLevelRotateListener(NewAnchorLevelDialog.this));  // 添加更新监听
            mEndPKAnimator.start();

        }

        // Levels other than 2 and 3 keep the layout's default texts and get no click listener on
        // the confirm button.
        if (levelData.level == 2) {
            View v = null;
            if (getDialogHelper() != null) {
                // A ViewStub removes itself from the hierarchy when inflated, so on a later
                // onStart the lookup normally finds nothing and the null check skips inflating
                // again.
                v = ((DialogWindowHelper) getDialogHelper()).getContentView();
            }
            if (v != null) {
                ViewStub viewStub = v.findViewById(R.id.new_anchor_level_2_view_stub);
                if (viewStub != null) {
                    viewStub.inflate();
                }
            }
            titleView.setText(R.string.upgrade_level_2_title_text);
            subtitleView.setText(R.string.upgrade_level_2_subtitle_text);
            confirmView.setText(R.string.upgrade_level_confirm_level_2);
            // DialogClickListener receives a per-level index: 0 for level 2 and 1 for level 3.
            confirmView.setOnClickListener(new DialogClickListener(this, 0));
        } else if (levelData.level == 3) {
            View v = null;
            if (getDialogHelper() != null) {
                v = ((DialogWindowHelper) getDialogHelper()).getContentView();
            }
            if (v != null) {
                ViewStub viewStub = v.findViewById(R.id.new_anchor_level_3_view_stub);
                if (viewStub != null) {
                    viewStub.inflate();
                }

                ViewStub titleViewStub = v.findViewById(R.id.new_anchor_level_3_title_tip);
                if (titleViewStub != null) {
                    titleViewStub.inflate();
                }
            }

            titleView.setText(R.string.upgrade_level_3_title_text);
            subtitleView.setText(R.string.upgrade_level_3_subtitle_text);
            confirmView.setText(R.string.upgrade_level_confirm_level_3);
            confirmView.setOnClickListener(new DialogClickListener(this, 1));
        }


    }


    @Override
    public void onStop() {
        // Cancelling here and dropping the update listeners stops the animator from updating views
        // of a dialog that is no longer shown; onStart builds a fresh one.
        stopFlashAnimation();

    }

    /**
     * Repeat calls do nothing to the animator, because nulling the field makes the first check
     * fail.
     */
    public void stopFlashAnimation() {
        if (mEndPKAnimator != null) {
            mEndPKAnimator.cancel();
            mEndPKAnimator.removeAllUpdateListeners();
            mEndPKAnimator = null;
        }
        if (flashView != null) {
            flashView.clearAnimation();
        }
    }


}
