/*
 * Header view for the market screen that inflates its layout into itself, keeps references to the
 * goods-type list and the banner, and sets the banner to auto-play. The constructor also sends a
 * banner list request whose TopBannerResultListener holds this view. typeList is only looked up
 * here, not filled.
 */
package com.app.market.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.http.HttpManager;
import com.app.homepage.R;
import com.app.widget.banner.RecyclerViewBanner;

import app.net.request.BannerListRequest;

import market.dialog.TopBannerResultListener;

public class LMMarketTopView extends ConstraintLayout {

    public RecyclerViewBanner banner;
    public Context context;
    public RecyclerView typeList;
    public static final int DEFAULT_MODE = 0;
    /**
     * Handler bound to the main looper, for posting work to the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public LMMarketTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LMMarketTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, -1);
        this.context = context;
        // Inflated with this view as root, so the layout's views become children here and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.lm_market_top_layout, this);
        typeList = findViewById(R.id.ryv_goods_tpe);
        banner = findViewById(R.id.rv_banner);
        banner.setAutoPlaying(true);
        // Sent from the constructor, so every new instance issues its own banner request, after
        // banner and typeList have been assigned.
        BannerListRequest request = new BannerListRequest(201, new TopBannerResultListener(LMMarketTopView.this));
        HttpManager.getInstance().sendMessage(request);
    }
}
