/*
 * A panel that first shows a title and, when the title is tapped, reveals the facebook, twitter
 * and ig icons. Every tap is forwarded to a single ThirdLoginListener. Both constructors call
 * initView, which inflates the layout and points all four views at one shared handler. onClick
 * then branches on the view id. The listener is read at click time, so it can be set with
 * setOnLoginListener after inflation. With no listener set, taps do nothing beyond the title swap.
 */
package com.app.user.login.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.europe.live.R;

public class ThirdLoginLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Hidden after the first tap on it; nothing in this class shows it again.
     */
    public View titleLayout;
    public View loginLayout;
    public View facebookIcon;
    public View twitterIcon;
    public View igIcon;

    public ThirdLoginListener loginListener;

    public interface ThirdLoginListener {
        void onFacebookLogin();

        void onTwitterLogin();

        void onIgLogin();

        void onTitleClicked();
    }

    public ThirdLoginLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ThirdLoginLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Must run before any click arrives, because onClick touches titleLayout and loginLayout.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_third_login, this);
        titleLayout = findViewById(R.id.title_layout);
        loginLayout = findViewById(R.id.login_layout);
        facebookIcon = findViewById(R.id.login_facebook_icon);
        twitterIcon = findViewById(R.id.login_twitter_icon);
        igIcon = findViewById(R.id.login_ig_icon);

        titleLayout.setOnClickListener(this);
        facebookIcon.setOnClickListener(this);
        twitterIcon.setOnClickListener(this);
        igIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_layout:
                // Swaps the title for the icons before notifying, so the listener already sees the
                // icons shown.
                titleLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.VISIBLE);
                if (loginListener != null) {
                    loginListener.onTitleClicked();
                }
                break;
            case R.id.login_facebook_icon:
                if (loginListener != null) {
                    loginListener.onFacebookLogin();
                }
                break;
            case R.id.login_twitter_icon:
                if (loginListener != null) {
                    loginListener.onTwitterLogin();
                }
                break;
            case R.id.login_ig_icon:
                if (loginListener != null) {
                    loginListener.onIgLogin();
                }
                break;
            // Ids that initView did not wire never reach this branch.
            default:
                break;
        }
    }

    public void setOnLoginListener(ThirdLoginListener listener) {
        loginListener = listener;
    }
}
