/*
 * Hosts the gift panel's info area: it inflates one layout into itself and keeps references to its
 * sections, including the experience bar, the magic progress view, the blind box tips, the upgrade
 * layout and the image description layout. Callers feed it state through setters (selected gift,
 * selected count, exchange ratio, game flags, activity label). calcProgressValue reads the
 * selected count to work out how much experience a gift adds. Taps on the tip row reach the
 * listener set by setOnGiftProgressListener, and a static helper shortens large numbers for
 * display.
 */
package com.torrovex.video.chat.gift_v2.view;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.gift.QuadeLioModel;
import app.gift2.GiftInfo;
import app.gift2.SendNum;

import com.app.livesdk.R;
import com.app.view.LowMemImageView;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;
import com.torrovex.video.chat.guide.GuideManager;
import com.torrovex.video.chat.leaderboard.SimpleMarqueeView;

public class GiftProgressLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Single receiver for tip taps; setting a new one replaces the old, and null disables the
     * callback.
     */
    public GiftProgressListener listener;

    public View progressLayout;
    public ViewGroup tipLayout = null;
    public LowMemImageView tipIcon = null;
    public TextView topFansText = null;
    public View topArrowView = null;
    public GiftExperienceProgressBar expProgressBar; // 经验进度条
    public TextView expProgressText;					// 经验进度条的文字
    public TextView expMultipleText;                 // 对应哪一个val值显示多少倍
    public TextView levelText;						// 等级
    public LMGiftImageDescLayout descImageLayout;
    public double starToExp = 0; //星币转经验的比例值
    public String topActivityString = null; //榜单上的活动标签
    public SimpleMarqueeView marqueeView;
    public QuadeLioModel.PanelHost selectedGift;	//当前选中的礼物
    public SendNum selectedGrade;	//当前选中的个数
    public GiftMagicProgressLayout magicLayout;
    public LMBlindBoxGiftLayout blindBoxLayout;
    public String pendingText;
    public boolean pendingFlag = false;
    public LMUpGradeGiftLayout upgradeLayout;
    public boolean eatGameStarted = false;
    public boolean rendaBexStarted = false;
    public boolean hasGame = false;


    public GiftProgressLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GiftProgressLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
    /**
     * Keeps values under one million as plain digits and shortens larger ones to one truncated
     * decimal with M or B, dropping a zero decimal. Examples: 999999 stays 999999, 2000000 becomes
     * 2M, 1234567 becomes 1.2M and 3456789012 becomes 3.4B.
     */
    public static String formatNumber(long num) {
        StringBuffer sb = new StringBuffer();
        if(num >= 0 && num < 1000000){
            sb.append(num);
        } else if (num >= 1000000 && num < 1000000000) {
            int wan = (int) (num / 1000000);
            // The digit after the point is the hundred-thousands place of the remainder, so it
            // truncates rather than rounds: 1990000 gives 1.9M.
            int qian = (int) (num % 1000000) / 100000;

            if(qian==0){
                sb.append(wan).append("M");
            }else{
                sb.append(wan).append(".").append(qian).append("M");
            }
        }else{
            int wan = (int) (num / 1000000000);
            int qian = (int) (num % 1000000000) / 100000000;
            if(qian==0){
                sb.append(wan).append("B");
            }else{
                sb.append(wan).append(".").append(qian).append("B");
            }
        }
        return sb.toString();
    }

    /**
     * Returns the experience for one send of the gift. A chosen count multiplies expAdd, so expAdd
     * 10 with count 5 gives 50. That check comes first, so the lock test below applies only when
     * no count is chosen. With no count, a gift whose lock type passes isLockType23 and whose
     * lockStatus is 0 yields 0; every other case yields expAdd once.
     */
    public final double calcProgressValue(GiftInfo gift) {
        if (selectedGrade != null) return gift.expAdd * selectedGrade.count;
        if (GiftInfo.isLockType23(gift.lockType)) {
            int guideState = GuideManager.NONE;
            if (gift.lockStatus == 0) return 0;
        }
        return gift.expAdd;
    }

    private void initViews(Context context)
    {
        // Inflating with this as root attaches the layout's children directly to this FrameLayout,
        // so the findViewById calls below resolve within it; GiftMagicProgressLayout's
        // onFinishInflate runs during this call.
        LayoutInflater.from(context).inflate(R.layout.layout_gift_info, this);

        tipLayout = findViewById(R.id.gift_tip_layout);
        tipLayout.setOnClickListener(this);

        tipIcon = (LowMemImageView) findViewById(R.id.gift_tip_icon);

        topFansText = (TextView) findViewById(R.id.gift_top_fans);
        topFansText.setOnClickListener(this);
        // The scrolling movement method lets the top-fans text scroll inside its bounds when it
        // overflows.
        topFansText.setMovementMethod(new ScrollingMovementMethod());

        topArrowView = findViewById(R.id.gift_top_arrow);
        topArrowView.setOnClickListener(this);
        marqueeView = findViewById(R.id.gift_desc_tv);

        magicLayout = findViewById(R.id.magic_progress);
        progressLayout = findViewById(R.id.gift_progress_layout);

        // Both sections are forced visible here, whatever the XML sets.
        progressLayout.setVisibility(View.VISIBLE);
        magicLayout.setVisibility(View.VISIBLE);

        expProgressBar = findViewById(R.id.gift_progress_bar);
        levelText = findViewById(R.id.gift_user_level);
        expProgressText = findViewById(R.id.gift_exp_progress);
        expMultipleText = findViewById(R.id.gift_exp_progress_multiple);
        descImageLayout = findViewById(R.id.gift_descimage_info_layout);
        blindBoxLayout = findViewById(R.id.gift_blindbox_layout);
        upgradeLayout = findViewById(R.id.gift_upgrade_layout);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // All three views in the tip row act as one target.
        if (id == R.id.gift_tip_layout || id ==  R.id.gift_top_fans || id == R.id.gift_top_arrow) {
            if (listener != null) {
                listener.onTipClick();
            }
        }
    }

    public void setEatGameIsStart(boolean eatGameStart){
        eatGameStarted = eatGameStart;
    }

    public void setHasGame(boolean hasGame){
        this.hasGame = hasGame;
    }

    public void setPkGmaeIsStart(boolean pkStart){
        rendaBexStarted = pkStart;
    }
    public void setOnGiftProgressListener(GiftProgressListener listener) {
        this.listener = listener;
    }

    public void setTopMoreLayoutsVisibility(int visibility) {
        tipLayout.setVisibility(visibility);
    }

    public interface GiftProgressListener {
        /** The tip row (tip text, top fans, arrow) was tapped. */
        void onTipClick();

        /** The gift's upgrade entry (upgrade banner, blind box) was tapped. */
        void onUpgradeClick();
    }

    public void setSelectGift(QuadeLioModel.PanelHost gift){
        this.selectedGift = gift;
    }

    @Override
    public void setVisibility(int visibility)
    {
        super.setVisibility(visibility);
    }

    public void setStar_to_exp(double scale)
    {
        starToExp = scale;
    }

    public void setSelectedGrade(SendNum num){
        selectedGrade = num;
    }

    /**
     * Resizes the experience bar by rewriting its layout params; setLayoutParams then requests a
     * new layout pass.
     */
    public void setProgressBarWidth(int newWidth){
        if(expProgressBar != null) {
            ViewGroup.LayoutParams layoutPrams = expProgressBar.getLayoutParams();
            layoutPrams.width = newWidth;
            expProgressBar.setLayoutParams(layoutPrams);
        }
    }

    public void setTopActivityString(String top){
        topActivityString = top;
    }
}
