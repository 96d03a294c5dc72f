/*
 * Shows a ranked-PK guide dialog. onCreate sizes the animation to screen width, loads the
 * animation URL from the arguments and a title image whose URL is a localized string plus ".png",
 * then sizes the image container from the animation height. A five-second CountDownTimer2 reports
 * to NortaLioGuideCountdown. The close button and the check text share NortaLioGuideClickListener,
 * told apart by 0 and 1, and onDestroy cancels the timer.
 */
package com.torrovex.video.chat.presenter.nortalio;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.DensityUtil;
import syverio.NortaLioGuideClickListener;
import syverio.NortaLioGuideCountdown;
import app.resources.ResourceProvider;
import app.jsbridge.CountDownTimer2;

import com.app.livesdk.R;
import com.app.view.ServerFrescoImage;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class NortaLioGuideDialog extends LMDialogFragmentProxy {
    public CountDownTimer2 countDownTimer;

    public ServerFrescoImage titleImage;
    public ServerFrescoImage aniImage;
    public View imageContainer;
    public TextView checkText;
    public ImageView closeButton;

    public GuideCallback callback = null;

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder(context);
        builder.id = "PKQualifyingGuide";
        builder.setContentLayoutSized(R.layout.lm_dlg_rank_pk_guide, -1, -2);
        builder.animation = 7;
        builder.alpha = 0.4f;
        builder.setCancelable(true);
        return builder.build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        checkText = (TextView)findViewById(R.id.lm_frg_rank_pk_guide_tv_check);
        closeButton = (ImageView)findViewById(R.id.lm_frg_rank_pk_guide_iv_close);
        aniImage = (ServerFrescoImage)findViewById(R.id.lm_frg_rank_pk_guide_iv_ani);
        titleImage = (ServerFrescoImage)findViewById(R.id.lm_frg_rank_pk_guide_iv_title);
        imageContainer = findViewById(R.id.lm_frg_rank_pk_guide_cl_image);
        // 动画高度
        int itemWidth = DensityUtil.displayMetrics.widthPixels;
        // Uses a 375:250 ratio at full width: a 1080 px screen gives 1080 * 250 / 375 = 720 px.
        int imageHeight = itemWidth * 250 / 375;
        aniImage.getLayoutParams().width = itemWidth;
        aniImage.getLayoutParams().height = imageHeight;
        String aniUrl = getArguments().getString("arg_key_guide_ani_url");
        // An empty or missing URL leaves the animation view without an image request.
        if (!TextUtils.isEmpty(aniUrl)) {
            aniImage.displayImage(aniUrl, 0);
        }
        // title url
        String titleUrl = ResourceProvider.getInstance().getString(R.string.rank_pk_guide_title) + ".png";
        titleImage.loadWithDefaultRetry(titleUrl);
        // 总高度
        int totalHeight = DensityUtil.dpToPx(94.0f) + imageHeight - DensityUtil.dpToPx(40.0f);
        imageContainer.getLayoutParams().height = totalHeight;
        // 倒计时
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer2(5000, 1000);
        countDownTimer.listener = new NortaLioGuideCountdown(this);
        countDownTimer.start();
        closeButton.setOnClickListener(new NortaLioGuideClickListener(this, 0));
        checkText.setOnClickListener(new NortaLioGuideClickListener(this, 1));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public interface GuideCallback {


    }
}
