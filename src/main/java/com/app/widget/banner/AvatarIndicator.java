/*
 * Shows up to three user avatars from a list of VideoDataInfo entries in SimpleDraweeView slots
 * inside an inflated RelativeLayout. setData resets each slot's translation, margin and
 * visibility, then loads faces according to the list size. getAvatarView maps a logical slot to a
 * child index in reverse, so slot 0 is the last child. setBanner registers an
 * AvatarIndicatorBinder built around this view as the banner's listener.
 */
package com.app.widget.banner;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.DensityUtil;

import app.jsbridge.LocaleState;

import com.app.homepage.R;
import com.app.live.activity.VideoDataInfo;
import com.app.widget.gamebanner.FeatureGameBanner;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import app.banner2.AvatarIndicatorBinder;

public class AvatarIndicator extends FrameLayout {

    public RelativeLayout container;
    public ValueAnimator animator;
    /**
     * Gap in pixels (10dp) given as a left margin to every slot except slot 0, and as slot 0's
     * right margin in RTL.
     */
    public int itemMargin = DensityUtil.dpToPx(10f);
    public List<VideoDataInfo> videoList = new ArrayList<>();
    public Context context;

    public AvatarIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AvatarIndicator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from both constructors, so container is the image_root RelativeLayout before any
     * other method reads it.
     */
    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_indicator_avatar, this);
        container = findViewById(R.id.image_root);
    }

    /**
     * Null or empty input leaves the avatars untouched. The container needs at least three
     * SimpleDraweeView children, because the code reads index count-2 and reinserts at index 2.
     */
    public void setData(List<VideoDataInfo> videoData) {
        if (videoData != null && !videoData.isEmpty()) {
            if (container != null) {
                // The last, second-to-last and first children are each detached and reinserted
                // with translation cleared, margins reset and visibility restored. With children
                // [A, B, C], C returns to index 2, B to 1 and A to 0, so the order is kept and
                // only that state is reset.
                int count = container.getChildCount();
                //第N个
                SimpleDraweeView srcBannerView = (SimpleDraweeView) container.getChildAt(count - 1);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) srcBannerView.getLayoutParams();
                srcBannerView.setTranslationX(0);
                container.removeView(srcBannerView);
                //margin设置为0
                params.setMargins(0,0,0,0);
                srcBannerView.setLayoutParams(params);
                //移动到第0个位置
                container.addView(srcBannerView,2);
                srcBannerView.setVisibility(View.VISIBLE);

                //第N-1个
                ImageView no1 = (SimpleDraweeView) container.getChildAt(count - 2);
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) no1.getLayoutParams();
                no1.setTranslationX(0);
                container.removeView(no1);
                params1.setMargins(itemMargin,0,0,0);
                no1.setLayoutParams(params1);
                container.addView(no1,1);
                no1.setVisibility(View.VISIBLE);

                //第0个
                ImageView no0 = (SimpleDraweeView) container.getChildAt(0);
                RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) no0.getLayoutParams();
                no0.setTranslationX(0);
                container.removeView(no0);
                params0.setMargins(itemMargin,0,0,0);
                no0.setLayoutParams(params0);
                container.addView(no0,0);
                no0.setVisibility(View.VISIBLE);
            }

            videoList = videoData;
            //设置数据
            if (videoList.size() == 1) {
                //一个时，显示第0个，其余隐藏
                for (int i = 0; i < 3; i++) {
                    // Slot 0 shows the only face and slots 1 and 2 are hidden; the null check
                    // covers slots that getChildAt cannot find.
                    SimpleDraweeView imageView = getAvatarView(i);
                    if (imageView != null) {
                        if (i > 0) {
                            imageView.setVisibility(INVISIBLE);
                        } else {
                            imageView.setImageURI(videoList.get(0).userFace, 0);
                        }
                    }
                }
            } else if (videoList.size() == 2) {
                //两个时，显示第0个、第一个、第0个
                SimpleDraweeView imageView = getAvatarView(0);
                if (imageView != null) {
                    imageView.setImageURI(videoList.get(0).userFace, 0);
                }
                SimpleDraweeView imageView1 = getAvatarView(1);
                if (imageView1 != null) {
                    imageView1.setImageURI(videoList.get(1).userFace, 0);
                }
                // Slot 2 repeats the first face, so two entries read first, second, first.
                SimpleDraweeView imageView2 = getAvatarView(2);
                if (imageView2 != null) {
                    imageView2.setImageURI(videoList.get(0).userFace, 0);
                }
            } else {
                //三个以上，显示前三个
                for (int i = 0; i < videoList.size(); i++) {
                    // With five entries, only entries 0 to 2 fill slots 0 to 2.
                    if (i > 2) {
                        break;
                    }
                    SimpleDraweeView imageView = getAvatarView(i);
                    if (imageView != null) {
                        imageView.setImageURI(videoList.get(i).userFace, 0);
                    }
                }
            }
            // RTL布局时给第0个头像设置右边距
            ImageView imageView = getAvatarView(0);
            // Fresh 47dp-square params with right margin itemMargin are applied to slot 0 only in
            // right-to-left layout; otherwise slot 0 keeps the zero margins set above.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(47f), DensityUtil.dpToPx(47f));
            if (params.leftMargin == 0 && params.rightMargin == 0) {
                params.rightMargin = itemMargin;
                if (imageView != null && LocaleState.isRtlLayout()) {
                    imageView.setLayoutParams(params);
                }
            }
        }

    }

    public void setBanner(FeatureGameBanner bannerView) {
        if (bannerView != null) {
            bannerView.setListener(new AvatarIndicatorBinder(this));
        }
    }


    /**
     * Index is count-1-location: with three children, slot 0 is child 2 and slot 2 is child 0. An
     * out-of-range location yields null from getChildAt.
     */
    public final SimpleDraweeView getAvatarView(int location) {
        if (container != null) {
            //子视图按倒序对应位置
            int count = container.getChildCount();
            int N = count - 1;
            int index = N - location;
            return (SimpleDraweeView) container.getChildAt(index);
        }
        return null;
    }
}
