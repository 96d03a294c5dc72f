/*
 * Shows the end-of-match panel for a ranked PK. onCreate reads the user data, the role flag and
 * three animation URLs from the arguments, and uses userData.win to pick the animation, the
 * placeholder and the progress colours. It then fills one of two layouts from the qualifying data:
 * placement texts and image in the pre-qualifying case, otherwise the rank title, the score change
 * and a progress bar. Images already in the memory cache go straight to loadAnimation; the rest go
 * through a disk-cache check with a callback holding this dialog. A five-second CountDownTimer2
 * starts only when qualifying data exists, and onDestroy cancels it.
 */
package com.torrovex.video.chat.presenter.nortalio;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.callback.DensityUtil;
import app.legion2.TaskCallback;
import app.nortalio.NortaLioUtils;
import syverio.NortaLioEndCountdown;
import syverio.NortaLioMultiCallback;
import app.resources.ResourceProvider;
import app.pay.CommonUtils2;
import app.jsbridge.CountDownTimer2;
import app.user.callbacks.UiHelper;

import com.app.apollo.TaggedCallback;
import com.app.game.pk.rendabex.data.RendaBexUserData;
import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;
import com.app.user.account.PkQualifyingData;
import com.app.user.view.ViewClickHandler;
import com.app.view.ServerFrescoImage;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.presenter.nortalio.view.NortaLioProgressLayout;

public class NortaLioEndDialog extends LMDialogFragmentProxy {
    public RendaBexUserData userData;
    /**
     * When false, againText is hidden and the audience versions of the placement strings are used
     * instead of the formatted host versions.
     */
    public boolean isUp;
    public String winAniUrl;
    public String loseAniUrl;
    public String drawAniUrl;

    /**
     * At most one timer is kept: onCreate cancels any earlier instance before replacing it, and
     * onDestroy cancels the current one.
     */
    public CountDownTimer2 countDownTimer;

    public TextView againText;
    // 段位信息
    public ServerFrescoImage aniImage;
    public ServerFrescoImage medalImage;
    public TextView rankNameText;
    public TextView rankDesText;
    public LinearLayoutCompat expLayout;
    public TextView addExpText;
    public TextView expText;
    public NortaLioProgressLayout progressLayout;
    // 预估排名信息
    public ServerFrescoImage preMedalImage;
    public TextView preRankNameText;
    public TextView preRankDesText;

