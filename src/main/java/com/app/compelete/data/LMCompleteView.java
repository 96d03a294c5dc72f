/*
 * A tip bar that shows a scene-dependent message and background, an optional profile progress
 * percentage, and an arrow mirrored for right-to-left layouts. setScene chooses the text, the
 * background, whether progress is visible and whether the content area is clickable.
 * updateProgress stores the callback and writes the percentage, and a click on the content
 * forwards to that callback. setScene must run before updateProgress, which reads scene without a
 * null check.
 */
package com.app.compelete.data;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.livesdk.R;
import com.app.user.account.AccountInfo;
import com.app.view.LMCommonImageView;

import app.jsbridge.LocaleState;

public class LMCompleteView extends ConstraintLayout implements View.OnClickListener{
    public LMCommonImageView arrowView;
    public FrameLayout contentContainer;
    public TextView contentText;
    public TextView progressText;

    public Scene scene;
    public CompleteCallback callback;
    public Context context;


    public LMCompleteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Both constructors end in initViews, which inflates the layout straight into this view
        // and looks up its children.
        initViews();
    }

    public final void initViews(){
        LayoutInflater.from(context).inflate(R.layout.layout_complete_tips, this);
        arrowView = findViewById(R.id.iv_arrow);
        contentContainer = findViewById(R.id.content);
        contentText = findViewById(R.id.tv_content);
        progressText = findViewById(R.id.tv_progress);
        //根据语言做适配
        arrowView.setRotation(LocaleState.isRtlLayout() ? 180f : 0f);
    }

    /**
     * 更新进度
     * @param accountInfo 保存当前用户信息
     */
    public  void updateProgress(AccountInfo accountInfo,CompleteCallback callback){
        this.callback = callback;
        // This repeats the visibility rule from setScene; for a profileProgress of 45 the text
        // becomes 45%.
        if (scene.isShowProgress){
            progressText.setVisibility(View.VISIBLE);
            progressText.setText(accountInfo.profileProgress + "%");
        }else{
            progressText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The callback is null until updateProgress has run, so earlier clicks are ignored.
        if (null == callback){
            return;
        }
        callback.completeDatum();
    }


    /**
     * 点击之后的回调
     */
    public interface CompleteCallback{
        void completeDatum();
    }


    public enum Scene {
        /**
         * Arguments are the text resource, the background drawable, whether the content is
         * clickable and whether progress is shown. ME alone shows progress, and DEFAULT alone is
         * not clickable.
         */
        DEFAULT(R.string.nearby_complete_datum,R.drawable.bg_nearby_tips_complete_datum,false,false),
        NEARBY(R.string.nearby_complete_datum,R.drawable.bg_nearby_tips_complete_datum,true,false),
        ME(R.string.me_complete_datum,R.drawable.bg_me_tips_complete_datum,true,true),
        DISCOVER(R.string.discover_tip_up_face,R.drawable.bg_me_tips_complete_datum,true,false);


        public final int contentText;
        public final int bgTip;
        public final boolean clicked;
        public final boolean isShowProgress;

        Scene(int contentText, int bgTip, boolean clicked, boolean isShowProgress) {
            this.contentText = contentText;
            this.bgTip = bgTip;
            this.clicked = clicked;
            this.isShowProgress = isShowProgress;
        }
    }


    public LMCompleteView(@NonNull Context context, @Nullable AttributeSet attrs, int def) {
        super(context, attrs, def);
        this.context = context;
        initViews();
    }


    public void setScene(Scene scene){
        this.scene = scene;
        // The scene is stored even when null, but then the views are left exactly as they were.
        if (null == scene){
            return;
        }
        contentText.setText(scene.contentText);
        contentText.setSelected(true);
        if (scene.isShowProgress){
            progressText.setVisibility(View.VISIBLE);
        }else{
            progressText.setVisibility(View.GONE);
        }
        contentContainer.setBackgroundResource(scene.bgTip);
        // Non-clickable scenes attach no listener here.
        if (scene.clicked){
            contentContainer.setOnClickListener(this);
        }

    }

}
