/*
 * Inflates the send view layout into this ConstraintLayout and fills its tip text from the
 * sendBottomTip XML attribute. setPriceGift can update the price text at any later time.
 */
package com.app.game.luckyturnplate.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.app.livesdk.R;
import com.app.livesdk.databinding.LuckyFentetraSendViewBinding;

public class LuckFentetraSendView extends ConstraintLayout {
    public LuckyFentetraSendViewBinding binding;

    public LuckFentetraSendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckFentetraSendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LuckFentetraSendView);
        // Null when the attribute is not set in XML; TextView shows null as empty text.
        String sendBottomTip = a.getString(R.styleable.LuckFentetraSendView_sendBottomTip);
        // The value is read before recycling because the TypedArray must not be used afterwards.
        a.recycle();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot true makes the inflated layout a child of this view. The binding is kept so
        // setPriceGift can reach priceText.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.lucky_fentetra_send_view, this, true);
        binding.tipText.setText(sendBottomTip);
    }

    public void setPriceGift(String price){
        binding.priceText.setText(price);
    }
}
