/*
 * Contract for the treasure pendant presenter: it takes follow status events, chat message
 * contents and bonus updates, shows or hides the pendant by message key, hands out pending
 * TreasureMessage lists grouped by key in a LinkedHashMap, and binds destroy to ON_DESTROY.
 */
package com.torrovex.video.chat.presenter.treasurependant;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.msgcontent.BonusUpdateMsgContent;
import com.torrovex.video.chat.presenter.IViewPresenter;
import com.live.immsgmodel.BaseContent;

import java.util.LinkedHashMap;
import java.util.List;

import playlist.FollowStatusEvent;

public interface ITreasurePendantPresenter extends IViewPresenter {

    void handleEvent(FollowStatusEvent bus);

    void handleContent(BaseContent content);

    void refreshPendant(Object object);

    void onBonusUpdate(BonusUpdateMsgContent bonusUpd);

    void setPendantVisible(boolean visible, String messageKey, boolean immediate);

    void addMessages(List<TreasurePendantQueue.TreasureMessage> messages, String messageKey);

    String getMessageText(String userId);

    LinkedHashMap<Object, List<TreasurePendantQueue.TreasureMessage>> getPendingMessages();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy();


}
