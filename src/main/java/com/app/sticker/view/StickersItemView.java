/*
 * Draws one sticker cell as a custom ViewGroup with five children, stacked in add order. From the
 * back they are a selected background, a normal background, the icon, a download progress bar and
 * a corner badge. onMeasure gives each child a fixed size from dimension resources, and onLayout
 * centres them inside the selected background's box, except the badge, which goes to the
 * bottom-right corner. setStatus switches visibility and alpha between five states, and setupView
 * picks the icon image from the bound StickersItem.
 */
package com.app.sticker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.app.view.LowMemImageView;
import app.resources.ResourceProvider;

public class StickersItemView extends ViewGroup {

    public Context context = null;
    /**
     * itemSize sizes the selected background and the centring box; iconSize sizes both the normal
     * background and the icon.
     */
    public float itemSize;
    public float iconSize;
    public float badgeSize;
    public float progressWidth;
    public float progressHeight;
    public View selectedBg = null;
    public View normalBg = null;
    public LowMemImageView icon = null;
    public BaseImageView badge = null;
    public StickersDownloadProgressBar progressBar = null;
    public StickersItem data = null;
    /**
     * Mirrors the last value passed to setStatus and starts at 1.
     */
    public byte status;

    public StickersItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickersItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.status = 1;
        this.context = context;
        // Children are created only when a context is given, so onMeasure and onLayout depend on
        // this branch having run.
        if (this.context != null) {
            ResourceProvider r = ResourceProvider.getInstance();
            this.itemSize = r.getDimension(R.dimen.size_60);
            float size_56 = r.getDimension(R.dimen.size_56);
            this.iconSize = r.getDimension(R.dimen.size_50);
            this.badgeSize = r.getDimension(R.dimen.size_15);
            this.progressWidth = r.getDimension(R.dimen.size_40);
            this.progressHeight = r.getDimension(R.dimen.size_3);
            this.selectedBg = new View(this.context);
            this.selectedBg.setBackgroundResource(R.drawable.bg_sticker_item_selected);
            // INVISIBLE rather than GONE keeps the selected background measured and laid out,
            // because onLayout centres the other children in its box.
            this.selectedBg.setVisibility(View.INVISIBLE);
            this.addView(this.selectedBg);
            this.normalBg = new View(this.context);
            this.normalBg.setBackgroundResource(R.drawable.bg_sticker_item_normal);
            this.addView(this.normalBg);
            this.icon = new LowMemImageView(this.context, null);
            this.addView(this.icon);
            this.progressBar = new StickersDownloadProgressBar(this.context, null);
            // The bar gets explicit layout params of 40 by 3 dimension units, matching the exact
            // spec it is measured with.
            this.addView(this.progressBar, new ViewGroup.LayoutParams((int) ResourceProvider.getInstance().getDimension(R.dimen.size_40), (int) ResourceProvider.getInstance().getDimension(R.dimen.size_3)));
            this.badge = new BaseImageView(this.context);
            // Added last, so the badge draws over the icon and the progress bar.
            this.addView(this.badge);
            // Starts in state 1: no badge, no progress bar, no highlight, full alpha.
            this.setStatus((byte) 1);
        }

    }

    public StickersItem getData() {
        return this.data;
    }

    public byte getStatus() {
        return this.status;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        int childWidth = this.selectedBg.getMeasuredWidth();
        int childHeight = this.selectedBg.getMeasuredHeight();
        this.selectedBg.layout(0, 0, childWidth, childHeight);
        // Centring offset within the selected background. With itemSize 60 and iconSize 50, the
        // normal background and icon both start 5 pixels in.
        int offsetWidth = (childWidth - this.normalBg.getMeasuredWidth()) / 2;
        int offsetHeight = (childHeight - this.normalBg.getMeasuredHeight()) / 2;
        this.normalBg.layout(offsetWidth, offsetHeight, offsetWidth + this.normalBg.getMeasuredWidth(), offsetHeight + this.normalBg.getMeasuredHeight());
        int iconWidth = this.icon.getMeasuredWidth();
        int iconHeight = this.icon.getMeasuredHeight();
        offsetWidth = (childWidth - iconWidth) / 2;
        offsetHeight = (childHeight - iconHeight) / 2;
        this.icon.layout(offsetWidth, offsetHeight, offsetWidth + iconWidth, iconHeight + offsetHeight);
        int progressWidth;
        int progressHeight;
        // The progress bar and badge are laid out only when not GONE, which setStatus decides.
        if (this.progressBar.getVisibility() != View.GONE) {
            progressWidth = this.progressBar.getMeasuredWidth();
            progressHeight = this.progressBar.getMeasuredHeight();
            offsetWidth = (childWidth - progressWidth) / 2;
            offsetHeight = (childHeight - progressHeight) / 2;
            this.progressBar.layout(offsetWidth, offsetHeight, offsetWidth + progressWidth, offsetHeight + progressHeight);
        }

        if (this.badge.getVisibility() != View.GONE) {
            progressWidth = this.badge.getMeasuredWidth();
            progressHeight = this.badge.getMeasuredHeight();
            // The badge is pinned to the bottom-right of this view's own measured size, not of the
            // selected background's box.
            this.badge.layout(width - progressWidth, height - progressHeight, width, height);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Height is the larger of the minimum height and the requested height size, whatever the
        // mode.
        int height = Math.max(this.getSuggestedMinimumHeight(), heightSize);
        // Widths are forced with EXACTLY. Heights reuse the parent's height mode, so under EXACTLY
        // or AT_MOST they become the same fixed size.
        this.measureChild(this.selectedBg, MeasureSpec.makeMeasureSpec((int) this.itemSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) this.itemSize, heightMode));
        this.measureChild(this.normalBg, MeasureSpec.makeMeasureSpec((int) this.iconSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) this.iconSize, heightMode));
        this.measureChild(this.icon, MeasureSpec.makeMeasureSpec((int) this.iconSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) this.iconSize, heightMode));
        this.measureChild(this.progressBar, MeasureSpec.makeMeasureSpec((int) this.progressWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) this.progressHeight, MeasureSpec.EXACTLY));
        this.measureChild(this.badge, MeasureSpec.makeMeasureSpec((int) this.badgeSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) this.badgeSize, heightMode));
        // A non-exact axis falls back to height. For example, width AT_MOST 200 with height
        // EXACTLY 80 measures 80 by 80, giving a square cell.
        this.setMeasuredDimension(MeasureSpec.EXACTLY != widthMode ? height : widthSize, MeasureSpec.EXACTLY != heightMode ? height : heightSize);
    }

    public void setDownloadProgress(float progress) {
        // The value is passed straight to the bar, which draws it over its width, so 0 to 1 covers
        // empty to full.
        this.progressBar.setProgress(progress);
    }

    public void setStatus(byte status) {
        this.status = status;
        // State 2 shows the download badge and state 3 the failed badge. State 4 shows the
        // progress bar and dims the backgrounds and icon to 0.4 alpha. State 5 reveals the
        // selected background. Any other value is stored without changing the children.
        switch (status) {
            case 1:
                this.badge.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.GONE);
                this.selectedBg.setVisibility(View.INVISIBLE);
                this.normalBg.setAlpha(1.0F);
                this.icon.setAlpha(1.0F);
                break;
            case 2:
                this.badge.setVisibility(View.VISIBLE);
                this.progressBar.setVisibility(View.GONE);
                this.selectedBg.setVisibility(View.INVISIBLE);
                this.badge.setImageResource(R.mipmap.ic_sticker_download);
                this.normalBg.setAlpha(1.0F);
                this.icon.setAlpha(1.0F);
                break;
            case 3:
                this.badge.setVisibility(View.VISIBLE);
                this.progressBar.setVisibility(View.GONE);
                this.selectedBg.setVisibility(View.INVISIBLE);
                this.badge.setImageResource(R.mipmap.ic_sticker_download_failed);
                this.normalBg.setAlpha(1.0F);
                this.icon.setAlpha(1.0F);
                break;
            case 4:
                this.badge.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.VISIBLE);
                this.selectedBg.setVisibility(View.INVISIBLE);
                this.normalBg.setAlpha(0.4F);
                this.icon.setAlpha(0.4F);
                break;
            case 5:
                this.badge.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.GONE);
                this.selectedBg.setVisibility(View.VISIBLE);
                this.normalBg.setAlpha(1.0F);
                this.icon.setAlpha(1.0F);
        }

    }

    /**
     * A null item is ignored and the previous binding is kept.
     */
    public void setupView(StickersItem data) {
        if (data != null) {
            this.data = data;
            String id = this.data.id;
            // The "0" id shows the fixed none placeholder; any other id loads the item's local
            // bitmap path, with sticker_icon as the fallback image.
            if ("0".equals(id)) {
                this.icon.setPlaceholder(R.mipmap.ic_sticker_none);
            } else {
                String path = this.data.getBitmapPath();
                this.icon.loadImageWithCallback(path, R.drawable.sticker_icon, null);
            }

        }
    }
}
