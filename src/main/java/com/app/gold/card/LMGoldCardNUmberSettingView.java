/*
 * A compound view that lets the user pick a gold amount in steps of 100 with plus and minus
 * buttons. The amount is kept between minCoin and maxCoin only by the button handler.
 * setCurrentGold and setMinCoin store values directly without checking them against each other, so
 * callers set the floor and then the starting amount.
 */
package com.app.gold.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.livesdk.R;
import com.app.view.LMCommonImageView;

import app.context.AppState;

import app.resources.ResourceProvider;

import app.ui.toast.ToastUtils;

public class LMGoldCardNUmberSettingView extends ConstraintLayout implements View.OnClickListener {
    public LMCommonImageView addButton;
    public TextView countView;

    public LMCommonImageView reduceButton;
    public long minCoin = 100L;
    public long maxCoin = 999999L;
    public long currentGold = 100L;

    public LMGoldCardNUmberSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passes -1 as defStyleAttr to the three-argument constructor, which inflates the layout
        // and wires both buttons.
        this(context, attrs, -1);
    }

    public LMGoldCardNUmberSettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.set_gold_number_card, this);
        addButton = findViewById(R.id.iv_gold_add);
        countView = findViewById(R.id.tv_gold_count);
        reduceButton = findViewById(R.id.iv_gold_reduce);
        addButton.setOnClickListener(this);
        reduceButton.setOnClickListener(this);
    }

    public long getCurrentGold() {
        return currentGold;
    }

    /**
     * Accepts any value without clamping it to minCoin or maxCoin, and does not update the minus
     * button's selected state.
     */
    public void setCurrentGold(long currentGold) {
        this.currentGold = currentGold;
        countView.setText(String.valueOf(currentGold));
    }

    /**
     * Only stores the floor; the shown amount is neither redrawn nor adjusted.
     */
    public void setMinCoin(long minCoin) {
        this.minCoin = minCoin;
    }

    @Override
    public void onClick(View v) {
        if (v == addButton) {
            // Refuses a step that would pass the cap: at 999900, adding 100 gives 1000000, which
            // exceeds 999999, so a toast appears and the amount stays the same.
            if (currentGold + 100L > maxCoin) {
                ToastUtils.showResource(AppState.getContext(),
                        R.string.live_goldcard_more, Toast.LENGTH_SHORT);
                return;
            }
            // After any successful increase the minus button is marked selected.
            reduceButton.setSelected(true);
            currentGold += 100L;
            countView.setText(String.valueOf(currentGold));
        }
        else if (v == reduceButton) {
            // With minCoin 100, a value of 200 drops to 100 and the minus button is deselected; a
            // further press would reach 0, which is below 100, so a toast naming the floor appears
            // instead.
            if (currentGold - 100L < minCoin) {
                String goldCount = ResourceProvider.getInstance().getFormattedString(R.string.live_goldcard_less, minCoin);
                ToastUtils.showText(AppState.getContext(), goldCount, Toast.LENGTH_SHORT);
                return;
            }
            currentGold -= 100L;
            if (currentGold <= minCoin) {
                reduceButton.setSelected(false);
            }
            countView.setText(String.valueOf(currentGold));
        }
    }
}
