/*
 * Host guide overlay: a translucent black frame wraps one inflated card, and the card's confirm
 * and stop buttons report to a NewHostGuideListener. setGuideTag picks a string and an icon for
 * four known tags and puts the icon, as an image span, over the first "?" in the string. The
 * listener can be set any time after construction, because each click reads it when it happens.
 */
package com.torrovex.video.chat.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.common.resource.LMBitmapHelper;
import com.app.livesdk.R;
import com.ralviria.recordlib.service.util.LogHelper;

import app.context.AppState;
import app.callback.DensityUtil;
import app.resources.ResourceProvider;
import app.guardian.ui.CenteredImageSpan;

public class NewHostGuideView extends FrameLayout {
    public TextView contentView;
    public View guideView;
    public final String tag = getClass().getName();
    public View stopView;
    public NewHostGuideListener listener;

    public NewHostGuideView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public NewHostGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewHostGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Returns guideView for any tag. An unknown tag leaves an empty string and no bitmap, so no
     * "?" is found and the method only logs, and the previous text stays on screen.
     */
    public View setGuideTag(String tagName){
        Bitmap bitmap = null;
        String ques = "";
        if(TextUtils.equals(tagName, "LIVE_TITLE_GUIDE_TAG")){
            ques = ResourceProvider.getInstance().getString(R.string.new_host_livetitle_guide);
            bitmap = LMBitmapHelper.decodeResource(R.drawable.live_data_ico);
        }else if(TextUtils.equals(tagName, "LIVE_FOLD_UGIDE_TAG")){
            ques = ResourceProvider.getInstance().getString(R.string.new_host_livefold_guide);
            bitmap = LMBitmapHelper.decodeResource(R.drawable.liveup_arrow_up);
        }else if(TextUtils.equals(tagName, "LIVE_VCALL_INVITE_GUIDE_TAG")){
            ques = ResourceProvider.getInstance().getString(R.string.new_host_livevcall_guide);
            bitmap = LMBitmapHelper.decodeResource(R.drawable.group_live_apply_normal_vcall);
        }else  if(TextUtils.equals(tagName, "LIVE_HOST_AWARD_GUIDE_TAG")){
            ques = ResourceProvider.getInstance().getString(R.string.new_host_liveaward_guide);
            bitmap = LMBitmapHelper.decodeResource(R.drawable.live_task_ico);
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(ques);
        // The icon covers exactly one character; e.g. in "Tap ? to open" the span runs from index
        // 4 to 5.
        int startIndex = ques.indexOf("?");
        if(startIndex >= 0) {
            // If "?" is present but no bitmap was decoded, the plain text is still set below,
            // without an icon.
            if(bitmap != null){
                // Scaled to a 28 dp square before it is placed in the span.
                bitmap = LMBitmapHelper.resizeBitmap(bitmap, DensityUtil.dpToPx(28F), DensityUtil.dpToPx(28F),  null,  true );
                spannableStringBuilder.setSpan(new CenteredImageSpan(AppState.application, bitmap, 0),
                        startIndex,
                        startIndex + 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (contentView != null)contentView.setText(spannableStringBuilder);
        }else{
            LogHelper.d(tag, "startIndex="+startIndex+"==targetag="+tagName);
        }

        return guideView;
    }
    /**
     * Called from every constructor, so guideView, contentView and stopView are assigned before
     * any other method runs.
     */
    public final void initView(Context context) {

        //背景颜色
        setBackgroundColor(Color.parseColor("#80000000"));

        // Inflated with attachToRoot false so the layout params come from this parent, then
        // attached explicitly by addView at the end.
        guideView = LayoutInflater.from(context).inflate(R.layout.layout_new_host_guide, this, false);

        contentView = guideView.findViewById(R.id.new_host_guide_content);
        TextView confirmBtnView = guideView.findViewById(R.id.new_host_guide_btn);
        confirmBtnView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before a listener is set are ignored, not queued.
                if(listener != null)listener.onConfirm();
            }
        });

        stopView = guideView.findViewById(R.id.new_host_guide_stop);
        stopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)listener.onStop();
            }
        });

        addView(guideView);
    }



    public void setNewHostGuideListener(NewHostGuideListener listener){
        this.listener =listener;
    }


    public interface NewHostGuideListener {

        void onConfirm();

        void onStop();
    }
}
