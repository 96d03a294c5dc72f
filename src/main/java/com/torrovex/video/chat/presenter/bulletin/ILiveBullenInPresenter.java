/*
 * Contract for the bulletin presenter: show a bulletin, react to bulletin messages, clear pending
 * re-shows, and a destroy hook bound to lifecycle ON_DESTROY.
 */
package com.torrovex.video.chat.presenter.bulletin;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.msgcontent.BulletinMsgContent;
import com.torrovex.video.chat.presenter.IViewPresenter;

public interface ILiveBullenInPresenter extends IViewPresenter {

    /**
     *
     * @param text 公告文本
     * @param img  背景图url
     * @param isPaid true 时使用商城背景
     */
    void showBulletin(String text, String img, boolean isPaid);

    void clear();

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Override
    void destroy();

    void onBulletinMessage(BulletinMsgContent bulletinMsgContent);
}
