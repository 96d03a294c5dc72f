/*
 * Runs an eight-slot lucky-draw wheel. initViews inflates the given layout and binds the slots and
 * the one-draw and ten-draw buttons, then setDrawPrices and setPrizeList fill in prices and prize
 * icons, and a button click calls startDraw. startDraw disables both buttons, starts spinHandler
 * stepping the highlight around the slots and sends a LuckyDrawRequest with a DrawResultCallback
 * built from this view. The spin state fields are read and written on spinHandler's thread, and
 * once five laps are done and the target slot is reached, an AwardRunnable is posted. release
 * drops pending steps and the background animation.
 */
package com.app.game.livestar;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.app.game.lucky.AwardRunnable;
import base.app.game.lucky.DrawResultCallback;
import base.app.game.lucky.request.LuckyDrawRequest;
import base.app.report.lucky.LuckyReporter;
import app.context.AppState;
import com.app.common.http.HttpManager;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.view.LowMemImageView;

import java.util.ArrayList;

public class LuckyView extends LinearLayout {

    /**
     * Filled by initViews in luckViewIds order and null until then; index i is the slot
     * highlighted when currentIndex is i.
     */
    public LuckItemView[] luckItems; // 所有奖品信息

    public static class LuckItemView {
        public LowMemImageView icon; // 奖品小图标
        public LowMemImageView chosenMark; // 选中标志

        public TextView nameText; // 奖品名称
    }

    public static class Prize {
        public String goodsId;
        public String name;
        /**
         * showDrawPlaceholder stores -1 here.
         */
        public int prizeType; // 全部为 9 时视为未中奖
        public String icon;
        public int count;
    }

    /**
     * The order of these ids fixes the stepping order: the spin moves from luck1 to luck8 and
     * wraps back to luck1.
     */
    public int[] luckViewIds = {
            R.id.luck1, R.id.luck2, R.id.luck3, R.id.luck4,
            R.id.luck5, R.id.luck6, R.id.luck7, R.id.luck8};
    public TextView drawOneButton; // 一次抽按钮
    public TextView drawOneCorner; // 一次抽角标
    public TextView drawTenButton; // 十次抽按钮
    public TextView drawTenCorner; // 十次抽角标


    public ArrayList<Prize> prizeList;

    /**
     * startDraw clears it to null, and showDrawPlaceholder replaces it with a one-entry list.
     */
    public ArrayList<Prize> drawResults = null;    // 抽奖请求返回的结果
    /**
     * Counts how many times the highlight has returned to lapStart since the last startDraw; the
     * spin may only stop once this reaches 5.
     */
    public int spinCount = 0;
    /**
     * startDraw never resets this, so a new spin continues from the slot where the last one
     * stopped.
     */
    public int currentIndex = 0;//默认0位置为起始下标。
    public int lapStart = 0;
    /**
     * Slot to stop on. startDraw sets -1, which no slot index equals, so the wheel keeps stepping
     * until setAwardPosition supplies a slot from 0 to 7.
     */
    public int targetPosition = 0;

    public LowMemImageView background; // 背景
    public AnimationDrawable frameAnimation;

    public DrawClickListener drawClickListener;
    public AwardCallback awardCallback;

    public Context context;

    public int oneDrawCount;
    public int oneDrawPrice;
    public int tenDrawCount;
    public int tenDrawPrice;
    public String drawCode;

    /**
     * Drives the spin with message 1: each message advances one slot and schedules the next one
     * 100 ms later. Example: from slot 0 with target 3, the highlight lands on slot 0 for the
     * fifth time at step 40 and stops at step 43, about 4.2 s in, and the AwardRunnable runs 800
     * ms after that.
     */
    public Handler spinHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    currentIndex++;
                    // Wraps the index back into 0..7 after slot 7.
                    if (currentIndex >= 8) {
                        currentIndex = currentIndex % 8;
                    }
                    updateHighlight(LuckyView.this);

                    // Counts a lap each time the highlight lands on lapStart, which startDraw sets
                    // to 0.
                    if (currentIndex == lapStart) {
                        spinCount++;
                    }

