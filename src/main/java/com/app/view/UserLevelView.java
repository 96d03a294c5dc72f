/*
 * Shows a user's level as a number on a level-specific background. The view starts hidden and
 * becomes visible only when setLevel passes both the current account's level-visibility check and
 * the flavor check.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.LiveMeCommonFlavor;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.util.UserUtils;

public class UserLevelView extends FrameLayout {

    public Context context;

    public TextView levelText;

    public UserLevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public UserLevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView(){
        LayoutInflater.from(context).inflate(R.layout.layout_view_user_level, this);
        levelText = findViewById(R.id.txt_level);
        // GONE takes no space, so the view stays out of the layout until setLevel succeeds.
        setVisibility(GONE);
    }

    public void setLevel(int level){
        // Either early return leaves the visibility unchanged, so once the view is shown, a later
        // call that fails these checks does not hide it again.
        if(!AccountManager2.INSTANCE.getCurrentAccount().isVisibleLevel()){
            return;
        }

        if(!LiveMeCommonFlavor.isFlavorEnabled()){
            return;
        }

        setVisibility(VISIBLE);
        setBackgroundResource(UserUtils.getLevelDrawable(level));

        // Levels of 120 and above use the first text colour, and every lower level uses the
        // second.
        if (level >= 120) {
            levelText.setTextColor(Color.parseColor("#FFFFD900"));
        } else {
            levelText.setTextColor(Color.parseColor("#FFFFFFFF"));
        }
        levelText.setText(String.valueOf(level));
    }
}
