/*
 * Score bar for a two-sided PK video that shows both scores as text and the left side's share as
 * progress out of a maximum of 100 set in the constructor.
 */
package com.app.game.pk.rendabex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.homepage.R;

import app.letter.listener2.LetterViewUtils;

public class PkVideoProgressBar extends FrameLayout {
    public Context context;
    public ProgressBar progressBar;
    public TextView leftText;
    public TextView rightText;


    public PkVideoProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_progress_pk_video, this);
        progressBar = findViewById(R.id.progressbar_score);
        leftText = findViewById(R.id.txt_left);
        rightText = findViewById(R.id.txt_right);

        progressBar.setMax(100);
    }

    public void updateScore(int leftScore, int rightScore) {
        LetterViewUtils.setTextWithPrefix(leftScore, "", leftText);
        LetterViewUtils.setTextWithPrefix(rightScore, "", rightText);
        // Equal scores, including 0 against 0, show 50 without dividing, so a zero total is never
        // used as a divisor.
        if (leftScore == rightScore) {
            progressBar.setProgress(50);
        } else {
            int total = leftScore + rightScore;
            // The left share is clamped to 4 to 96 so both sides stay visible. Example: 30 against
            // 10 gives 75, and 100 against 1 gives 99.0, which is shown as 96.
            float progress = (float) leftScore / (float) total * 100;
            if (progress < 4) {
                progress = 4;
            }

            if (progress > 96) {
                progress = 96;
            }
            progressBar.setProgress((int) progress);
        }
    }
}
