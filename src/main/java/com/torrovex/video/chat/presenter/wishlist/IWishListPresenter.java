package com.torrovex.video.chat.presenter.wishlist;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.presenter.IViewPresenter;
import com.torrovex.video.chat.presenter.wishlist.bean.WishBean;

import java.util.List;

/**
 * Presenter for the wish bar; destroy runs on ON_DESTROY of the lifecycle this presenter is
 * registered with.
 */
public interface IWishListPresenter extends IViewPresenter {

    void showWishList(List<WishBean> wishBeans); // 展示心愿单信息

    void dismissH5Dialog();

    /**
     * Returns 0 to 3 as documented on WishListPresenter.wishStatus.
     */
    int getWishStatus(); // 获取心愿单状态

    void setLayoutWidth(int width); // 设置心愿条的宽度

    /** Lifts the wish bar to the given bottom margin (px), e.g. above the room's bottom panel. */
    void setBottomMargin(int margin);

    boolean isWishListEnabled();

    void showWishDialog();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy();
}
