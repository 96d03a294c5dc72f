package com.app.live.discover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.jsbridge.StatReporter;
import app.userinfo.UserPage;
import landetra.RecommendBannerClickListener;
import landetra.RecommendBannerExposureListener;

import com.app.user.account.AccountManager2;
import com.app.widget.banner.RecyclerViewBanner;
import com.europe.live.R;
import com.torrovex.tasksystem.banner.BannerData;
import com.torrovex.tasksystem.banner.BannerItemData;

import java.util.ArrayList;

/**
 * Entrance banner of the message page: one item per entrance, each a row of avatars. Custom type 1
 * opens discover, custom type 2 opens the boost list (see RecommendBannerClickListener).
 */
public class RecommendOrBoostView extends FrameLayout {
    public Context context;
    public RecyclerViewBanner banner;
    public BannerData bannerData = new BannerData();

    public RecommendOrBoostView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        bannerData.data = new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.view_recommend_or_boost, this, true);
        banner = (RecyclerViewBanner) findViewById(R.id.recommend_or_boost_banner);
        banner.setBannerClickListener(new RecommendBannerClickListener(this));
        banner.setBannerItemShowListener(new RecommendBannerExposureListener(this));
    }

    public boolean hasBannerType(int customType) {
        if (bannerData.data == null) {
            return false;
        }
        for (BannerItemData item : bannerData.data) {
            if (item != null && item.getCustomType() == customType) {
                return true;
            }
        }
        return false;
    }

    /** Shows page as the entrance of the given type; an entrance already there takes the new page. */
    public void addBannerItem(UserPage page, int customType) {
        if (bannerData.data == null) {
            bannerData.data = new ArrayList<>();
        }
        BannerItemData target = null;
        for (BannerItemData item : bannerData.data) {
            if (item != null && item.getCustomType() == customType) {
                target = item;
                break;
            }
        }
        if (target == null) {
            target = new BannerItemData();
            target.setCustomType(customType);
            bannerData.data.add(target);
        }
        target.object = page;
        banner.setBannerData(bannerData);
    }

    /**
     * Reports the discover entrance: action 1 when it comes into view (once), 2 when it is tapped,
     * with the number of users it shows.
     */
    public static void reportEvent(RecommendOrBoostView view, int action) {
        int userCount = 0;
        if (view.bannerData.data != null) {
            for (BannerItemData item : view.bannerData.data) {
                if (item != null && item.getCustomType() == 1 && item.object instanceof UserPage
                        && ((UserPage) item.object).users != null) {
                    userCount = ((UserPage) item.object).users.size();
                }
            }
        }
        StatReporter.reportEventSimple("RecommendOrBoostView", AccountManager2.INSTANCE.getUserId(),
                String.valueOf(userCount), "RecommendOrBoostView", action, action == 1);
    }
}
