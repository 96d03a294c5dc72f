/*
 * Placeholder layout showing an error image, a message and a retry button inflated from
 * view_empty_layout. A numeric errorState tracks what is shown, and hiding the view with GONE by
 * any path sets it to 2. Clicks on the retry button reach the TryErrorListener only after
 * setTryErrorClick registers both.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EmptyLayout extends LinearLayout implements View.OnClickListener {
    public TextView errorMsgView;
    public ImageView errorImageView;
    public TextView errorTryButton;
    public TryErrorListener tryErrorListener;
    public int errorState;

    public final void initViews() {
        // The layout is inflated without attaching, then added as a child of this layout; the
        // three lookups below must run before any setter uses those fields.
        View view = LayoutInflater.from(getContext()).inflate(com.app.homepage.R.layout.view_empty_layout, this, false);
        errorMsgView = (TextView) view.findViewById(com.app.homepage.R.id.error_msg);
        errorImageView = (ImageView) view.findViewById(com.app.homepage.R.id.error_img);
        errorTryButton = (TextView) view.findViewById(com.app.homepage.R.id.error_try_btn);
        addView(view);
    }

    public EmptyLayout(Context context) {
        super(context);
        initViews();
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public int getmErrorState() {
        return errorState;
    }

    public void setErrorMessage(String str) {
        errorMsgView.setText(str);
    }

    /**
     * Always makes the view visible first. Type 2 then hides it, which the setVisibility override
     * records as state 2 again; any other value leaves it visible.
     */
    public void setErrorType(int i){
        setVisibility(View.VISIBLE);
        errorState = i;
        switch (i) {
            case 1:
                setVisibility(View.VISIBLE);
                break;
            case 2:
                // 隐藏
                setVisibility(View.GONE);
                break;
        }
    }

    public void setErrorTryVisible(int visibility) {
        errorTryButton.setVisibility(visibility);
    }

    public void setTryErrorClick(TryErrorListener tryErrorListener) {
        this.tryErrorListener = tryErrorListener;
        errorTryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the retry button is registered with this listener, so other sources are ignored.
        if (v == errorTryButton){
            tryErrorListener.onTryError();
        }
    }

    public void setErrorState(int errorState){
        // Changes only the stored state, not the visibility.
        this.errorState = errorState;
    }

    public void setErrorImag(int res)
    {
        errorImageView.setImageResource(res);
    }

    public void setTipText(String text)
    {
        errorMsgView.setText(text);
    }

    @Override
    public void setVisibility(int visibility) {
        // Keeps state 2 in step with GONE whichever caller hides the view; other visibilities
        // leave the state unchanged.
        if(visibility == View.GONE){
            errorState = 2;
        }
        super.setVisibility(visibility);
    }

    public interface TryErrorListener {
        void onTryError();
    }
}
