/*
 * Callback contract with five notifications: hot user and tag list results, a switch toggle, and
 * two item list deliveries for profile and room info.
 */
package app.listener;

import app.model2.ItemList;
import app.net.request.HotUserListRequest.HotUserResult;
import app.net.request.TagListRequest.TagListResult;

/**
 * Callback interface for delivering results or notifications
 */
public interface ResultListener {
    void onGiftResult(HotUserResult result);
    void onTaskReward(TagListResult result);
    void onSwitchChanged(boolean isToggledOn);
    void onProfileLoaded(ItemList items);
    void onRoomInfo(ItemList items);
}
