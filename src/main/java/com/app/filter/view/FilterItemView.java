/*
 * Draws one filter cell: its image, a selection border, a status icon or progress bar driven by a
 * byte status, and a lock with a level label when the overseas check holds and the account's
 * anchorLevel is below the filter's sortOrder. setupView binds a BeautyFilter and sets the lock
 * and border. For any index other than 0 it then calls setStatus(2), whose visibility and alpha
 * settings replace the ones just made. setStatus writes its value into the bound filter's state,
 * which getStatus reads back.
 */
package com.app.filter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.LiveMeCommonFlavor;
import com.app.livesdk.R;
import com.app.sticker.view.StickersDownloadProgressBar;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.view.BaseImageView;
import com.app.view.ServerFrescoImage;

import app.user.callbacks.UiHelper;

import app.pay.CommonUtils2;

import app.beauty2.BeautyFilter;

public class FilterItemView extends FrameLayout {
    public Context context;

    public View bolderView;
    public View backgroundView;
    public StickersDownloadProgressBar progressBar;
    public BaseImageView statusIconView;
    public ServerFrescoImage imageView;
    public BaseImageView lockView;
    public BaseImageView noneView;
    public BeautyFilter data = null;
    public TextView levelLimitText;

    public FilterItemView(@NonNull Context context) {
        super(context);
        this.initView(context);
    }

    public FilterItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public FilterItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    /**
     * Shared by all three constructors. Inflating with this as root puts the layout's views under
     * this FrameLayout, so the lookups below find them. The lock starts INVISIBLE until setupView
     * decides.
     */
    public final void initView(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.filter_item_view, this);

        bolderView = (View)this.findViewById(R.id.sticker_bolder);
        backgroundView = (View)this.findViewById(R.id.sticker_background);
        imageView = (ServerFrescoImage)this.findViewById(R.id.sticker_img);
        lockView = (BaseImageView)this.findViewById(R.id.iv_lock);
        lockView.setVisibility(View.INVISIBLE);
        noneView = (BaseImageView)this.findViewById(R.id.iv_filter_none);
        levelLimitText = (TextView)this.findViewById(R.id.tv_level_limit);
         progressBar = (StickersDownloadProgressBar) this.findViewById(R.id.sticker_progress);
        statusIconView = (BaseImageView)this.findViewById(R.id.sticker_status_icon);
    }

    public BeautyFilter getData() {
        return this.data;
    }

    /**
     * With no bound filter it reports 2, the same value setupView passes to setStatus for non-zero
     * indexes.
     */
    public byte getStatus() {
        if (this.data == null) {
            return 2;
        }

        return this.data.state;
    }

    /**
     * This only moves the bar; setStatus decides whether it is visible, and shows it only for
     * status 4.
     */
    public void setProgress(float fProgress) {
        if (progressBar != null)
            progressBar.setProgress(fProgress);
    }

    /**
     * Does nothing until setupView has bound a filter. Values other than 1 to 5 are still stored
     * in data.state but leave the views as they were. Cases 2, 3 and 4 dim the image and
     * background to 0.4; 1 and 5 restore full opacity, and only 5 shows the border.
     */
    public void setStatus(byte status) {
        if (this.data != null) {
            this.data.state = status;
            switch (status) {
                case 1:
                    statusIconView.setVisibility(GONE);
                    progressBar.setVisibility(GONE);
                    bolderView.setVisibility(INVISIBLE);
                    backgroundView.setAlpha(1f);
                    imageView.setAlpha(1f);
                    break;
                case 2:
                    statusIconView.setVisibility(VISIBLE);
                    progressBar.setVisibility(GONE);
                    bolderView.setVisibility(INVISIBLE);
                    statusIconView.setImageResource(R.mipmap.ic_sticker_download_new);

                    backgroundView.setAlpha(.4f);
                    imageView.setAlpha(.4f);
                    break;
                case 4:
                    statusIconView.setVisibility(GONE);
                    progressBar.setVisibility(VISIBLE);
                    bolderView.setVisibility(INVISIBLE);

                    backgroundView.setAlpha(.4f);
                    imageView.setAlpha(.4f);
                    break;
                case 5:
                    statusIconView.setVisibility(GONE);
                    progressBar.setVisibility(GONE);
                    bolderView.setVisibility(VISIBLE);

                    backgroundView.setAlpha(1f);
                    imageView.setAlpha(1f);
                    break;
                case 3:
                    statusIconView.setVisibility(VISIBLE);
                    progressBar.setVisibility(GONE);
                    bolderView.setVisibility(INVISIBLE);
                    statusIconView.setImageResource(R.mipmap.ic_sticker_download_failed);

                    backgroundView.setAlpha(.4f);
                    imageView.setAlpha(.4f);
                    break;
            }

            // 如果等级不够，滤镜不可用
            AccountInfo info = AccountManager2.INSTANCE.getCurrentAccount();
            // This is applied after the switch, so a locked filter always ends with the status
            // icon hidden and the image dimmed to 0.4, whatever status was set.
            if (info.anchorLevel < data.sortOrder && LiveMeCommonFlavor.isOverseas()) {
                statusIconView.setVisibility(GONE);
                backgroundView.setAlpha(.4f);
                imageView.setAlpha(.4f);
            }
        }
    }

    /**
     * Must run before setStatus has any effect, since setStatus does nothing until data is bound
     * here.
     */
    public void setupView(BeautyFilter data) {
        this.data = data;
        imageView.displayImage(data.title, 0);
        UiHelper.appendIntSetText(CommonUtils2.newBuilderWith("BLv."),data.sortOrder,levelLimitText);
        // The border chosen here lasts only for index 0. Any other index goes through
        // setStatus(2), which hides the border and sets alpha 0.4.
        if (data.enabled) {
            bolderView.setVisibility(VISIBLE);
        } else {
            bolderView.setVisibility(INVISIBLE);
        }

        AccountInfo info = AccountManager2.INSTANCE.getCurrentAccount();
        // For example, anchorLevel 2 with sortOrder 6 shows the lock and level label at 0.3 alpha;
        // for non-zero indexes setStatus then raises that to 0.4.
        if (info.anchorLevel < data.sortOrder && LiveMeCommonFlavor.isOverseas()) {
            lockView.setVisibility(View.VISIBLE);
            levelLimitText.setVisibility(View.VISIBLE);
            backgroundView.setAlpha(.3f);
            imageView.setAlpha(.3f);
        } else {
            lockView.setVisibility(View.GONE);
            levelLimitText.setVisibility(View.GONE);
            backgroundView.setAlpha(1f);
            imageView.setAlpha(1f);
        }

        // Index 0 skips setStatus entirely and shows noneView. The lock is forced off even when
        // the level check would lock it, while the level label keeps the visibility chosen above.
        if (data.index == 0) {
            lockView.setVisibility(View.GONE);
            noneView.setVisibility(View.VISIBLE);
        } else {
            noneView.setVisibility(View.GONE);
            setStatus((byte) 2);
        }
    }
}
