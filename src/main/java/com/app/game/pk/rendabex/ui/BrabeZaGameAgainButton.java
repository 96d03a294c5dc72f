/*
 * Compound "play again" button that inflates its own layout holding a result icon and a label.
 * Callers enable or disable the frame and label together, switch the icon between the win and lose
 * drawables, and set the label from a string resource.
 */
package com.app.game.pk.rendabex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.livesdk.R;
import com.app.view.LowMemImageView;

public class BrabeZaGameAgainButton extends FrameLayout {

    public LowMemImageView resultIcon;
    public TextView againText;

    public BrabeZaGameAgainButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BrabeZaGameAgainButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates straight into this frame (the root is this), so the two lookups after it find the
     * children; both constructors run it before any setter can be called.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_brabeza_game_again_btn, this);
        resultIcon = findViewById(R.id.pk_result_icon);
        againText = findViewById(R.id.pk_again_tv);
    }

    /**
     * The frame and the label are switched together so the label's enabled look always matches
     * whether the button takes clicks.
     */
    public void setButtonEnable(boolean enable) {
        if (enable) {
            setEnabled(true);
            againText.setEnabled(true);
        } else {
            setEnabled(false);
            againText.setEnabled(false);
        }
    }

    public void setIsWin(boolean isWin) {
        if (resultIcon == null) {
            return;
        }
        if (isWin) {
            resultIcon.setImageResource(R.drawable.pk_game_again_win_icon);
        } else {
            resultIcon.setImageResource(R.drawable.pk_game_again_lose_icon);
        }
    }

    /**
     * The argument is a string resource id and goes to the TextView's resource overload; it is not
     * a number to print.
     */
    public void setTVString(int str) {
        if (againText != null) {
            againText.setText(str);
        }
    }
}
