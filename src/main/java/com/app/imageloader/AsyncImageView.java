/*
 * An ImageView that shows a placeholder and then loads a remote image by URL through CommonsSDK,
 * with a callback taking the result. Each constructor calls init, which loads the fade animation
 * and gets the handler.
 */
package com.app.imageloader;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import base.app.imageloader.ImageUrlCallback;
import base.app.imageloader.DefaultImageCallback;
import app.common.helper.AppHelper;
import base.app.util.log.LogUtil;

import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;

public class AsyncImageView extends ImageView {
    
    public Animation fadeAnimation;

    public Context context;
    
    public String imageUrl;
    
    public Handler handler;

    public final void init(Context context) {
        this.context = context;
        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.alpha_anim);
        
        this.handler = AppHelper.getHandler(this.context);
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * Always shows the default bitmap first; an empty or null URL returns at once and leaves the
     * image and the stored URL as they were.
     */
    public void setImageUrlWithDefault(String url, boolean animation) {
        int defaultDrawable = R.drawable.default_bmp;
        
        // 图片地址空
        if ((null == url) || url.equals("")) {
            return;
        }

        setImageResource(defaultDrawable);
        this.imageUrl = url;
        LogUtil.log("AsyncImageView", "setImageURL url: " + url);
        CommonsSDK.loadImage(url,
                new DefaultImageCallback(this, animation));
        
    }
    
    public void setImageUrl(String url, int defaultRes) {
        // A null or empty URL is only recorded, with no change to the shown image. Repeating the
        // current URL returns early, so the same image is not loaded twice.
        if ((null == url) || url.equals("")) {
            this.imageUrl = url;
            return;
        }
        
        if(url.equals(imageUrl)){
            return;
        }
        
        setImageResource(defaultRes);

        this.imageUrl = url;
        
        LogUtil.log("AsyncImageView", "setImageURL url: " + url);
        CommonsSDK.loadImage(url,
                new ImageUrlCallback(this, false));
        
    }
    
    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public AsyncImageView(Context c, AttributeSet attrs) {
        super(c, attrs);
        init(c);
    }

    public AsyncImageView(Context c) {
        super(c);
        init(c);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        
    }
}