                    // Stops at the first visit to the target after the fifth lap; no further
                    // message 1 is sent, so the stepping chain ends here.
                    if (spinCount >= 5 && currentIndex == targetPosition) { // 如果存在结果
                        spinHandler.postDelayed(new AwardRunnable(LuckyView.this), 800);
                    } else {
                        spinHandler.sendEmptyMessageDelayed(1, 100);
                    }
                    break;
            }
        }
    };

    /**
     * The buttons are disabled and the spin state is reset before the first step is sent, so the
     * wheel starts at once and a target can only be set afterwards. num is the draw count of the
     * clicked button.
     */
    public final void startDraw(final int num) {
        setDrawOneEnable(false);
        setDrawTenEnable(false);
        lapStart = 0;
        spinCount = 0;
        targetPosition = -1;
        drawResults = null;
        spinHandler.sendEmptyMessage(1);
        LuckyDrawRequest request = new LuckyDrawRequest(drawCode, new DrawResultCallback(this, num), num);
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * Ignores positions outside 0..7. The write is posted to spinHandler, so it lands between spin
     * steps on the handler's thread rather than on the caller's thread.
     */
    private void setAwardPosition(final int position) {
        if (position >= 0 && position < 8) {
            spinHandler.post(new Runnable() {
                @Override
                public void run() {
                    targetPosition = position;
                }
            });
        }
    }

    // 供外部回调调用
    public static void setAwardPositionOf(LuckyView view, int position) {
        view.setAwardPosition(position);
    }

    public static void setDrawOneEnableOf(LuckyView view, boolean enable) {
        view.setDrawOneEnable(enable);
    }

    public static void setDrawTenEnableOf(LuckyView view, boolean enable) {
        view.setDrawTenEnable(enable);
    }

    public static void showDrawPlaceholderOf(LuckyView view, int drawType) {
        view.showDrawPlaceholder(drawType);
    }

    /**
     * Shows the chosen mark only on the slot at currentIndex and hides it on the other seven; does
     * nothing until initViews has filled luckItems.
     */
    public static void updateHighlight(LuckyView view) {
        if (view.luckItems[0] != null) {
            for (int i = 0; i < 8; i++) {
                if (view.currentIndex == i) {
                    view.luckItems[i].chosenMark.setVisibility(View.VISIBLE);
                } else {
                    view.luckItems[i].chosenMark.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns the index of the first of up to eight prizes whose goodsId matches. An empty id, a
     * null or empty list, or no match all return 0, so each of them maps to the first slot.
     */
    public final int findPrizeIndex(String goodsId) {
        if (!TextUtils.isEmpty(goodsId) && prizeList != null && prizeList.size() > 0) {
            for (int i = 0; i < prizeList.size() && i < 8; i++) {
                if (TextUtils.equals(prizeList.get(i).goodsId, goodsId)) {
                    return i;
                }
            }
        }
        return 0;
    }

    public final void setLuckItem(int index, String icon, String name) {
        // Skips indexes outside 0..7, so prizes past the eighth in setPrizeList are not shown, and
        // does nothing before initViews.
        if (index >= 0 && index < 8 && luckItems[0] != null) {
            luckItems[index].icon.displayImage(icon, 0);
            luckItems[index].nameText.setText(name);
        }
    }

    public LuckyView(Context context) {
        super(context);
        this.context = context;
    }

    public LuckyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LuckyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public interface DrawClickListener {
    }

    public interface AwardCallback {
    }

    /**
     * Must run before setDrawPrices, which sets text on the buttons found here. Slot views are
     * looked up inside each luckViewIds container, so each container needs luck_icon, luck_chosen
     * and luck_name children.
     */
    public void initViews(int layoutResourceId) {
        // 加载布局文件
        LayoutInflater.from(context).inflate(layoutResourceId, this);
        // 初始化新的LuckItemView
        luckItems = new LuckItemView[8];
        for (int i = 0; i < 8; i++) {
            View luckItemView = findViewById(luckViewIds[i]);
            LuckItemView luckItem = new LuckItemView();
            LowMemImageView iv_bg = (LowMemImageView) luckItemView.findViewById(R.id.luck_bg);
            luckItem.icon = (LowMemImageView) luckItemView.findViewById(R.id.luck_icon);
            luckItem.chosenMark = (LowMemImageView) luckItemView.findViewById(R.id.luck_chosen);
            luckItem.nameText = (TextView) luckItemView.findViewById(R.id.luck_name);
            // Every chosen mark starts hidden, and the first spin step shows one.
            luckItem.chosenMark.setVisibility(GONE);

            luckItems[i] = luckItem;
        }
        // 初始化一次抽按钮和角标
        drawOneButton = (TextView) findViewById(R.id.draw_one);
        drawOneCorner = (TextView) findViewById(R.id.draw_one_corner);
        drawOneButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LuckyView.this.startDraw(oneDrawCount);
                LuckyReporter.reportClick(9);
            }
        });
        // 初始化十次抽按钮和角标
        drawTenButton = (TextView) findViewById(R.id.draw_ten);
        drawTenCorner = (TextView) findViewById(R.id.draw_ten_corner);
        drawTenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LuckyView.this.startDraw(tenDrawCount);
                LuckyReporter.reportClick(10);
            }
        });
        // Both buttons stay disabled until setDrawPrices finds enough coupons.
        setDrawOneEnable(false);
        setDrawTenEnable(false);
        // 初始化设置背景动画
        background = (LowMemImageView) findViewById(R.id.luck_bg);
        // The cast requires the luck_bg view's background to be an AnimationDrawable; any other
        // background throws ClassCastException here.
        frameAnimation = (AnimationDrawable) background.getBackground();
        frameAnimation.start(); // 开启背景动画
    }

    // 释放资源
    public void release() {
        //移除所有消息
        if (spinHandler != null) {
            // Removes every pending spin step and AwardRunnable, so none of them fires after
            // release.
            spinHandler.removeCallbacksAndMessages(null);
        }

        if (background != null) {
            background.setBackground(null);
            // The animation reference is cleared only when the animation was running.
            if (frameAnimation != null && frameAnimation.isRunning()) {
                frameAnimation.stop();
                frameAnimation = null;
            }
        }
    }

    /**
     * Enables each button only when myCoupon covers its price. Example: myCoupon 50, onePrice 10
     * and tenPrice 90 enable the one-draw button and disable the ten-draw button. Corner labels
     * show the counts as X plus the number, and each button shows the market_lottery_start string
     * with its price inserted and a coin image span added.
     */
    public void setDrawPrices(int oneCount, int onePrice, int tenCount, int tenPrice, int myCoupon, String drawCode) {

        oneDrawCount = oneCount;
        oneDrawPrice = onePrice;

        tenDrawCount = tenCount;
        tenDrawPrice = tenPrice;

        this.drawCode = drawCode;


        CharSequence oneText = CommonsSDK
                .insertImageSpan(AppState.application.getString(R.string.market_lottery_start, onePrice + ""), "coin_image",
                        R.drawable.com_coin, 15);
        CharSequence tenText = CommonsSDK
                .insertImageSpan(AppState.application.getString(R.string.market_lottery_start, tenPrice + ""), "coin_image",
                        R.drawable.com_coin, 15);
        // A null span result becomes empty text.
        drawOneButton.setText(oneText == null ? "" : oneText);
        drawTenButton.setText(tenText == null ? "" : tenText);

        drawOneCorner.setText("X" + oneCount);
        drawTenCorner.setText("X" + tenCount);


        setDrawOneEnable(myCoupon >= onePrice);
        setDrawTenEnable(myCoupon >= tenPrice);

    }

    public void setMyCoupon(int myCoupon) {
    }

    private void setDrawOneEnable(boolean enable) {
        // The null checks let this run before initViews, when the buttons have not been found yet.
        if (drawOneButton != null) {
            drawOneButton.setEnabled(enable);
        }
        if (drawOneCorner != null) {
            drawOneCorner.setEnabled(enable);
        }
    }

    private void setDrawTenEnable(boolean enable) {
        if (drawTenButton != null) {
            drawTenButton.setEnabled(enable);
        }
        if (drawTenCorner != null) {
            drawTenCorner.setEnabled(enable);
        }
    }

    public void setDrawClickListener(DrawClickListener listener) {
        drawClickListener = listener;
    }

    public void setAwardInteface(AwardCallback cb) {
        awardCallback = cb;
    }

    /**
     * 设置奖品列表，初始化
     */
    public void setPrizeList(ArrayList<Prize> validPrizeList) {
        // Keeps the list as given for findPrizeIndex, then fills the slots in list order.
        prizeList = validPrizeList;
        if (validPrizeList != null && validPrizeList.size() > 0) {
            for (int i = 0; i < validPrizeList.size(); i++) {
                String icon = validPrizeList.get(i).icon;
                int num = validPrizeList.get(i).prizeType;
                setLuckItem(i, icon, validPrizeList.get(i).name);
            }
        }
    }

    /**
     * Replaces any results with one Prize of prizeType -1, then reports event 4 for a one draw or
     * 6 for a ten draw; any other drawType reports nothing.
     */
    public final void showDrawPlaceholder(int drawType) {
        drawResults = new ArrayList<>();
        Prize prize = new Prize();
        prize.prizeType = -1;
        drawResults.add(prize);
        if (drawType == 1){
            LuckyReporter.reportDraw(4);
        } else if(drawType == 10){
            LuckyReporter.reportDraw(6);
        }

    }
}