    public NortaLioEndCallback callback = null;
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder(context);
        builder.id = "PKQualifyingEndPanel";
        builder.setContentLayoutSized(R.layout.lm_dlg_rank_pk_end, -1, -1);
        builder.animation = 7;
        builder.setCancelable(true);
        builder.alpha = 0.7f;
        return builder.build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing URL key reads as null, which the later TextUtils.isEmpty checks treat like an
        // empty string.
        userData = (RendaBexUserData) getArguments().getParcelable("arg_key_data");
        isUp = getArguments().getBoolean("arg_key_isup");
        winAniUrl = getArguments().getString("arg_key_win_ani_url");
        loseAniUrl = getArguments().getString("arg_key_lose_ani_url");
        drawAniUrl = getArguments().getString("arg_key_draw_ani_url");
        // Without user data the method stops before any view lookup, so no text, image, timer or
        // againText click listener is set up.
        if (userData == null) {
            return;
        }
        aniImage = (ServerFrescoImage)findViewById(R.id.lm_frg_rank_pk_end_iv_ani);
        medalImage = (ServerFrescoImage)findViewById(R.id.lm_frg_rank_pk_end_iv_medal);
        rankNameText = (TextView)findViewById(R.id.lm_frg_rank_pk_end_tv_rank_name);
        rankDesText = (TextView)findViewById(R.id.lm_frg_rank_pk_end_tv_rank_des);
        expLayout = (LinearLayoutCompat)findViewById(R.id.lm_frg_rank_pk_end_ll_exp);
        addExpText = (TextView)findViewById(R.id.lm_frg_rank_pk_end_tv_add_exp);
        expText = (TextView)findViewById(R.id.lm_frg_rank_pk_end_tv_exp);
        progressLayout = (NortaLioProgressLayout)findViewById(R.id.lm_frg_rank_pk_end_pv_progress);
        preMedalImage = (ServerFrescoImage)findViewById(R.id.lm_frg_rank_pk_end_iv_pre_medal);
        preRankNameText = (TextView)findViewById(R.id.lm_frg_rank_pk_end_tv_rank_pre_name);
        preRankDesText = (TextView)findViewById(R.id.lm_frg_rank_pk_end_tv_rank_pre_des);
        againText = (TextView)findViewById(R.id.lm_frg_rank_pk_end_tv_again);
        if (!isUp) {
            againText.setVisibility(View.GONE);
        }
        // 设置ani尺寸
        aniImage.getLayoutParams().width = DensityUtil.displayMetrics.widthPixels;
        // Keeps a 375:284 width-to-height ratio at full screen width; a 1080 px screen gives 1080
        // * 284 / 375 = 817.92, truncated by integer division to 817 px.
        aniImage.getLayoutParams().height = DensityUtil.displayMetrics.widthPixels * 284 / 375;
        // 处理ani url
        int[] colors = null;
        int frameColor = 0;
        int placeholderResId = 0;
        String aniUrl = null;
        // Only win == 1 counts as a victory and 0 as a defeat; any other value falls to the draw
        // branch, which shares the defeat colours and differs only in URL and placeholder.
        if (userData.win == 1) {
            aniUrl = winAniUrl;
            placeholderResId = R.drawable.rank_pk_end_placeholder_victory;
            colors = new int[]{Color.parseColor("#EA348E"), Color.parseColor("#EA7634"),
                    Color.parseColor("#FFF173"), Color.parseColor("#DCC021")};
            frameColor = Color.parseColor("#916C20");
        } else if (userData.win == 0) {
            aniUrl = loseAniUrl;
            placeholderResId = R.drawable.rank_pk_end_placeholder_defeat;
            colors = new int[]{Color.parseColor("#907EB6"), Color.parseColor("#FFFFFF")};
            frameColor = Color.parseColor("#EBE2F6");
        } else {
            aniUrl = drawAniUrl;
            placeholderResId = R.drawable.rank_pk_end_placeholder_draw;
            colors = new int[]{Color.parseColor("#907EB6"), Color.parseColor("#FFFFFF")};
            frameColor = Color.parseColor("#EBE2F6");
        }
        // 开始显示
        PkQualifyingData pkQualifyingData = userData.qualifyingData;
        // Without qualifying data nothing below runs, so the countdown never starts, but the click
        // listener at the end is still set.
        if (pkQualifyingData != null) {
            // 加载表现动画
            if (!TextUtils.isEmpty(aniUrl) && ImageUtils.isInMemoryCache(aniUrl)) {
                loadAnimation(aniImage, aniUrl);
            } else {
                ImageUtils.checkDiskCache(aniUrl, new TaskCallback(this, aniUrl, placeholderResId));
            }


            if (pkQualifyingData.isPreQualifying) {
                // 排位赛初次预估赛，不需要显示里程碑，替换成预估积分信息
                medalImage.setVisibility(View.GONE);
                rankNameText.setVisibility(View.GONE);
                rankDesText.setVisibility(View.GONE);
                expLayout.setVisibility(View.GONE);
                preMedalImage.setVisibility(View.VISIBLE);
                preRankNameText.setVisibility(View.VISIBLE);
                preRankDesText.setVisibility(View.VISIBLE);

                // 设置预估rank尺寸
                preMedalImage.getLayoutParams().width = DensityUtil.displayMetrics.widthPixels;
                // Uses a 345:128 ratio at full width: 1080 px gives 1080 * 128 / 345 = 400 px.
                preMedalImage.getLayoutParams().height = DensityUtil.displayMetrics.widthPixels * 128 / 345;
                // 获取预估排名图片
                String positionImgUrl = pkQualifyingData.qualifyingPreImg;
                if (!TextUtils.isEmpty(positionImgUrl) && ImageUtils.isInMemoryCache(positionImgUrl)) {
                    loadAnimation(preMedalImage, positionImgUrl);
                } else  {
                    ImageUtils.checkDiskCache(positionImgUrl, new NortaLioMultiCallback(this, positionImgUrl));
                }
                // 预估排名文案
                preRankNameText.setText(ResourceProvider.getInstance().getFormattedString(R.string.nortalio_initial_rank_placement,
                        CommonUtils2.appendIntAndString(CommonUtils2.newBuilderWith("(").append(pkQualifyingData.allCount).append("/"), pkQualifyingData.qualifyingPreCount, ")")
                ));
                // 预估排名说明文案
                if (isUp) {
                    preRankDesText.setText(ResourceProvider.getInstance().getFormattedString(R.string.nortalio_initial_rank_tip, pkQualifyingData.qualifyingPreCount));
                } else {
                    preRankDesText.setText(ResourceProvider.getInstance().getString(R.string.nortalio_audience_initial_rank_tip));
                }
            } else {
                String progressRank = null;
                // progressRange is the width of the current band, and progress starts as the
                // points held inside it; subtracting this match's qualifyingScore gives the
                // position before the match. Example: begin 100, end 200, score 150 and
                // qualifyingScore 20 give range 100 and progress 50 - 20 = 30.
                int progressRange = pkQualifyingData.endScore - pkQualifyingData.beginScore;
                int progress = pkQualifyingData.score - pkQualifyingData.beginScore;
                // The subtraction is skipped only when the band position is 0 and the match score
                // is negative, so a loss at the band floor starts the bar at 0. Any other result
                // below 0 is clamped to 0.
                progress = progress != 0 || userData.qualifyingScore >= 0 ? progress - userData.qualifyingScore : progress;
                if (progress < 0) {
                    progress = 0;
                }
                // Continuing the example, fromPro = 30 / 100 = 0.3 and toPro = 50 / 100 = 0.5; a
                // score above endScore gives a toPro above 1.
                float fromPro = (float)progress / progressRange;
                float toPro = (float)(pkQualifyingData.score - pkQualifyingData.beginScore) / progressRange;
                // Past the band end the label shows only the range: score 230 in a 100-point band
                // starting at 100 shows "100". Otherwise it shows "50/100" style text.
                if (pkQualifyingData.score - pkQualifyingData.beginScore > progressRange) {
                    progressRank = String.valueOf(progressRange);
                } else {
                    progressRank =  (pkQualifyingData.score - pkQualifyingData.beginScore) + "/" + progressRange;
                }
                // Equal placement and total counts select the completed-placement variant: the exp
                // row is hidden, the placement image becomes the medal and rankDesText gets a
                // summary.
                if (pkQualifyingData.qualifyingPreCount == pkQualifyingData.allCount) {
                    expLayout.setVisibility(View.GONE);
                    String rankImgUrl = pkQualifyingData.qualifyingPreImg;
                    if (!TextUtils.isEmpty(rankImgUrl) && ImageUtils.isInMemoryCache(rankImgUrl)) {
                        // The 275 x 192 dp size is applied only on the memory-cache path; the
                        // disk-cache path instead passes the qualifying data and 6 to
                        // TaggedCallback.
                        medalImage.getLayoutParams().width = DensityUtil.dpToPx(275.0f);
                        medalImage.getLayoutParams().height = DensityUtil.dpToPx(192.0f);

                        loadAnimation(medalImage, rankImgUrl);
                    }  else {
                        ImageUtils.checkDiskCache(rankImgUrl, new TaggedCallback(this, rankImgUrl, pkQualifyingData, 6));
                    }

                    // The last format argument is the band progress capped at progressRange, the
                    // same cap the label above uses.
                    int resId = isUp ? R.string.nortalio_initial_rank_complete : R.string.nortalio_audience_initial_rank_complete;
                    rankDesText.setText(ResourceProvider.getInstance().getFormattedString(resId,
                            pkQualifyingData.winCount,
                            pkQualifyingData.loseCount,
                            pkQualifyingData.diamond,
                            NortaLioUtils.formatRankTitle(pkQualifyingData.blv, pkQualifyingData.slv),
                            pkQualifyingData.score - pkQualifyingData.beginScore <= progressRange
                                    ? pkQualifyingData.score - pkQualifyingData.beginScore : progressRange
                    ));
                } else {
                    medalImage.displayImage(pkQualifyingData.blvImg, 0);
                }
                rankNameText.setText(NortaLioUtils.formatRankTitle(pkQualifyingData.blv, pkQualifyingData.slv));
                // Positive scores get a "+" prefix, and negative ones "-" with the absolute value,
                // so -12 shows "-12". A zero score leaves addExpText as the layout set it.
                if (userData.qualifyingScore > 0) {
                    UiHelper.appendIntSetText(CommonUtils2.newBuilderWith("+"), userData.qualifyingScore, addExpText);
                } else if (userData.qualifyingScore < 0) {
                    addExpText.setText(CommonUtils2.newBuilderWith("-").append(Math.abs(userData.qualifyingScore)).toString());
                }
                expText.setText(progressRank);
                // Equal fractions mean no change, so the bar is set at toPro with false as the
                // last argument; otherwise it goes from fromPro to toPro with true.
                if (fromPro == toPro) {
                    progressLayout.setProgress(0, toPro, colors, frameColor, false);
                } else {
                    progressLayout.setProgress(fromPro, toPro, colors, frameColor, true);
                }
            }

            // The 5 in the text matches the 5000 ms timer ticking every 1000 ms, whose callbacks
            // go to NortaLioEndCountdown.
            againText.setText(ResourceProvider.getInstance().getFormattedString(R.string.rank_pk_continue_pk, 5));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownTimer2(5000, 1000);
            countDownTimer.listener = new NortaLioEndCountdown(this);
            countDownTimer.start();
        }
        againText.setOnClickListener(new ViewClickHandler(this, 15));
    }

    public final void loadAnimation(ServerFrescoImage view, String url) {
        // Each call attaches a fresh NortaLioEndImageListener, which stops an animated image after
        // its last frame.
        NortaLioEndImageListener listener = new NortaLioEndImageListener(this);
        view.displayImage(url, 0, listener, false);
    }

    public final void loadMedal(ServerFrescoImage view, String url, @DrawableRes int placeHolderResId, boolean showUrlImg) {
        // When showUrlImg is false the URL is ignored, and the placeholder resource is shown with
        // an empty URL and no listener.
        if (showUrlImg) {
            NortaLioEndImageListener listener = new NortaLioEndImageListener(this);
            view.displayImage(url, 0, listener, false);
        } else {
            view.displayImage("", placeHolderResId, null, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the countdown from calling into this dialog after it is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public interface NortaLioEndCallback {


    }
}
