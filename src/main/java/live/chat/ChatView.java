package live.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import app.checkin.ui.CheckInResultPresenter;
import app.config3.ChatRequest;
import app.video.chat.HeadIconInfo;

import com.app.live.activity.VideoDataInfo;
import com.live.immsgmodel.JoinChatroomMsgContent;
import com.app.livesdk.ChatFraSdk;
import com.torrovex.video.chat.emoji.MsgInputFragment;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;
import com.torrovex.video.chat.recycler.HeadIcon;

import io.rong.imlib.model.MessageContent;

import java.util.List;

/**
 * Contract between the chat page and its presenters; several members mirror fragment and activity
 * accessors so callers need not hold the fragment itself.
 */
public interface ChatView {
    FragmentActivity getActivity();

    Handler getHandler();

    boolean isAdded();

    Activity getHostActivity();

    Context getContext();

    String getPageTag();

    boolean isActivityAlive();

    FragmentManager getFragmentManager();

    LifecycleOwner getViewLifecycleOwner();

    boolean isLiving();
    String getHttpMsgTag();

    void setTitle(String name);

    ChatFraSdk.StateListener getSdk();

    void dismissLoading();

    MsgInputFragment getInputFragment();

    void hideKeyboard();

    void hideInput();

    void onRawMessage(MessageContent messageContent);

    void onMessageReceived(MessageContent message);

    void updateCount(int count);

    void onMessage(HeadIconInfo info);

    /**
     * Named with a suffix, like isMuted2, onPause2 and onResume2, so it does not collide with
     * same-named members on the implementing class.
     */
    boolean isDestroyed2();
    void onCodeMessage(int code, String msg);

    boolean isLoadingMore();

    void refreshView();

    boolean isFirstLoad();

    boolean isEmpty();

    void showLoading();

    void hideLoading();

    void setVideoInfo(VideoDataInfo videoInfo);

    void showToast(String str);

    boolean isSameTag(String tag);

    void scrollToTop();
    boolean checkPosition(int position);

    void showHeadIcon(HeadIcon headIcon);

    void clearList();

    boolean isMuted2();

    void onBack();

    void setLoadingState(boolean isLoading);

    void clearState();

    boolean isPetShowing();

    boolean isPlaying();

    boolean isPageVisible();

    void onPause2();

    /**
     * Returns whether the back press was consumed; the flag is forwarded by the caller.
     */
    boolean onBackPressed(boolean flag);

    FragmentManager getChildFragmentManager();

    void refreshList();

    void sendGift(String gift, int quantity, ChatRequest chatRequest);

    void onResume2();

    ChatGiftFragmentV2 getGiftFragment();

    CheckInResultPresenter getConfig();

    /**
     * Items are untyped objects, so callers must pass whatever the list adapter expects.
     */
    void updateList(List<Object> messageBeanList);
    String getRoomId();

    /** A head icon of the audience list was tapped: opens that user's card. */
    void onHeadIconClick(HeadIcon headIcon);

    /** Plays the entry animation of a user joining the room. */
    void playJoinAnim(JoinChatroomMsgContent msg);

    /** Opens the room's treasure box. */
    void openTreasureBox();

    /** Marks that an H5 page is being opened from the room. */
    void setH5Jumping(boolean jumping);

    /** Opens the user card of the given user. */
    void openUserInfo(HeadIconInfo info);

    /** The host's face (avatar) url. */
    String getHostFaceUrl();

    /** The host task setting dialog was closed. */
    void onSettingDialogDismissed();

    /** The bonus dialog of the lucky treasure box was closed. */
    void onBonusDialogDismissed();

    // Hooks the callers use on the room through this contract; the rooms declare none of
    // them, so each answers neutrally here (note dd).

    /** The bonus chest's send-gift task opens the gift panel in send mode. */
    default void setSendGiftMode(boolean sendGift) {
    }

    /** The bonus chest's share task opens the room's share. */
    default void showShareDialog() {
    }

    /** Whether the room blocks marquees (LiveMarqueeNewPresenter). */
    default boolean isMarqueeBlocked() {
        return false;
    }

    /** The activity strip's panel (VeldeRex kind 13). */
    default void showActPanel() {
    }

    /** Whether the room's bottom layout sits raised (LiveMaskGameRewardPresenter moves its reward up then). */
    default boolean isBottomLayoutRaised() {
        return false;
    }

    /** Whether the room hides its countdown boards (LimitedTimeCountdownView). */
    default boolean shouldHideBoard() {
        return false;
    }
}
