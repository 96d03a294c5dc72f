/*
 * Displays one recharge option from a Commodity: its gold amount, an optional "+bonus" badge and
 * its money description. A first-charge item gets a pressed/normal color list on all three texts.
 * When the gold exceeds the bonus, the bonus is subtracted from the gold shown, so the base amount
 * and the bonus appear separately.
 */
package com.torrovex.video.chat.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.zentetec.basepaylibrary.pay.sku.Commodity;

import app.pay.CommonUtils2;
import app.user.callbacks.UiHelper;

public class ChargeContentView extends RelativeLayout {

    public TextView moneyDescText;
    public TextView goldText;
    public BaseImageView coinsImage;
    public TextView firstChargeBonusText;

    /**
     * Chains to the three-argument constructor, so the layout is inflated only once.
     */
    public ChargeContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_recharge_content, this);
        goldText = (TextView) findViewById(R.id.recharge_money_text);
        firstChargeBonusText = (TextView) findViewById(R.id.first_vain_coins);
        moneyDescText = (TextView) findViewById(R.id.recharge_vain_money_text);
        coinsImage = (BaseImageView) findViewById(R.id.recharge_coins_img);
        setOnTouchListener(new ChargeTouchListener(this));
    }

    public ChargeContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setupView(Commodity data){
        // With null data the view keeps its inflated layout defaults.
        if (data == null) {
            return;
        }

        // Only the exact value "1" marks a first charge. For any other value the text colors stay
        // as the layout set them.
        if (!TextUtils.isEmpty(data.mFirstCharge) && "1".equals(data.mFirstCharge)) {
            //显示是否是首充
            ColorStateList colors = new ColorStateList(new int[][]{{android.R.attr.state_pressed},{}},
                    new int[]{
                            getResources().getColor(R.color.color_theme_99),
                            getResources().getColor(R.color.color_theme_ff)}
            );
            // The first state set matches pressed and the empty set is the fallback. Pressed text
            // uses the 99 color, and every other state uses the ff color.
            firstChargeBonusText.setTextColor(colors);
            moneyDescText.setTextColor(colors);
            goldText.setTextColor(colors);
        }
        //显示赠送金币个数
        int presentGold = 0;
        int goodGold;
        if (TextUtils.isEmpty(data.mPresent)) {
            firstChargeBonusText.setVisibility(View.GONE);
        } else {
            // A bonus that cannot be parsed counts as zero and hides the badge, the same as an
            // empty one.
            try {
                presentGold = Integer.parseInt(data.mPresent);
            } catch (NumberFormatException e) {
                presentGold = 0;
                e.printStackTrace();
            }
            if (presentGold == 0) {
                firstChargeBonusText.setVisibility(View.GONE);
            } else {
                // Shows the raw present string with a "+" prefix, for example "+20".
                UiHelper.appendAndSetText(CommonUtils2.newBuilderWith("+"), data.mPresent, (TextView) firstChargeBonusText);
            }
        }

        //显示金币个数
        try {
            // A gold value that cannot be parsed shows as 0. Integer.parseInt also throws
            // NumberFormatException for null, so a missing mGold shows 0 as well.
            goodGold = Integer.parseInt(data.mGold);
        } catch (NumberFormatException e) {
            goodGold = 0;
            e.printStackTrace();
        }
        // Gold 120 with a present of 20 shows 100. When the gold is not above the present, for
        // example 20 and 20, the gold is shown unchanged.
        if (goodGold > presentGold) {
            goodGold = goodGold - presentGold;
        }
        goldText.setText(String.valueOf(goodGold));

        //显示真实货币文本
        moneyDescText.setText(data.mMoneyDesc);
    }
}
