/*
 * Bulletin overlay: a FrameLayout inflated from R.layout.view_bulletin with a background image and
 * two text views. showBulletin stores the bulletin and posts a BulletinUpdater to the handler
 * obtained in initViews, which fills the child views later. The view also keeps a scope rectangle
 * and a position rectangle for other code to read.
 */
package com.torrovex.video.chat.bulletin;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.view.FrescoImageWarpper;

import app.callback.DensityUtil;
import app.common.helper.AppHelper;
import app.context.AppState;

public class BulletinView extends FrameLayout {
    public Handler handler;

    public FrescoImageWarpper backgroundImage;
    public TextView contentText;
    public TextView contentText2;

    /**
     * Volatile so the value set in showBulletin is visible to the updater when it runs, possibly
     * on another thread.
     */
    public volatile BulletinInfo bulletinInfo;
    public Rect rectForPass;
    /**
     * Starts as (0, 0) to (AppState.launchTime, AppState.resumeTime) and can be replaced with
     * setScopeRect.
     */
    public Rect scopeRect;
    public TouchCallback onTouchCallback;

    /**
     * Last text pushed to the text views. Because it starts as "", an empty first bulletin text
     * leaves them untouched.
     */
    public String lastContent;

    public BulletinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BulletinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int left = 0;
        int top = 0;
        int right = (int) AppState.launchTime;
        int bottom = (int) AppState.resumeTime;
        this.scopeRect = new Rect(left, top, right, bottom);

        // Read during construction, before layout, from the view's own position shifted down by
        // DensityUtil.getTopOffset().
        left = (int) this.getX();
        top = (int) this.getY() + DensityUtil.getTopOffset();
        right = (int) (this.getX() + this.getWidth());
        bottom = (int) (this.getY() + this.getHeight() + DensityUtil.getTopOffset());
        rectForPass = new Rect(left, top, right, bottom);
        this.lastContent = "";
        initViews(context);
    }

    public final void initViews(Context context) {
        this.handler = AppHelper.getHandler(context);

        LayoutInflater.from(context).inflate(R.layout.view_bulletin, this);
        this.backgroundImage = (FrescoImageWarpper) findViewById(R.id.bg_bulletin);
        this.contentText = (TextView) findViewById(R.id.txt_bulletin);
        this.contentText2 = (TextView) findViewById(R.id.txt_bulletin2);
    }

    public void showBulletin(BulletinInfo info, boolean animation) {
        // Assigned before posting so the updater sees this info. initViews must have run first, as
        // it supplies the handler.
        this.bulletinInfo = info;
        this.handler.post(new BulletinUpdater(this, animation));
    }

    public BulletinInfo getBulletinInfo() {
        return bulletinInfo;
    }

    public Rect getRectForPass() {
        return rectForPass;
    }

    public Rect getScopeRect() {
        return scopeRect;
    }

    public void setOnTouchCallBack(TouchCallback callBack) {
        this.onTouchCallback = callBack;
    }

    public interface TouchCallback {


    }

    public void setScopeRect(Rect scopeRect) {
        this.scopeRect = scopeRect;
    }

    public void setIsEditable(boolean isEditable) {
    }

    public void setIsAnchor(boolean isAnchor){
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
